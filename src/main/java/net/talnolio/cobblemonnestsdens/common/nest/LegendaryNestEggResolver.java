/*
 * Picks the species for an endangered-nest egg and whether it should use the legendary egg. A
 * configured chance first tries a species from the configured endangered pool. Otherwise it asks
 * NestEggResolver for hatchable candidates near the position, which arrive sorted heaviest first,
 * and draws uniformly from the ten lightest. If no candidates come back, the configured pool is
 * tried again without the chance roll, and null results when that also yields nothing.
 */
package net.talnolio.cobblemonnestsdens.common.nest;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.talnolio.cobblemonnestsdens.NestsAndDens;
import net.talnolio.cobblemonnestsdens.common.config.NestsDensConfig;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5819;

public final class LegendaryNestEggResolver {
    
    /**
     * How many of the lowest-weight candidates, taken from the tail of the weight-descending list,
     * form the pool for the fallback pick.
     */
    private static final int ULTRA_RARE_SAMPLE_SIZE = 10;

    private LegendaryNestEggResolver() {
    }

    public static Result resolve(class_3222 player, class_2338 pos, class_5819 random) {
        if (random.method_43048(100) < NestsDensConfig.endangeredNestLegendaryEggChance()) {
            Species configuredSpecies = resolveConfiguredSpecialSpecies(random);
            if (configuredSpecies != null) {
                return new Result(configuredSpecies, usesLegendaryEgg(configuredSpecies));
            }
        }

        NestEggSelection selection = NestEggResolver.resolveHatchableSpawnCandidates(player, pos, random);
        List<NestEggCandidate> candidates = selection.candidates();

        // With no nearby candidates the configured pool is tried again regardless of the earlier
        // roll, so a nest can still give a configured species; null here means neither source had
        // anything.
        if (candidates.isEmpty()) {
            Species configuredSpecies = resolveConfiguredSpecialSpecies(random);
            return configuredSpecies == null ? null : new Result(configuredSpecies, usesLegendaryEgg(configuredSpecies));
        }

        // Candidates arrive weight-descending, so the tail holds the rarest. With 25 candidates
        // fromIndex is 15 and the draw is among indices 15 to 24; with 4 it is 0 and all four
        // qualify. Eggs from this path are never legendary.
        int fromIndex = Math.max(0, candidates.size() - ULTRA_RARE_SAMPLE_SIZE);
        List<NestEggCandidate> ultraRareCandidates = candidates.subList(fromIndex, candidates.size());
        return new Result(
                ultraRareCandidates.get(random.method_43048(ultraRareCandidates.size())).species(),
                false);
    }

    /**
     * Filters the configured ids down to parseable, known, implemented first-stage species and
     * draws one uniformly; an empty or fully filtered pool gives null.
     */
    private static Species resolveConfiguredSpecialSpecies(class_5819 random) {
        List<Species> implementedSpecies = new ArrayList<>();

        for (String configuredId : NestsDensConfig.endangeredNestPokemonPool()) {
            class_2960 speciesId = class_2960.method_12829(configuredId);
            if (speciesId == null) {
                NestsAndDens.LOGGER.warn("Ignoring invalid endangered nest pokemon id '{}'.", configuredId);
                continue;
            }

            Species resolvedSpecies = PokemonSpecies.INSTANCE.getByIdentifier(speciesId);
            if (resolvedSpecies == null) {
                NestsAndDens.LOGGER.debug("Ignoring endangered nest pokemon id '{}' because Cobblemon has not implemented it.", configuredId);
                continue;
            }

            if (!resolvedSpecies.getImplemented()) {
                NestsAndDens.LOGGER.debug("Ignoring endangered nest pokemon id '{}' because it is marked as not implemented.", configuredId);
                continue;
            }

            if (!isFirstStage(resolvedSpecies)) {
                NestsAndDens.LOGGER.debug("Ignoring endangered nest pokemon id '{}' because it is not a first-stage species.", configuredId);
                continue;
            }

            implementedSpecies.add(resolvedSpecies);
        }

        if (implementedSpecies.isEmpty()) {
            return null;
        }

        return implementedSpecies.get(random.method_43048(implementedSpecies.size()));
    }

    private static boolean isFirstStage(Species species) {
        return species.getPreEvolution() == null;
    }

    /**
     * Case-insensitive substring match, so any label containing legendary or mythical counts;
     * configured species without such a label get the ordinary egg.
     */
    private static boolean usesLegendaryEgg(Species species) {
        return species.getLabels().stream()
                .map(label -> label.toLowerCase(Locale.ROOT))
                .anyMatch(label -> label.contains("legendary") || label.contains("mythical"));
    }

    public record Result(Species species, boolean legendaryEgg) {
    }
}
