// Stand-in for Cobblemon's PokemonSpawnDetail: a spawn detail for a Pokémon given as properties ("pokemon": "bidoof").
package com.cobblemon.mod.common.api.spawning.detail;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;

public class PokemonSpawnDetail extends SpawnDetail {
    String pokemon;

    public PokemonProperties getPokemon() {
        return PokemonProperties.Companion.parse(pokemon);
    }
}
