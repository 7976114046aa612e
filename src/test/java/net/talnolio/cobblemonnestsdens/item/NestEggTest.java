/*
 * Tests how a nest egg hatches as its carrier travels. egg puts an epic Eevee den-reward egg into
 * main-inventory slot 5. walk moves the player 100 blocks along x and ticks the server once per
 * step, and the egg counts that distance. tooltip returns the item's tooltip lines as strings, and
 * fill adds Bidoof to a store until it refuses one. The tests cover hatching into the party, into
 * the PC, and into the world when both are full.
 */
package net.talnolio.cobblemonnestsdens.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokeball.PokeBalls;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.storage.PokemonStore;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;
import net.talnolio.cobblemonnestsdens.TestHost;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensItems;
import net.talnolio.cobblemonnestsdens.common.den.DenEggReward;
import net.talnolio.cobblemonnestsdens.common.den.DenForm;
import net.talnolio.cobblemonnestsdens.common.item.NestEggItem;
import org.junit.jupiter.api.Test;

class NestEggTest {
    private MinecraftServer server;
    private class_3222 player;

    /** A server and a player who has stood there for a tick. */
    private void start() {
        server = TestHost.server();
        player = TestHost.join(server, "Walker");
    }

    /** An epic Eevee egg (HP IV, Speed EV, shiny boosts) in an unselected slot. */
    private class_1799 egg() {
        // The boosts are HP for IVs, Speed for EVs and shiny, with EPIC rarity; the hatchling
        // assertions check for exactly these.
        DenEggReward reward = new DenEggReward(TestHost.species("eevee"), List.of(Stats.HP), List.of(Stats.SPEED), true, DenForm.EPIC);
        class_1799 egg = NestEggItem.createDenReward(reward, player, NestsDensItems.NEST_EGG);
        player.method_31548().field_7547.set(5, egg);
        return egg;
    }

    /** The player walks 100 blocks a tick. */
    private void walk(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Only x changes, so each tick adds exactly 100 blocks of travel.
            player.method_5814(player.method_23317() + 100, player.method_23318(), player.method_23321());
            server.tick();
        }
    }

    private static List<String> tooltip(class_1799 egg) {
        List<class_2561> lines = new ArrayList<>();
        egg.method_7909().method_7851(egg, null, lines, class_1836.field_41070);
        return lines.stream().map(class_2561::getString).toList();
    }

    private static void fill(PokemonStore store) {
        // The loop body is empty because the add call does the work; it stops the first time add
        // returns false, leaving the store full.
        while (store.add(PokemonProperties.Companion.parse("cobblemon:bidoof").create(null))) {
        }
    }

    /** Job 4: an egg carried far enough hatches at level 1 into the party with its den bonuses; Flame Body cuts the walk to 3/4; the tooltip shows rarity and progress. */
    @Test
    void eggHatchesIntoThePartyAfterTheWalk() {
        start();
        class_1799 egg = egg();
        PokemonStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
        // A Flame Body Ponyta fills party slot 0, so the hatchling is expected in slot 1.
        party.add(PokemonProperties.Companion.parse("cobblemon:ponyta ability=flamebody").create(player));
        assertEquals(List.of("An egg found in a nest. Carry it around to hatch it.", "Rarity: Epic",
                "It seems to be close to hatching... or maybe not."), tooltip(egg).subList(0, 3));
        // With Flame Body, 38 steps (3800 blocks) is not enough and the 39th hatches the egg. The
        // test without it needs 52 steps, and 39 is three quarters of 52.
        walk(38);
        // The egg is still the same stack object in slot 5, so the carried progress changed that
        // stack in place.
        assertSame(egg, player.method_31548().field_7547.get(5));
        assertEquals("It moves around inside. It will hatch soon.", tooltip(egg).get(2));
        walk(1);
        assertTrue(egg.method_7960());
        Pokemon hatched = party.get(1);
        assertEquals("cobblemon:eevee", hatched.getSpecies().getResourceIdentifier().toString());
        assertEquals(1, hatched.getLevel());
        assertTrue(hatched.getShiny());
        // A boosted IV reaches 31 and a boosted EV 252.
        assertEquals(31, hatched.getIvs().get(Stats.HP));
        assertEquals(252, hatched.getEvs().get(Stats.SPEED));
        assertEquals(PokeBalls.INSTANCE.getPOKE_BALL(), hatched.getCaughtBall());
        assertEquals("Your nest egg hatched into Eevee!", player.actionBar.getLast().getString());
    }

    /** Hatching with no Poké Ball needed (the default): a full party sends it to the PC and keeps the player's ball; with no room anywhere it is released at the player, bonuses and all. */
    @Test
    void hatchlingGoesToThePcOrIntoTheWorld() {
        start();
        class_1799 egg = egg();
        // A Great Ball in slot 1 keeps its count of 1 after the hatch, showing that no ball was
        // used; the hatchling's ball is the Poké Ball.
        class_1799 ball = new class_1799(class_7923.field_41178.method_10223(class_2960.method_60655("cobblemon", "great_ball")));
        player.method_31548().field_7547.set(1, ball);
        fill(Cobblemon.INSTANCE.getStorage().getParty(player));
        walk(52);
        assertTrue(egg.method_7960());
        assertEquals(1, ball.method_7947());
        Pokemon stored = Cobblemon.INSTANCE.getStorage().getPC(player).get(0);
        assertEquals("cobblemon:eevee", stored.getSpecies().getResourceIdentifier().toString());
        assertEquals(PokeBalls.INSTANCE.getPOKE_BALL(), stored.getCaughtBall());

        // Once the PC is full too, the second hatchling has nowhere to be stored, so it is looked
        // for as an entity in the player's world.
        fill(Cobblemon.INSTANCE.getStorage().getPC(player));
        egg = egg();
        walk(52);
        assertTrue(egg.method_7960());
        PokemonEntity released = null;
        // Keeps the last Pokémon entity in the list, the only one this test expects to be there.
        for (class_1297 entity : player.method_51469().method_27909()) {
            if (entity instanceof PokemonEntity p) {
                released = p;
            }
        }
        assertEquals("cobblemon:eevee", released.getPokemon().getSpecies().getResourceIdentifier().toString());
        assertTrue(released.getPokemon().getShiny());
        assertEquals(31, released.getPokemon().getIvs().get(Stats.HP));
        // Released at the player's block position, with its shiny and IV bonuses kept.
        assertEquals(player.method_24515(), released.method_24515());
        assertNull(Cobblemon.INSTANCE.getStorage().getPC(player).getFirstAvailablePosition());
    }
}
