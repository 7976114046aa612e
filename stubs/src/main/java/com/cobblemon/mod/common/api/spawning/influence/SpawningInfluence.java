// Stand-in for Cobblemon's SpawningInfluence: something that changes spawning, here the bucket weights.
package com.cobblemon.mod.common.api.spawning.influence;

import com.cobblemon.mod.common.api.spawning.SpawnBucket;
import java.util.Map;

public interface SpawningInfluence {
    void affectBucketWeights(Map<SpawnBucket, Float> bucketWeights);
}
