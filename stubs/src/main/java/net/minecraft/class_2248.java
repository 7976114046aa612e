// Stand-in for Minecraft's Block (net/minecraft/block/Block): a block kind with its state manager and default state.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2248 extends class_4970 implements class_1935 {
    /** NOTIFY_ALL: the update flags that tell neighbours and clients. */
    public static final int field_31036 = 3;
    public static final MapCodec<class_2248> field_46280 = method_54094(class_2248::new);
    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;
    private String translationKey;

    public class_2248(class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        field_10647 = builder.method_11668(class_2680::new);
        method_9590(field_10647.method_11664());
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return field_46280;
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    public class_2689<class_2248, class_2680> method_9595() {
        return field_10647;
    }

    public final class_2680 method_9564() {
        return defaultState;
    }

    protected final void method_9590(class_2680 state) {
        this.defaultState = state;
    }

    public class_2680 method_9605(class_1750 context) {
        return method_9564();
    }

    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
    }

    public static class_265 method_9541(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return class_259.method_1081(minX / 16, minY / 16, minZ / 16, maxX / 16, maxY / 16, maxZ / 16);
    }

    /** Whether one box of the shape covers the whole face on that side. */
    public static boolean method_9501(class_265 shape, class_2350 side) {
        int axis = side.method_10166().ordinal();
        boolean positive = side.method_10148() + side.method_10164() + side.method_10165() > 0;
        for (double[] box : shape.boxes) {
            boolean touches = positive ? box[axis + 3] >= 1 : box[axis] <= 0;
            boolean covers = true;
            for (int a = 0; a < 3; a++) {
                covers &= a == axis || box[a] <= 0 && box[a + 3] >= 1;
            }
            if (touches && covers) {
                return true;
            }
        }
        return false;
    }

    public String method_9539() {
        if (translationKey == null) {
            class_2960 id = class_7923.field_41175.method_10221(this);
            translationKey = "block." + id.method_12836() + "." + id.method_12832().replace('/', '.');
        }
        return translationKey;
    }

    @Override
    public class_1792 method_8389() {
        return class_1792.method_7867(this);
    }

    @Override
    public String toString() {
        // Prints only the registry id; Minecraft's block wraps it as Block{id}.
        return String.valueOf(class_7923.field_41175.method_10221(this));
    }
}
