// Stand-in for Minecraft's VoxelShape (net/minecraft/util/shape/VoxelShape): a union of boxes in block units (0..1).
package net.minecraft;

import java.util.List;

public final class class_265 {
    /** Each box is {minX, minY, minZ, maxX, maxY, maxZ}. */
    final List<double[]> boxes;

    class_265(List<double[]> boxes) {
        this.boxes = boxes;
    }
}
