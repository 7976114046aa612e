// Stand-in for Minecraft's StringIdentifiable (net/minecraft/util/StringIdentifiable): a value with a serialized name.
package net.minecraft;

public interface class_3542 {
    String method_15434();
}
