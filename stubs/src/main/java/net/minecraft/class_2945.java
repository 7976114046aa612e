// Stand-in for Minecraft's DataTracker (net/minecraft/entity/data/DataTracker): an entity's tracked values by TrackedData.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private static int nextId;
    private final Map<Integer, Object> values;

    private class_2945(Map<Integer, Object> values) {
        this.values = values;
    }

    /**
     * The owner is ignored and ids come from one shared counter, while Minecraft numbers them per
     * entity class.
     */
    public static synchronized <T> class_2940<T> method_12791(Class<?> owner, class_2941<T> handler) {
        return new class_2940<>(nextId++, handler);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> data) {
        if (!values.containsKey(data.comp_2327())) {
            throw new IllegalArgumentException("Unknown tracked data " + data.comp_2327());
        }
        return (T) values.get(data.comp_2327());
    }

    /**
     * Only stores the value; Minecraft's also marks a change dirty and notifies the entity.
     */
    public <T> void method_12778(class_2940<T> data, T value) {
        method_12789(data);
        values.put(data.comp_2327(), value);
    }

    public static class class_9222 {
        private final Map<Integer, Object> values = new HashMap<>();

        public class_9222(Object entity) {
        }

        public <T> class_9222 method_56912(class_2940<T> data, T value) {
            if (values.putIfAbsent(data.comp_2327(), value) != null) {
                throw new IllegalArgumentException("Duplicate tracked data " + data.comp_2327());
            }
            return this;
        }

        public class_2945 method_56911() {
            return new class_2945(values);
        }
    }
}
