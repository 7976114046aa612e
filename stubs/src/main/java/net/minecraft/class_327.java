// Stand-in for Minecraft's TextRenderer (net/minecraft/client/font/TextRenderer): a fixed-width font, 6 pixels a character.
package net.minecraft;

public class class_327 {
    public int method_1727(String text) {
        return text.length() * 6;
    }
}
