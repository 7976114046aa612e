/*
 * Draws the eggs that lie in a den nest block. Legendary nests get one upright egg, fossilised
 * nests get none, and all others get a scattered group whose count, spread and size depend on the
 * block's FOOTPRINT. Each egg is drawn as two item planes crossed at right angles. Scattered
 * layouts are generated once per key and kept in an access-ordered map capped at 512 entries.
 * createEggs places eggs by repeated random sampling in a disc to keep them apart, and gives each
 * a random spin, tilt and appearance.
 */
package net.talnolio.cobblemonnestsdens.client.render;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import net.talnolio.cobblemonnestsdens.common.block.DenNestBlock;
import net.talnolio.cobblemonnestsdens.common.block.entity.DenNestBlockEntity;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensItems;
import net.talnolio.cobblemonnestsdens.common.item.NestEggAppearance;
import net.minecraft.class_1799;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_5819;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_827;
import net.minecraft.class_9280;
import net.minecraft.class_9334;

public class DenNestBlockEntityRenderer implements class_827<DenNestBlockEntity> {
    /**
     * LEGENDARY is filtered out, so random den eggs never use that appearance.
     */
    private static final NestEggAppearance[] DEN_EGG_APPEARANCES = Arrays.stream(NestEggAppearance.values())
            .filter(appearance -> appearance != NestEggAppearance.LEGENDARY)
            .toArray(NestEggAppearance[]::new);

    /**
     * The fields are count, centre, height, radius, minimum spacing and scale; centre offsets both
     * x and z from the block entity's origin.
     */
    private static final EggLayout MEDIUM_LAYOUT = new EggLayout(4, 1.0, 0.38, 0.68, 0.48, 0.48F);
    private static final EggLayout LARGE_LAYOUT = new EggLayout(7, 1.5, 0.56, 1.05, 0.52, 0.54F);

    private static final int MAX_CACHED_LAYOUTS = 512;
    private static final int MAX_POSITION_ATTEMPTS = 80;

