// Stand-in for Minecraft's GenerationStep (net/minecraft/world/gen/GenerationStep): the carver and feature steps.
package net.minecraft;

public final class class_2893 {
    private class_2893() {
    }

    /** Carver steps; nothing carves in this stand-in. */
    public enum class_2894 {
    }

    /** Feature decoration steps (VEGETAL_DECORATION). */
    public enum class_2895 {
        field_13178
    }
}
