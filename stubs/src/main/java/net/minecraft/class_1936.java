// Stand-in for Minecraft's WorldAccess (net/minecraft/world/WorldAccess): what features and blocks may ask of any level.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1936 extends class_1922 {
    boolean method_8652(class_2338 pos, class_2680 state, int flags);

    class_5819 method_8409();

    MinecraftServer method_8503();

    boolean method_8608();

    void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch);

    void method_39281(class_2338 pos, class_3611 fluid, int delay);

    class_6880<class_1959> method_23753(class_2338 pos);

    int method_8624(class_2902.class_2903 heightmap, int x, int z);

    default class_2338 method_8598(class_2902.class_2903 heightmap, class_2338 pos) {
        return new class_2338(pos.method_10263(), method_8624(heightmap, pos.method_10263(), pos.method_10260()), pos.method_10260());
    }

    default class_2791 method_22350(class_2338 pos) {
        // Each call builds a new chunk object, while Minecraft returns the loaded chunk, so state
        // on one call's result is not seen by the next.
        return new class_2791(new class_1923(pos));
    }

    class_5455 method_30349();
}
