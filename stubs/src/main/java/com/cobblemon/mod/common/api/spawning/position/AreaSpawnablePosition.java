// Stand-in for Cobblemon's AreaSpawnablePosition: a block of a zone where something can spawn, by its biome and position kind.
package com.cobblemon.mod.common.api.spawning.position;

import com.cobblemon.mod.common.api.spawning.position.calculators.SpawnablePositionCalculator;
import net.minecraft.class_1959;
import net.minecraft.class_2960;
import net.minecraft.class_6880;

public record AreaSpawnablePosition(class_6880<class_1959> biome, class_2960 getBiomeName, SpawnablePositionCalculator calculator) {
}
