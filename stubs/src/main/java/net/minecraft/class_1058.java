// Stand-in for Minecraft's Sprite (net/minecraft/client/texture/Sprite): a texture by its id.
package net.minecraft;

public class class_1058 {
    public final class_2960 id;

    public class_1058(class_2960 id) {
        this.id = id;
    }
}
