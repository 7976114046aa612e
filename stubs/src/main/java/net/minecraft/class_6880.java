// Stand-in for Minecraft's RegistryEntry (net/minecraft/registry/entry/RegistryEntry): a registry value with its key.
package net.minecraft;

import java.util.Optional;
import java.util.Set;

public interface class_6880<T> {
    T comp_349();

    Optional<class_5321<T>> method_40230();

    /**
     * Membership comes from the tag files on the classpath, not from tags bound to the entry as in
     * Minecraft.
     */
    default boolean method_40220(class_6862<T> tag) {
        Set<class_2960> ids = tag.ids();
        return ids != null && method_40230().map(key -> ids.contains(key.method_29177())).orElse(false);
    }

    final class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;

        public class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public T comp_349() {
            return value;
        }

        @Override
        public Optional<class_5321<T>> method_40230() {
            return Optional.of(key);
        }

        public class_5321<T> method_40237() {
            return key;
        }
    }
}
