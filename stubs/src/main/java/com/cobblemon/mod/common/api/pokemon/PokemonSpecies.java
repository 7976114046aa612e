// Stand-in for Cobblemon's PokemonSpecies registry: the species of cobblemon/species.json, by identifier (cobblemon:<name>).
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Species;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_2960;

public final class PokemonSpecies {
    public static final PokemonSpecies INSTANCE = new PokemonSpecies();
    private static final Map<class_2960, Species> BY_ID = new HashMap<>();

    static {
        // Species come from a bundled JSON file at class load, whereas Cobblemon loads them from
        // data packs.
        List<Species> species = readData("species.json", TypeToken.getParameterized(List.class, Species.class).getType());
        species.forEach(entry -> BY_ID.put(entry.getResourceIdentifier(), entry));
    }

    private PokemonSpecies() {
    }

    public static Species getByIdentifier(class_2960 id) {
        return BY_ID.get(id);
    }

    /** Reads one of the stand-in's data files, cobblemon/<file> on the classpath, with Gson. */
    public static <T> T readData(String file, Type type) {
        try (Reader reader = new InputStreamReader(PokemonSpecies.class.getResourceAsStream("/cobblemon/" + file), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
