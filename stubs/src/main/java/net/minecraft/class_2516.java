// Stand-in for Minecraft's NbtShort (net/minecraft/nbt/NbtShort): an NBT short.
package net.minecraft;

public final class class_2516 extends class_2514 {
    private class_2516(short value) {
        super(value, 2);
    }

    public static class_2516 method_23254(short value) {
        return new class_2516(value);
    }
}
