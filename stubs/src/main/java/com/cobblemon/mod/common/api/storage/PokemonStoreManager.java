// Stand-in for Cobblemon's PokemonStoreManager: each player's party and PC, kept per server by player UUID.
package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.class_3222;

/**
 * Kept only in memory per server and player here; Cobblemon saves stores to disk.
 */
public class PokemonStoreManager {
    private final Map<Key, PlayerPartyStore> parties = new HashMap<>();
    private final Map<Key, PCStore> pcs = new HashMap<>();

    public PlayerPartyStore getParty(class_3222 player) {
        return parties.computeIfAbsent(new Key(player.method_5682(), player.method_5667()), key -> new PlayerPartyStore());
    }

    public PCStore getPC(class_3222 player) {
        return pcs.computeIfAbsent(new Key(player.method_5682(), player.method_5667()), key -> new PCStore());
    }

    private record Key(Object server, UUID player) {
    }
}
