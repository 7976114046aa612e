// Stand-in for Cobblemon's PCStore: a player's PC of 30 boxes of 30.
package com.cobblemon.mod.common.api.storage.pc;

import com.cobblemon.mod.common.api.storage.PokemonStore;

public class PCStore extends PokemonStore {
    public PCStore() {
        super(30 * 30);
    }
}
