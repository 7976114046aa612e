// Stand-in for Minecraft's Registries (net/minecraft/registry/Registries): the static game registries.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public final class class_7923 {
    public static final class_2378<class_2378<?>> field_41167 = new class_2378<>(class_5321.method_29180(class_2960.method_60656("root")), null);
    /**
     * Only these registries exist in this stub; Minecraft's Registries holds many more, such as
     * entity types and sound events.
     */
    public static final class_2378<class_2248> field_41175 = create(class_7924.field_41254, "air");
    public static final class_2378<class_3611> field_41173 = create(class_7924.field_41270, "empty");
    public static final class_2378<class_1792> field_41178 = create(class_7924.field_41197, "air");
    public static final class_2378<class_2396<?>> field_41180 = create(class_7924.field_41210, null);
    public static final class_2378<class_2591<?>> field_41181 = create(class_7924.field_41255, null);
    public static final class_2378<class_3917<?>> field_41187 = create(class_7924.field_41207, null);
    public static final class_2378<class_3031<?>> field_41144 = create(class_7924.field_41267, null);
    public static final class_2378<MapCodec<? extends class_2794>> field_41157 = create(class_7924.field_41260, null);
    public static final class_2378<class_1761> field_44687 = create(class_7924.field_44688, null);
    public static final class_2378<class_9331<?>> field_49658 = create(class_7924.field_49659, null);

    static {
        // Loading the registries brings in the vanilla entries.
        Object vanilla = class_2246.field_10124;
        vanilla = class_1802.field_8162;
        vanilla = class_9334.field_49628;
        vanilla = class_3612.field_15906;
    }

    private class_7923() {
    }

    private static <T> class_2378<T> create(class_5321<? extends class_2378<T>> key, String defaultId) {
        return class_2378.method_10230(field_41167, key.method_29177(), new class_2378<>(key, defaultId == null ? null : class_2960.method_60656(defaultId)));
    }
}
