// Stand-in for Cobblemon's SpawnCause: which spawner spawns, and for which entity.
package com.cobblemon.mod.common.api.spawning;

import com.cobblemon.mod.common.api.spawning.spawner.PlayerSpawner;
import net.minecraft.class_1297;

public record SpawnCause(PlayerSpawner spawner, class_1297 entity) {
}
