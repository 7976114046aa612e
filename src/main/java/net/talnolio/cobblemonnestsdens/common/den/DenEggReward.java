/*
 * Immutable value carrying a den egg's species, boosted IV and EV stats, shiny flag and form.
 */
package net.talnolio.cobblemonnestsdens.common.den;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.List;

public record DenEggReward(Species species, List<Stat> boostedIvs, List<Stat> boostedEvs, boolean shinyBoosted, DenForm form) {
}
