// Stand-in for Cobblemon's PokeBalls: the built-in balls.
package com.cobblemon.mod.common.api.pokeball;

import com.cobblemon.mod.common.pokeball.PokeBall;
import net.minecraft.class_2960;

/**
 * This stub holds only two of Cobblemon's many balls.
 */
public final class PokeBalls {
    public static final PokeBalls INSTANCE = new PokeBalls();
    private final PokeBall pokeBall = new PokeBall(class_2960.method_60655("cobblemon", "poke_ball"));
    private final PokeBall greatBall = new PokeBall(class_2960.method_60655("cobblemon", "great_ball"));

    public PokeBall getPOKE_BALL() {
        return pokeBall;
    }

    public PokeBall getGREAT_BALL() {
        return greatBall;
    }
}
