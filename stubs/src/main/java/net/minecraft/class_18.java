// Stand-in for Minecraft's PersistentState (net/minecraft/world/PersistentState): saved data with a dirty flag.
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Supplier;

public abstract class class_18 {
    private boolean dirty;

    public abstract class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries);

    public void method_80() {
        dirty = true;
    }

    /** How to make a fresh state and how to read one from NBT (nothing is on disk here); the data-fix type is unused. */
    public record class_8645<T extends class_18>(Supplier<T> constructor, BiFunction<class_2487, class_7225.class_7874, T> deserializer, Object type) {
    }
}
