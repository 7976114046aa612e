// Stand-in for Cobblemon's Ability: a Pokémon's ability, by name (e.g. "flamebody").
package com.cobblemon.mod.common.api.abilities;

public record Ability(String getName) {
}
