// Stand-in for Minecraft's NbtFloat (net/minecraft/nbt/NbtFloat): an NBT float.
package net.minecraft;

public final class class_2494 extends class_2514 {
    private class_2494(float value) {
        super(value, 5);
    }

    public static class_2494 method_23244(float value) {
        return new class_2494(value);
    }
}
