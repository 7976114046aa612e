/*
 * Places a single nest block whose variant comes from the biome, on a water floor, on open ground,
 * or in an opening below the surface. method_13151 rolls the configured rarity, resolves the
 * variant, finds a position, builds the nest state waterlogged when the spot holds water, and sets
 * it only if canPlace accepts the spot. Rejections of ocean and river nests are logged at debug
 * level with the blocks involved; other rejections return false silently.
 */
package net.talnolio.cobblemonnestsdens.common.worldgen.feature;

import com.mojang.serialization.Codec;

import net.talnolio.cobblemonnestsdens.NestsAndDens;
import net.talnolio.cobblemonnestsdens.common.block.NestStructureBlock;
import net.talnolio.cobblemonnestsdens.common.block.NestVariant;
import net.talnolio.cobblemonnestsdens.common.config.NestsDensConfig;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensBlocks;
import net.talnolio.cobblemonnestsdens.common.worldgen.NestsDensBiomeTags;
import net.minecraft.class_1959;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_3486;
import net.minecraft.class_5281;
import net.minecraft.class_5821;
import net.minecraft.class_6880;

public class NestFeature extends class_3031<class_3111> {
    /**
     * The cave scan runs from 8 to 32 blocks below the surface, which is 25 layers; with the
     * surface at 70, that is Y 62 down to 38.
     */
    private static final int CAVE_SEARCH_DEPTH = 32;

    public NestFeature(Codec<class_3111> codec) {
        super(codec);
    }

    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        // Chance 1/n per attempt, as in the den feature; the config value must be positive.
        if (context.method_33654().method_43048(NestsDensConfig.nestRarityChance()) != 0) {
            return false;
        }

        class_5281 level = context.method_33652();
        class_2338 origin = context.method_33655();
        NestVariant variant = resolveVariant(level, origin);

        if (variant == null) {
            return false;
        }

        // CAVE always prefers a cave. Any other variant gets a 35% chance from nextFloat, and that
        // float is drawn only when the variant is not CAVE.
        class_2338 placementPos = findPlacementPos(level, origin, variant, variant == NestVariant.CAVE || context.method_33654().method_43057() < 0.35F);

        // Only the ocean and river branch of findPlacementPos can return null, so the log guard
        // matches every null case.
        if (placementPos == null) {
            if (isAquatic(variant)) {
                NestsAndDens.LOGGER.debug(
                        "[{}] NestFeature rejected aquatic origin {} variant {} because no underwater floor placement was found",
                        "cobblemonnestsdens",
                        origin,
                        variant
                );
            }
            return false;
        }

        // WATERLOGGED is true when the fluid at the spot is water, so nests on an underwater floor
        // stay filled with water.
        class_2680 nestState = NestsDensBlocks.NEST_STRUCTURE
                .method_9564()
                .method_11657(NestStructureBlock.VARIANT, variant)
                .method_11657(NestStructureBlock.WATERLOGGED, level.method_8316(placementPos).method_15767(class_3486.field_15517));

        // Checked again because the aquatic floor position and the final surface fallback never
        // went through canPlace.
        if (!canPlace(level, placementPos)) {
            if (isAquatic(variant)) {
                class_2680 stateAtPos = level.method_8320(placementPos);
                class_2680 belowState = level.method_8320(placementPos.method_10074());
                NestsAndDens.LOGGER.debug(
                        "[{}] NestFeature rejected aquatic origin {} variant {} placement {} because target {} fluid {} below {} fluid {}",
                        "cobblemonnestsdens",
                        origin,
                        variant,
                        placementPos,
                        stateAtPos,
                        level.method_8316(placementPos),
                        belowState,
                        level.method_8316(placementPos.method_10074())
                );
            }
            return false;
        }

