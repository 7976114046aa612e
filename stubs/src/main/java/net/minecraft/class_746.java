// Stand-in for Minecraft's ClientPlayerEntity (net/minecraft/client/network/ClientPlayerEntity): the client's own player.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_1657 {
    public class_746(class_638 world, GameProfile profile) {
        super(world, profile);
    }
}
