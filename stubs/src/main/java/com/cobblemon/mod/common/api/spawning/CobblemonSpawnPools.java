// Stand-in for Cobblemon's CobblemonSpawnPools: the world spawn pool, read from cobblemon/spawns.json.
package com.cobblemon.mod.common.api.spawning;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnDetail;
import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;
import com.google.gson.reflect.TypeToken;
import java.util.List;

public final class CobblemonSpawnPools {
    public static final CobblemonSpawnPools INSTANCE = new CobblemonSpawnPools();
    /**
     * Read once from a bundled file here; Cobblemon builds this pool from data packs.
     */
    private final List<SpawnDetail> worldSpawnPool = List.copyOf(
            PokemonSpecies.<List<PokemonSpawnDetail>>readData("spawns.json", TypeToken.getParameterized(List.class, PokemonSpawnDetail.class).getType()));

    private CobblemonSpawnPools() {
    }

    public List<SpawnDetail> getWORLD_SPAWN_POOL() {
        return worldSpawnPool;
    }
}
