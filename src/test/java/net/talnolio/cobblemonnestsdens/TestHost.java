package net.talnolio.cobblemonnestsdens;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.server.MinecraftServer;

/** Starts the stand-in server as the host does (fabric.mod.json entrypoints first) and lays ground for the tests. */
public final class TestHost {
    private TestHost() {
    }

    public static MinecraftServer server() {
        return new MinecraftServer();
    }

    /** A stone floor of the given radius around (x, z) with its top at y. */
    public static void floor(class_1937 world, int x, int y, int z, int radius) {
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                world.method_8652(new class_2338(x + dx, y, z + dz), class_2246.field_10340.method_9564(), 3);
            }
        }
    }
}
