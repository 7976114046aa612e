// Stand-in for Minecraft's Inventory (net/minecraft/inventory/Inventory): numbered item stack slots.
package net.minecraft;

public interface class_1263 {
    class_1799 method_5438(int slot);

    void method_5447(int slot, class_1799 stack);

    default void method_5431() {
    }

    /** Still the block entity at its position, and its block within the player's reach (4.5) plus 4. */
    static boolean method_49105(class_2586 blockEntity, class_1657 player) {
        class_2338 pos = blockEntity.method_11016();
        if (blockEntity.method_10997() == null || blockEntity.method_10997().method_8321(pos) != blockEntity) {
            return false;
        }
        double dx = Math.max(0, Math.max(pos.method_10263() - player.method_23317(), player.method_23317() - pos.method_10263() - 1));
        double eyeY = player.method_23318() + player.height * 0.9;
        double dy = Math.max(0, Math.max(pos.method_10264() - eyeY, eyeY - pos.method_10264() - 1));
        double dz = Math.max(0, Math.max(pos.method_10260() - player.method_23321(), player.method_23321() - pos.method_10260() - 1));
        return dx * dx + dy * dy + dz * dz < 8.5 * 8.5;
    }
}
