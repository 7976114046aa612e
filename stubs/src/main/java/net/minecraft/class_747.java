// Stand-in for Minecraft's SimpleNamedScreenHandlerFactory (net/minecraft/screen/SimpleNamedScreenHandlerFactory).
package net.minecraft;

public final class class_747 implements class_3908 {
    private final class_1270 field_17280;
    private final class_2561 field_3947;

    public class_747(class_1270 baseFactory, class_2561 name) {
        this.field_17280 = baseFactory;
        this.field_3947 = name;
    }

    @Override
    public class_1703 createMenu(int syncId, class_1661 inventory, class_1657 player) {
        return field_17280.createMenu(syncId, inventory, player);
    }
}
