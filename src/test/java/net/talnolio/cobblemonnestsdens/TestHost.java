package net.talnolio.cobblemonnestsdens;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_9062;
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

    /** A right-click on the block as the server runs it: the held stack on the block (unless sneaking with it), then, passed on, the block's own use. */
    public static void use(class_1657 player, class_2338 pos) {
        class_1937 world = player.method_37908();
        class_2680 state = world.method_8320(pos);
        class_1799 stack = player.method_6047();
        class_3965 hit = new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5), class_2350.field_11036, pos, false);
        if ((!player.method_5715() || stack.method_7960())
                && state.method_55780(stack, world, player, class_1268.field_5808, hit) == class_9062.field_47731) {
            state.method_55781(world, player, hit);
        }
    }
}
