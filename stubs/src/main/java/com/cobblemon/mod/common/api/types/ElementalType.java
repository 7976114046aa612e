// Stand-in for Cobblemon's ElementalType: a Pokémon type, one instance per lowercase name.
package com.cobblemon.mod.common.api.types;

import java.util.HashMap;
import java.util.Map;

public final class ElementalType {
    private static final Map<String, ElementalType> TYPES = new HashMap<>();
    private final String name;

    private ElementalType(String name) {
        this.name = name;
    }

    public static ElementalType of(String name) {
        return TYPES.computeIfAbsent(name, ElementalType::new);
    }

    public String getName() {
        return name;
    }
}
