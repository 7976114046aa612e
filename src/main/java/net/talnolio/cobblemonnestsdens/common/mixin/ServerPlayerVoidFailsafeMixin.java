/*
 * Intercepts method_5643 on a server player when the source has the damage type
 * class_8111.field_42347 and the player is in a den dimension, and tries
 * DenInstanceManager.emergencyExit first.
 */
package net.talnolio.cobblemonnestsdens.common.mixin;

import net.talnolio.cobblemonnestsdens.common.dimension.NestsDensDimensions;
import net.talnolio.cobblemonnestsdens.common.portal.DenInstanceManager;
import net.minecraft.class_1282;
import net.minecraft.class_3222;
import net.minecraft.class_8111;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3222.class)
public abstract class ServerPlayerVoidFailsafeMixin {
    @Inject(method = "method_5643", at = @At("HEAD"), cancellable = true)
    private void cobblemonNestsDens$rescueFromDenVoid(class_1282 source, float amount, CallbackInfoReturnable<Boolean> callbackInfo) {
        class_3222 player = (class_3222)(Object)this;
        if (!source.method_49708(class_8111.field_42347) || !NestsDensDimensions.isDenDimension(player.method_37908())) {
            return;
        }

        // The damage is cancelled, returning false after method_38785, only when the exit
        // succeeds; if the exit fails, the damage proceeds as usual.
        if (DenInstanceManager.emergencyExit(player)) {
            player.method_38785();
            callbackInfo.setReturnValue(false);
        }
    }
}