    // Den nests can render many eggs. We cache the random egg layout instead of rolling a fresh
    // layout every frame, so eggs do not visibly move when a player walks or moves the camera.
    private final Map<Integer, EggRenderData[]> eggLayouts = new LinkedHashMap<>(MAX_CACHED_LAYOUTS, 0.75F, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Integer, EggRenderData[]> eldest) {
            return this.size() > MAX_CACHED_LAYOUTS;
        }
    };

    public DenNestBlockEntityRenderer(class_5614.class_5615 context) {
    }

    @Override
    public void method_3569(
            DenNestBlockEntity denNest,
            float partialTick,
            class_4587 poseStack,
            class_4597 buffer,
            int packedLight,
            int packedOverlay
    ) {
        class_2680 state = denNest.method_11010();
        // States without the FOOTPRINT property draw nothing, since the layout choice below reads
        // it.
        if (!state.method_28498(DenNestBlock.FOOTPRINT)) {
            return;
        }
        if (denNest.isLegendaryNest()) {
            class_1799 eggStack = denNest.getRenderEggStack();
            if (!eggStack.method_7960()) {
                // The legendary egg is built fresh on every frame and is not cached. It sits at
                // block centre, 1.2 up, at scale 0.62, with no spin or tilt.
                EggRenderData egg = new EggRenderData(0.5D, 1.2D, 0.5D, 0.62F, 0.0F, 0.0F, eggStack);
                renderCrossedEgg(denNest, egg, poseStack, buffer, packedLight, packedOverlay);
            }
            return;
        }
        if (denNest.isFossilisedNest()) {
            return;
        }
        EggLayout layout = state.method_11654(DenNestBlock.FOOTPRINT) == DenNestBlock.DenNestFootprint.LARGE
                ? LARGE_LAYOUT
                : MEDIUM_LAYOUT;
        // Adding the count separates the two layouts at one position: a position hash h gives 31h
        // + 4 for medium and 31h + 7 for large.
        int layoutKey = 31 * denNest.method_11016().hashCode() + layout.count;
        // computeIfAbsent counts as an access on a hit and triggers eviction on an insert, so the
        // LRU order and the size cap both hold.
        EggRenderData[] eggs = this.eggLayouts.computeIfAbsent(layoutKey, ignored -> createEggs(layout, layoutKey));
        for (EggRenderData egg : eggs) {
            renderCrossedEgg(denNest, egg, poseStack, buffer, packedLight, packedOverlay);
        }
    }

    private void renderCrossedEgg(
            DenNestBlockEntity denNest,
            EggRenderData egg,
            class_4587 poseStack,
            class_4597 buffer,
            int packedLight,
            int packedOverlay
    ) {
        // The second plane is turned 90 degrees from the first, forming a cross.
        renderEggPlane(denNest, egg, poseStack, buffer, packedLight, packedOverlay, egg.yRotation);
        renderEggPlane(denNest, egg, poseStack, buffer, packedLight, packedOverlay, egg.yRotation + 90.0F);
    }

    private void renderEggPlane(
            DenNestBlockEntity denNest,
            EggRenderData egg,
            class_4587 poseStack,
            class_4597 buffer,
            int packedLight,
            int packedOverlay,
            float yRotation
    ) {
        // Push and pop keep this egg's transforms from leaking into the next egg. The tilt around
        // Z is applied after the Y spin, so it leans in the spun frame.
        poseStack.method_22903();
        poseStack.method_22904(egg.x, egg.y, egg.z);
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(yRotation));
        poseStack.method_22907(class_7833.field_40718.rotationDegrees(egg.zRotation));
        poseStack.method_22905(egg.scale, egg.scale, egg.scale);
        class_310.method_1551().method_1480()
                .method_23178(
                        egg.stack,
                        class_811.field_4319,
                        packedLight,
                        packedOverlay,
                        poseStack,
                        buffer,
                        denNest.method_10997(),
                        0
                );
        poseStack.method_22909();
    }

    private static EggRenderData[] createEggs(EggLayout layout, int layoutKey) {
        // The seed mixes the current nanosecond clock with the key, so a regenerated layout
        // differs from the evicted one. Layouts stay stable only while cached.
        class_5819 random = class_5819.method_43049(System.nanoTime() ^ layoutKey);
        EggRenderData[] eggs = new EggRenderData[layout.count];

        for (int index = 0; index < layout.count; index++) {
            // index doubles as the number of eggs already placed, so spacing is checked only
            // against earlier eggs.
            EggPosition position = findSpacedPosition(random, layout, eggs, index);
            float yRotation = random.method_43057() * 360.0F;
            // The tilt spans -10 to +10 degrees, while the spin above spans a full 0 to 360.
            float zRotation = -10.0F + random.method_43057() * 20.0F;
            eggs[index] = new EggRenderData(
                    position.x,
                    layout.y,
                    position.z,
                    layout.scale,
                    yRotation,
                    zRotation,
                    createEggStack(random)
            );
        }

        return eggs;
    }

    private static EggPosition findSpacedPosition(class_5819 random, EggLayout layout, EggRenderData[] eggs, int placedEggs) {
        // If no candidate within 80 tries reaches minSpacing, the one with the largest
        // nearest-neighbour distance wins. Eggs may then sit closer than minSpacing, but the loop
        // always ends.
        EggPosition fallback = randomPosition(random, layout);
        double bestDistance = -1.0D;

        for (int attempt = 0; attempt < MAX_POSITION_ATTEMPTS; attempt++) {
            EggPosition candidate = randomPosition(random, layout);
            double nearestDistance = nearestDistance(candidate, eggs, placedEggs);
            // For the first egg nearestDistance is Double.MAX_VALUE, so the first candidate is
            // accepted at once.
            if (nearestDistance >= layout.minSpacing) {
                return candidate;
            }
            if (nearestDistance > bestDistance) {
                bestDistance = nearestDistance;
                fallback = candidate;
            }
        }

        return fallback;
    }

    private static EggPosition randomPosition(class_5819 random, EggLayout layout) {
        double angle = random.method_43058() * Math.PI * 2.0D;
        // The square root spreads points evenly over the disc's area rather than bunching them at
        // the centre; e.g. a roll of 0.25 gives half the radius, 0.34 for radius 0.68.
        double radius = Math.sqrt(random.method_43058()) * layout.radius;
        return new EggPosition(layout.centre + Math.cos(angle) * radius, layout.centre + Math.sin(angle) * radius);
    }

    private static double nearestDistance(EggPosition candidate, EggRenderData[] eggs, int placedEggs) {
        // Distance is measured only in the x-z plane; with no placed eggs the result stays
        // Double.MAX_VALUE.
        double nearestDistance = Double.MAX_VALUE;
        for (int index = 0; index < placedEggs; index++) {
            double xDistance = candidate.x - eggs[index].x;
            double zDistance = candidate.z - eggs[index].z;
            nearestDistance = Math.min(nearestDistance, Math.sqrt(xDistance * xDistance + zDistance * zDistance));
        }
        return nearestDistance;
    }

    private static class_1799 createEggStack(class_5819 random) {
        NestEggAppearance appearance = DEN_EGG_APPEARANCES[random.method_43048(DEN_EGG_APPEARANCES.length)];
        class_1799 stack = new class_1799(NestsDensItems.NEST_EGG);
        // The chosen appearance's model data is stored on the stack as a data component, so a
        // single nest egg item can show several looks.
        stack.method_57379(class_9334.field_49637, new class_9280(appearance.modelData()));
        return stack;
    }

    private record EggLayout(int count, double centre, double y, double radius, double minSpacing, float scale) {
    }

    private record EggPosition(double x, double z) {
    }

    private record EggRenderData(double x, double y, double z, float scale, float yRotation, float zRotation, class_1799 stack) {
    }
}
