// Stand-in for Minecraft's Element (net/minecraft/client/gui/Element): something on a screen that takes clicks.
package net.minecraft;

public interface class_364 {
    boolean method_25402(double mouseX, double mouseY, int button);
}
