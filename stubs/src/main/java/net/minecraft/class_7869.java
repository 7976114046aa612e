// Stand-in for Minecraft's StructurePlacementCalculator (net/minecraft/world/gen/chunk/placement/StructurePlacementCalculator).
package net.minecraft;

import java.util.List;
import java.util.stream.Stream;

public class class_7869 {
    private final List<?> structureSets;

    private class_7869(List<?> structureSets) {
        this.structureSets = structureSets;
    }

    /**
     * Ignores everything but the structure sets, unlike Minecraft.
     */
    public static class_7869 method_46703(class_7138 noiseConfig, long seed, class_1992 biomeSource, Stream<?> structureSets) {
        return new class_7869(structureSets.toList());
    }
}
