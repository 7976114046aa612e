/*
 * Binds client-side visuals to the content registered on the common side: renderers for the nest
 * and den-nest block entities, a screen for the den-nest menu, a particle provider for three glint
 * particles, and a HUD overlay.
 */
package net.talnolio.cobblemonnestsdens.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.talnolio.cobblemonnestsdens.client.particle.DenPortalGlintParticle;
import net.talnolio.cobblemonnestsdens.client.render.DenNestBlockEntityRenderer;
import net.talnolio.cobblemonnestsdens.client.render.NestBlockEntityRenderer;
import net.talnolio.cobblemonnestsdens.client.screen.DenNestScreen;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensBlockEntities;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensMenuTypes;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensParticles;
import net.minecraft.class_3929;
import net.minecraft.class_5616;

/**
 * Client start. It runs after the main start, so the registry fields are already set.
 */
public final class NestsAndDensClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        class_5616.method_32144(NestsDensBlockEntities.NEST, NestBlockEntityRenderer::new);
        class_5616.method_32144(NestsDensBlockEntities.DEN_NEST, DenNestBlockEntityRenderer::new);
        class_3929.method_17542(NestsDensMenuTypes.DEN_NEST, DenNestScreen::new);

        ParticleFactoryRegistry particles = ParticleFactoryRegistry.getInstance();
        // The three glint particle types share one provider factory.
        particles.register(NestsDensParticles.RARE_GLINT, DenPortalGlintParticle.Provider::new);
        particles.register(NestsDensParticles.EPIC_GLINT, DenPortalGlintParticle.Provider::new);
        particles.register(NestsDensParticles.LEGENDARY_GLINT, DenPortalGlintParticle.Provider::new);

        // Only the graphics context is forwarded; the tick counter goes unused, so the overlay
        // does not depend on partial ticks.
        HudRenderCallback.EVENT.register((guiGraphics, tickCounter) -> NestOverlayRenderer.render(guiGraphics));
    }
}
