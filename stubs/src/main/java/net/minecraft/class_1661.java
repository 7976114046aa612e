// Stand-in for Minecraft's PlayerInventory (net/minecraft/entity/player/PlayerInventory): 36 main slots (0-8 hotbar) and 1 offhand.
package net.minecraft;

import java.util.Arrays;
import java.util.List;

public class class_1661 implements class_1263 {
    public final List<class_1799> field_7547 = Arrays.asList(empty(36));
    public final List<class_1799> field_7544 = Arrays.asList(empty(1));
    public final class_1657 field_7546;
    public int field_7545;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    private static class_1799[] empty(int size) {
        class_1799[] stacks = new class_1799[size];
        Arrays.fill(stacks, class_1799.field_8037);
        return stacks;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return field_7547.get(slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        field_7547.set(slot, stack);
    }

    public class_1799 method_7391() {
        return field_7547.get(field_7545);
    }

    /**
     * Adds the stack to main slots that hold the same item and components and have room, then to
     * empty ones; the given stack shrinks by what went in. True when all of it went in.
     */
    public boolean method_7394(class_1799 stack) {
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int slot = 0; slot < field_7547.size() && !stack.method_7960(); slot++) {
                class_1799 held = field_7547.get(slot);
                if (pass == 0 && !held.method_7960() && class_1799.method_31577(held, stack)) {
                    int moved = Math.min(stack.method_7947(), held.method_7914() - held.method_7947());
                    if (moved > 0) {
                        held.method_7939(held.method_7947() + moved);
                        stack.method_7939(stack.method_7947() - moved);
                    }
                } else if (pass == 1 && held.method_7960()) {
                    int moved = Math.min(stack.method_7947(), stack.method_7914());
                    class_1799 placed = stack.method_7972();
                    placed.method_7939(moved);
                    field_7547.set(slot, placed);
                    stack.method_7939(stack.method_7947() - moved);
                }
            }
        }
        return stack.method_7960();
    }

    /** Runs each stack's inventory tick, telling it whether its index is the selected hotbar slot. */
    public void method_7381() {
        for (List<class_1799> list : List.of(field_7547, field_7544)) {
            for (int i = 0; i < list.size(); i++) {
                class_1799 stack = list.get(i);
                if (!stack.method_7960()) {
                    stack.method_7909().method_7888(stack, field_7546.method_37908(), field_7546, i, field_7545 == i);
                }
            }
        }
    }
}
