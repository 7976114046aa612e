/*
 * An item tied to one DenForm. When it is used on a DenPortalCoreBlockEntity, it asks the core to
 * apply that form for the server player. On success it consumes one item unless the player's
 * creative-ability flag is set.
 */
package net.talnolio.cobblemonnestsdens.common.item;

import net.talnolio.cobblemonnestsdens.common.block.entity.DenPortalCoreBlockEntity;
import net.talnolio.cobblemonnestsdens.common.den.DenForm;
import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_2586;
import net.minecraft.class_3222;

public class DenLureItem extends class_1792 {

    private final DenForm form;

    public DenLureItem(DenForm form, class_1792.class_1793 properties) {
        // The stack size is forced to 64, whatever the passed properties set.
        super(properties.method_7889(64));
        this.form = form;
    }

    public DenForm getForm() {
        return form;
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_2586 blockEntity = context.method_8045().method_8321(context.method_8037());
        if (!(blockEntity instanceof DenPortalCoreBlockEntity core)) return class_1269.field_5811;

        // Without a server player the lure is not applied and nothing is consumed, but the result
        // returned differs from the no-core case.
        if (!(context.method_8036() instanceof class_3222 player)) return class_1269.field_5812;

        // If the core refuses the lure, the use passes and the stack is left whole.
        if (!core.applyLure(form, player)) return class_1269.field_5811;

        if (!player.method_31549().field_7477) {
            context.method_8041().method_7934(1);
        }
        return class_1269.field_21466;
    }
}
