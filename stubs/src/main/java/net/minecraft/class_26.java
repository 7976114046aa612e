// Stand-in for Minecraft's PersistentStateManager (net/minecraft/world/PersistentStateManager): a level's saved data by name (kept in memory).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Map<String, class_18> field_134 = new HashMap<>();
    private final Map<String, class_2487> saved = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        return (T) field_134.computeIfAbsent(id, key -> saved.containsKey(key) ? type.deserializer().apply(saved.remove(key), null) : type.constructor().get());
    }

    /** Writes every state to NBT and drops it, so the next getOrCreate reads it back through its type (as after a restart; no registry lookup here). */
    public void method_125() {
        field_134.forEach((id, state) -> saved.put(id, state.method_75(new class_2487(), null)));
        field_134.clear();
    }
}
