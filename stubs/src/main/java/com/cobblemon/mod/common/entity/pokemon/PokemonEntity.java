// Stand-in for Cobblemon's PokemonEntity: a Pokémon living in a level as a mob.
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.entity.PoseType;
import com.cobblemon.mod.common.pokemon.Pokemon;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2941;
import net.minecraft.class_2945;

public class PokemonEntity extends class_1308 {
    public static final class_1299<PokemonEntity> TYPE = new class_1299<>();
    private static final class_2940<PoseType> POSE_TYPE = class_2945.method_12791(PokemonEntity.class, new class_2941<>() {
    });
    private Pokemon pokemon;
    private boolean enablePoseTypeRecalculation = true;

    public PokemonEntity(class_1937 world, Pokemon pokemon) {
        this(world, pokemon, TYPE);
    }

    public PokemonEntity(class_1937 world, Pokemon pokemon, class_1299<? extends PokemonEntity> type) {
        super(type, world);
        this.pokemon = pokemon;
    }

    public static class_2940<PoseType> getPOSE_TYPE() {
        return POSE_TYPE;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    /** The stand-in has no battles. */
    public boolean isBattling() {
        return false;
    }

    public void setEnablePoseTypeRecalculation(boolean enable) {
        enablePoseTypeRecalculation = enable;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(POSE_TYPE, PoseType.STAND);
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return super.method_5643(source, amount);
    }

    /** Walks when moving sideways, stands otherwise, unless recalculation is off. */
    @Override
    public void method_5773() {
        super.method_5773();
        if (enablePoseTypeRecalculation) {
            class_243 velocity = method_18798();
            field_6011.method_12778(POSE_TYPE, velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350 > 1.0E-6 ? PoseType.WALK : PoseType.STAND);
        }
    }

    @Override
    public class_2487 method_5647(class_2487 nbt) {
        super.method_5647(nbt);
        nbt.method_10566("Pokemon", pokemon.saveToNBT(new class_2487()));
        return nbt;
    }

    @Override
    public void method_5651(class_2487 nbt) {
        super.method_5651(nbt);
        if (nbt.method_10545("Pokemon")) {
            pokemon = Pokemon.loadFromNBT(nbt.method_10562("Pokemon"));
        }
    }
}
