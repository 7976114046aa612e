// Stand-in for Cobblemon's PokemonSpawnDetail: a spawn detail for a Pokémon given as properties ("pokemon": "bidoof").
package com.cobblemon.mod.common.api.spawning.detail;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;

public class PokemonSpawnDetail extends SpawnDetail {
    String pokemon;
    private transient PokemonProperties properties;

    public PokemonProperties getPokemon() {
        if (properties == null) {
            properties = PokemonProperties.Companion.parse(pokemon);
        }
        return properties;
    }
}
