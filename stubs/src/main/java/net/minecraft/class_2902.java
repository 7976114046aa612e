// Stand-in for Minecraft's Heightmap (net/minecraft/world/Heightmap): the heightmap kinds a level computes from its blocks.
package net.minecraft;

public class class_2902 {
    /** WORLD_SURFACE_WG and OCEAN_FLOOR_WG; the floor kind also skips blocks holding fluid. */
    public enum class_2903 {
        field_13194,
        field_13195;

        /** The kind a placed-feature JSON names (OCEAN_FLOOR* or a surface kind). */
        public static class_2903 byName(String name) {
            return name.startsWith("OCEAN_FLOOR") ? field_13195 : field_13194;
        }

        public boolean blocks(class_2680 state) {
            return !state.method_26215() && (this == field_13194 || state.method_26227().method_15769());
        }
    }
}
