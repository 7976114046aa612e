// Stand-in for Minecraft's VertexFormat (net/minecraft/client/render/VertexFormat) and its DrawMode.
package net.minecraft;

public class class_293 {
    public enum class_5596 {
        field_27382
    }
}
