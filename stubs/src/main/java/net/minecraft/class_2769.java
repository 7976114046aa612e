// Stand-in for Minecraft's Property (net/minecraft/state/property/Property): a named block-state property and its values.
package net.minecraft;

import java.util.Collection;
import java.util.Optional;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;

    protected class_2769(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public String method_11899() {
        return name;
    }

    public Class<T> method_11902() {
        return type;
    }

    public abstract Collection<T> method_11898();

    public abstract String method_11901(T value);

    /**
     * Abstract in Minecraft, where each property kind parses its own names; this stub instead
     * scans method_11898 for the first value whose method_11901 name matches.
     */
    public Optional<T> method_11900(String value) {
        return method_11898().stream().filter(v -> method_11901(v).equals(value)).findFirst();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2769<?> p && p.name.equals(name) && p.type == type && p.method_11898().equals(method_11898());
    }

    @Override
    public int hashCode() {
        return 31 * name.hashCode() + type.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
