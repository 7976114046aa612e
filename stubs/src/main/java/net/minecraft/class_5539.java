// Stand-in for Minecraft's HeightLimitView (net/minecraft/world/HeightLimitView): the vertical range of a level.
package net.minecraft;

public interface class_5539 {
    int method_31607();

    int method_31600();
}
