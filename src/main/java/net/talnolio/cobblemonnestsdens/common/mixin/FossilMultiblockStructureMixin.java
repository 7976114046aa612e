/*
 * Adds a one-shot den reward bonus to Cobblemon's fossil machine. When startMachine begins, the
 * strongest bonus carried by a stack in the fossil inventory is stored. writeToNbt saves it under
 * a key that the companion mixin reads back. The first Fossil.getResult call inside the redirected
 * methods applies the bonus to the result properties and clears it, so later saves no longer
 * include it.
 */
package net.talnolio.cobblemonnestsdens.common.mixin;

import com.cobblemon.mod.common.api.fossil.Fossil;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.block.multiblock.FossilMultiblockStructure;

import java.util.List;

import net.talnolio.cobblemonnestsdens.common.den.DenRewardBonus;
import net.talnolio.cobblemonnestsdens.common.den.FossilDenBonusHolder;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = FossilMultiblockStructure.class, remap = false)
public abstract class FossilMultiblockStructureMixin implements FossilDenBonusHolder {
    @Unique
    private static final String CND_FOSSIL_BONUS_TAG = "CobblemonNestsDensFossilBonus";

    /**
     * Null means no bonus is pending; the field can also be set from outside through the
     * FossilDenBonusHolder setter.
     */
    @Unique
    @Nullable
    private DenRewardBonus cobblemonNestsDens$fossilBonus;

    @Shadow
    public abstract List<class_1799> getFossilInventory();

    @Override
    @Nullable
    public DenRewardBonus cobblemonNestsDens$getFossilBonus() {
        return this.cobblemonNestsDens$fossilBonus;
    }

    @Override
    public void cobblemonNestsDens$setFossilBonus(@Nullable DenRewardBonus bonus) {
        this.cobblemonNestsDens$fossilBonus = bonus;
    }

    /**
     * This replaces any pending bonus, and sets it to null when no stack carries one.
     */
    @Inject(method = "startMachine", at = @At("HEAD"))
    private void cobblemonNestsDens$captureFossilBonus(class_1937 world, CallbackInfo callbackInfo) {
        this.cobblemonNestsDens$fossilBonus = this.cobblemonNestsDens$findBestFossilBonus();
    }

    @Inject(method = "writeToNbt", at = @At("RETURN"))
    private void cobblemonNestsDens$writeFossilBonus(
            class_7225.class_7874 registryLookup,
            CallbackInfoReturnable<class_2487> callbackInfo
    ) {
        // No key is written without a bonus, so a reload leaves the field null.
        if (this.cobblemonNestsDens$fossilBonus != null) {
            callbackInfo.getReturnValue().method_10566(CND_FOSSIL_BONUS_TAG, this.cobblemonNestsDens$fossilBonus.save());
        }
    }

    /**
     * require = 0 lets the mixin apply even if some of these methods contain no matching call.
     */
    @Redirect(
            method = {"useWithoutItem", "onTriggerEvent", "playerWillDestroy"},
            at = @At(value = "INVOKE", target = "Lcom/cobblemon/mod/common/api/fossil/Fossil;getResult()Lcom/cobblemon/mod/common/api/pokemon/PokemonProperties;"),
            require = 0
    )
    private PokemonProperties cobblemonNestsDens$applyFossilBonusToResultProperties(Fossil fossil) {
        PokemonProperties properties = fossil.getResult();
        DenRewardBonus bonus = this.cobblemonNestsDens$fossilBonus;
        if (bonus != null) {
            // The bonus is consumed by the first result it is applied to
            properties = bonus.applyToProperties(properties);
            this.cobblemonNestsDens$fossilBonus = null;
        }
        return properties;
    }

    @Unique
    @Nullable
    private DenRewardBonus cobblemonNestsDens$findBestFossilBonus() {
        // Keeps the highest strength. Ties keep the earlier stack because the comparison is
        // strict: strengths 2, 5, 5 keep the first 5.
        DenRewardBonus bestBonus = null;
        for (class_1799 stack : this.getFossilInventory()) {
            DenRewardBonus bonus = DenRewardBonus.readFromStack(stack).orElse(null);
            if (bonus != null && (bestBonus == null || bonus.strength() > bestBonus.strength())) {
                bestBonus = bonus;
            }
        }
        return bestBonus;
    }
}
