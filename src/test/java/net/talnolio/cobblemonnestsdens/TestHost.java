package net.talnolio.cobblemonnestsdens;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Species;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_9062;
import net.minecraft.server.MinecraftServer;
import net.talnolio.cobblemonnestsdens.common.block.NestVariant;
import net.talnolio.cobblemonnestsdens.common.block.entity.NestBlockEntity;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensBlocks;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensItems;
import net.talnolio.cobblemonnestsdens.common.den.DenSize;

/** Starts the stand-in server as the host does (fabric.mod.json entrypoints first) and sets up what several tests need. */
public final class TestHost {
    private TestHost() {
    }

    /** DenNestBlock's footprint placers. */
    public interface Footprint {
        void place(class_1937 level, class_2338 pos, NestVariant variant, DenSize size);
    }

    public static MinecraftServer server() {
        return new MinecraftServer();
    }

    /** A new server with a stone floor of radius 8 round the origin just below y, and a player joined and standing on it at (0.5, y, 0.5). */
    public static class_3222 player(String name, int y) {
        MinecraftServer server = server();
        floor(server.method_30002(), 0, y - 1, 0, 8);
        class_3222 player = server.joinPlayer(name);
        player.method_5814(0.5, y, 0.5);
        return player;
    }

    /** Joins a player and lets a tick pass. */
    public static class_3222 join(MinecraftServer server, String name) {
        class_3222 player = server.joinPlayer(name);
        server.tick();
        return player;
    }

    public static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    /** A stone floor of the given radius around (x, z) with its top at y. */
    public static void floor(class_1937 world, int x, int y, int z, int radius) {
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                world.method_8652(new class_2338(x + dx, y, z + dz), class_2246.field_10340.method_9564(), 3);
            }
        }
    }

    public static void biome(class_3218 world, class_2338 pos, String name) {
        world.setBiome(pos, class_5321.method_29179(class_7924.field_41236, class_2960.method_60656(name)));
    }

    /** A 5x6 den portal frame along X on a stone floor, its lower corner at (x, y, z); returns the core at its top middle (the entrance is 4 below it). */
    public static class_2338 frame(class_3218 world, int x, int y, int z) {
        floor(world, x + 2, y - 1, z, 4);
        for (int h = 0; h < 5; h++) {
            for (int v = 0; v < 6; v++) {
                if (h == 0 || h == 4 || v == 0 || v == 5) {
                    world.method_8652(new class_2338(x + h, y + v, z),
                            (h == 2 && v == 5 ? NestsDensBlocks.DEN_PORTAL_CORE : NestsDensBlocks.DEN_PORTAL_FRAME).method_9564(), 3);
                }
            }
        }
        return new class_2338(x + 2, y + 5, z);
    }

    /** The player steps onto the block in the level, and a tick passes. */
    public static void walk(class_3222 player, class_3218 level, class_2338 pos) {
        player.method_14251(level, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0, 0);
        player.method_5682().tick();
    }

    public static Species species(String name) {
        return PokemonSpecies.getByIdentifier(class_2960.method_60655("cobblemon", name));
    }

    public static NestBlockEntity nest(class_1937 world, class_2338 pos) {
        world.method_8652(pos, NestsDensBlocks.NEST.method_9564(), 3);
        return (NestBlockEntity) world.method_8321(pos);
    }

    /** Puts that many fire treats in the selected slot and right-clicks the nest with them one at a time. */
    public static void feed(class_3222 player, class_2338 nest, int treats) {
        player.method_31548().field_7547.set(player.method_31548().field_7545, new class_1799(NestsDensItems.FIRE_TREAT, treats));
        for (int i = 0; i < treats; i++) {
            use(player, nest);
        }
    }

    public static class_3965 hit(class_2338 pos, class_2350 face) {
        return new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5), face, pos, false);
    }

    /** A right-click on the block as the server runs it: the held stack on the block (unless sneaking with it), then, passed on, the block's own use. */
    public static void use(class_1657 player, class_2338 pos) {
        class_1937 world = player.method_37908();
        class_2680 state = world.method_8320(pos);
        class_1799 stack = player.method_6047();
        class_3965 hit = hit(pos, class_2350.field_11036);
        if ((!player.method_5715() || stack.method_7960())
                && state.method_55780(stack, world, player, class_1268.field_5808, hit) == class_9062.field_47731) {
            state.method_55781(world, player, hit);
        }
    }
}
