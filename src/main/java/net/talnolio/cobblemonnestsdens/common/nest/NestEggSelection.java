/*
 * Carries the biome id, the weight-ranked candidates and the optionally drawn species from one
 * resolve call.
 */
package net.talnolio.cobblemonnestsdens.common.nest;

import com.cobblemon.mod.common.pokemon.Species;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_2960;

public record NestEggSelection(class_2960 biomeId, List<NestEggCandidate> candidates, Optional<Species> randomSpecies) {
}
