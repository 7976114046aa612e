// Stand-in for Fabric Loader's FabricLoader: the mods' fabric.mod.json files on the classpath and their entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final List<JsonObject> mods = new ArrayList<>();

    /** Reads every fabric.mod.json (each mod id once: the agent jar may stand on the class path twice), ordered so a mod comes after the mods it depends on. */
    private FabricLoader() {
        List<JsonObject> found = new ArrayList<>();
        try {
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                    if (found.stream().noneMatch(other -> other.get("id").equals(mod.get("id")))) {
                        found.add(mod);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read fabric.mod.json", e);
        }
        while (!found.isEmpty()) {
            JsonObject next = found.stream().filter(mod -> found.stream().noneMatch(other -> other != mod && dependsOn(mod, other)))
                    .findFirst().orElse(found.get(0));
            found.remove(next);
            mods.add(next);
        }
    }

    /**
     * Checks only that the id is listed, not its version; a dependency that isn't found is
     * ignored, while Fabric Loader stops on a missing required mod.
     */
    private static boolean dependsOn(JsonObject mod, JsonObject other) {
        JsonObject depends = mod.getAsJsonObject("depends");
        return depends != null && depends.has(other.get("id").getAsString());
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public boolean isDevelopmentEnvironment() {
        return Boolean.getBoolean("fabric.development");
    }

    /** Instances of the classes every mod lists under entrypoints.<key>, in file order. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(key)) {
                continue;
            }
            for (JsonElement entry : entrypoints.getAsJsonArray(key)) {
                // Reads only the value of an object entry, ignoring any adapter, and needs a class
                // with a no-argument constructor; Fabric Loader also accepts Class::member
                // references.
                String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                try {
                    result.add(type.cast(Class.forName(name).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + name, e);
                }
            }
        }
        return result;
    }
}
