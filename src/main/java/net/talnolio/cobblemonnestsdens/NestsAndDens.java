/*
 * Sets up the mod's common side. It registers blocks, items, block entities, menus, particles,
 * worldgen and dimensions, then a creative group. It hooks command registration and den player
 * tracking into server events. Last, it adds the nest and den placed features to biomes tagged
 * has_nests. LOGGER and isDev are public static values that other classes can read.
 */
package net.talnolio.cobblemonnestsdens;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.talnolio.cobblemonnestsdens.common.command.NestsAndDensCommandRegistry;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensBlockEntities;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensBlocks;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensCreativeTab;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensItems;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensMenuTypes;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensParticles;
import net.talnolio.cobblemonnestsdens.common.dimension.NestsDensDimensions;
import net.talnolio.cobblemonnestsdens.common.portal.DenPlayerLifecycleTracker;
import net.talnolio.cobblemonnestsdens.common.worldgen.NestsDensBiomeTags;
import net.talnolio.cobblemonnestsdens.common.worldgen.NestsDensWorldgen;
import net.minecraft.class_1761;
import net.minecraft.class_2378;
import net.minecraft.class_2893;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's start. Blocks come first, because the items and block-entity types read the block
 * fields.
 */
public final class NestsAndDens implements ModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("cobblemonnestsdens");
    /**
     * Read once, when the class loads, from FabricLoader's development-environment flag.
     */
    public static final boolean isDev = FabricLoader.getInstance().isDevelopmentEnvironment();

    @Override
    public void onInitialize() {
        // The seven register calls run in sequence before anything below uses the registered
        // content.
        NestsDensBlocks.register();
        NestsDensItems.register();
        NestsDensBlockEntities.register();
        NestsDensMenuTypes.register();
        NestsDensParticles.register();
        NestsDensWorldgen.register();
        NestsDensDimensions.register();

        // Registers the group under the id cobblemonnestsdens:main. Its title, icon and entries
        // come from NestsDensCreativeTab; the context argument of the entries callback is ignored.
        class_2378.method_10230(class_7923.field_44687, class_2960.method_60655("cobblemonnestsdens", "main"),
                class_1761.method_47307(class_1761.class_7915.field_41049, 0)
                        .method_47321(NestsDensCreativeTab.title())
                        .method_47320(NestsDensCreativeTab::icon)
                        .method_47317((context, entries) -> NestsDensCreativeTab.fill(entries))
                        .method_47324());

        // Commands are added each time the command callback fires, not here directly.
        CommandRegistrationCallback.EVENT.register(NestsAndDensCommandRegistry::registerCommands);
        // The tracker runs at the end of every server tick and is stopped when the server begins
        // stopping.
        ServerTickEvents.END_SERVER_TICK.register(DenPlayerLifecycleTracker::tick);
        ServerLifecycleEvents.SERVER_STOPPING.register(DenPlayerLifecycleTracker::stop);

        // Both features go to the biomes tagged has_nests; the features pick the variant from the
        // other tags themselves.
        BiomeModifications.addFeature(BiomeSelectors.tag(NestsDensBiomeTags.HAS_NESTS),
                class_2893.class_2895.field_13178, NestsDensWorldgen.NEST_PLACED);
        // Both features are added in the same generation step.
        BiomeModifications.addFeature(BiomeSelectors.tag(NestsDensBiomeTags.HAS_NESTS),
                class_2893.class_2895.field_13178, NestsDensWorldgen.DEN_PLACED);
    }
}
