// Stand-in for Minecraft's NbtSizeTracker (net/minecraft/nbt/NbtSizeTracker); only the unlimited tracker is used.
package net.minecraft;

public final class class_2505 {
    private class_2505() {
    }

    public static class_2505 method_53898() {
        return new class_2505();
    }
}
