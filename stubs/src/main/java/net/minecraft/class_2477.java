// Stand-in for Minecraft's Language (net/minecraft/util/Language): en_us translations of every namespace on the classpath.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import net.minecraft.server.MinecraftServer;

public class class_2477 {
    private static class_2477 instance;
    private final Map<String, String> translations = new HashMap<>();

    public static synchronized class_2477 method_10517() {
        if (instance == null) {
            instance = new class_2477();
        }
        return instance;
    }

    /** Reads every assets/<ns>/lang/en_us.json in the classpath's directories and jars, namespaces in order. */
    private class_2477() {
        TreeSet<String> files = new TreeSet<>();
        for (String file : MinecraftServer.resourceFiles("assets")) {
            if (file.matches("[^/]+/lang/en_us\\.json")) {
                files.add(file);
            }
        }
        try {
            for (String file : files) {
                for (URL url : Collections.list(class_2477.class.getClassLoader().getResources("assets/" + file))) {
                    try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                            translations.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            }
        } catch (IOException e) {
            // A read failure throws here; Minecraft's loader logs it and goes on.
            throw new UncheckedIOException(e);
        }
    }

    public String method_48307(String key) {
        return translations.getOrDefault(key, key);
    }
}
