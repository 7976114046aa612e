// Stand-in for Minecraft's StructureWorldAccess (net/minecraft/world/StructureWorldAccess): the level a feature writes to.
package net.minecraft;

public interface class_5281 extends class_1936 {
    class_3218 method_8410();
}
