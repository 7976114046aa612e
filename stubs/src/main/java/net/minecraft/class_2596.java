// Stand-in for Minecraft's Packet (net/minecraft/network/packet/Packet): a message for a listener type.
package net.minecraft;

public interface class_2596<T> {
}
