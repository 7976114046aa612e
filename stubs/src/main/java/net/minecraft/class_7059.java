// Stand-in for Minecraft's StructureSet (net/minecraft/structure/StructureSet); the code only names it as a type.
package net.minecraft;

public class class_7059 {
}
