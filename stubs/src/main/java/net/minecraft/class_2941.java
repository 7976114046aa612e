// Stand-in for Minecraft's TrackedDataHandler (net/minecraft/entity/data/TrackedDataHandler): the kind of a tracked value.
package net.minecraft;

public interface class_2941<T> {
}
