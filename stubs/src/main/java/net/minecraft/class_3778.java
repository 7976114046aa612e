// Stand-in for Minecraft's StructurePoolBasedGenerator (net/minecraft/structure/pool/StructurePoolBasedGenerator).
package net.minecraft;

public final class class_3778 {
    private class_3778() {
    }

    /** Jigsaw assembly is not simulated here: nothing is placed and failure is reported. */
    public static boolean method_43729(class_3218 world, class_6880<class_3785> pool, class_2960 target, int maxDepth, class_2338 pos, boolean keepJigsaws) {
        return false;
    }
}
