// Stand-in for Minecraft's ItemPlacementContext (net/minecraft/item/ItemPlacementContext): where a used block item would place.
package net.minecraft;

public class class_1750 extends class_1838 {
    private final class_2338 placementPos;

    public class_1750(class_1838 context) {
        super(context.method_8045(), context.method_8036(), context.method_20287(), context.method_8041(), context.method_30344());
        class_2338 hitPos = context.method_30344().method_17777();
        // Only the replaceable flag decides here; Minecraft's check also weighs the held item.
        placementPos = context.method_8045().method_8320(hitPos).method_45474() ? hitPos : hitPos.method_10093(context.method_30344().method_17780());
    }

    @Override
    public class_2338 method_8037() {
        return placementPos;
    }

    public boolean method_7716() {
        return method_8045().method_8320(placementPos).method_45474();
    }
}
