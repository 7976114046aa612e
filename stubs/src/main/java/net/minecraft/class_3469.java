// Stand-in for Minecraft's StatHandler (net/minecraft/stat/StatHandler): a player's stat values.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3469 {
    private final Map<class_3445<?>, Integer> field_15431 = new HashMap<>();

    public void method_15023(class_1657 player, class_3445<?> stat, int value) {
        field_15431.put(stat, value);
    }

    public void method_15022(class_1657 player, class_3445<?> stat, int value) {
        method_15023(player, stat, (int) Math.min((long) method_15025(stat) + value, Integer.MAX_VALUE));
    }

    public int method_15025(class_3445<?> stat) {
        return field_15431.getOrDefault(stat, 0);
    }

    public <T> int method_15024(class_3448<T> type, T value) {
        return method_15025(type.method_14956(value));
    }
}
