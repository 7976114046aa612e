/*
 * Declares the state a den guardian Pokémon carries: whether it is a guardian, whether it is
 * awake, and its home position, each with a getter and a setter.
 */
package net.talnolio.cobblemonnestsdens.common.entity;

import net.minecraft.class_2338;

public interface DenGuardianPokemon {
    boolean cobblemonNestsDens$isDenGuardian();

    void cobblemonNestsDens$setDenGuardian(boolean isDenGuardian);

    boolean cobblemonNestsDens$isDenGuardianAwake();

    void cobblemonNestsDens$setDenGuardianAwake(boolean awake);

    class_2338 cobblemonNestsDens$getGuardianHome();

    void cobblemonNestsDens$setGuardianHome(class_2338 home);
}
