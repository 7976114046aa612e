// Stand-in for Cobblemon's PokemonStore: a fixed number of slots holding Pokémon.
package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.pokemon.Pokemon;

public abstract class PokemonStore {
    private final Pokemon[] slots;

    protected PokemonStore(int size) {
        slots = new Pokemon[size];
    }

    public int size() {
        return slots.length;
    }

    public Pokemon get(int index) {
        return slots[index];
    }

    /** The first empty slot, or null when the store is full. */
    public Integer getFirstAvailablePosition() {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                return i;
            }
        }
        return null;
    }

    public boolean add(Pokemon pokemon) {
        Integer position = getFirstAvailablePosition();
        if (position == null) {
            return false;
        }
        slots[position] = pokemon;
        return true;
    }
}
