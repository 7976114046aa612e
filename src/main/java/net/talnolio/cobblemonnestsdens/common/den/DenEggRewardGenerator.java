/*
 * Rolls the bonuses attached to a den or nest egg reward: which DenForm the egg ends with, which
 * permanent stats get IV or EV boosts, and whether shininess is boosted. Den rewards go through
 * createBonus, which may upgrade the form before rolling boosts. Standard nest rewards keep the
 * given form and never boost shininess. Endangered nest rewards use fixed boost counts and always
 * report LEGENDARY. Every roll draws from the class_5819 passed in, including the seed for each
 * java.util.Random shuffle, so results follow from that source's state.
 */
package net.talnolio.cobblemonnestsdens.common.den;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.talnolio.cobblemonnestsdens.common.config.NestsDensConfig;
import net.minecraft.class_5819;

public final class DenEggRewardGenerator {
    private static final float NEXT_TIER_CHANCE = 0.10F;
    private static final float NEXT_TIER_CHANCE_PER_SEARCH = 0.05F;
    private static final float ENHANCED_NEXT_TIER_BONUS = 0.20F;
    private static final float RARE_BOOST_CHANCE = 0.55F;
    private static final float EPIC_BOOST_CHANCE = 0.80F;
    private static final float LEGENDARY_BOOST_CHANCE = 0.90F;
    private static final float LEGENDARY_SHINY_CHANCE = 0.35F;
    private static final float ENDANGERED_ULTRA_RARE_SHINY_CHANCE = 0.15F;
    private static final float ENDANGERED_LEGENDARY_SHINY_CHANCE = 0.50F;

    private DenEggRewardGenerator() {
    }

    public static DenEggReward create(Species species, DenForm form, boolean enhanced, class_5819 random) {
        return create(species, form, enhanced, random, 0);
    }

    public static DenEggReward create(Species species, DenForm form, boolean enhanced, class_5819 random, int previousSearches) {
        // Each earlier search adds 0.05 to the upgrade chance, and a negative count is treated as
        // zero; e.g. 3 previous searches add 0.15.
        float searchBonus = Math.max(0, previousSearches) * NEXT_TIER_CHANCE_PER_SEARCH;
        DenRewardBonus bonus = createBonus(form, enhanced, random, searchBonus);
        return new DenEggReward(species, bonus.boostedIvs(), bonus.boostedEvs(), bonus.shinyBoosted(), bonus.form());
    }

    public static DenRewardBonus createBonus(DenForm form, boolean enhanced, class_5819 random) {
        return createBonus(form, enhanced, random, 0.0F);
    }

    public static DenRewardBonus createBonus(DenForm form, boolean enhanced, class_5819 random, float extraNextTierChance) {
        DenForm effectiveForm = resolveRewardForm(form, enhanced, random, extraNextTierChance);
        List<Stat> boostedIvs = new ArrayList<>();
        List<Stat> boostedEvs = new ArrayList<>();

        // Boosted stats come from the front of a shuffled pool, so no stat repeats and the count
        // is capped at the pool size. A single draw then sends each pick to either IVs or EVs, so
        // a stat lands in one list, never both.
        int boostCount = resolveBoostCount(effectiveForm, random);
        if (boostCount > 0) {
            List<Stat> pool = new ArrayList<>(Stats.Companion.getPERMANENT());
            Collections.shuffle(pool, new Random(random.method_43055()));

            for (int index = 0; index < boostCount && index < pool.size(); index++) {
                Stat stat = pool.get(index);
                if (random.method_43056()) {
                    boostedIvs.add(stat);
                } else {
                    boostedEvs.add(stat);
                }
            }
        }

        boolean shinyBoosted = false;
        // Shininess is rolled only when the form after upgrading is LEGENDARY, with a 0.35 chance.
        if (effectiveForm == DenForm.LEGENDARY) {
            shinyBoosted = random.method_43057() < LEGENDARY_SHINY_CHANCE;
        }

        return new DenRewardBonus(List.copyOf(boostedIvs), List.copyOf(boostedEvs), shinyBoosted, effectiveForm);
    }

