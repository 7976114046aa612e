/*
 * Lists the habitat styles a nest can take, each carrying the lowercase string used for the
 * variant block-state property, e.g. FOREST serialises as forest.
 */
package net.talnolio.cobblemonnestsdens.common.block;

import net.minecraft.class_3542;

public enum NestVariant implements class_3542 {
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

    NestVariant(String serialisedName) {
        this.serialisedName = serialisedName;
    }

    @Override
    public String method_15434() {
        // This string is what the block-state property shows and parses.
        return this.serialisedName;
    }
}
