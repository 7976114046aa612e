/*
 * Names the eleven habitats a den can have and converts them to and from the NestVariant constants
 * of the same name, with a separate mapping for den nests.
 */
package net.talnolio.cobblemonnestsdens.common.den;

import net.talnolio.cobblemonnestsdens.common.block.NestVariant;
import net.minecraft.class_3542;

public enum DenHabitat implements class_3542 {
    BEACH("beach"),
    OCEAN("ocean"),
    RIVER("river"),
    FOREST("forest"),
    TUNDRA("tundra"),
    CAVE("cave"),
    MOUNTAIN("mountain"),
    NETHER("nether"),
    END("end"),
    MUSHROOM("mushroom"),
    DESERT("desert");

    private final String serialisedName;

    DenHabitat(String serialisedName) {
        this.serialisedName = serialisedName;
    }

    public static DenHabitat fromNestVariant(NestVariant variant) {
        // These switch expressions have no default, so adding a constant to either enum without a
        // matching case stops the code from compiling.
        return switch (variant) {
            case BEACH -> BEACH;
            case OCEAN -> OCEAN;
            case RIVER -> RIVER;
            case FOREST -> FOREST;
            case TUNDRA -> TUNDRA;
            case CAVE -> CAVE;
            case MOUNTAIN -> MOUNTAIN;
            case NETHER -> NETHER;
            case END -> END;
            case MUSHROOM -> MUSHROOM;
            case DESERT -> DESERT;
        };
    }

    public NestVariant toNestVariant() {
        return switch (this) {
            case BEACH -> NestVariant.BEACH;
            case OCEAN -> NestVariant.OCEAN;
            case RIVER -> NestVariant.RIVER;
            case FOREST -> NestVariant.FOREST;
            case TUNDRA -> NestVariant.TUNDRA;
            case CAVE -> NestVariant.CAVE;
            case MOUNTAIN -> NestVariant.MOUNTAIN;
            case NETHER -> NestVariant.NETHER;
            case END -> NestVariant.END;
            case MUSHROOM -> NestVariant.MUSHROOM;
            case DESERT -> NestVariant.DESERT;
        };
    }

    public NestVariant toDenNestVariant() {
        return switch (this) {
            // For den nests CAVE maps to MOUNTAIN, and every other habitat returns the same
            // variant as toNestVariant.
            case CAVE -> NestVariant.MOUNTAIN;
            default -> toNestVariant();
        };
    }

    @Override
    public String method_15434() {
        return serialisedName;
    }
}
