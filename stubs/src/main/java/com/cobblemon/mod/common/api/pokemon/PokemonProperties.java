// Stand-in for Cobblemon's PokemonProperties: a parsed "species key=value ..." description that builds Pokémon.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.api.abilities.Ability;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.EVs;
import com.cobblemon.mod.common.pokemon.IVs;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import java.util.Locale;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public class PokemonProperties {
    public static final Companion Companion = new Companion();
    private String species;
    private Integer level;
    private Boolean shiny;
    private String ability;
    private IVs ivs;
    private EVs evs;

    public static final class Companion {
        /** Reads a species ("bidoof" or "cobblemon:bidoof") and level=, shiny=, ability= or species= pairs. */
        public PokemonProperties parse(String text) {
            PokemonProperties properties = new PokemonProperties();
            for (String token : text.trim().split("\\s+")) {
                int eq = token.indexOf('=');
                // Every bare token here sets the species, and the last one wins; Cobblemon's
                // parser also reads bare flags such as shiny.
                String key = eq < 0 ? "species" : token.substring(0, eq).toLowerCase(Locale.ROOT);
                String value = token.substring(eq + 1);
                switch (key) {
                    case "species" -> properties.species = value;
                    case "level" -> properties.level = Integer.parseInt(value);
                    case "shiny" -> properties.shiny = Boolean.parseBoolean(value);
                    case "ability" -> properties.ability = value;
                    // Other keys, which Cobblemon's parser understands (such as gender or nature),
                    // are dropped silently in this stub.
                    default -> {
                    }
                }
            }
            return properties;
        }
    }

    public String getSpecies() {
        return species;
    }

    public IVs getIvs() {
        return ivs;
    }

    public void setIvs(IVs ivs) {
        this.ivs = ivs;
    }

    public EVs getEvs() {
        return evs;
    }

    public void setEvs(EVs evs) {
        this.evs = evs;
    }

    public void setShiny(Boolean shiny) {
        this.shiny = shiny;
    }

    public PokemonProperties copy() {
        PokemonProperties copy = new PokemonProperties();
        copy.species = species;
        copy.level = level;
        copy.shiny = shiny;
        copy.ability = ability;
        if (ivs != null) {
            copy.ivs = new IVs();
            ivs.copyTo(copy.ivs);
        }
        if (evs != null) {
            copy.evs = new EVs();
            evs.copyTo(copy.evs);
        }
        return copy;
    }

    /** Writes every property that is set onto the Pokémon; an unknown species throws. */
    public void apply(Pokemon pokemon) {
        if (species != null) {
            class_2960 id = class_2960.method_60654(species.contains(":") ? species : "cobblemon:" + species);
            Species found = PokemonSpecies.getByIdentifier(id);
            if (found == null) {
                throw new IllegalArgumentException("Unknown species " + species);
            }
            pokemon.setSpecies(found);
        }
        if (level != null) {
            pokemon.setLevel(level);
        }
        if (shiny != null) {
            pokemon.setShiny(shiny);
        }
        if (ability != null) {
            pokemon.setAbility(new Ability(ability));
        }
        if (ivs != null) {
            ivs.copyTo(pokemon.getIvs());
        }
        if (evs != null) {
            evs.copyTo(pokemon.getEvs());
        }
        pokemon.heal();
    }

    public Pokemon create(class_3222 player) {
        if (species == null) {
            throw new IllegalStateException("No species given");
        }
        Pokemon pokemon = new Pokemon();
        apply(pokemon);
        return pokemon;
    }

    public PokemonEntity createEntity(class_1937 level) {
        return createEntity(level, null);
    }

    public PokemonEntity createEntity(class_1937 level, class_3222 player) {
        return new PokemonEntity(level, create(player));
    }
}
