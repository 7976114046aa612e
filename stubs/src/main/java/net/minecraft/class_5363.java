// Stand-in for Minecraft's DimensionOptions (net/minecraft/world/dimension/DimensionOptions); the code only names it as a type.
package net.minecraft;

public class class_5363 {
}
