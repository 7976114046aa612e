// Stand-in for Minecraft's BrushableBlock (net/minecraft/block/BrushableBlock): suspicious sand/gravel holding loot.
package net.minecraft;

public class class_8170 extends class_2237 {
    public class_8170(class_2251 settings) {
        super(settings);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new class_8174(pos, state);
    }
}
