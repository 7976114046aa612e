// Stand-in for Minecraft's CommandRegistryAccess (net/minecraft/command/CommandRegistryAccess): the registries commands may look up.
package net.minecraft;

public interface class_7157 extends class_7225.class_7874 {
}
