// Stand-in for Minecraft's World (net/minecraft/world/World): one level's blocks, block entities, entities, biomes, time, sounds and particles.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1936 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("overworld"));
    public static final class_5321<class_1937> field_25180 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("the_nether"));
    private final class_5321<class_1937> key;
    private final boolean client;
    private final int bottomY;
    private final int topY;
    final class_5455 registries;
    public final class_5819 field_9229 = class_5819.method_43047();
    private final Map<Long, class_2680> states = new HashMap<>();
    final Map<Long, class_2586> blockEntities = new LinkedHashMap<>();
    final Map<UUID, class_1297> entities = new LinkedHashMap<>();
    private final Map<class_1923, class_5321<class_1959>> biomes = new HashMap<>();
    private int highestBlockY = Integer.MIN_VALUE;
    public long time;
    public class_5321<class_1959> defaultBiome = class_1972.field_9451;
    private final class_2338 spawnPos = new class_2338(0, 64, 0);
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();

    protected class_1937(class_5321<class_1937> key, boolean client) {
        this(key, client, -64, 384, new class_5455());
    }

    protected class_1937(class_5321<class_1937> key, boolean client, int bottomY, int height, class_5455 registries) {
        this.key = key;
        this.client = client;
        this.bottomY = bottomY;
        this.topY = bottomY + height;
        this.registries = registries;
    }

    public record Sound(class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
    }

    public record Particle(class_2394 effect, double x, double y, double z, int count) {
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = states.get(pos.method_10063());
        return state == null ? class_2246.field_10124.method_9564() : state;
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos.method_10063());
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    /**
     * Puts the state, lets the old block react (on a server; it drops its block entity when the block changes), creates
     * the new block's block entity, and with flag 1 tells the six neighbours.
     */
    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // Unlike Minecraft's World, this stub never runs the new state's added callback. It also
        // does no shape, comparator, light or listener updates, whatever the flags.
        long k = pos.method_10063();
        class_2680 old = method_8320(pos);
        if (old == state || pos.method_10264() < bottomY || pos.method_10264() >= topY) {
            return false;
        }
        if (state.method_26215()) {
            states.remove(k);
        } else {
            states.put(k, state);
            highestBlockY = Math.max(highestBlockY, pos.method_10264());
        }
        if (!client) {
            old.method_26204().method_9536(old, this, pos, state, false);
        } else if (old.method_26204() != state.method_26204()) {
            method_8544(pos);
        }
        class_2586 blockEntity = blockEntities.get(k);
        if (blockEntity != null) {
            blockEntity.method_31664(state);
        } else if (state.method_26204() instanceof class_2343 provider) {
            blockEntity = provider.method_10123(pos, state);
            if (blockEntity != null) {
                blockEntity.method_31662(this);
                blockEntities.put(k, blockEntity);
            }
        }
        if ((flags & 1) != 0 && !client) {
            for (class_2350 direction : class_2350.values()) {
                class_2338 neighbour = pos.method_10093(direction);
                class_2680 neighbourState = method_8320(neighbour);
                neighbourState.method_26204().method_9612(neighbourState, this, neighbour, old.method_26204(), pos, false);
            }
        }
        return true;
    }

    public void method_8544(class_2338 pos) {
        // Only drops the map entry, while Minecraft also marks the block entity removed.
        blockEntities.remove(pos.method_10063());
    }

    /** No client renders here, so there is nobody to tell. */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
    }

    /** Fluids do not flow in this stand-in, so the scheduled tick has nothing to run. */
    @Override
    public void method_39281(class_2338 pos, class_3611 fluid, int delay) {
    }

    public long method_8510() {
        // Time never advances on its own here, while Minecraft advances it every tick.
        return time;
    }

    @Override
    public class_5819 method_8409() {
        return field_9229;
    }

    @Override
    public boolean method_8608() {
        return client;
    }

    @Override
    public MinecraftServer method_8503() {
        return null;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    @Override
    public class_5455 method_30349() {
        return registries;
    }

    public class_2338 method_43126() {
        // Fixed at 0, 64, 0 in this stub, while Minecraft reads the spawn from the level's
        // properties.
        return spawnPos;
    }

    @Override
    public int method_31607() {
        return bottomY;
    }

    @Override
    public int method_31600() {
        return topY;
    }

    /** One above the highest block of the column that the heightmap kind counts, or the bottom. */
    @Override
    public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        for (int y = Math.min(highestBlockY, topY - 1); y >= bottomY; y--) {
            if (heightmap.blocks(method_8320(new class_2338(x, y, z)))) {
                return y + 1;
            }
        }
        return bottomY;
    }

    @Override
    public class_6880<class_1959> method_23753(class_2338 pos) {
        // Biomes are kept per chunk column here, whereas Minecraft stores them per 4x4x4 cell.
        class_5321<class_1959> biome = biomes.getOrDefault(new class_1923(pos), defaultBiome);
        return class_1959.entry(registries, biome);
    }

    /** Puts the whole chunk column holding pos into the biome. */
    public void setBiome(class_2338 pos, class_5321<class_1959> biome) {
        biomes.put(new class_1923(pos), biome);
    }

    @Override
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        // Records every sound, including the excluded player's. Minecraft instead sends the sound
        // to nearby players but not to the excluded one.
        sounds.add(new Sound(pos, sound, category, volume, pitch));
    }

    public boolean method_8649(class_1297 entity) {
        entity.world = this;
        return entities.putIfAbsent(entity.method_5667(), entity) == null;
    }

    public List<? extends class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 entity : entities.values()) {
            if (entity instanceof class_1657 player) {
                players.add(player);
            }
        }
        return players;
    }

    /** The nearest non-spectator (and, when asked, non-creative) player within maxDistance; a negative distance means any. */
    public class_1657 method_18459(double x, double y, double z, double maxDistance, boolean ignoreCreative) {
        class_1657 nearest = null;
        double best = maxDistance < 0 ? Double.MAX_VALUE : maxDistance * maxDistance;
        for (class_1657 player : method_18456()) {
            if (player.method_7325() || ignoreCreative && player.method_7337()) {
                continue;
            }
            double dx = player.method_23317() - x;
            double dy = player.method_23318() - y;
            double dz = player.method_23321() - z;
            double distance = dx * dx + dy * dy + dz * dz;
            if (distance < best) {
                best = distance;
                nearest = player;
            }
        }
        return nearest;
    }
}
