// Stand-in for Cobblemon's SpawnDetail: something that may spawn, in a bucket with a weight, where its conditions hold.
package com.cobblemon.mod.common.api.spawning.detail;

import com.cobblemon.mod.common.api.spawning.position.AreaSpawnablePosition;
import java.util.List;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

public abstract class SpawnDetail {
    String bucket = "common";
    float weight = 1.0F;
    /** Biome ids, or #tags. */
    List<String> biomes = List.of();
    /** The position kind (a SpawnablePositionCalculator name). */
    String context = "grounded";

    public String getBucket() {
        return bucket;
    }

    public float getWeight() {
        return weight;
    }

    public boolean isSatisfiedBy(AreaSpawnablePosition position) {
        if (!position.calculator().name().equalsIgnoreCase(context)) {
            return false;
        }
        return biomes.stream().anyMatch(biome -> biome.startsWith("#")
                ? position.biome().method_40220(class_6862.method_40092(class_7924.field_41236, class_2960.method_60654(biome.substring(1))))
                : class_2960.method_60654(biome).equals(position.getBiomeName()));
    }
}
