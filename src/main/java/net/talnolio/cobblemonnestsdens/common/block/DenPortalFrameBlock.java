/*
 * A frame border block with no state of its own; its only behaviour is clearing portals when it is
 * removed.
 */
package net.talnolio.cobblemonnestsdens.common.block;

import net.talnolio.cobblemonnestsdens.common.portal.DenPortalShape;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

/**
 * Border block of a den portal frame. Removing it clears every portal whose frame it completed.
 */
public class DenPortalFrameBlock extends class_2248 {
    public DenPortalFrameBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    protected void method_9536(final class_2680 state, final class_1937 level, final class_2338 pos, final class_2680 newState, final boolean moved) {
        // This runs only on the server. It skips replacements by the same block, such as a state
        // change, so that only a real removal or a swap to another block clears the portals.
        if (!level.method_8608() && !state.method_27852(newState.method_26204())) {
            DenPortalShape.invalidatePortalsAround(level, pos);
        }
        super.method_9536(state, level, pos, newState, moved);
    }
}