    public static DenEggReward createEndangeredNestReward(Species species, boolean legendaryEgg, class_5819 random) {
        List<Stat> pool = new ArrayList<>(Stats.Companion.getPERMANENT());
        Collections.shuffle(pool, new Random(random.method_43055()));

        List<Stat> boostedIvs = new ArrayList<>();
        List<Stat> boostedEvs = new ArrayList<>();
        // Here the counts are fixed instead of rolled: legendary eggs get 6 IV and 4 EV boosts,
        // others get 5 and 3.
        int ivBoosts = legendaryEgg ? 6 : 5;
        int evBoosts = legendaryEgg ? 4 : 3;

        for (int index = 0; index < ivBoosts && index < pool.size(); index++) {
            boostedIvs.add(pool.get(index));
        }

        // Reshuffling before the EV picks makes the EV set independent of the IV set, so the same
        // stat can be boosted in both.
        Collections.shuffle(pool, new Random(random.method_43055()));
        for (int index = 0; index < evBoosts && index < pool.size(); index++) {
            boostedEvs.add(pool.get(index));
        }

        boolean shinyBoosted = random.method_43057() < (legendaryEgg ? ENDANGERED_LEGENDARY_SHINY_CHANCE : ENDANGERED_ULTRA_RARE_SHINY_CHANCE);
        return new DenEggReward(species, List.copyOf(boostedIvs), List.copyOf(boostedEvs), shinyBoosted, DenForm.LEGENDARY);
    }

    public static DenEggReward createStandardNestReward(Species species, DenForm form, class_5819 random) {
        DenRewardBonus bonus = createFixedRarityBonus(form, random);
        return new DenEggReward(species, bonus.boostedIvs(), bonus.boostedEvs(), bonus.shinyBoosted(), bonus.form());
    }

    public static DenForm rollStandardNestForm(class_5819 random) {
        int epicChance = NestsDensConfig.standardNestEpicEggChance();
        int rareChance = NestsDensConfig.standardNestRareEggChance();
        int roll = random.method_43048(100);

        if (roll < epicChance) {
            return DenForm.EPIC;
        }
        // Both chances are percentages stacked on one roll; e.g. epic 5 and rare 20 give EPIC for
        // 0 to 4, RARE for 5 to 24 and NORMAL for 25 to 99, while the min keeps the rare bound at
        // 100.
        if (roll < Math.min(100, epicChance + rareChance)) {
            return DenForm.RARE;
        }
        return DenForm.NORMAL;
    }

    private static DenRewardBonus createFixedRarityBonus(DenForm form, class_5819 random) {
        List<Stat> boostedIvs = new ArrayList<>();
        List<Stat> boostedEvs = new ArrayList<>();

        int boostCount = resolveBoostCount(form, random);
        if (boostCount > 0) {
            List<Stat> pool = new ArrayList<>(Stats.Companion.getPERMANENT());
            Collections.shuffle(pool, new Random(random.method_43055()));

            for (int index = 0; index < boostCount && index < pool.size(); index++) {
                Stat stat = pool.get(index);
                if (random.method_43056()) {
                    boostedIvs.add(stat);
                } else {
                    boostedEvs.add(stat);
                }
            }
        }

        // Unlike createBonus, this keeps the form as given and never boosts shininess.
        return new DenRewardBonus(List.copyOf(boostedIvs), List.copyOf(boostedEvs), false, form);
    }

    private static DenForm resolveRewardForm(DenForm baseForm, boolean enhanced, class_5819 random, float extraNextTierChance) {
        // The chance is capped at 1.0; e.g. enhanced with 3 previous searches gives 0.10 + 0.15 +
        // 0.20 = 0.45.
        float upgradeChance = Math.min(1.0F, NEXT_TIER_CHANCE + Math.max(0.0F, extraNextTierChance) + (enhanced ? ENHANCED_NEXT_TIER_BONUS : 0.0F));
        DenForm effectiveForm = baseForm;

        while (effectiveForm != DenForm.LEGENDARY && random.method_43057() < upgradeChance) {
            effectiveForm = switch (effectiveForm) {
                case NORMAL -> DenForm.RARE;
                case RARE -> DenForm.EPIC;
                case EPIC -> DenForm.LEGENDARY;
                case LEGENDARY -> DenForm.LEGENDARY;
            };

            // Without enhancement the form gains at most one tier. With it, each successful step
            // halves the chance, e.g. 0.30, then 0.15, then 0.075, until a roll fails or LEGENDARY
            // is reached.
            if (!enhanced) {
                break;
            }

            upgradeChance *= 0.5F;
        }

        return effectiveForm;
    }

    private static int resolveBoostCount(DenForm form, class_5819 random) {
        return switch (form) {
            case NORMAL -> 0;
            case RARE -> random.method_43057() < RARE_BOOST_CHANCE ? 1 : 0;
            // EPIC gives 4 to 6 boosts with a 0.80 chance and LEGENDARY only 3 to 6 with a 0.90
            // chance; a failed chance means no boosts at all.
            case EPIC -> random.method_43057() < EPIC_BOOST_CHANCE ? 4 + random.method_43048(3) : 0;
            case LEGENDARY -> random.method_43057() < LEGENDARY_BOOST_CHANCE ? 3 + random.method_43048(4) : 0;
        };
    }
}
