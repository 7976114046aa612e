// Stand-in for Cobblemon's SpawnablePositionCalculator: the kinds of spawnable position, in priority order.
package com.cobblemon.mod.common.api.spawning.position.calculators;

import java.util.List;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

public enum SpawnablePositionCalculator {
    /** Air with a block that is not a fluid below. */
    GROUNDED,
    /** Inside a fluid. */
    SUBMERGED;

    public static final Companion Companion = new Companion();

    public boolean fits(class_1937 world, class_2338 pos) {
        if (this == SUBMERGED) {
            return !world.method_8320(pos).method_26227().method_15769();
        }
        if (!world.method_8320(pos).method_26215()) {
            return false;
        }
        class_2680 below = world.method_8320(pos.method_10074());
        return !below.method_26215() && below.method_26227().method_15769();
    }

    public static final class Companion {
        public List<SpawnablePositionCalculator> getPrioritizedAreaCalculators() {
            return List.of(values());
        }
    }
}
