// Stand-in for Minecraft's RegistryWrapper (net/minecraft/registry/RegistryWrapper): read access to a registry's entries and tags.
package net.minecraft;

import java.util.Optional;

public interface class_7225<T> {
    Optional<class_6880.class_6883<T>> method_46746(class_5321<T> key);

    Optional<class_6885.class_6888<T>> method_46733(class_6862<T> tag);

    interface class_7226<T> extends class_7225<T> {
    }

    interface class_7874 {
        <T> class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> registryKey);
    }
}
