// Stand-in for Minecraft's RenderTickCounter (net/minecraft/client/render/RenderTickCounter): handed to HUD callbacks.
package net.minecraft;

public interface class_9779 {
}
