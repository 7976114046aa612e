// Stand-in for Minecraft's NbtElement (net/minecraft/nbt/NbtElement): a typed NBT value.
package net.minecraft;

public interface class_2520 {
    /** STRING_TYPE and COMPOUND_TYPE. */
    byte field_33258 = 8;
    byte field_33260 = 10;

    /** The NBT type id: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound, 11 int array. */
    byte method_10711();

    class_2520 method_10707();
}
