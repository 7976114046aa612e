/*
 * Registers the mod's nest and den features in the feature registry and holds keys for placed
 * features with the same ids. The two feature fields stay null until register() fills them. A call
 * made after both are set changes nothing. The create methods only build new instances; they do
 * not register them.
 */
package net.talnolio.cobblemonnestsdens.common.worldgen;

import net.talnolio.cobblemonnestsdens.common.worldgen.feature.DenFeature;
import net.talnolio.cobblemonnestsdens.common.worldgen.feature.NestFeature;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_5321;
import net.minecraft.class_6796;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class NestsDensWorldgen {
    /**
     * Null until register() runs, then the instance stored in the feature registry.
     */
    public static class_3031<class_3111> NEST_FEATURE;
    public static class_3031<class_3111> DEN_FEATURE;

    /**
     * Only keys are made here; the placed features these ids name are not built in this class, so
     * the ids must resolve to entries defined elsewhere.
     */
    public static final class_5321<class_6796> NEST_PLACED = class_5321.method_29179(
            class_7924.field_41245,
            class_2960.method_12829("cobblemonnestsdens:nest")
    );
    public static final class_5321<class_6796> DEN_PLACED = class_5321.method_29179(
            class_7924.field_41245,
            class_2960.method_12829("cobblemonnestsdens:den")
    );

    private NestsDensWorldgen() {
    }

    public static void register() {
        // The early return needs both fields set; if just one were set, both registrations would
        // run again.
        if (NEST_FEATURE != null && DEN_FEATURE != null) {
            return;
        }

        NEST_FEATURE = class_2378.method_10230(
                class_7923.field_41144,
                class_2960.method_12829("cobblemonnestsdens:nest"),
                createNestFeature()
        );
        DEN_FEATURE = class_2378.method_10230(
                class_7923.field_41144,
                class_2960.method_12829("cobblemonnestsdens:den"),
                createDenFeature()
        );
    }

    /**
     * Each call returns a new instance with the shared empty config. Only the instances stored by
     * register() are in the registry.
     */
    public static class_3031<class_3111> createNestFeature() {
        return new NestFeature(class_3111.field_24893);
    }

    public static class_3031<class_3111> createDenFeature() {
        return new DenFeature(class_3111.field_24893);
    }
}
