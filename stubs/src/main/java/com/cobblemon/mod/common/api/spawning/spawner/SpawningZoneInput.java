// Stand-in for Cobblemon's SpawningZoneInput: the box (base corner and sizes) of a level a zone covers.
package com.cobblemon.mod.common.api.spawning.spawner;

import com.cobblemon.mod.common.api.spawning.SpawnCause;
import net.minecraft.class_1937;

public record SpawningZoneInput(SpawnCause cause, class_1937 world, int baseX, int baseY, int baseZ, int length, int height, int width) {
}
