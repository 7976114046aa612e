/*
 * Places a den: a structure template turned at random around a chosen spot, then swaps marker
 * blocks inside it for the mod's den blocks and sets up the portal core. method_13151 rolls the
 * configured rarity, picks a habitat from biome tags, finds a surface or water-floor position, and
 * picks a template id. It then checks for sturdy ground and free headroom over the template's
 * footprint before placing. For Nether and End, the origin's Y is first scanned downward until
 * that check passes. Each failed step returns false.
 */
package net.talnolio.cobblemonnestsdens.common.worldgen.feature;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.Optional;

import net.talnolio.cobblemonnestsdens.common.block.DenNestBlock;
import net.talnolio.cobblemonnestsdens.common.block.entity.DenPortalCoreBlockEntity;
import net.talnolio.cobblemonnestsdens.common.config.NestsDensConfig;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensBlocks;
import net.talnolio.cobblemonnestsdens.common.den.DenHabitat;
import net.talnolio.cobblemonnestsdens.common.worldgen.NestsDensBiomeTags;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2382;
import net.minecraft.class_2470;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_3341;
import net.minecraft.class_3486;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_5281;
import net.minecraft.class_5821;
import net.minecraft.class_6880;

public class DenFeature extends class_3031<class_3111> {
    /**
     * Headroom in blocks checked above the template origin, and also the gap kept above the world
     * bottom by the Nether and End scan.
     */
    private static final int CLEARANCE_HEIGHT = 8;
    private static final class_2960 DEFAULT_TEMPLATE = class_2960.method_60655("cobblemonnestsdens", "den_portal_frame");
    private static final class_2960 FOREST_TEMPLATE = class_2960.method_60655("cobblemonnestsdens", "den_portal_forest");

    public DenFeature(Codec<class_3111> codec) {
        super(codec);
    }

    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        // method_43048(n) gives 0 to n-1, so a den is tried with chance 1/n: 50 gives 2%, and 1
        // lets every attempt through. The config value must be positive.
        if (context.method_33654().method_43048(NestsDensConfig.denRarityChance()) != 0) {
            return false;
        }

        class_5281 level = context.method_33652();
        class_2338 origin = context.method_33655();
        // Null means the biome is in none of the habitat tags, at the origin or at the surface
        // above it.
        DenHabitat habitat = resolveHabitat(level, origin);

        if (habitat == null) {
            return false;
        }

        class_2338 placementPos = getPlacementPos(level, origin, habitat);
        // The id may be a fallback that does not exist either; the Optional check below then
        // rejects it.
        class_2960 templateId = resolvePortalTemplate(level, habitat);
        Optional<class_3499> optionalTemplate = level.method_8410().method_14183().method_15094(templateId);

        if (optionalTemplate.isEmpty()) {
            return false;
        }

        class_3499 template = optionalTemplate.get();
        // The rotation is drawn from the same random source as the rarity roll, so the den's turn
        // is fixed by the world seed.
        class_2470 rotation = class_2470.method_16548(context.method_33654());
        class_3492 settings = new class_3492().method_15123(rotation);

        // The same check runs again below. For Nether and End the search may fall back to the
        // origin it started from, which this check then refuses again.
        class_2338 templateOrigin = findTemplateOrigin(level, placementPos, template, settings, habitat);
        // A non-null result names the first unsupported or blocked spot. Here it only serves as a
        // pass or fail flag.
        String placementFailure = findPlacementFailure(level, templateOrigin, template, settings, habitat);

        if (placementFailure != null) {
            return false;
        }

        // The origin also serves as the rotation pivot, matching the box that findPlacementFailure
        // checked.
        if (!template.method_15172(level, templateOrigin, templateOrigin, settings, context.method_33654(), class_2248.field_31036)) {
            return false;
        }

        // The box is recomputed with the same settings and origin, so it covers exactly the blocks
        // just placed.
        class_3341 box = template.method_16187(settings, templateOrigin);
        // Placeholders must be swapped first: the portal core block entity only exists once its
        // marker has become DEN_PORTAL_CORE, which the scan below looks for.
        applyStructurePlaceholders(level, box, habitat);

        for (class_2338 pos : class_2338.method_10094(
                box.method_35415(),
                box.method_35416(),
                box.method_35417(),
                box.method_35418(),
                box.method_35419(),
                box.method_35420()
        )) {
            // Only the first core found in iteration order is configured, then the scan stops.
            if (level.method_8321(pos) instanceof DenPortalCoreBlockEntity core) {
                core.configureForWorldgen(habitat, templateId);
                break;
            }
        }

