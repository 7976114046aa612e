// Stand-in for Minecraft's MinecraftClient (net/minecraft/client/MinecraftClient): the client singleton; tests set player, world and crosshair target.
package net.minecraft;

public class class_310 {
    /**
     * Made when the class loads; Minecraft's instance exists only once the game starts.
     */
    private static final class_310 field_1700 = new class_310();
    public class_746 field_1724;
    public class_638 field_1687;
    public class_239 field_1765;
    public final class_327 field_1772 = new class_327();
    public final class_636 field_1761 = new class_636();
    public final class_702 field_1713 = new class_702();
    private final class_918 field_1742 = new class_918();
    private final class_4599 field_20909 = new class_4599(0);

    public static class_310 method_1551() {
        return field_1700;
    }

    public class_918 method_1480() {
        return field_1742;
    }

    public class_4599 method_22940() {
        return field_20909;
    }
}
