package net.talnolio.cobblemonnestsdens.common.den;

import org.jetbrains.annotations.Nullable;

/**
 * Added to Cobblemon's fossil machine by FossilMultiblockStructureMixin.
 */
public interface FossilDenBonusHolder {
    @Nullable
    DenRewardBonus cobblemonNestsDens$getFossilBonus();

    void cobblemonNestsDens$setFossilBonus(@Nullable DenRewardBonus bonus);
}