        return true;
    }

    /**
     * A forest habitat tries the forest template first; every other habitat tries the default
     * first. If neither exists, DEFAULT_TEMPLATE is still returned, and the caller's lookup fails.
     */
    private static class_2960 resolvePortalTemplate(class_5281 level, DenHabitat habitat) {
        List<class_2960> candidates = habitat == DenHabitat.FOREST
                ? List.of(FOREST_TEMPLATE, DEFAULT_TEMPLATE)
                : List.of(DEFAULT_TEMPLATE, FOREST_TEMPLATE);

        for (class_2960 candidate : candidates) {
            if (level.method_8410().method_14183().method_15094(candidate).isPresent()) {
                return candidate;
            }
        }

        return DEFAULT_TEMPLATE;
    }

    private static class_2338 getPlacementPos(class_5281 level, class_2338 origin, DenHabitat habitat) {
        // Aquatic dens use the floor heightmap so they sit on the bed under the water; the others
        // use the surface heightmap.
        if (isAquatic(habitat)) {
            return level.method_8598(class_2902.class_2903.field_13195, origin);
        }

        return level.method_8598(class_2902.class_2903.field_13194, origin);
    }

    private static class_2338 alignTemplate(class_2338 placementPos, class_2382 size) {
        // Shifts back by half the rotated X and Z size, rounded toward zero: a 7 by 5 footprint
        // gives an offset of -3, 0, -2.
        return placementPos.method_10069(-(size.method_10263() / 2), 0, -(size.method_10260() / 2));
    }

    private static class_2338 findTemplateOrigin(
            class_5281 level,
            class_2338 placementPos,
            class_3499 template,
            class_3492 settings,
            DenHabitat habitat
    ) {
        // The rotated size is used, so the shift follows the chosen rotation's footprint.
        class_2338 initialOrigin = alignTemplate(placementPos, template.method_15166(settings.method_15113()));

        // Other habitats keep the aligned origin unchecked; findPlacementFailure in the caller
        // decides.
        if (habitat != DenHabitat.NETHER && habitat != DenHabitat.END) {
            return initialOrigin;
        }

        // The scan starts at the origin, or lower if needed so the whole template fits below the
        // top of the logical height, which keeps it under a Nether roof. It stops 8 blocks above
        // the world bottom.
        int minY = level.method_31607() + CLEARANCE_HEIGHT;
        // Example in the Nether, with bottom 0, logical height 128 and a template 6 high: the cap
        // is 0 + 128 - 6 - 1 = 121. An origin at Y 125 starts at 121, while one at Y 40 starts at
        // 40.
        int startY = Math.min(
                initialOrigin.method_10264(),
                level.method_31607() + level.method_8410().method_32819() - template.method_15166(settings.method_15113()).method_10264() - 1
        );

        // The scan tests each Y from startY down to bottom + 8 and takes the first one whose
        // footprint passes the ground and headroom checks.
        for (int y = startY; y >= minY; y--) {
            class_2338 candidate = new class_2338(initialOrigin.method_10263(), y, initialOrigin.method_10260());

            if (findPlacementFailure(level, candidate, template, settings, habitat) == null) {
                return candidate;
            }
        }

        // If no fitting Y exists, the origin at the scan's start, already refused above, is returned
        // for the caller to reject.
        return new class_2338(initialOrigin.method_10263(), startY, initialOrigin.method_10260());
    }

    /**
     * Visits every position in the box, whether the template or the terrain put the block there.
     * The three vanilla marker blocks become the portal frame, the portal core and a den nest in
     * the habitat's variant. A den nest already present keeps its other properties, and only its
     * variant is set to the habitat.
     */
    private static void applyStructurePlaceholders(class_5281 level, class_3341 box, DenHabitat habitat) {
        for (class_2338 pos : class_2338.method_10094(
                box.method_35415(),
                box.method_35416(),
                box.method_35417(),
                box.method_35418(),
                box.method_35419(),
                box.method_35420()
        )) {
            class_2680 state = level.method_8320(pos);

            if (state.method_27852(class_2246.field_10540)) {
                level.method_8652(pos, NestsDensBlocks.DEN_PORTAL_FRAME.method_9564(), class_2248.field_31036);
                continue;
            }

            if (state.method_27852(class_2246.field_22423)) {
                level.method_8652(pos, NestsDensBlocks.DEN_PORTAL_CORE.method_9564(), class_2248.field_31036);
                continue;
            }

            if (state.method_27852(class_2246.field_22108)) {
                level.method_8652(pos, NestsDensBlocks.DEN_NEST.method_9564().method_11657(DenNestBlock.VARIANT, habitat.toDenNestVariant()), class_2248.field_31036);
                continue;
            }

            if (state.method_27852(NestsDensBlocks.DEN_NEST) && state.method_28498(DenNestBlock.VARIANT)) {
                level.method_8652(pos, state.method_11657(DenNestBlock.VARIANT, habitat.toDenNestVariant()), class_2248.field_31036);
            }
        }
    }

    /**
     * Checks each column of the box's footprint: the block just below origin Y must be non-air
     * with a sturdy top face. Then each layer from origin Y up to the lower of box max Y and
     * origin Y + 8 must be replaceable, or hold water for aquatic habitats. With origin Y 64, a
     * box top of 70 checks 64 to 70, and a top of 80 checks 64 to 72.
     */
    private static String findPlacementFailure(
            class_5281 level,
            class_2338 origin,
            class_3499 template,
            class_3492 settings,
            DenHabitat habitat
    ) {
        // The box turns with the template about its origin corner, so it covers the blocks that
        // placement writes.
        class_3341 box = template.method_16187(settings, origin);

        for (int x = box.method_35415(); x <= box.method_35418(); x++) {
            for (int z = box.method_35417(); z <= box.method_35420(); z++) {
                class_2338 groundPos = new class_2338(x, origin.method_10264() - 1, z);
                class_2680 groundState = level.method_8320(groundPos);

                if (groundState.method_26215() || !groundState.method_26206(level, groundPos, class_2350.field_11036)) {
                    return "ground at " + groundPos + " was not sturdy enough (" + groundState + ")";
                }

                for (int y = origin.method_10264(); y <= Math.min(box.method_35419(), origin.method_10264() + CLEARANCE_HEIGHT); y++) {
                    class_2338 checkPos = new class_2338(x, y, z);
                    class_2680 state = level.method_8320(checkPos);

                    // The water test reads the fluid state, so waterlogged blocks also count as
                    // clear for ocean and river dens.
                    if (!state.method_45474() && !(isAquatic(habitat) && level.method_8316(checkPos).method_15767(class_3486.field_15517))) {
                        return "clearance blocked at " + checkPos + " by " + state;
                    }
                }
            }
        }

        return null;
    }

    private static boolean isAquatic(DenHabitat habitat) {
        return habitat == DenHabitat.OCEAN || habitat == DenHabitat.RIVER;
    }

    /**
     * First tests the origin's biome in a fixed order (Nether, End, Ocean, River, Beach, Cave,
     * Mountain, Mushroom, Desert, Tundra, Forest), and the first tag that matches wins. A biome
     * tagged both ocean and beach therefore gives OCEAN.
     */
    private static DenHabitat resolveHabitat(class_5281 level, class_2338 pos) {
        class_6880<class_1959> biome = level.method_23753(pos);

        if (biome.method_40220(NestsDensBiomeTags.NETHER_NESTS)) {
            return DenHabitat.NETHER;
        }

        if (biome.method_40220(NestsDensBiomeTags.END_NESTS)) {
            return DenHabitat.END;
        }

        if (biome.method_40220(NestsDensBiomeTags.OCEAN_NESTS)) {
            return DenHabitat.OCEAN;
        }

        if (biome.method_40220(NestsDensBiomeTags.RIVER_NESTS)) {
            return DenHabitat.RIVER;
        }

        if (biome.method_40220(NestsDensBiomeTags.BEACH_NESTS)) {
            return DenHabitat.BEACH;
        }

        if (biome.method_40220(NestsDensBiomeTags.CAVE_NESTS)) {
            return DenHabitat.CAVE;
        }

        if (biome.method_40220(NestsDensBiomeTags.MOUNTAIN_NESTS)) {
            return DenHabitat.MOUNTAIN;
        }

        if (biome.method_40220(NestsDensBiomeTags.MUSHROOM_NESTS)) {
            return DenHabitat.MUSHROOM;
        }

        if (biome.method_40220(NestsDensBiomeTags.DESERT_NESTS)) {
            return DenHabitat.DESERT;
        }

        if (biome.method_40220(NestsDensBiomeTags.TUNDRA_NESTS)) {
            return DenHabitat.TUNDRA;
        }

        if (biome.method_40220(NestsDensBiomeTags.FOREST_NESTS)) {
            return DenHabitat.FOREST;
        }

        // Reached only when the origin's biome matched nothing. Biomes can differ by height, so
        // the biome at the surface of the column is tried in a different order, without Nether or
        // End.
        class_2338 surfacePos = level.method_8598(class_2902.class_2903.field_13194, pos);
        class_6880<class_1959> surfaceBiome = level.method_23753(surfacePos);

        if (surfaceBiome.method_40220(NestsDensBiomeTags.CAVE_NESTS)) {
            return DenHabitat.CAVE;
        }

        if (surfaceBiome.method_40220(NestsDensBiomeTags.MOUNTAIN_NESTS)) {
            return DenHabitat.MOUNTAIN;
        }

        if (surfaceBiome.method_40220(NestsDensBiomeTags.TUNDRA_NESTS)) {
            return DenHabitat.TUNDRA;
        }

        if (surfaceBiome.method_40220(NestsDensBiomeTags.FOREST_NESTS)) {
            return DenHabitat.FOREST;
        }

        if (surfaceBiome.method_40220(NestsDensBiomeTags.DESERT_NESTS)) {
            return DenHabitat.DESERT;
        }

        if (surfaceBiome.method_40220(NestsDensBiomeTags.MUSHROOM_NESTS)) {
            return DenHabitat.MUSHROOM;
        }

        if (surfaceBiome.method_40220(NestsDensBiomeTags.BEACH_NESTS)) {
            return DenHabitat.BEACH;
        }

        if (surfaceBiome.method_40220(NestsDensBiomeTags.RIVER_NESTS)) {
            return DenHabitat.RIVER;
        }

        if (surfaceBiome.method_40220(NestsDensBiomeTags.OCEAN_NESTS)) {
            return DenHabitat.OCEAN;
        }

        // Null makes method_13151 return false.
        return null;
    }
}
