// Stand-in for Cobblemon's RenderablePokemon: what a client needs to draw a Pokémon (here just its species).
package com.cobblemon.mod.common.pokemon;

public record RenderablePokemon(Species getSpecies) {
}
