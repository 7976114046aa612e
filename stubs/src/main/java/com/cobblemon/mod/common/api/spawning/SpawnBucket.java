// Stand-in for Cobblemon's SpawnBucket: a rarity bucket (common, uncommon, rare, ultra-rare) with its weight.
package com.cobblemon.mod.common.api.spawning;

public record SpawnBucket(String getName, float getWeight) {
}
