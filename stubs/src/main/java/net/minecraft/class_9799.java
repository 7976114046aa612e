// Stand-in for Minecraft's BufferAllocator (net/minecraft/client/util/BufferAllocator): a vertex buffer; nothing is written to it here.
package net.minecraft;

public class class_9799 {
    public class_9799(int size) {
    }
}
