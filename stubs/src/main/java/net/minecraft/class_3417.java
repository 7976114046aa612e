// Stand-in for Minecraft's SoundEvents (net/minecraft/sound/SoundEvents): the vanilla sounds the mod plays.
package net.minecraft;

public final class class_3417 {
    /** The pick-up sound played when an egg is taken. */
    public static final class_3414 field_20609 = class_3414.method_47908(class_2960.method_60656("entity.item.pickup"));

    private class_3417() {
    }
}
