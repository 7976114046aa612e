// Stand-in for Minecraft's ChunkRegion (net/minecraft/world/ChunkRegion): the world view a feature gets, writing through to its server level.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3233 implements class_5281 {
    private final class_3218 world;

    public class_3233(class_3218 world) {
        this.world = world;
    }

    @Override
    public class_3218 method_8410() {
        return world;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return world.method_8320(pos);
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return world.method_8321(pos);
    }

    /**
     * Writes through to the level at any position; Minecraft's region returns false for a write
     * outside its chunks.
     */
    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        return world.method_8652(pos, state, flags);
    }

    @Override
    public class_5819 method_8409() {
        return world.method_8409();
    }

    @Override
    public MinecraftServer method_8503() {
        return world.method_8503();
    }

    @Override
    public boolean method_8608() {
        return false;
    }

    @Override
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        world.method_8396(except, pos, sound, category, volume, pitch);
    }

    @Override
    public void method_39281(class_2338 pos, class_3611 fluid, int delay) {
        world.method_39281(pos, fluid, delay);
    }

    @Override
    public class_6880<class_1959> method_23753(class_2338 pos) {
        return world.method_23753(pos);
    }

    @Override
    public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        return world.method_8624(heightmap, x, z);
    }

    @Override
    public class_5455 method_30349() {
        return world.method_30349();
    }

    @Override
    public int method_31607() {
        return world.method_31607();
    }

    @Override
    public int method_31600() {
        return world.method_31600();
    }
}
