// Stand-in for Fabric API's ParticleFactoryRegistry (net/fabricmc/fabric/api/client/particle/v1): particle providers by particle type.
package net.fabricmc.fabric.api.client.particle.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_707;

public interface ParticleFactoryRegistry {
    Map<class_2396<?>, PendingParticleFactory<?>> FACTORIES = new HashMap<>();

    static ParticleFactoryRegistry getInstance() {
        // Each call gives a new object, all sharing FACTORIES; Fabric API returns one instance.
        return new ParticleFactoryRegistry() {
        };
    }

    default <T extends class_2394> void register(class_2396<T> type, PendingParticleFactory<T> factory) {
        FACTORIES.put(type, factory);
    }

    interface PendingParticleFactory<T extends class_2394> {
        class_707<T> create(FabricSpriteProvider provider);
    }
}
