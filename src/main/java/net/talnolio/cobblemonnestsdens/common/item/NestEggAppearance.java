package net.talnolio.cobblemonnestsdens.common.item;

import com.cobblemon.mod.common.api.types.ElementalType;

import java.util.Locale;

/**
 * Egg looks: one per elemental type plus LEGENDARY. The model data values are saved in item
 * stacks, so each constant keeps its own fixed value.
 */
public enum NestEggAppearance {
    NORMAL(1),
    FIRE(2),
    WATER(3),
    ELECTRIC(4),
    GRASS(5),
    ICE(6),
    FIGHTING(7),
    POISON(8),
    GROUND(9),
    FLYING(10),
    PSYCHIC(11),
    BUG(12),
    ROCK(13),
    GHOST(14),
    DRAGON(15),
    DARK(16),
    STEEL(17),
    FAIRY(18),
    LEGENDARY(19);

    private final int modelData;

    NestEggAppearance(int modelData) {
        this.modelData = modelData;
    }

    public String modelSuffix() {
        return name().toLowerCase(Locale.ROOT);
    }

    public int modelData() {
        return modelData;
    }

    /**
     * A missing or unknown type gives NORMAL. LEGENDARY is never chosen by type.
     */
    public static NestEggAppearance fromPrimaryType(ElementalType type) {
        if (type != null) {
            for (NestEggAppearance appearance : values()) {
                if (appearance != LEGENDARY && appearance.name().equalsIgnoreCase(type.getName())) {
                    return appearance;
                }
            }
        }
        return NORMAL;
    }
}
