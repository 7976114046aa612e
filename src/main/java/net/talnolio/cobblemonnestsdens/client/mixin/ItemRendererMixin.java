/*
 * Records the stack at the start of each item draw so the glint layer swap can see which stack it
 * serves.
 */
package net.talnolio.cobblemonnestsdens.client.mixin;

import net.talnolio.cobblemonnestsdens.client.render.NestEggGlintTracker;
import net.minecraft.class_1087;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_811;
import net.minecraft.class_918;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Tells the glint tracker which stack is about to be drawn; every item draw passes through this method.
 */
@Mixin(class_918.class)
public abstract class ItemRendererMixin {
    /**
     * At HEAD, so the tracker holds this stack before any glint layer is requested during the
     * draw.
     */
    @Inject(method = "method_23179", at = @At("HEAD"))
    private void cobblemonNestsDens$trackGlintStack(class_1799 stack, class_811 mode, boolean leftHanded, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay, class_1087 model, CallbackInfo callbackInfo) {
        NestEggGlintTracker.setTargetStack(stack);
    }
}
