// Stand-in for Minecraft's Blender (net/minecraft/world/gen/chunk/Blender); the code only names it as a type.
package net.minecraft;

public class class_6748 {
}
