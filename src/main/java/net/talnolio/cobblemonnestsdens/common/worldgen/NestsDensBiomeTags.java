/*
 * Declares the biome tag keys, all in the cobblemonnestsdens namespace, that the den and nest
 * features test to pick a habitat or nest variant for a spot. Each key is built once, when the
 * class is first loaded.
 */
package net.talnolio.cobblemonnestsdens.common.worldgen;

import net.minecraft.class_1959;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

public final class NestsDensBiomeTags {
    /**
     * Each key is the namespace joined to its path, so "has_nests" gives
     * cobblemonnestsdens:has_nests. Which biomes belong to a tag is set by data, not by this
     * class.
     */
    public static final class_6862<class_1959> HAS_NESTS = create("has_nests");
    public static final class_6862<class_1959> BEACH_NESTS = create("beach_nests");
    public static final class_6862<class_1959> OCEAN_NESTS = create("ocean_nests");
    public static final class_6862<class_1959> RIVER_NESTS = create("river_nests");
    public static final class_6862<class_1959> FOREST_NESTS = create("forest_nests");
    public static final class_6862<class_1959> TUNDRA_NESTS = create("tundra_nests");
    public static final class_6862<class_1959> CAVE_NESTS = create("cave_nests");
    public static final class_6862<class_1959> MOUNTAIN_NESTS = create("mountain_nests");
    public static final class_6862<class_1959> NETHER_NESTS = create("nether_nests");
    public static final class_6862<class_1959> END_NESTS = create("end_nests");
    public static final class_6862<class_1959> MUSHROOM_NESTS = create("mushroom_nests");
    public static final class_6862<class_1959> DESERT_NESTS = create("desert_nests");

    /**
     * Holds only constants, so it is never instantiated.
     */
    private NestsDensBiomeTags() {
    }

    /**
     * Builds a tag key over the biome registry from the joined id, so any path passed in must be a
     * valid identifier path.
     */
    private static class_6862<class_1959> create(String path) {
        return class_6862.method_40092(class_7924.field_41236, class_2960.method_12829("cobblemonnestsdens:" + path));
    }
}
