// Stand-in for Cobblemon's Fossil: which fossil items revive into which Pokémon, read from cobblemon/fossils.json.
package com.cobblemon.mod.common.api.fossil;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class Fossil {
    public static final List<Fossil> ALL = PokemonSpecies.readData("fossils.json", TypeToken.getParameterized(List.class, Fossil.class).getType());
    String result;
    List<String> fossils;

    public PokemonProperties getResult() {
        return PokemonProperties.Companion.parse(result);
    }

    public List<class_2960> getFossils() {
        return fossils.stream().map(class_2960::method_60654).toList();
    }

    /** The fossil made of exactly these stacks' items, in any order, or null. */
    public static Fossil forStacks(List<class_1799> stacks) {
        List<class_2960> items = stacks.stream().map(stack -> class_7923.field_41178.method_10221(stack.method_7909())).sorted(Fossil::compare).toList();
        return ALL.stream().filter(fossil -> fossil.getFossils().stream().sorted(Fossil::compare).toList().equals(items)).findFirst().orElse(null);
    }

    private static int compare(class_2960 a, class_2960 b) {
        return a.toString().compareTo(b.toString());
    }
}
