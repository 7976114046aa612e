// Stand-in for Minecraft's PlayerManager (net/minecraft/server/PlayerManager): the players online.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3324 {
    /**
     * Filled by adding to this list, not by connecting.
     */
    private final List<class_3222> field_14351 = new ArrayList<>();

    public List<class_3222> method_14571() {
        return field_14351;
    }

    public class_3222 method_14602(UUID uuid) {
        for (class_3222 player : field_14351) {
            if (player.method_5667().equals(uuid)) {
                return player;
            }
        }
        return null;
    }
}
