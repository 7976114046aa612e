// Stand-in for Minecraft's ScreenHandler (net/minecraft/screen/ScreenHandler): a menu's slots and int properties.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();
    private final List<class_3915> field_17285 = new ArrayList<>();
    public final int field_7763;
    /** The property values as last sent by method_7623. */
    public int[] syncedProperties = new int[0];

    protected class_1703(class_3917<?> type, int syncId) {
        this.field_7763 = syncId;
    }

    protected class_1735 method_7621(class_1735 slot) {
        field_7761.add(slot);
        return slot;
    }

    protected class_3915 method_17362(class_3915 property) {
        field_17285.add(property);
        return property;
    }

    public class_1735 method_7611(int index) {
        return field_7761.get(index);
    }

    /** Sends the current property values; here they are kept in syncedProperties. */
    public void method_7623() {
        int[] values = new int[field_17285.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = field_17285.get(i).method_17407();
        }
        syncedProperties = values;
    }

    public boolean method_7604(class_1657 player, int id) {
        return false;
    }

    public abstract boolean method_7597(class_1657 player);

    public abstract class_1799 method_7601(class_1657 player, int index);
}
