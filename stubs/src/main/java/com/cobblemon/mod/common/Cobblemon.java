// Stand-in for Cobblemon's main object (com.cobblemon.mod.common.Cobblemon): storage, config and spawner access.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.spawning.BestSpawner;
import com.cobblemon.mod.common.api.spawning.SpawningZone;
import com.cobblemon.mod.common.api.storage.PokemonStoreManager;

public final class Cobblemon {
    public static final Cobblemon INSTANCE = new Cobblemon();
    private final PokemonStoreManager storage = new PokemonStoreManager();
    private final Config config = new Config();
    private final SpawningZone.Generator spawningZoneGenerator = new SpawningZone.Generator();
    private final BestSpawner bestSpawner = new BestSpawner();

    private Cobblemon() {
    }

    public PokemonStoreManager getStorage() {
        return storage;
    }

    public Config getConfig() {
        return config;
    }

    public SpawningZone.Generator getSpawningZoneGenerator() {
        return spawningZoneGenerator;
    }

    public BestSpawner getBestSpawner() {
        return bestSpawner;
    }

    /**
     * Both sizes are fixed at 8 in this stub, whereas Cobblemon reads them from its loaded config.
     */
    public static final class Config {
        public int getSpawningZoneDiameter() {
            return 8;
        }

        public int getSpawningZoneHeight() {
            return 8;
        }
    }
}
