// Stand-in for Minecraft's ClientPlayPacketListener (net/minecraft/network/listener/ClientPlayPacketListener); only named as a packet's listener type.
package net.minecraft;

public interface class_2602 {
}
