// Stand-in for Minecraft's Biome (net/minecraft/world/biome/Biome): a biome value, registered by id on first use.
package net.minecraft;

public class class_1959 {
    /** The registry entry of the biome key, registering a biome under that id if none is there yet. */
    public static class_6880.class_6883<class_1959> entry(class_5455 registries, class_5321<class_1959> key) {
        class_2378<class_1959> registry = registries.method_30530(class_7924.field_41236);
        if (!registry.method_10250(key.method_29177())) {
            class_2378.method_10230(registry, key.method_29177(), new class_1959());
        }
        return registry.method_40264(key).orElseThrow();
    }
}
