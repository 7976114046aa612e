// Stand-in for Cobblemon's BestSpawner: the spawning config with its rarity buckets.
package com.cobblemon.mod.common.api.spawning;

import java.util.List;

public final class BestSpawner {
    private final Config config = new Config();

    public Config getConfig() {
        return config;
    }

    public static final class Config {
        /**
         * Fixed here; Cobblemon reads its buckets from its spawning config.
         */
        private final List<SpawnBucket> buckets = List.of(
                new SpawnBucket("common", 94.0F),
                new SpawnBucket("uncommon", 5.0F),
                new SpawnBucket("rare", 0.8F),
                new SpawnBucket("ultra-rare", 0.2F));

        public List<SpawnBucket> getBuckets() {
            return buckets;
        }
    }
}
