// Stand-in for Minecraft's NoiseConfig (net/minecraft/world/gen/noise/NoiseConfig); the code only names it as a type.
package net.minecraft;

public class class_7138 {
}
