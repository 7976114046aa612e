package net.talnolio.cobblemonnestsdens.common.nest;

import com.cobblemon.mod.common.pokemon.Species;

/**
 * weight is the summed spawn weight, not a percentage.
 */
public record NestEggCandidate(Species species, float weight) {
}
