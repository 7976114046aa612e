// Stand-in for Minecraft's ClientPlayerInteractionManager (net/minecraft/client/network/ClientPlayerInteractionManager): button clicks go straight to the server-side player's open menu.
package net.minecraft;

public class class_636 {
    /** The server-side player this client acts for (stands in for the connection); tests set it. */
    public class_1657 serverPlayer;

    public void method_2900(int syncId, int buttonId) {
        class_1703 menu = serverPlayer.field_7512;
        if (menu.field_7763 == syncId && menu.method_7604(serverPlayer, buttonId)) {
            menu.method_7623();
        }
    }
}
