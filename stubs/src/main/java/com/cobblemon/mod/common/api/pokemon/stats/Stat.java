// Stand-in for Cobblemon's Stat: a Pokémon stat, named by its toString().
package com.cobblemon.mod.common.api.pokemon.stats;

public interface Stat {
}
