// Stand-in for Minecraft's FixedBiomeSource (net/minecraft/world/biome/source/FixedBiomeSource): one biome everywhere.
package net.minecraft;

public class class_1992 {
    public final class_6880<class_1959> field_9486;

    public class_1992(class_6880<class_1959> biome) {
        this.field_9486 = biome;
    }
}
