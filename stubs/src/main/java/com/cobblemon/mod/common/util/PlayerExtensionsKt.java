// Stand-in for Cobblemon's PlayerExtensions.kt: the player's own spawner, made on first use for each player entity.
package com.cobblemon.mod.common.util;

import com.cobblemon.mod.common.api.spawning.CobblemonSpawnPools;
import com.cobblemon.mod.common.api.spawning.spawner.PlayerSpawner;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_3222;

public final class PlayerExtensionsKt {
    private static final Map<class_3222, PlayerSpawner> SPAWNERS = new HashMap<>();

    private PlayerExtensionsKt() {
    }

    public static PlayerSpawner getSpawner(class_3222 player) {
        return SPAWNERS.computeIfAbsent(player, key -> new PlayerSpawner(player, CobblemonSpawnPools.INSTANCE.getWORLD_SPAWN_POOL()));
    }
}
