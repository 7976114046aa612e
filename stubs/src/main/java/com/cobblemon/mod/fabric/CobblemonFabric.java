// Stand-in for Cobblemon's Fabric entrypoint: registers Cobblemon's Poké Ball and fossil items.
package com.cobblemon.mod.fabric;

import com.cobblemon.mod.common.api.fossil.Fossil;
import com.cobblemon.mod.common.api.pokeball.PokeBalls;
import com.cobblemon.mod.common.item.PokeBallItem;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class CobblemonFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        // Registers only the Poké Ball and Great Ball items, while Cobblemon registers every ball.
        for (PokeBallItem item : new PokeBallItem[] {new PokeBallItem(PokeBalls.INSTANCE.getPOKE_BALL()), new PokeBallItem(PokeBalls.INSTANCE.getGREAT_BALL())}) {
            class_2378.method_10230(class_7923.field_41178, item.getPokeBall().name(), item);
        }
        for (Fossil fossil : Fossil.ALL) {
            for (class_2960 id : fossil.getFossils()) {
                if (!class_7923.field_41178.method_10250(id)) {
                    class_2378.method_10230(class_7923.field_41178, id, new class_1792(new class_1792.class_1793()));
                }
            }
        }
    }
}
