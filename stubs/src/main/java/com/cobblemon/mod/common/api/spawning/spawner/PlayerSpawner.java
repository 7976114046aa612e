// Stand-in for Cobblemon's PlayerSpawner: a player's spawner with its pool, position resolver, selector and influences.
package com.cobblemon.mod.common.api.spawning.spawner;

import com.cobblemon.mod.common.api.spawning.SpawnBucket;
import com.cobblemon.mod.common.api.spawning.SpawningZone;
import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;
import com.cobblemon.mod.common.api.spawning.influence.SpawningInfluence;
import com.cobblemon.mod.common.api.spawning.position.AreaSpawnablePosition;
import com.cobblemon.mod.common.api.spawning.position.calculators.SpawnablePositionCalculator;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

public class PlayerSpawner {
    private final List<SpawnDetail> spawnPool;
    private final List<SpawningInfluence> influences = new ArrayList<>();
    private final Resolver resolver = new Resolver();
    private final Selector selector = new Selector();

    /**
     * This stub ignores the player, while Cobblemon's player spawner centres its zones on that
     * player.
     */
    public PlayerSpawner(class_3222 player, List<SpawnDetail> spawnPool) {
        this.spawnPool = spawnPool;
    }

    public List<SpawnDetail> getSpawnPool() {
        return spawnPool;
    }

    public List<SpawningInfluence> getInfluences() {
        return influences;
    }

    public Resolver getResolver() {
        return resolver;
    }

    public Selector getSelector() {
        return selector;
    }

    /** Finds the spawnable positions of a zone: each block position takes the first calculator that fits it. */
    public static final class Resolver {
        public List<AreaSpawnablePosition> resolve(PlayerSpawner spawner, List<SpawnablePositionCalculator> calculators, SpawningZone zone) {
            SpawningZoneInput input = zone.getInput();
            class_1937 world = input.world();
            List<AreaSpawnablePosition> positions = new ArrayList<>();
            for (int x = input.baseX(); x < input.baseX() + input.length(); x++) {
                for (int y = input.baseY(); y < input.baseY() + input.height(); y++) {
                    for (int z = input.baseZ(); z < input.baseZ() + input.width(); z++) {
                        class_2338 pos = new class_2338(x, y, z);
                        for (SpawnablePositionCalculator calculator : calculators) {
                            if (calculator.fits(world, pos)) {
                                class_6880<class_1959> biome = world.method_23753(pos);
                                positions.add(new AreaSpawnablePosition(biome,
                                        world.method_30349().method_30530(class_7924.field_41236).method_10221(biome.comp_349()), calculator));
                                break;
                            }
                        }
                    }
                }
            }
            return positions;
        }
    }

    /** Weighs the pool's details of one bucket that some position satisfies; the weights sum to 1. */
    public static final class Selector {
        public Map<SpawnDetail, Float> getProbabilities(PlayerSpawner spawner, SpawnBucket bucket, List<AreaSpawnablePosition> positions) {
            Map<SpawnDetail, Float> weights = new LinkedHashMap<>();
            float total = 0.0F;
            for (SpawnDetail detail : spawner.getSpawnPool()) {
                if (detail.getBucket().equals(bucket.getName()) && positions.stream().anyMatch(detail::isSatisfiedBy)) {
                    weights.put(detail, detail.getWeight());
                    total += detail.getWeight();
                }
            }
            float sum = total;
            weights.replaceAll((detail, weight) -> weight / sum);
            return weights;
        }
    }
}
