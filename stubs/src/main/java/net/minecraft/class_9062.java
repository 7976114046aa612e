// Stand-in for Minecraft's ItemActionResult (net/minecraft/util/ItemActionResult).
package net.minecraft;

public enum class_9062 {
    field_47728,
    field_47729,
    field_47731
}
