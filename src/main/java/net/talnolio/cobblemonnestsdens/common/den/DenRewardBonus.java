/*
 * Carries the extra rolls attached to a den reward: which stats get maxed IVs or EVs, a shiny flag
 * and a rarity form. A bonus is built from a DenEggReward, or read back from a stack's custom
 * data. It is written into that data with saveToStack and applied to a Pokemon or a
 * PokemonProperties. save and read are the two halves of one tag layout, so the key constants must
 * stay the same on both sides.
 */
package net.talnolio.cobblemonnestsdens.common.den;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokemon.EVs;
import com.cobblemon.mod.common.pokemon.IVs;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2520;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public record DenRewardBonus(
    List<Stat> boostedIvs,
    List<Stat> boostedEvs,
    boolean shinyBoosted,
    DenForm form
) {
    private static final String RARITY_TAG = "Rarity";
    private static final String BOOSTED_IVS_TAG = "BoostedIvs";
    private static final String BOOSTED_EVS_TAG = "BoostedEvs";
    private static final String SHINY_BOOST_TAG = "ShinyBoost";

    public static DenRewardBonus fromReward(DenEggReward reward) {
        return new DenRewardBonus(reward.boostedIvs(), reward.boostedEvs(), reward.shinyBoosted(), reward.form());
    }

    public static Optional<DenRewardBonus> readFromStack(class_1799 stack) {
        if (stack.method_7960()) {
            return Optional.empty();
        }

        return read(getOrCreateTag(stack));
    }

    public static Optional<DenRewardBonus> read(class_2487 tag) {
        // A bonus counts as present if any marker exists. ShinyBoost counts only when it reads
        // true, so a stored false on its own still yields empty.
        if (!tag.method_10545(RARITY_TAG)
            && !tag.method_10545(BOOSTED_IVS_TAG)
            && !tag.method_10545(BOOSTED_EVS_TAG)
            && !tag.method_10577(SHINY_BOOST_TAG)) {
            return Optional.empty();
        }

        // List.copyOf gives unmodifiable lists, so callers cannot change a bonus that has been
        // read.
        return Optional.of(new DenRewardBonus(
            List.copyOf(readStats(tag, BOOSTED_IVS_TAG)),
            List.copyOf(readStats(tag, BOOSTED_EVS_TAG)),
            tag.method_10577(SHINY_BOOST_TAG),
            readForm(tag)
        ));
    }

    /**
     * Empty lists and a false shiny flag are left out, but Rarity is always written, so read
     * always finds a saved bonus again.
     */
    public class_2487 save() {
        class_2487 tag = new class_2487();
        if (!this.boostedIvs.isEmpty()) {
            tag.method_10566(BOOSTED_IVS_TAG, saveStats(this.boostedIvs));
        }
        if (!this.boostedEvs.isEmpty()) {
            tag.method_10566(BOOSTED_EVS_TAG, saveStats(this.boostedEvs));
        }
        if (this.shinyBoosted) {
            tag.method_10556(SHINY_BOOST_TAG, true);
        }
        tag.method_10582(RARITY_TAG, this.form.method_15434());
        return tag;
    }

    /**
     * The keys are merged into the stack's existing custom data rather than replacing it, so
     * unrelated keys survive; keys this bonus leaves out keep whatever value they had.
     */
    public void saveToStack(class_1799 stack) {
        class_2487 tag = getOrCreateTag(stack);
        class_2487 rewardTag = save();
        for (String key : rewardTag.method_10541()) {
            tag.method_10566(key, rewardTag.method_10580(key));
        }

        saveTag(stack, tag);
        // Sets a boolean component on the stack to true for any non-NORMAL form.
        stack.method_57379(class_9334.field_49641, this.form != DenForm.NORMAL);
    }

    public void applyTo(Pokemon pokemon) {
        // Boosted stats are maxed: 31 for IVs, 252 for EVs
        for (Stat stat : this.boostedIvs) {
            pokemon.setIV(stat, 31);
        }

        for (Stat stat : this.boostedEvs) {
            pokemon.setEV(stat, 252);
        }

        if (this.shinyBoosted) {
            pokemon.setShiny(true);
        }
    }

    /**
     * Works on a copy, so the caller's properties are unchanged. Missing IV or EV holders are
     * created before the boosted stats are set.
     */
    public PokemonProperties applyToProperties(PokemonProperties properties) {
        PokemonProperties modified = properties.copy();

        if (!this.boostedIvs.isEmpty()) {
            IVs ivs = modified.getIvs();
            if (ivs == null) {
                ivs = new IVs();
                modified.setIvs(ivs);
            }
            for (Stat stat : this.boostedIvs) {
                ivs.set(stat, 31);
            }
        }

        if (!this.boostedEvs.isEmpty()) {
            EVs evs = modified.getEvs();
            if (evs == null) {
                evs = new EVs();
                modified.setEvs(evs);
            }
            for (Stat stat : this.boostedEvs) {
                evs.set(stat, 252);
            }
        }

        if (this.shinyBoosted) {
            modified.setShiny(true);
        }

        return modified;
    }

    /**
     * Form ordinal counts in hundreds, each boosted stat adds 1 and shiny adds 10. For example
     * ordinal 2 with 3 IVs, 1 EV and shiny gives 200+3+1+10=214.
     */
    public int strength() {
        return this.form.ordinal() * 100 + this.boostedIvs.size() + this.boostedEvs.size() + (this.shinyBoosted ? 10 : 0);
    }

    /**
     * Falls back to an empty compound when the stack has no custom data component.
     */
    private static class_2487 getOrCreateTag(class_1799 stack) {
        class_9279 customData = stack.method_57824(class_9334.field_49628);
        return customData == null ? new class_2487() : customData.method_57461();
    }

    private static void saveTag(class_1799 stack, class_2487 tag) {
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
    }

    private static class_2499 saveStats(Iterable<Stat> stats) {
        class_2499 listTag = new class_2499();
        for (Stat stat : stats) {
            // Names are written lowercased, and readStats matches them case-insensitively.
            listTag.add(class_2519.method_23256(stat.toString().toLowerCase()));
        }
        return listTag;
    }

    private static List<Stat> readStats(class_2487 tag, String key) {
        List<Stat> stats = new ArrayList<>();
        if (!tag.method_10545(key)) {
            return stats;
        }

        // 8 is the string tag type
        class_2499 listTag = tag.method_10554(key, class_2520.field_33258);
        for (int index = 0; index < listTag.size(); index++) {
            String name = listTag.method_10608(index);
            // Names that match no permanent stat are skipped without error.
            for (Stat stat : Stats.Companion.getPERMANENT()) {
                if (stat.toString().equalsIgnoreCase(name)) {
                    stats.add(stat);
                    break;
                }
            }
        }

        return stats;
    }

    private static DenForm readForm(class_2487 tag) {
        if (!tag.method_10545(RARITY_TAG)) {
            return DenForm.NORMAL;
        }

        // Accepts either the enum constant name or the serialised name, in any case. Unknown
        // values fall back to NORMAL.
        for (DenForm form : DenForm.values()) {
            String value = tag.method_10558(RARITY_TAG);
            if (form.name().equalsIgnoreCase(value) || form.method_15434().equalsIgnoreCase(value)) {
                return form;
            }
        }

        return DenForm.NORMAL;
    }
}
