// Stand-in for Minecraft's ItemStack (net/minecraft/item/ItemStack): an item, a count and data components.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);
    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public boolean method_7960() {
        return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    public int method_7914() {
        // Reads the item's own setting. Minecraft's ItemStack reads the stack's max-stack-size
        // component instead, so a per-stack override has no effect in this stub.
        return method_7909().method_7882();
    }

    public class_1799 method_7972() {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public class_1799 method_7971(int amount) {
        int taken = Math.min(amount, method_7947());
        class_1799 split = method_7972();
        split.count = taken;
        method_7934(taken);
        return split;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    public class_2561 method_7964() {
        class_2561 name = method_57824(class_9334.field_49631);
        return name != null ? name : method_7909().method_7848();
    }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && a.components.equals(b.components);
    }

    /** Writes {id, count, components} with each component under its registry id. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public class_2520 method_57358(class_7225.class_7874 lookup) {
        // There is no empty-stack check here, unlike Minecraft, whose encode throws on an empty
        // stack.
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", class_7923.field_41178.method_10221(item).toString());
        nbt.method_10569("count", count);
        if (!components.isEmpty()) {
            class_2487 data = new class_2487();
            components.forEach((type, value) -> data.method_10566(class_7923.field_49658.method_10221(type).toString(), ((class_9331) type).encode(value)));
            nbt.method_10566("components", data);
        }
        return nbt;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class_1799 method_57359(class_7225.class_7874 lookup, class_2487 nbt) {
        class_2960 id = class_2960.method_12829(nbt.method_10558("id"));
        if (id == null || !class_7923.field_41178.method_10250(id)) {
            return field_8037;
        }
        class_1799 stack = new class_1799(class_7923.field_41178.method_10223(id), nbt.method_10550("count"));
        class_2487 data = nbt.method_10562("components");
        for (String key : data.method_10541()) {
            class_9331 type = class_7923.field_49658.method_10223(class_2960.method_60654(key));
            if (type != null) {
                stack.components.put(type, type.decode(data.method_10580(key)));
            }
        }
        return stack;
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
