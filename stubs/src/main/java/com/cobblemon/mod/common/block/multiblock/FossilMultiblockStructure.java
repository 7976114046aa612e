// Stand-in for Cobblemon's FossilMultiblockStructure: the fossil machine, which revives the fossils put into it.
package com.cobblemon.mod.common.block.multiblock;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.fossil.Fossil;
import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3222;
import net.minecraft.class_7225;
import net.minecraft.class_7923;

public class FossilMultiblockStructure {
    public static final Companion Companion = new Companion();
    public static final int REVIVAL_TICKS = 1200;
    private final List<class_1799> fossilInventory = new ArrayList<>();
    /** Ticks left of a running revival; -1 when none runs. */
    private int timeRemaining = -1;
    /** The revived Pokémon waiting to be taken. */
    private Pokemon createdPokemon;

    public List<class_1799> getFossilInventory() {
        return fossilInventory;
    }

    public int getTimeRemaining() {
        return timeRemaining;
    }

    /** Puts one fossil item of the stack in while the machine is idle and holds fewer than two. */
    public boolean insertFossil(class_1799 stack) {
        if (timeRemaining >= 0 || createdPokemon != null || fossilInventory.size() >= 2
                || Fossil.ALL.stream().noneMatch(fossil -> fossil.getFossils().contains(class_7923.field_41178.method_10221(stack.method_7909())))) {
            return false;
        }
        fossilInventory.add(stack.method_7971(1));
        return true;
    }

    /** Starts reviving when the inventory makes up a fossil. */
    public void startMachine(class_1937 world) {
        if (timeRemaining < 0 && createdPokemon == null && Fossil.forStacks(fossilInventory) != null) {
            timeRemaining = REVIVAL_TICKS;
        }
    }

    public void tick(class_1937 world) {
        if (timeRemaining > 0 && --timeRemaining == 0) {
            onTriggerEvent(world);
        }
    }

    /** Finishes a running revival: the fossils become the Pokémon, which waits in the machine. */
    public void onTriggerEvent(class_1937 world) {
        if (timeRemaining < 0) {
            return;
        }
        createdPokemon = Fossil.forStacks(fossilInventory).getResult().create(null);
        fossilInventory.clear();
        timeRemaining = -1;
    }

    /** Hands the revived Pokémon to the player's party, or PC when the party is full. */
    public boolean useWithoutItem(class_3222 player) {
        if (createdPokemon == null || !store(player, createdPokemon)) {
            return false;
        }
        createdPokemon = null;
        return true;
    }

    /** Breaking the machine finishes a running revival at once and hands the Pokémon to the player. */
    public void playerWillDestroy(class_3222 player) {
        onTriggerEvent(player.method_37908());
        if (createdPokemon != null && store(player, createdPokemon)) {
            createdPokemon = null;
        }
    }

    private static boolean store(class_3222 player, Pokemon pokemon) {
        return Cobblemon.INSTANCE.getStorage().getParty(player).add(pokemon) || Cobblemon.INSTANCE.getStorage().getPC(player).add(pokemon);
    }

    public class_2487 writeToNbt(class_7225.class_7874 registryLookup) {
        class_2487 tag = new class_2487();
        class_2499 fossils = new class_2499();
        fossilInventory.forEach(stack -> fossils.add(stack.method_57358(registryLookup)));
        tag.method_10566("Fossils", fossils);
        tag.method_10569("TimeRemaining", timeRemaining);
        if (createdPokemon != null) {
            tag.method_10566("CreatedPokemon", createdPokemon.saveToNBT(new class_2487()));
        }
        return tag;
    }

    public static final class Companion {
        public FossilMultiblockStructure fromNbt(class_2487 tag, class_7225.class_7874 registryLookup, int version, float rotation) {
            FossilMultiblockStructure structure = new FossilMultiblockStructure();
            class_2499 fossils = tag.method_10554("Fossils", 10);
            for (int i = 0; i < fossils.size(); i++) {
                structure.fossilInventory.add(class_1799.method_57359(registryLookup, (class_2487) fossils.get(i)));
            }
            structure.timeRemaining = tag.method_10550("TimeRemaining");
            if (tag.method_10545("CreatedPokemon")) {
                structure.createdPokemon = Pokemon.loadFromNBT(tag.method_10562("CreatedPokemon"));
            }
            return structure;
        }
    }
}
