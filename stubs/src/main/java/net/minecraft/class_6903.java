// Stand-in for Minecraft's RegistryOps (net/minecraft/registry/RegistryOps): decoding context that resolves registry entries.
package net.minecraft;

import com.mojang.serialization.codecs.RecordCodecBuilder;

public class class_6903<T> {
    private final class_7225.class_7874 lookup;

    public class_6903(class_7225.class_7874 lookup) {
        this.lookup = lookup;
    }

    /** A record field that reads nothing and resolves the entry for key from the ops' registries. */
    public static <E, O> RecordCodecBuilder<O, class_6880.class_6883<E>> method_46637(class_5321<E> key) {
        return new RecordCodecBuilder<>((ops, input) -> ((class_6903<?>) ops).lookup
                .<E>method_46762(class_5321.<E>method_29180(key.method_41185()))
                .method_46746(key)
                .orElseThrow(() -> new IllegalStateException("Missing registry entry " + key)));
    }
}
