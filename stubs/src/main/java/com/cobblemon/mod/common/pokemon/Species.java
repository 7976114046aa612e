// Stand-in for Cobblemon's Species, filled from cobblemon/species.json.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.types.ElementalType;
import java.util.List;
import java.util.Set;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5250;

public class Species {
    String name;
    List<String> types = List.of("normal");
    Set<String> labels = Set.of();
    List<String> abilities = List.of();
    String preEvolution;
    int hp = 50;
    boolean implemented = true;

    public class_2960 getResourceIdentifier() {
        return class_2960.method_60655("cobblemon", name);
    }

    /**
     * Capitalises the identifier's first letter as literal text, where Cobblemon gives a
     * translatable species name from its language keys.
     */
    public class_5250 getTranslatedName() {
        return class_2561.method_43470(Character.toUpperCase(name.charAt(0)) + name.substring(1));
    }

    public ElementalType getPrimaryType() {
        return new ElementalType(types.get(0));
    }

    public Set<String> getLabels() {
        return labels;
    }

    /** The species this one evolves from, or null for a first stage. */
    public Species getPreEvolution() {
        return preEvolution == null ? null : PokemonSpecies.getByIdentifier(class_2960.method_60655("cobblemon", preEvolution));
    }

    public boolean getImplemented() {
        return implemented;
    }
}
