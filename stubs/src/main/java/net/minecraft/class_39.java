// Stand-in for Minecraft's LootTables (net/minecraft/loot/LootTables): the archaeology tables the mod names.
package net.minecraft;

public final class class_39 {
    public static final class_5321<class_52> field_43354 = of("archaeology/desert_pyramid");
    public static final class_5321<class_52> field_44648 = of("archaeology/trail_ruins_common");

    private class_39() {
    }

    private static class_5321<class_52> of(String path) {
        return class_5321.method_29179(class_7924.field_50079, class_2960.method_60656(path));
    }
}
