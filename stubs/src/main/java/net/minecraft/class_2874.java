// Stand-in for Minecraft's DimensionType (net/minecraft/world/dimension/DimensionType); the code only names it as a type.
package net.minecraft;

public class class_2874 {
}
