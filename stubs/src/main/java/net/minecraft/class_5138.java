// Stand-in for Minecraft's StructureAccessor (net/minecraft/world/gen/StructureAccessor); the code only names it as a type.
package net.minecraft;

public class class_5138 {
}
