/*
 * Restores a saved den reward bonus onto a fossil structure when Cobblemon's companion builds one
 * from NBT. It uses the FossilDenBonusHolder setter that FossilMultiblockStructureMixin adds to
 * the structure.
 */
package net.talnolio.cobblemonnestsdens.common.mixin;

import com.cobblemon.mod.common.block.multiblock.FossilMultiblockStructure;

import net.talnolio.cobblemonnestsdens.common.den.DenRewardBonus;
import net.talnolio.cobblemonnestsdens.common.den.FossilDenBonusHolder;
import net.minecraft.class_2487;
import net.minecraft.class_2520;
import net.minecraft.class_7225;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.cobblemon.mod.common.block.multiblock.FossilMultiblockStructure$Companion")
public abstract class FossilMultiblockStructureCompanionMixin {
    /**
     * This key must equal the one FossilMultiblockStructureMixin writes, or saved bonuses are
     * never found.
     */
    @Unique
    private static final String CND_FOSSIL_BONUS_TAG = "CobblemonNestsDensFossilBonus";

    @Inject(method = "fromNbt", at = @At("RETURN"), remap = false)
    private void cobblemonNestsDens$readFossilBonus(
            class_2487 tag,
            class_7225.class_7874 registryLookup,
            int version,
            float rotation,
            CallbackInfoReturnable<FossilMultiblockStructure> callbackInfo
    ) {
        FossilMultiblockStructure structure = callbackInfo.getReturnValue();
        // A null result, or a tag without this key of the checked type, leaves the structure's
        // bonus untouched.
        if (structure == null || !tag.method_10573(CND_FOSSIL_BONUS_TAG, class_2520.field_33260)) {
            return;
        }

        // If DenRewardBonus.read yields nothing, no bonus is set.
        DenRewardBonus.read(tag.method_10562(CND_FOSSIL_BONUS_TAG))
                .ifPresent(bonus -> ((FossilDenBonusHolder) structure).cobblemonNestsDens$setFossilBonus(bonus));
    }
}
