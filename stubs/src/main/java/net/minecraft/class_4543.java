// Stand-in for Minecraft's BiomeAccess (net/minecraft/world/biome/source/BiomeAccess); the code only names it as a type.
package net.minecraft;

public class class_4543 {
}
