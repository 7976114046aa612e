/*
 * Registers the single den nest menu type once and keeps it in DEN_NEST, which stays null until
 * register() runs; a second call returns early.
 */
package net.talnolio.cobblemonnestsdens.common.core.registry;

import net.talnolio.cobblemonnestsdens.common.menu.DenNestMenu;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3917;
import net.minecraft.class_7701;
import net.minecraft.class_7923;

public final class NestsDensMenuTypes {
    public static class_3917<DenNestMenu> DEN_NEST;

    private NestsDensMenuTypes() {
    }

    public static void register() {
        if (DEN_NEST != null) {
            return;
        }

        DEN_NEST = class_2378.method_10230(
                class_7923.field_41187,
                class_2960.method_12829("cobblemonnestsdens:den_nest"),
                createDenNest()
        );
    }

    public static class_3917<DenNestMenu> createDenNest() {
        // The menu type builds each DenNestMenu through its constructor reference, together with
        // class_7701.field_40183.
        return new class_3917<>(DenNestMenu::new, class_7701.field_40183);
    }
}
