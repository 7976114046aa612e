// Stand-in for Minecraft's ServerStatHandler (net/minecraft/stat/ServerStatHandler): a server player's stats.
package net.minecraft;

public class class_3442 extends class_3469 {
}
