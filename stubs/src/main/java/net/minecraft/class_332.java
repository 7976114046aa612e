// Stand-in for Minecraft's DrawContext (net/minecraft/client/gui/DrawContext): records the strings, fills and textures it is asked to draw.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public record Label(String text, int x, int y, int color) {
    }

    public record Fill(int x1, int y1, int x2, int y2, int color) {
    }

    public record Texture(class_2960 id, int x, int y, int width, int height) {
    }

    public final List<Label> texts = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    public final List<Texture> textures = new ArrayList<>();
    private final int width;
    private final int height;

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(x1, y1, x2, y2, color));
    }

    /**
     * Records the text instead of drawing it; the shadow flag is ignored.
     */
    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        texts.add(new Label(text, x, y, color));
        return x + textRenderer.method_1727(text);
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(textRenderer, text.getString(), x, y, color, shadow);
    }

    /**
     * Keeps only the id and screen rectangle; u, v and texture size are dropped.
     */
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        textures.add(new Texture(texture, x, y, width, height));
    }
}
