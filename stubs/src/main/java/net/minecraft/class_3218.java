// Stand-in for Minecraft's ServerWorld (net/minecraft/server/world/ServerWorld): a server level that ticks, keeps saved data and decorates chunks.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5281 {
    private final MinecraftServer server;
    private final class_26 persistentStates = new class_26();
    private final int logicalHeight;

    public class_3218(MinecraftServer server, class_5321<class_1937> key, int bottomY, int height, int logicalHeight, class_5321<class_1959> biome) {
        super(key, false, bottomY, height, server.method_30611());
        this.server = server;
        this.logicalHeight = logicalHeight;
        this.defaultBiome = biome;
    }

    /** The dimension type's logical height, counted up from the bottom. */
    public int method_32819() {
        return logicalHeight;
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    @Override
    public class_3218 method_8410() {
        return this;
    }

    public class_26 method_17983() {
        return persistentStates;
    }

    public class_3485 method_14183() {
        return server.method_27727();
    }

    public class_1297 method_14190(UUID uuid) {
        return entities.get(uuid);
    }

    public Iterable<class_1297> method_27909() {
        return new ArrayList<>(entities.values());
    }

    public void removePlayer(class_3222 player) {
        entities.remove(player.method_5667());
    }

    /** Records the particles and returns how many players of this level they were sent to. */
    public int method_14199(class_2394 effect, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Counts every player of the level, while Minecraft counts only those near enough to be
        // sent the particles.
        particles.add(new Particle(effect, x, y, z, count));
        return method_18456().size();
    }

    /** One level tick: time advances, entities tick, then every block entity's ticker from its block runs. */
    public void tick() {
        // Only time, entities and block entities advance; Minecraft's tick also runs weather,
        // scheduled ticks, chunk loading and more.
        time++;
        for (class_1297 entity : new ArrayList<>(entities.values())) {
            if (entities.get(entity.method_5667()) == entity) {
                entity.method_5773();
            }
        }
        for (Map.Entry<Long, class_2586> entry : new ArrayList<>(blockEntities.entrySet())) {
            class_2338 pos = class_2338.method_10092(entry.getKey());
            class_2680 state = method_8320(pos);
            if (blockEntities.get(entry.getKey()) == entry.getValue() && state.method_26204() instanceof class_2343 provider) {
                tickBlockEntity(provider, pos, state, entry.getValue());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends class_2586> void tickBlockEntity(class_2343 provider, class_2338 pos, class_2680 state, class_2586 blockEntity) {
        class_5558<T> ticker = provider.method_31645(this, state, (class_2591<T>) blockEntity.method_11017());
        if (ticker != null) {
            ticker.tick(this, pos, state, (T) blockEntity);
        }
    }

    /**
     * Runs, for the biome at the chunk's centre, every placed feature BiomeModifications added: the
     * placed-feature JSON's placement modifiers (count, in_square, heightmap, rarity_filter, biome;
     * others pass positions on) turn the chunk's corner at the bottom into origins, and its
     * configured feature's type, looked up in the feature registry, generates at each one.
     */
    public void decorateChunk(int chunkX, int chunkZ) {
        // Seeded from the chunk coordinates alone; Minecraft seeds each feature from the world
        // seed, chunk position and feature index.
        class_5819 random = class_5819.method_43049(chunkX * 341873128712L + chunkZ * 132897987541L);
        class_3233 region = new class_3233(this);
        class_2338 start = new class_2338(chunkX * 16, method_31607(), chunkZ * 16);
        // Only features added through BiomeModifications run, with no generation-step order;
        // Minecraft also runs the biome's own features step by step.
        for (class_5321<class_6796> key : featuresAt(start.method_10069(8, 0, 8))) {
            JsonObject placed = MinecraftServer.readData(key.method_29177(), "worldgen/placed_feature");
            if (placed == null) {
                throw new IllegalStateException("Unknown placed feature " + key.method_29177());
            }
            JsonElement ref = placed.get("feature");
            JsonObject configured = ref.isJsonObject() ? ref.getAsJsonObject()
                    : MinecraftServer.readData(class_2960.method_60654(ref.getAsString()), "worldgen/configured_feature");
            class_3031<?> feature = class_7923.field_41144.method_10223(class_2960.method_60654(configured.get("type").getAsString()));
            if (feature == null) {
                throw new IllegalStateException("Unknown feature type " + configured.get("type"));
            }
            List<class_2338> positions = List.of(start);
            if (placed.has("placement")) {
                for (JsonElement modifier : placed.getAsJsonArray("placement")) {
                    positions = place(modifier.getAsJsonObject(), positions, random, key);
                }
            }
            for (class_2338 pos : positions) {
                feature.method_13151(new class_5821<>(region, random, pos));
            }
        }
    }

    private List<class_5321<class_6796>> featuresAt(class_2338 pos) {
        class_6880<class_1959> biome = method_23753(pos);
        BiomeSelectionContext context = biome::method_40220;
        List<class_5321<class_6796>> keys = new ArrayList<>();
        for (BiomeModifications.Added added : BiomeModifications.ADDED) {
            if (added.selector().test(context)) {
                keys.add(added.placedFeature());
            }
        }
        return keys;
    }

    private List<class_2338> place(JsonObject modifier, List<class_2338> positions, class_5819 random, class_5321<class_6796> key) {
        String type = modifier.get("type").getAsString();
        List<class_2338> out = new ArrayList<>();
        for (class_2338 pos : positions) {
            // Other types leave positions unchanged, and count reads a plain number only;
            // Minecraft's other modifiers offset or filter, and its count also takes an int
            // provider.
            switch (type.substring(type.indexOf(':') + 1)) {
                case "count" -> {
                    for (int i = 0; i < modifier.get("count").getAsInt(); i++) {
                        out.add(pos);
                    }
                }
                case "in_square" -> out.add(pos.method_10069(random.method_43048(16), 0, random.method_43048(16)));
                case "heightmap" -> out.add(method_8598(class_2902.class_2903.byName(modifier.get("heightmap").getAsString()), pos));
                case "rarity_filter" -> {
                    if (random.method_43057() < 1.0F / modifier.get("chance").getAsInt()) {
                        out.add(pos);
                    }
                }
                case "biome" -> {
                    if (featuresAt(pos).contains(key)) {
                        out.add(pos);
                    }
                }
                default -> out.add(pos);
            }
        }
        return out;
    }
}
