// Stand-in for Minecraft's NbtList (net/minecraft/nbt/NbtList): an NBT list whose elements share one type.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> value = new ArrayList<>();
    private byte type;

    @Override
    public class_2520 get(int index) {
        return value.get(index);
    }

    @Override
    public int size() {
        return value.size();
    }

    @Override
    public void add(int index, class_2520 element) {
        if (value.isEmpty()) {
            type = element.method_10711();
        } else if (element.method_10711() != type) {
            throw new UnsupportedOperationException("Trying to add tag of type " + element.method_10711() + " to list of " + type);
        }
        value.add(index, element);
    }

    /**
     * Unlike Minecraft's list, set here does not check the element's type.
     */
    @Override
    public class_2520 set(int index, class_2520 element) {
        return value.set(index, element);
    }

    @Override
    public class_2520 remove(int index) {
        return value.remove(index);
    }

    public byte method_10601() {
        return type;
    }

    private class_2520 at(int index) {
        return index >= 0 && index < size() ? get(index) : null;
    }

    public String method_10608(int index) {
        return at(index) instanceof class_2519 s ? s.method_10714() : "";
    }

    /**
     * Any numeric tag is read here, while Minecraft's list gives 0 unless the element is an int.
     */
    public int method_10600(int index) {
        return at(index) instanceof class_2514 n ? n.method_10701() : 0;
    }

    public double method_10611(int index) {
        return at(index) instanceof class_2514 n ? n.method_10697() : 0;
    }

    public class_2487 method_10602(int index) {
        return at(index) instanceof class_2487 c ? c : new class_2487();
    }

    @Override
    public byte method_10711() {
        return 9;
    }

    @Override
    public class_2520 method_10707() {
        class_2499 copy = new class_2499();
        for (class_2520 element : value) {
            copy.add(element.method_10707());
        }
        return copy;
    }
}
