/*
 * Creates the mod's nine blocks and registers them in the block registry under the
 * cobblemonnestsdens namespace, keeping each one in a public static field. register() fills those
 * fields, which stay null until it runs. The create methods set each block's hardness, sound,
 * light, collision and opacity, and the public ones can build a block without registering it.
 */
package net.talnolio.cobblemonnestsdens.common.core.registry;

import net.talnolio.cobblemonnestsdens.common.block.DenNestBlock;
import net.talnolio.cobblemonnestsdens.common.block.DenPortalBlock;
import net.talnolio.cobblemonnestsdens.common.block.DenPortalCoreBlock;
import net.talnolio.cobblemonnestsdens.common.block.DenPortalFrameBlock;
import net.talnolio.cobblemonnestsdens.common.block.NestBlock;
import net.talnolio.cobblemonnestsdens.common.block.NestStructureBlock;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

public final class NestsDensBlocks {
    public static class_2248 NEST;
    public static class_2248 NEST_STRUCTURE;
    public static class_2248 DEN_NEST;
    public static class_2248 ENDANGERED_NEST;
    public static class_2248 FOSSILISED_NEST;
    public static class_2248 DEN_PORTAL;
    public static class_2248 DEN_PORTAL_FRAME;
    public static class_2248 DEN_PORTAL_CORE;
    public static class_2248 DEN_RETURN_PORTAL;

    private NestsDensBlocks() {
    }

    public static void register() {
        // NEST doubles as the done flag. A repeated call returns here, because registering the
        // same ids again would collide.
        if (NEST != null) {
            return;
        }

        NEST = register("nest", createNest());
        NEST_STRUCTURE = register("nest_structure", createNestStructure());
        DEN_NEST = register("den_nest", createDenNest());
        ENDANGERED_NEST = register("endangered_nest", createEndangeredNest());
        FOSSILISED_NEST = register("fossilised_nest", createFossilisedNest());
        // Entry and return portals share the same settings and differ only in constant light
        // level, 10 versus 8.
        DEN_PORTAL = register("den_portal", createDenPortal(10));
        DEN_PORTAL_FRAME = register("den_portal_frame", createDenPortalFrame());
        DEN_PORTAL_CORE = register("den_portal_core", createDenPortalCore());
        DEN_RETURN_PORTAL = register("den_return_portal", createDenPortal(8));
    }

    public static class_2248 createNest() {
        return new NestBlock(class_4970.class_2251.method_9637()
                .method_9632(0.6F)
                .method_9626(class_2498.field_11535)
                .method_22488());
    }

    public static class_2248 createNestStructure() {
        return new NestStructureBlock(class_4970.class_2251.method_9637()
                .method_9629(-1.0F, 3600000.0F)
                .method_9634()
                .method_42327()
                .method_22488());
    }

    public static class_2248 createDenNest() {
        // Plain den nests pass false for the flag that endangered nests set to true. Fossilised
        // nests use a DenNestType instead of that flag.
        return createDenNest(false);
    }

    public static class_2248 createEndangeredNest() {
        return new DenNestBlock(class_4970.class_2251.method_9637()
                .method_9632(1.2F)
                .method_9626(class_2498.field_11537)
                .method_22488(), true);
    }

    public static class_2248 createFossilisedNest() {
        return new DenNestBlock(class_4970.class_2251.method_9637()
                .method_9632(1.4F)
                .method_9626(class_2498.field_27202)
                .method_22488(), DenNestBlock.DenNestType.FOSSILISED);
    }

    private static class_2248 createDenNest(final boolean legendaryDifficulty) {
        return new DenNestBlock(class_4970.class_2251.method_9637()
                .method_9632(1.2F)
                .method_9626(class_2498.field_11535)
                .method_22488(), legendaryDifficulty);
    }

    public static class_2248 createDenPortal(final int lightLevel) {
        // The luminance lambda ignores the block state, so the portal always emits the level it
        // was created with.
        return new DenPortalBlock(class_4970.class_2251.method_9637()
                .method_9629(-1.0F, 3600000.0F)
                .method_9626(class_2498.field_11537)
                .method_9631(state -> lightLevel)
                .method_9634()
                .method_42327()
                .method_22488());
    }

    public static class_2248 createDenPortalFrame() {
        return new DenPortalFrameBlock(class_4970.class_2251.method_9637()
                .method_9629(4.0F, 1200.0F)
                .method_9626(class_2498.field_29035));
    }

    public static class_2248 createDenPortalCore() {
        return new DenPortalCoreBlock(class_4970.class_2251.method_9637()
                .method_9629(4.0F, 1200.0F)
                .method_9626(class_2498.field_27198)
                .method_9631(state -> 9));
    }

    private static class_2248 register(final String id, final class_2248 block) {
        // The id is prefixed with the mod namespace, so "nest" is registered as
        // cobblemonnestsdens:nest.
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_12829("cobblemonnestsdens:" + id), block);
    }
}
