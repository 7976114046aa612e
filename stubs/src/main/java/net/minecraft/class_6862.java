// Stand-in for Minecraft's TagKey (net/minecraft/registry/tag/TagKey); contents load lazily from data/<ns>/tags/<registry path>/<path>.json on the classpath.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public record class_6862<T>(class_5321<? extends class_2378<T>> comp_326, class_2960 comp_327) {
    private static final Map<class_6862<?>, Set<class_2960>> LOADED = new HashMap<>();

    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        return new class_6862<>(registry, id);
    }

    /** The ids in this tag with '#tag' references expanded; null when no tag file defines it. */
    public Set<class_2960> ids() {
        synchronized (LOADED) {
            if (LOADED.containsKey(this)) {
                return LOADED.get(this);
            }
            LOADED.put(this, Set.of());
            Set<class_2960> ids = load();
            LOADED.put(this, ids);
            return ids;
        }
    }

    private Set<class_2960> load() {
        String file = "data/" + comp_327.method_12836() + "/tags/" + comp_326.method_29177().method_12832() + "/" + comp_327.method_12832() + ".json";
        Set<class_2960> ids = null;
        try {
            Enumeration<URL> urls = class_6862.class.getClassLoader().getResources(file);
            while (urls.hasMoreElements()) {
                if (ids == null) {
                    ids = new LinkedHashSet<>();
                }
                try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    // Every matching tag file on the classpath is merged here, and the replace and
                    // required fields are ignored; in Minecraft, replace true drops entries from
                    // earlier packs, and a missing optional entry is skipped.
                    for (JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                        String entry = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                        if (entry.startsWith("#")) {
                            Set<class_2960> nested = new class_6862<T>(comp_326, class_2960.method_60654(entry.substring(1))).ids();
                            if (nested != null) {
                                ids.addAll(nested);
                            }
                        } else {
                            ids.add(class_2960.method_60654(entry));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read tag " + file, e);
        }
        return ids;
    }
}