        level.method_8652(placementPos, nestState, class_2248.field_31036);
        return true;
    }

    /**
     * Tests the origin's biome first, then the surface biome above it. Both orders differ from
     * DenFeature's habitat lookup, so a biome in several tags can get a nest variant that differs
     * from its den habitat.
     */
    private NestVariant resolveVariant(class_5281 level, class_2338 pos) {
        class_6880<class_1959> biome = level.method_23753(pos);

        if (biome.method_40220(NestsDensBiomeTags.NETHER_NESTS)) {
            return NestVariant.NETHER;
        }

        if (biome.method_40220(NestsDensBiomeTags.END_NESTS)) {
            return NestVariant.END;
        }

        if (biome.method_40220(NestsDensBiomeTags.OCEAN_NESTS)) {
            return NestVariant.OCEAN;
        }

        if (biome.method_40220(NestsDensBiomeTags.RIVER_NESTS)) {
            return NestVariant.RIVER;
        }

        if (biome.method_40220(NestsDensBiomeTags.BEACH_NESTS)) {
            return NestVariant.BEACH;
        }

        if (biome.method_40220(NestsDensBiomeTags.CAVE_NESTS)) {
            return NestVariant.CAVE;
        }

        if (biome.method_40220(NestsDensBiomeTags.MUSHROOM_NESTS)) {
            return NestVariant.MUSHROOM;
        }

        if (biome.method_40220(NestsDensBiomeTags.DESERT_NESTS)) {
            return NestVariant.DESERT;
        }

        if (biome.method_40220(NestsDensBiomeTags.MOUNTAIN_NESTS)) {
            return NestVariant.MOUNTAIN;
        }

        if (biome.method_40220(NestsDensBiomeTags.TUNDRA_NESTS)) {
            return NestVariant.TUNDRA;
        }

        if (biome.method_40220(NestsDensBiomeTags.FOREST_NESTS)) {
            return NestVariant.FOREST;
        }

        // Reached only when the origin's biome matched no tag; this pass puts the water tags
        // first.
        class_2338 surfacePos = level.method_8598(class_2902.class_2903.field_13194, pos);
        class_6880<class_1959> surfaceBiome = level.method_23753(surfacePos);

        if (surfaceBiome.method_40220(NestsDensBiomeTags.OCEAN_NESTS)) {
            return NestVariant.OCEAN;
        }

        if (surfaceBiome.method_40220(NestsDensBiomeTags.RIVER_NESTS)) {
            return NestVariant.RIVER;
        }

        if (surfaceBiome.method_40220(NestsDensBiomeTags.BEACH_NESTS)) {
            return NestVariant.BEACH;
        }

        if (surfaceBiome.method_40220(NestsDensBiomeTags.CAVE_NESTS)) {
            return NestVariant.CAVE;
        }

        if (surfaceBiome.method_40220(NestsDensBiomeTags.MOUNTAIN_NESTS)) {
            return NestVariant.MOUNTAIN;
        }

        if (surfaceBiome.method_40220(NestsDensBiomeTags.TUNDRA_NESTS)) {
            return NestVariant.TUNDRA;
        }

        if (surfaceBiome.method_40220(NestsDensBiomeTags.FOREST_NESTS)) {
            return NestVariant.FOREST;
        }

        if (surfaceBiome.method_40220(NestsDensBiomeTags.DESERT_NESTS)) {
            return NestVariant.DESERT;
        }

        if (surfaceBiome.method_40220(NestsDensBiomeTags.MUSHROOM_NESTS)) {
            return NestVariant.MUSHROOM;
        }

        return null;
    }

    private class_2338 findPlacementPos(class_5281 level, class_2338 origin, NestVariant variant, boolean preferCave) {
        // Ocean and river nests use the water-floor position, and only when water is there. Null
        // means dry ground, and the caller gives up.
        if (variant == NestVariant.OCEAN || variant == NestVariant.RIVER) {
            class_2338 floorPos = level.method_8598(class_2902.class_2903.field_13195, origin);
            return level.method_8316(floorPos).method_15767(class_3486.field_15517)
                    ? floorPos
                    : null;
        }

        // If the Nether or End scan finds nothing, execution falls through; those variants skip
        // the cave branch and end on the surface position.
        if (variant == NestVariant.NETHER || variant == NestVariant.END) {
            class_2338 placement = findOpenSurfacePlacement(level, origin);
            if (placement != null) {
                return placement;
            }
        }

        // Beach nests never go underground, even when the 35% roll asked for it.
        if (preferCave && variant != NestVariant.NETHER && variant != NestVariant.END && variant != NestVariant.BEACH) {
            class_2338 cavePos = findCavePlacement(level, origin);
            if (cavePos != null) {
                return cavePos;
            }
        }

        // The surface position is returned unchecked; the caller's canPlace accepts or rejects it.
        return level.method_8598(class_2902.class_2903.field_13194, origin);
    }

    private class_2338 findOpenSurfacePlacement(class_5281 level, class_2338 origin) {
        // The scan starts at the surface, capped at 2 below the top of the logical height, which
        // keeps it under a Nether roof, and stops 4 above the world bottom.
        int surfaceY = level.method_8624(class_2902.class_2903.field_13194, origin.method_10263(), origin.method_10260());
        int minY = level.method_31607() + 4;

        // Example in the Nether, with bottom 0 and logical height 128: the scan starts no higher
        // than 126 and tests each Y down to 4, taking the first spot canPlace accepts.
        for (int y = Math.min(surfaceY, level.method_31607() + level.method_8410().method_32819() - 2); y >= minY; y--) {
            class_2338 candidate = new class_2338(origin.method_10263(), y, origin.method_10260());

            if (canPlace(level, candidate)) {
                return candidate;
            }
        }

        return null;
    }

    private class_2338 findCavePlacement(class_5281 level, class_2338 origin) {
        int surfaceY = level.method_8624(class_2902.class_2903.field_13194, origin.method_10263(), origin.method_10260());
        // If surfaceY - 8 is already below bottom + 8, the loop never runs and the method returns
        // null.
        int minY = level.method_31607() + 8;

        for (int y = surfaceY - 8; y >= Math.max(minY, surfaceY - CAVE_SEARCH_DEPTH); y--) {
            class_2338 candidate = new class_2338(origin.method_10263(), y, origin.method_10260());

            // Takes the highest replaceable spot over sturdy ground in the range, which can be any
            // opening, not only an enclosed cave.
            if (canPlace(level, candidate)
                    && level.method_8320(candidate.method_10074()).method_26206(level, candidate.method_10074(), class_2350.field_11036)) {
                return candidate;
            }
        }

        return null;
    }

    /**
     * A spot is accepted when its block is replaceable or holds water, and the block below is
     * non-air with a sturdy top face.
     */
    private boolean canPlace(class_5281 level, class_2338 pos) {
        class_2680 stateAtPos = level.method_8320(pos);
        class_2680 belowState = level.method_8320(pos.method_10074());

        boolean replaceable = stateAtPos.method_45474()
                || level.method_8316(pos).method_15767(class_3486.field_15517);

        return replaceable
                && !belowState.method_26215()
                && belowState.method_26206(level, pos.method_10074(), class_2350.field_11036);
    }

    private static boolean isAquatic(NestVariant variant) {
        return variant == NestVariant.OCEAN || variant == NestVariant.RIVER;
    }
}
