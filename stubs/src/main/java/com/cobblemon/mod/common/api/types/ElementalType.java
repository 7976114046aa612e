// Stand-in for Cobblemon's ElementalType: a Pokémon type, by name (e.g. "fire").
package com.cobblemon.mod.common.api.types;

public record ElementalType(String getName) {
}
