// Stand-in for Minecraft's ModelTransformationMode (net/minecraft/client/render/model/json/ModelTransformationMode).
package net.minecraft;

public enum class_811 {
    field_4318,
    field_4319
}
