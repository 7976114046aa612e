// Stand-in for Minecraft's StructureTemplateManager (net/minecraft/structure/StructureTemplateManager): loads data/<ns>/structure/<path>.nbt from the classpath once.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_3485 {
    private final Map<class_2960, Optional<class_3499>> field_15513 = new HashMap<>();

    public Optional<class_3499> method_15094(class_2960 id) {
        return field_15513.computeIfAbsent(id, key -> {
            // Reads only this classpath resource; Minecraft also checks the world's generated
            // folder and loaded data packs.
            String path = "data/" + key.method_12836() + "/structure/" + key.method_12832() + ".nbt";
            try (InputStream in = class_3485.class.getClassLoader().getResourceAsStream(path)) {
                return in == null ? Optional.empty() : Optional.of(new class_3499(class_2507.method_10629(in, class_2505.method_53898())));
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot read structure " + path, e);
            }
        });
    }
}
