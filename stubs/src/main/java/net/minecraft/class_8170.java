// Stand-in for Minecraft's BrushableBlock (net/minecraft/block/BrushableBlock): suspicious sand/gravel holding loot.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_8170 extends class_2237 {
    public static final MapCodec<class_8170> field_46290 = method_54094(class_8170::new);

    public class_8170(class_2251 settings) {
        super(settings);
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return field_46290;
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new class_8174(pos, state);
    }
}
