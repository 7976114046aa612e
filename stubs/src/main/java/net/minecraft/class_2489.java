// Stand-in for Minecraft's NbtDouble (net/minecraft/nbt/NbtDouble): an NBT double.
package net.minecraft;

public final class class_2489 extends class_2514 {
    private class_2489(double value) {
        super(value, 6);
    }

    public static class_2489 method_23241(double value) {
        return new class_2489(value);
    }
}
