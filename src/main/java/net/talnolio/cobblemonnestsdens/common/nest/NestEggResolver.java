/*
 * Ranks the Pokémon species that could spawn around a position for a player and draws one for a
 * nest egg. A spawning zone is built around the position with the player's spawner, Cobblemon
 * resolves spawnable positions in it, and each species is weighted by normalised bucket weight
 * times spawn probability times how many positions its spawn detail accepts. Weights for the same
 * species are summed, the list is sorted heaviest first, and one species is drawn, optionally
 * biased toward a preferred egg appearance. The public overloads only choose the level, the
 * preferred type and chance, and whether to keep hatchable species only or narrow to the target
 * biome.
 */
package net.talnolio.cobblemonnestsdens.common.nest;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.spawning.CobblemonSpawnPools;
import com.cobblemon.mod.common.api.spawning.SpawnBucket;
import com.cobblemon.mod.common.api.spawning.SpawnCause;
import com.cobblemon.mod.common.api.spawning.SpawningZone;
import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnDetail;
import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;
import com.cobblemon.mod.common.api.spawning.influence.SpawningInfluence;
import com.cobblemon.mod.common.api.spawning.position.AreaSpawnablePosition;
import com.cobblemon.mod.common.api.spawning.position.calculators.SpawnablePositionCalculator;
import com.cobblemon.mod.common.api.spawning.spawner.PlayerSpawner;
import com.cobblemon.mod.common.api.spawning.spawner.SpawningZoneInput;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.talnolio.cobblemonnestsdens.common.item.NestEggAppearance;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5819;

public final class NestEggResolver {
    private NestEggResolver() {
    }

    public static NestEggSelection resolveAtPlayerPosition(class_3222 player) {
        return resolve(player, player.method_24515(), player.method_59922());
    }

    public static NestEggSelection resolve(class_3222 player, class_2338 pos, class_5819 random) {
        // Public overloads differ in the flags and the preferred type. Plain resolve keeps
        // hatchable species only and does not narrow the biome. resolveSpawnCandidates does the
        // reverse, and resolveHatchableSpawnCandidates does both.
        return resolve(player, player.method_51469(), pos, random, null, 0.0F, true, false);
    }

    public static NestEggSelection resolveSpawnCandidates(class_3222 player, class_2338 pos, class_5819 random) {
        return resolve(player, player.method_51469(), pos, random, null, 0.0F, false, true);
    }

    public static NestEggSelection resolveSpawnCandidates(class_3222 player, class_3218 level, class_2338 pos, class_5819 random) {
        return resolve(player, level, pos, random, null, 0.0F, false, true);
    }

    public static NestEggSelection resolveHatchableSpawnCandidates(class_3222 player, class_2338 pos, class_5819 random) {
        return resolve(player, player.method_51469(), pos, random, null, 0.0F, true, true);
    }

    /**
     * When a preferred type is given it gets a default 0.7 chance; without one the chance is 0 and
     * the pick is unbiased.
     */
    public static NestEggSelection resolve(
            class_3222 player,
            class_2338 pos,
            class_5819 random,
            NestEggAppearance preferredType) {
        return resolve(player, player.method_51469(), pos, random, preferredType, preferredType == null ? 0.0F : 0.7F, true, false);
    }

    /**
     * preferredChance is compared against a draw from random.method_43057; it only matters when
     * preferredType is non-null and some candidate matches it.
     */
    public static NestEggSelection resolve(
            class_3222 player,
            class_2338 pos,
            class_5819 random,
            NestEggAppearance preferredType,
            float preferredChance) {
        return resolve(player, player.method_51469(), pos, random, preferredType, preferredChance, true, false);
    }

