// Stand-in for Minecraft's StructurePool (net/minecraft/structure/pool/StructurePool); the code only names it as a type.
package net.minecraft;

public class class_3785 {
}
