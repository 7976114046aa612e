// Stand-in for Minecraft's Stats (net/minecraft/stat/Stats): the custom stat type and the travel distances (cm) the mod sums.
package net.minecraft;

public final class class_3468 {
    public static final class_3448<class_2960> field_15419 = new class_3448<>();
    public static final class_2960 field_15377 = class_2960.method_60656("walk_one_cm");
    public static final class_2960 field_15364 = class_2960.method_60656("crouch_one_cm");
    public static final class_2960 field_15376 = class_2960.method_60656("sprint_one_cm");
    public static final class_2960 field_15413 = class_2960.method_60656("swim_one_cm");
    public static final class_2960 field_15426 = class_2960.method_60656("walk_on_water_one_cm");
    public static final class_2960 field_15423 = class_2960.method_60656("walk_under_water_one_cm");

    private class_3468() {
    }
}
