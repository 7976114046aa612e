// Stand-in for Minecraft's VerticalBlockSample (net/minecraft/world/gen/chunk/VerticalBlockSample): a column of states from a start y.
package net.minecraft;

public class class_4966 {
    private final int startY;
    private final class_2680[] states;

    public class_4966(int startY, class_2680[] states) {
        this.startY = startY;
        this.states = states;
    }
}
