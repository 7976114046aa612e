/*
 * Picks a guardian species for a position. It takes the spawn candidates NestEggResolver gives for
 * that player, level and position, removes species whose labels mark them as legendary, mythical,
 * ultra or paradox, and then chooses one at random. It returns null when no candidate passes the
 * filter. The overload without a level uses the player's method_51469() as the level.
 */
package net.talnolio.cobblemonnestsdens.common.den;

import com.cobblemon.mod.common.pokemon.Species;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.talnolio.cobblemonnestsdens.common.nest.NestEggCandidate;
import net.talnolio.cobblemonnestsdens.common.nest.NestEggResolver;
import net.talnolio.cobblemonnestsdens.common.nest.NestEggSelection;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5819;

public final class DenGuardianResolver {
    private DenGuardianResolver() {
    }

    public static Species resolve(class_3222 player, class_2338 pos, class_5819 random) {
        return resolve(player, player.method_51469(), pos, random);
    }

    public static Species resolve(class_3222 player, class_3218 level, class_2338 pos, class_5819 random) {
        NestEggSelection selection = NestEggResolver.resolveSpawnCandidates(player, level, pos, random);
        List<NestEggCandidate> eligible = selection.candidates().stream()
                .filter(candidate -> isEligible(candidate.species()))
                .toList();
        if (eligible.isEmpty()) {
            return null;
        }

        // A random sample of at most 10 is drawn without repeats and one member of it is chosen;
        // lists of 10 or fewer are used whole.
        List<NestEggCandidate> sample = sampleCandidates(eligible, random, 10);
        return sample.get(random.method_43048(sample.size())).species();
    }

    private static List<NestEggCandidate> sampleCandidates(List<NestEggCandidate> candidates, class_5819 random, int sampleSize) {
        if (candidates.size() <= sampleSize) {
            return candidates;
        }

        List<NestEggCandidate> remaining = new ArrayList<>(candidates);
        List<NestEggCandidate> sample = new ArrayList<>(sampleSize);

        while (!remaining.isEmpty() && sample.size() < sampleSize) {
            sample.add(remaining.remove(random.method_43048(remaining.size())));
        }

        return sample;
    }

    private static boolean isEligible(Species species) {
        // Labels are lowercased with Locale.ROOT and matched as substrings, so any label that
        // merely contains one of these words, in any case, excludes the species.
        return species.getLabels().stream()
                .map(label -> label.toLowerCase(Locale.ROOT))
                .noneMatch(label ->
                        label.contains("legendary")
                                || label.contains("mythical")
                                || label.contains("ultra")
                                || label.contains("paradox")
                );
    }
}
