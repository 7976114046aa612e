// Stand-in for Minecraft's BakedModel (net/minecraft/client/render/model/BakedModel): only named by the item renderer's signature.
package net.minecraft;

public interface class_1087 {
}
