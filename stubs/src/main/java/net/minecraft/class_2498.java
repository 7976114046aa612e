// Stand-in for Minecraft's BlockSoundGroup (net/minecraft/sound/BlockSoundGroup): a named sound set a block's settings keep.
package net.minecraft;

/**
 * Holds only a name, unlike Minecraft's, which keeps volume, pitch and sounds.
 */
public class class_2498 {
    public static final class_2498 field_11544 = new class_2498("stone");
    public static final class_2498 field_11535 = new class_2498("grass");
    public static final class_2498 field_11537 = new class_2498("glass");
    public static final class_2498 field_27202 = new class_2498("tuff");
    public static final class_2498 field_27198 = new class_2498("amethyst_cluster");
    public static final class_2498 field_29035 = new class_2498("deepslate_tiles");
    private final String name;

    private class_2498(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
