// Stand-in for Minecraft's PlacedFeature (net/minecraft/world/gen/feature/PlacedFeature); the code only names it as a type.
package net.minecraft;

public class class_6796 {
}
