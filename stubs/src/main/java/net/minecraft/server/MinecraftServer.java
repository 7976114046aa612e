// Stand-in for Minecraft's MinecraftServer (net/minecraft/server/MinecraftServer): the levels (overworld and shipped dimensions), players, commands and ticks.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.MapCodec;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.jar.JarEntry;
import java.util.stream.Stream;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.impl.FabricHost;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_1972;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2794;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_3485;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_6903;
import net.minecraft.class_7157;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class MinecraftServer {
    private final class_5455 registries = new class_5455();
    private final Map<class_5321<class_1937>, class_3218> field_4589 = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324();
    private final class_2170 commandManager = new class_2170();
    private final class_3485 templates = new class_3485();
    private final Map<UUID, class_3222> savedPlayers = new HashMap<>();

    /** Starts the mods (once per JVM), builds the overworld and each shipped dimension, and registers the commands. */
    public MinecraftServer() {
        FabricHost.launch(false);
        class_1959.entry(registries, class_1972.field_9451);
        field_4589.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179, -64, 384, 384, class_1972.field_9451));
        for (class_2960 id : dataIds("dimension")) {
            addDimension(id, readData(id, "dimension"));
        }
        CommandRegistrationCallback.EVENT.invoker().register(commandManager.method_9235(), new class_7157() {
            @Override
            public <T> class_7225.class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> key) {
                return registries.method_46762(key);
            }
        }, class_2170.class_5364.field_25421);
    }

    /** A level with its dimension type's min_y, height and logical_height; its biome comes from the generator the registered codec decodes. */
    private void addDimension(class_2960 id, JsonObject dimension) {
        JsonObject type = readData(class_2960.method_60654(dimension.get("type").getAsString()), "dimension_type");
        JsonObject generator = dimension.getAsJsonObject("generator");
        MapCodec<? extends class_2794> codec = class_7923.field_41157.method_10223(class_2960.method_60654(generator.get("type").getAsString()));
        class_5321<class_1959> biome = class_1972.field_9451;
        if (codec != null) {
            biome = codec.decode(new class_6903<>(registries), generator).method_12098().field_9486.method_40230().orElseThrow();
        }
        class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, id);
        int height = type == null ? 384 : type.get("height").getAsInt();
        field_4589.put(key, new class_3218(this, key, type == null ? -64 : type.get("min_y").getAsInt(), height,
                type == null ? 384 : type.get("logical_height").getAsInt(), biome));
    }

    /** The JSON file data/<ns>/<kind>/<path>.json on the classpath, or null. */
    public static JsonObject readData(class_2960 id, String kind) {
        String path = "data/" + id.method_12836() + "/" + kind + "/" + id.method_12832() + ".json";
        try (InputStream in = MinecraftServer.class.getClassLoader().getResourceAsStream(path)) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read " + path, e);
        }
    }

    /** Paths, below root, of every file under root in the classpath's directories and jars. */
    public static List<String> resourceFiles(String root) {
        List<String> files = new ArrayList<>();
        try {
            for (URL url : Collections.list(MinecraftServer.class.getClassLoader().getResources(root))) {
                if (url.getProtocol().equals("jar")) {
                    for (JarEntry entry : Collections.list(((JarURLConnection) url.openConnection()).getJarFile().entries())) {
                        if (entry.getName().startsWith(root + "/")) {
                            files.add(entry.getName().substring(root.length() + 1));
                        }
                    }
                } else {
                    Path dir = Path.of(url.toURI());
                    try (Stream<Path> walk = Files.walk(dir)) {
                        walk.forEach(p -> files.add(dir.relativize(p).toString().replace('\\', '/')));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot list " + root, e);
        }
        return files;
    }

    /** Ids of every data/<ns>/<kind>/<path>.json on the classpath. */
    private static List<class_2960> dataIds(String kind) {
        List<class_2960> ids = new ArrayList<>();
        for (String file : resourceFiles("data")) {
            String[] parts = file.split("/", 3);
            if (parts.length == 3 && parts[1].equals(kind) && parts[2].endsWith(".json")) {
                class_2960 id = class_2960.method_60655(parts[0], parts[2].substring(0, parts[2].length() - 5));
                if (!ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    public class_5455 method_30611() {
        return registries;
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return field_4589.get(key);
    }

    public class_3218 method_30002() {
        return field_4589.get(class_1937.field_25179);
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_3485 method_27727() {
        return templates;
    }

    /** One server tick: every level ticks, then the end-of-tick event fires. */
    public void tick() {
        for (class_3218 world : field_4589.values()) {
            world.tick();
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** The server stops: the stopping event fires while the players are still online, then they leave the list. */
    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        playerManager.method_14571().clear();
    }

    /**
     * Joins a player by name (offline-mode UUID). A new player appears at the overworld spawn; one who
     * left earlier comes back as saved, in the level and place they left from.
     */
    public class_3222 joinPlayer(String name) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 player = savedPlayers.remove(uuid);
        if (player == null) {
            class_3218 world = method_30002();
            player = new class_3222(this, world, new GameProfile(uuid, name));
            class_2338 spawn = world.method_43126();
            player.method_5814(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5);
        }
        player.method_51469().method_8649(player);
        playerManager.method_14571().add(player);
        return player;
    }

    /** The player leaves: out of the player list and its level, saved for a later join. */
    public void disconnect(class_3222 player) {
        playerManager.method_14571().remove(player);
        player.method_51469().removePlayer(player);
        savedPlayers.put(player.method_5667(), player);
    }

    /** Runs a command line (with or without '/') as the player, at the player's permission level; returns the source, which keeps what it was sent. */
    public class_2168 runCommand(class_3222 player, String line) throws CommandSyntaxException {
        class_2168 source = new class_2168(player, player.method_5691());
        commandManager.method_9235().execute(line.startsWith("/") ? line.substring(1) : line, source);
        return source;
    }
}
