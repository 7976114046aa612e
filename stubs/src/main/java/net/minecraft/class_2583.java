// Stand-in for Minecraft's Style (net/minecraft/text/Style): a text's formatting (only the colour here).
package net.minecraft;

public record class_2583(Integer color) {
    public static final class_2583 field_24360 = new class_2583(null);

    public class_2583 method_36139(int rgb) {
        return new class_2583(rgb);
    }

    /** This style with any unset part taken from parent. */
    public class_2583 method_27702(class_2583 parent) {
        return color != null ? this : parent;
    }
}
