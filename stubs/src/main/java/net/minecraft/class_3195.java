// Stand-in for Minecraft's Structure (net/minecraft/world/gen/structure/Structure); the code only names it as a type.
package net.minecraft;

public class class_3195 {
}