    /**
     * Always returns a selection, never null: an empty candidate list with an empty optional when
     * nothing can spawn.
     */
    private static NestEggSelection resolve(
            class_3222 player,
            class_3218 level,
            class_2338 pos,
            class_5819 random,
            NestEggAppearance preferredType,
            float preferredChance,
            boolean hatchableOnly,
            boolean preferTargetBiome) {
        // biomeId is taken from the level at pos; it is returned even when nothing resolves and is
        // what the positions' biome names are matched against when preferTargetBiome is set.
        class_2960 biomeId = level.method_30349()
                .method_30530(net.minecraft.class_7924.field_41236)
                .method_10221(level.method_23753(pos).comp_349());
        PlayerSpawner spawner = PlayerExtensionsKt.getSpawner(player);
        // A player without a spawner still gets candidates, from a new PlayerSpawner over the
        // world spawn pool.
        if (spawner == null) {
            spawner = new PlayerSpawner(player, CobblemonSpawnPools.INSTANCE.getWORLD_SPAWN_POOL());
        }

        SpawnCause cause = new SpawnCause(spawner, player);
        SpawningZone zone = createNestZone(player, level, spawner, cause, pos);
        List<AreaSpawnablePosition> spawnablePositions = spawner.getResolver().resolve(
                spawner,
                SpawnablePositionCalculator.Companion.getPrioritizedAreaCalculators(),
                zone);

        // No spawnable positions means no candidates; LegendaryNestEggResolver treats that empty
        // list as its cue to fall back to the configured pool.
        if (spawnablePositions.isEmpty()) {
            return new NestEggSelection(biomeId, List.of(), Optional.empty());
        }

        if (preferTargetBiome) {
            List<AreaSpawnablePosition> matchingBiomePositions = spawnablePositions.stream()
                    .filter(spawnablePosition -> biomeId.equals(spawnablePosition.getBiomeName()))
                    .toList();

            // If no position lies in the target biome the full list is kept, so narrowing never
            // empties an otherwise usable zone.
            if (!matchingBiomePositions.isEmpty()) {
                spawnablePositions = matchingBiomePositions;
            }
        }

        // Insertion order is kept so species with equal summed weight stay in first-seen order
        // after the stable sort below.
        Map<Species, Float> speciesWeights = new LinkedHashMap<>();
        Map<SpawnBucket, Float> bucketWeights = calculateBucketWeights(spawner, zone);
        for (Map.Entry<SpawnBucket, Float> bucketEntry : bucketWeights.entrySet()) {
            if (bucketEntry.getValue() <= 0.0F) {
                continue;
            }

            Map<SpawnDetail, Float> spawnProbabilities = spawner.getSelector().getProbabilities(
                    spawner,
                    bucketEntry.getKey(),
                    spawnablePositions);

            for (Map.Entry<SpawnDetail, Float> entry : spawnProbabilities.entrySet()) {
                SpawnDetail detail = entry.getKey();
                Species species = extractSpecies(detail);
                // Species that cannot be resolved are dropped; with hatchableOnly, so are evolved
                // species and those with restricted labels.
                if (species == null || (hatchableOnly && !isHatchableSpecies(species))) {
                    continue;
                }

                // Example: probability 0.2 satisfied at 3 positions gives 0.6, times a normalised
                // bucket weight of 0.75 gives 0.45.
                float validWeight = collectValidWeight(detail, entry.getValue(), spawnablePositions) * bucketEntry.getValue();
                if (validWeight <= 0.0F) {
                    continue;
                }
                // A species reached through several spawn details or buckets accumulates one
                // summed weight.
                speciesWeights.merge(species, validWeight, Float::sum);
            }
        }

        // Heaviest first; LegendaryNestEggResolver relies on this order to take its rarest
        // candidates from the tail.
        List<NestEggCandidate> candidates = speciesWeights.entrySet().stream()
                .map(entry -> new NestEggCandidate(entry.getKey(), entry.getValue()))
                .sorted(Comparator.comparing(NestEggCandidate::weight).reversed())
                .toList();

        return new NestEggSelection(biomeId, candidates, pickRandomSpecies(candidates, random, preferredType, preferredChance));
    }

    /**
     * The zone is a diameter by height by diameter box whose corner sits ceil(size/2) below each
     * coordinate of pos; a diameter of 7 or of 8 both shift x and z by 4. Config values below 1
     * are raised to 1 so the box is at least one block in each direction.
     */
    private static SpawningZone createNestZone(class_3222 player, class_3218 level, PlayerSpawner spawner, SpawnCause cause, class_2338 pos) {
        int diameter = Math.max(1, Cobblemon.INSTANCE.getConfig().getSpawningZoneDiameter());
        int height = Math.max(1, Cobblemon.INSTANCE.getConfig().getSpawningZoneHeight());
        int baseX = pos.method_10263() - (int) Math.ceil(diameter / 2D);
        int baseY = pos.method_10264() - (int) Math.ceil(height / 2D);
        int baseZ = pos.method_10260() - (int) Math.ceil(diameter / 2D);

        SpawningZone zone = Cobblemon.INSTANCE.getSpawningZoneGenerator().generate(
                spawner,
                new SpawningZoneInput(
                        cause,
                        level,
                        baseX,
                        baseY,
                        baseZ,
                        diameter,
                        height,
                        diameter));
        zone.setNearbyEntityPositions(List.of());
        return zone;
    }

    /**
     * Starts from each configured bucket weight, lets the spawner's influences and then the zone's
     * unconditional influences adjust the map in place, and normalises the positive weights to sum
     * to 1. Weights 6 and 2 become 0.75 and 0.25; null or non-positive weights are dropped, and an
     * all-zero result gives an empty map, which yields no candidates.
     */
    private static Map<SpawnBucket, Float> calculateBucketWeights(PlayerSpawner spawner, SpawningZone zone) {
        Map<SpawnBucket, Float> bucketWeights = new java.util.HashMap<>();
        for (SpawnBucket bucket : Cobblemon.INSTANCE.getBestSpawner().getConfig().getBuckets()) {
            bucketWeights.put(bucket, bucket.getWeight());
        }

        // Copied so appending the zone's influences leaves the spawner's own list untouched.
        List<SpawningInfluence> influences = new ArrayList<>(spawner.getInfluences());
        influences.addAll(zone.getUnconditionalInfluences());
        for (SpawningInfluence influence : influences) {
            influence.affectBucketWeights(bucketWeights);
        }

        float totalWeight = 0.0F;
        for (Float weight : bucketWeights.values()) {
            if (weight != null && weight > 0.0F) {
                totalWeight += weight;
            }
        }

        if (totalWeight <= 0.0F) {
            return Map.of();
        }

        Map<SpawnBucket, Float> normalizedWeights = new LinkedHashMap<>();
        for (Map.Entry<SpawnBucket, Float> entry : bucketWeights.entrySet()) {
            float weight = entry.getValue() == null ? 0.0F : entry.getValue();
            if (weight > 0.0F) {
                normalizedWeights.put(entry.getKey(), weight / totalWeight);
            }
        }

        return normalizedWeights;
    }

