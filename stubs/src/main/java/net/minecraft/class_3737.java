// Stand-in for Minecraft's Waterloggable (net/minecraft/block/Waterloggable): marks blocks that can hold water.
package net.minecraft;

public interface class_3737 {
}
