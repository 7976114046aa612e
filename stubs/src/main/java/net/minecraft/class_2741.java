// Stand-in for Minecraft's Properties (net/minecraft/state/property/Properties): the shared properties the mod uses.
package net.minecraft;

public final class class_2741 {
    public static final class_2746 field_12508 = class_2746.method_11825("waterlogged");
    public static final class_2754<class_2350.class_2351> field_12529 = class_2754.method_11849("axis", class_2350.class_2351.class,
            class_2350.class_2351.field_11048, class_2350.class_2351.field_11051);

    private class_2741() {
    }
}
