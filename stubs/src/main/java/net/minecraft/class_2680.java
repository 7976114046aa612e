// Stand-in for Minecraft's BlockState (net/minecraft/block/BlockState): a block with one value for each of its properties.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> entries;

    public class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> entries) {
        this.block = block;
        this.entries = entries;
    }

    public class_2248 method_26204() {
        return block;
    }

    /** Right-click with an empty hand (onUse): the block's own use. */
    public class_1269 method_55781(class_1937 world, class_1657 player, class_3965 hit) {
        return block.method_55766(this, world, hit.method_17777(), player, hit);
    }

    /** Right-click holding a stack (onUseWithItem): the block's use of the item. */
    public class_9062 method_55780(class_1799 stack, class_1937 world, class_1657 player, class_1268 hand, class_3965 hit) {
        return block.method_55765(stack, this, world, hit.method_17777(), player, hand, hit);
    }

    public boolean method_27852(class_2248 other) {
        return block == other;
    }

    public boolean method_28498(class_2769<?> property) {
        return entries.containsKey(property);
    }

    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> value = entries.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        }
        return property.method_11902().cast(value);
    }

    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        if (!entries.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        }
        Map<class_2769<?>, Comparable<?>> values = new HashMap<>(entries);
        values.put(property, value);
        class_2680 state = block.field_10647.get(values);
        if (state == null) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block + ", it is not an allowed value");
        }
        return state;
    }

    public boolean method_26215() {
        return block.field_23155.air;
    }

    public boolean method_45474() {
        return block.field_23155.replaceable;
    }

    public boolean method_31709() {
        return block instanceof class_2343;
    }

    public class_3610 method_26227() {
        return block.method_9545(this);
    }

    public class_265 method_26220(class_1922 world, class_2338 pos) {
        return block.method_9549(this, world, pos, class_3726.method_16194());
    }

    public boolean method_26206(class_1922 world, class_2338 pos, class_2350 side) {
        return class_2248.method_9501(method_26220(world, pos), side);
    }

    @Override
    public String toString() {
        String values = entries.entrySet().stream().map(e -> e.getKey() + "=" + name(e.getKey(), e.getValue())).collect(Collectors.joining(","));
        return "Block{" + block + "}" + (values.isEmpty() ? "" : "[" + values + "]");
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String name(class_2769 property, Comparable value) {
        return property.method_11901(value);
    }
}
