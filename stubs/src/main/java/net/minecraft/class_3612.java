// Stand-in for Minecraft's Fluids (net/minecraft/fluid/Fluids).
package net.minecraft;

/**
 * Registers only empty and water, not lava.
 */
public final class class_3612 {
    public static final class_3611 field_15906 = register("empty", new class_3611(0));
    public static final class_3611 field_15910 = register("water", new class_3611(5));

    private class_3612() {
    }

    private static class_3611 register(String id, class_3611 fluid) {
        return class_2378.method_10230(class_7923.field_41173, class_2960.method_60656(id), fluid);
    }
}
