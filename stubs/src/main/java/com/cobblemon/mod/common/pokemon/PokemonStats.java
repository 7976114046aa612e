// Stand-in for Cobblemon's PokemonStats: a value per stat (0 when unset), the base of IVs and EVs.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_2487;

public abstract class PokemonStats {
    private final Map<Stat, Integer> values = new LinkedHashMap<>();

    public void set(Stat stat, int value) {
        values.put(stat, value);
    }

    public int get(Stat stat) {
        return values.getOrDefault(stat, 0);
    }

    /** Copies the values set here onto another set. */
    public void copyTo(PokemonStats other) {
        other.values.putAll(values);
    }

    class_2487 save() {
        class_2487 tag = new class_2487();
        values.forEach((stat, value) -> tag.method_10569(stat.toString(), value));
        return tag;
    }

    void load(class_2487 tag) {
        for (Stats stat : Stats.values()) {
            if (tag.method_10545(stat.toString())) {
                values.put(stat, tag.method_10550(stat.toString()));
            }
        }
    }
}
