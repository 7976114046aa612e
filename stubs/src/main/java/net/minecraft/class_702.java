// Stand-in for Minecraft's ParticleManager (net/minecraft/client/particle/ParticleManager): makes particles through the registered providers, with the sprites their particles/<id>.json names, and keeps them.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.particle.v1.FabricSpriteProvider;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;

public class class_702 {
    public final List<class_703> particles = new ArrayList<>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public class_703 method_3056(class_2394 effect, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        ParticleFactoryRegistry.PendingParticleFactory pending = ParticleFactoryRegistry.FACTORIES.get(effect.method_10295());
        if (pending == null) {
            return null;
        }
        List<class_1058> sprites = sprites(class_7923.field_41180.method_10221(effect.method_10295()));
        // Sprite index is age × count / maxAge, capped at the last sprite; Minecraft uses age ×
        // (count − 1) / maxAge. With 4 sprites, age 5 and maxAge 10, that gives 2 here but 1 in
        // Minecraft.
        FabricSpriteProvider provider = (age, maxAge) -> sprites.get(Math.min(sprites.size() - 1, age * sprites.size() / Math.max(1, maxAge)));
        class_703 particle = ((class_707) pending.create(provider)).method_3090(effect, class_310.method_1551().field_1687, x, y, z, velocityX, velocityY, velocityZ);
        if (particle != null) {
            particles.add(particle);
        }
        return particle;
    }

    private static List<class_1058> sprites(class_2960 id) {
        String path = "assets/" + id.method_12836() + "/particles/" + id.method_12832() + ".json";
        try (InputStream in = class_702.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalStateException("Missing particle definition " + path);
            }
            List<class_1058> sprites = new ArrayList<>();
            for (JsonElement texture : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("textures")) {
                sprites.add(new class_1058(class_2960.method_60654(texture.getAsString())));
            }
            return sprites;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
