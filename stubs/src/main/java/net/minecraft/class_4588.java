// Stand-in for Minecraft's VertexConsumer (net/minecraft/client/render/VertexConsumer): nothing writes vertices here.
package net.minecraft;

public interface class_4588 {
}
