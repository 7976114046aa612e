// Stand-in for Minecraft's NbtHelper (net/minecraft/nbt/NbtHelper): block positions and UUIDs as int arrays.
package net.minecraft;

import java.util.Optional;
import java.util.UUID;

public final class class_2512 {
    private class_2512() {
    }

    public static class_2520 method_10692(class_2338 pos) {
        return new class_2495(new int[]{pos.method_10263(), pos.method_10264(), pos.method_10260()});
    }

    public static Optional<class_2338> method_10691(class_2487 nbt, String key) {
        int[] xyz = nbt.method_10561(key);
        return xyz.length == 3 ? Optional.of(new class_2338(xyz[0], xyz[1], xyz[2])) : Optional.empty();
    }

    public static class_2495 method_25929(UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        return new class_2495(new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public static UUID method_25930(class_2520 element) {
        // Minecraft throws IllegalArgumentException unless given four ints; this stub casts and
        // indexes without checking.
        int[] a = ((class_2495) element).method_10588();
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }
}