    /**
     * A detail's probability is scaled by how many of the positions it accepts, so details valid
     * across more of the zone weigh more; zero accepted positions give 0 and the species entry is
     * skipped.
     */
    private static float collectValidWeight(SpawnDetail detail, float weight, List<AreaSpawnablePosition> spawnablePositions) {
        int validPositions = 0;
        for (AreaSpawnablePosition spawnablePosition : spawnablePositions) {
            if (detail.isSatisfiedBy(spawnablePosition)) {
                validPositions += 1;
            }
        }

        if (validPositions <= 0) {
            return 0.0F;
        }

        return weight * validPositions;
    }

    /**
     * Applies the detail's properties to a fresh Pokemon to read its species; if that throws, the
     * raw species id is parsed instead. Null is returned for non-Pokémon details, a missing or
     * random species id, or an unparseable id.
     */
    private static Species extractSpecies(SpawnDetail detail) {
        if (detail instanceof PokemonSpawnDetail pokemonSpawnDetail) {
            try {
                Pokemon pokemon = new Pokemon();
                pokemonSpawnDetail.getPokemon().apply(pokemon);
                return pokemon.asRenderablePokemon().getSpecies();
            } catch (RuntimeException exception) {
                String speciesId = pokemonSpawnDetail.getPokemon().getSpecies();
                if (speciesId == null || speciesId.equalsIgnoreCase("random")) {
                    return null;
                }

                class_2960 resourceLocation = class_2960.method_12829(speciesId);
                if (resourceLocation == null) {
                    return null;
                }

                return PokemonSpecies.INSTANCE.getByIdentifier(resourceLocation);
            }
        }
        return null;
    }

    /**
     * When a preferred type is set and some candidate's primary type maps to it, a draw below
     * preferredChance picks from those only; with no matching candidate no draw is made and the
     * full list is used.
     */
    private static Optional<Species> pickRandomSpecies(List<NestEggCandidate> candidates, class_5819 random, NestEggAppearance preferredType, float preferredChance) {
        if (candidates.isEmpty()) {
            return Optional.empty();
        }

        if (preferredType != null) {
            List<NestEggCandidate> preferredCandidates = candidates.stream()
                    .filter(candidate -> NestEggAppearance.fromPrimaryType(candidate.species().getPrimaryType()) == preferredType)
                    .toList();

            if (!preferredCandidates.isEmpty() && random.method_43057() < preferredChance) {
                return pickSampledCandidate(preferredCandidates, random);
            }
        }

        return pickSampledCandidate(candidates, random);
    }

    /**
     * Candidate weights are not consulted here: up to ten candidates are sampled without regard to
     * weight and one is taken uniformly, so every candidate in the list is equally likely.
     */
    private static Optional<Species> pickSampledCandidate(List<NestEggCandidate> candidates, class_5819 random) {
        List<NestEggCandidate> sample = sampleCandidates(candidates, random, 10);
        if (sample.isEmpty()) {
            return Optional.empty();
        }

        return Optional.of(sample.get(random.method_43048(sample.size())).species());
    }

    /**
     * Lists no longer than sampleSize are returned as is; longer ones are copied and drawn from
     * without replacement, so the sample holds sampleSize distinct entries and the input list is
     * not modified.
     */
    private static List<NestEggCandidate> sampleCandidates(List<NestEggCandidate> candidates, class_5819 random, int sampleSize) {
        if (candidates.isEmpty()) {
            return List.of();
        }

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

    /**
     * Only species without a pre-evolution and without a restricted label count as hatchable.
     */
    private static boolean isHatchableSpecies(Species species) {
        return species.getPreEvolution() == null && !hasRestrictedEggLabel(species);
    }

    /**
     * Lower-cased with Locale.ROOT and matched by substring, so any label containing ultra
     * anywhere is caught.
     */
    private static boolean hasRestrictedEggLabel(Species species) {
        return species.getLabels().stream()
                .map(label -> label.toLowerCase(java.util.Locale.ROOT))
                .anyMatch(label -> label.contains("legendary")
                        || label.contains("mythical")
                        || label.contains("ultra")
                        || label.contains("paradox"));
    }
}
