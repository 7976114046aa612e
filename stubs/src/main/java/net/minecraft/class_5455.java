// Stand-in for Minecraft's DynamicRegistryManager (net/minecraft/registry/DynamicRegistryManager): the static registries plus data registries made on first use.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5455 implements class_7225.class_7874 {
    private final Map<class_2960, class_2378<?>> registries = new HashMap<>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        class_2378<?> registry = class_7923.field_41167.method_10223(key.method_29177());
        if (registry == null) {
            // An unknown key gets a new registry here, where Minecraft's throws.
            registry = registries.computeIfAbsent(key.method_29177(), id -> new class_2378(key, null));
        }
        return (class_2378<E>) registry;
    }

    @Override
    public <T> class_7225.class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> registryKey) {
        return method_30530(registryKey);
    }
}
