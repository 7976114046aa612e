// Stand-in for Minecraft's Registry (net/minecraft/registry/Registry): id -> value map with reverse lookup, entries and tags.
package net.minecraft;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_2378<T> implements class_7225.class_7226<T>, Iterable<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final class_2960 defaultId;
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();

    /** defaultId non-null makes this a defaulted registry: unknown ids give that id's value. */
    public class_2378(class_5321<? extends class_2378<T>> key, class_2960 defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    /**
     * No freezing here, so registering works at any time; a frozen Minecraft registry throws
     * instead.
     */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        if (registry.byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration of " + id + " in " + registry.key.method_29177());
        }
        class_6880.class_6883<V> entry = new class_6880.class_6883<>(class_5321.method_29179(registry.key, id), value);
        registry.byId.put(id, entry);
        registry.byValue.put(value, entry);
        return value;
    }

    public class_2960 method_10221(T value) {
        class_6880.class_6883<T> entry = byValue.get(value);
        return entry != null ? entry.method_40237().method_29177() : defaultId;
    }

    public T method_10223(class_2960 id) {
        class_6880.class_6883<T> entry = id == null ? null : byId.get(id);
        if (entry == null && defaultId != null) {
            entry = byId.get(defaultId);
        }
        return entry == null ? null : entry.comp_349();
    }

    public boolean method_10250(class_2960 id) {
        return byId.containsKey(id);
    }

    public Optional<class_6880.class_6883<T>> method_40264(class_5321<T> entryKey) {
        return Optional.ofNullable(byId.get(entryKey.method_29177()));
    }

    public class_6880<T> method_47983(T value) {
        return byValue.get(value);
    }

    @Override
    public Optional<class_6880.class_6883<T>> method_46746(class_5321<T> entryKey) {
        return method_40264(entryKey);
    }

    @Override
    public Optional<class_6885.class_6888<T>> method_46733(class_6862<T> tag) {
        Set<class_2960> ids = tag.ids();
        if (ids == null) {
            return Optional.empty();
        }
        List<class_6880<T>> entries = new ArrayList<>();
        for (class_2960 id : ids) {
            class_6880.class_6883<T> entry = byId.get(id);
            if (entry != null) {
                entries.add(entry);
            }
        }
        return Optional.of(new class_6885.class_6888<>(entries));
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().stream().map(class_6880.class_6883::comp_349).iterator();
    }
}
