/*
 * Runs the mod's chat commands as one player on a test host's server and checks the text they send
 * back. Each test first calls start, which creates the player and sets its permission level. It
 * then sends command lines through run or errors, which reduce the returned text components to
 * plain strings so they can be compared exactly. The egg helper makes a Bidoof nest egg owned by
 * that player so the hatch command has something to work on.
 */
package net.talnolio.cobblemonnestsdens.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.PokemonStore;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.List;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import net.talnolio.cobblemonnestsdens.TestHost;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensItems;
import net.talnolio.cobblemonnestsdens.common.item.NestEggItem;
import org.junit.jupiter.api.Test;

class CommandTest {
    /**
     * Both fields stay null until start runs, so every test must call start before run, errors or
     * egg.
     */
    private MinecraftServer server;
    private class_3222 player;

    /** A player on a floor at the given permission level. */
    private void start(int permissionLevel) {
        player = TestHost.player("Commander", 65);
        server = player.method_5682();
        // Set after the player exists; the tests use 0 for the debug commands, 2 for the operator
        // commands and 1 to see them refused.
        player.permissionLevel = permissionLevel;
    }

    private List<String> run(String line) throws CommandSyntaxException {
        // Reads only the normal message list. A command that reports only errors gives an empty
        // list here, which is why the failing cases use errors instead.
        return server.runCommand(player, line).messages.stream().map(class_2561::getString).toList();
    }

    /**
     * Same call as run but reads the error lines; a permission refusal throws instead of landing
     * here, as the third test shows.
     */
    private List<String> errors(String line) throws CommandSyntaxException {
        return server.runCommand(player, line).errors.stream().map(class_2561::getString).toList();
    }

    private class_1799 egg() {
        return NestEggItem.create(TestHost.species("bidoof"), player, NestsDensItems.NEST_EGG);
    }

    /** Job 5: /test names Bidoof; /nesttest at a nest reports its biome, treat bias, a pick and candidates, and elsewhere no treat line. */
    @Test
    void debugCommandsNameSpeciesAndNestOdds() throws CommandSyntaxException {
        start(0);
        // This line keeps the leading slash and the later ones drop it; runCommand is given both
        // forms.
        assertEquals(List.of("Got species: Bidoof"), run("/test"));
        class_2338 nest = new class_2338(3, 65, 0);
        TestHost.nest(player.method_51469(), nest);
        // Three treats fed at the nest produce the "fire x3" count in the treat-bias line checked
        // below.
        TestHost.feed(player, nest, 3);
        player.method_36456(-90);
        player.method_36457(25);
        List<String> atNest = run("nesttest");
        // Only the first two lines are compared exactly; the pick and candidate lines vary from
        // run to run, so they are matched by prefix.
        assertEquals(List.of("Biome: minecraft:plains", "Treat bias: fire x3 (15%)"), atNest.subList(0, 2));
        assertTrue(atNest.get(2).startsWith("Random egg pick: "), atNest.get(2));
        assertTrue(atNest.get(3).startsWith("Top candidates: ") && atNest.get(3).contains("Bidoof ("), atNest.get(3));

        // Only this one orientation value changes between the two runs. The second output has the
        // egg-pick line right after the biome line, which shows the treat-bias line is gone once
        // the nest is no longer targeted.
        player.method_36457(-90);
        List<String> elsewhere = run("nesttest");
        assertEquals("Biome: minecraft:plains", elsewhere.get(0));
        assertTrue(elsewhere.get(1).startsWith("Random egg pick: "), elsewhere.get(1));
    }

    /** Job 5: /nesthatch hand hatches the held egg, inventory every egg in main and offhand; with none each says so. */
    @Test
    void nestHatchHatchesHeldOrAllEggs() throws CommandSyntaxException {
        start(2);
        // With an empty inventory neither subcommand finds an egg, and both report it as an error,
        // not a message.
        assertEquals(List.of("Hold a valid nest egg in your main hand."), errors("nesthatch hand"));
        assertEquals(List.of("No valid nest eggs found in your inventory."), errors("nesthatch inventory"));
        PokemonStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
        // Two eggs go in main-inventory slots 0 and 7 and one in the offhand list. Hatching the
        // held egg moves the party's first free position from 0 to 1. Hatching the inventory then
        // takes the other two, giving 3, and empties the offhand slot.
        player.method_31548().field_7547.set(0, egg());
        player.method_31548().field_7547.set(7, egg());
        player.method_31548().field_7544.set(0, egg());
        assertEquals(List.of("Hatched the nest egg in your hand."), run("nesthatch hand"));
        assertEquals(1, party.getFirstAvailablePosition());
        assertEquals(List.of("Hatched 2 nest eggs."), run("nesthatch inventory"));
        assertEquals(3, party.getFirstAvailablePosition());
        assertTrue(player.method_31548().field_7544.get(0).method_7960());
    }

    /** Operator commands: /nesthatch and /denreactivate are refused below level 2; /denreactivate with no core in view says so. */
    @Test
    void operatorCommandsNeedLevelTwoAndACore() throws CommandSyntaxException {
        // Level 1 is one below what the operator commands need, so each call throws before doing
        // anything, and the egg stays in slot 0.
        start(1);
        player.method_31548().field_7547.set(0, egg());
        assertThrows(CommandSyntaxException.class, () -> run("nesthatch hand"));
        assertThrows(CommandSyntaxException.class, () -> run("denreactivate epic"));
        assertTrue(player.method_31548().field_7547.get(0).method_7909() instanceof NestEggItem);
        player.permissionLevel = 2;
        // After this change the command finds no den portal core to target and returns the "Look
        // at…" error rather than reactivating anything.
        player.method_36457(90);
        assertEquals(List.of("Look at a den portal core to reactivate it."), errors("denreactivate epic forest crystal"));
    }
}
