// Stand-in for Minecraft's Stat (net/minecraft/stat/Stat): one statistic; its StatType hands out a single instance per value.
package net.minecraft;

public class class_3445<T> {
    class_3445() {
    }
}
