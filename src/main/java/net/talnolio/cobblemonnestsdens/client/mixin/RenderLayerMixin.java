/*
 * Intercepts four glint layer getters at their return. Each hands the tracker's current style and
 * the vanilla layer to the matching NestEggGlintRenderTypes helper and returns the helper's
 * result. The style comes from the stack ItemRendererMixin recorded last.
 */
package net.talnolio.cobblemonnestsdens.client.mixin;

import net.talnolio.cobblemonnestsdens.client.render.NestEggGlintRenderTypes;
import net.talnolio.cobblemonnestsdens.client.render.NestEggGlintTracker;
import net.minecraft.class_1921;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Swaps the vanilla glint layers for the rarity glint of the stack being drawn; other stacks keep the vanilla layer.
 * 1.21.1 has no plain direct glint getter, so glintDirect has nothing to wrap.
 */
@Mixin(class_1921.class)
public abstract class RenderLayerMixin {
    /**
     * cancellable is needed so setReturnValue can replace the result at RETURN.
     */
    @Inject(method = "method_23590", at = @At("RETURN"), cancellable = true)
    private static void cobblemonNestsDens$glint(CallbackInfoReturnable<class_1921> callbackInfo) {
        // The vanilla result is passed in, so the helper can hand it back when it picks no rarity
        // layer.
        callbackInfo.setReturnValue(NestEggGlintRenderTypes.glint(NestEggGlintTracker.getTargetStyle(), callbackInfo.getReturnValue()));
    }

    @Inject(method = "method_30676", at = @At("RETURN"), cancellable = true)
    private static void cobblemonNestsDens$glintTranslucent(CallbackInfoReturnable<class_1921> callbackInfo) {
        // Same pattern as above, for the translucent glint getter.
        callbackInfo.setReturnValue(NestEggGlintRenderTypes.glintTranslucent(NestEggGlintTracker.getTargetStyle(), callbackInfo.getReturnValue()));
    }

    @Inject(method = "method_23591", at = @At("RETURN"), cancellable = true)
    private static void cobblemonNestsDens$entityGlint(CallbackInfoReturnable<class_1921> callbackInfo) {
        // Same pattern, for the entity glint getter.
        callbackInfo.setReturnValue(NestEggGlintRenderTypes.entityGlint(NestEggGlintTracker.getTargetStyle(), callbackInfo.getReturnValue()));
    }

    @Inject(method = "method_29707", at = @At("RETURN"), cancellable = true)
    private static void cobblemonNestsDens$entityGlintDirect(CallbackInfoReturnable<class_1921> callbackInfo) {
        // Same pattern, for the direct entity glint getter.
        callbackInfo.setReturnValue(NestEggGlintRenderTypes.entityGlintDirect(NestEggGlintTracker.getTargetStyle(), callbackInfo.getReturnValue()));
    }
}
