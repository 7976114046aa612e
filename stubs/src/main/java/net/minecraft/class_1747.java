// Stand-in for Minecraft's BlockItem (net/minecraft/item/BlockItem): an item that places its block.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1793 settings) {
        super(settings);
        this.block = block;
        field_8003.put(block, this);
    }

    @Override
    public String method_7876() {
        return block.method_9539();
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1750 placement = new class_1750(context);
        class_2680 state = placement.method_7716() ? block.method_9605(placement) : null;
        class_1937 world = context.method_8045();
        class_2338 pos = placement.method_8037();
        if (state == null || !world.method_8652(pos, state, 11)) {
            return class_1269.field_5814;
        }
        // This stub plays no place sound and emits no game event, unlike Minecraft's BlockItem.
        block.method_9567(world, pos, state, context.method_8036(), context.method_8041());
        if (context.method_8036() == null || !context.method_8036().method_7337()) {
            context.method_8041().method_7934(1);
        }
        return class_1269.field_5812;
    }
}
