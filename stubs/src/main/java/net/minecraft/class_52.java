// Stand-in for Minecraft's LootTable (net/minecraft/loot/LootTable); only named through registry keys here.
package net.minecraft;

public final class class_52 {
    private class_52() {
    }
}
