// Stand-in for Minecraft's ParticleEffect (net/minecraft/particle/ParticleEffect): a particle to spawn.
package net.minecraft;

public interface class_2394 {
    class_2396<?> method_10295();
}
