/*
 * Checks Cobblemon and game behaviour as the mod changes it. In the den, falling into the void
 * rescues the player. The guardian wakes, chases, attacks and keeps its flags through a save. Den
 * bonuses on fossils reach the Pokémon that Cobblemon's fossil machine revives. Each test starts
 * its own server and joins a player under its own name. enterDen builds a portal frame, lets it
 * open, and walks the player through it into the den level.
 */
package net.talnolio.cobblemonnestsdens.mixin;

import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.storage.PokemonStore;
import com.cobblemon.mod.common.block.multiblock.FossilMultiblockStructure;
import com.cobblemon.mod.common.entity.PoseType;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.List;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5819;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;
import net.talnolio.cobblemonnestsdens.TestHost;
import net.talnolio.cobblemonnestsdens.common.block.entity.DenNestBlockEntity;
import net.talnolio.cobblemonnestsdens.common.den.DenForm;
import net.talnolio.cobblemonnestsdens.common.den.DenRewardBonus;
import net.talnolio.cobblemonnestsdens.common.den.FossilDenBonusHolder;
import net.talnolio.cobblemonnestsdens.common.den.FossilisedNestRewardGenerator;
import net.talnolio.cobblemonnestsdens.common.dimension.NestsDensDimensions;
import net.talnolio.cobblemonnestsdens.common.entity.DenGuardianPokemon;
import org.junit.jupiter.api.Test;

class MixinJobsTest {
    /** A den portal frame at z=3 whose core opens on a tick; the player walks in. */
    private static class_3218 enterDen(MinecraftServer server, class_3222 player) {
        class_3218 world = server.method_30002();
        class_2338 core = TestHost.frame(world, -2, 64, 3);
        server.tick();
        TestHost.walk(player, world, core.method_10087(4));
        class_3218 den = NestsDensDimensions.getDenLevel(server);
        assertSame(den, player.method_37908());
        return den;
    }

    private static PokemonStore party(class_3222 player) {
        return Cobblemon.INSTANCE.getStorage().getParty(player);
    }

    /**
     * Looks up a Cobblemon item by its registry path and wraps it in a one-item stack.
     */
    private static class_1799 stack(String fossil) {
        return new class_1799(class_7923.field_41178.method_10223(class_2960.method_60655("cobblemon", fossil)));
    }

    /** D3: out-of-world damage in the den moves the player to their return point, clears the fall and cancels the damage; outside the den it hurts. */
    @Test
    void voidInDenRescuesToReturnPoint() {
        MinecraftServer server = TestHost.server();
        class_3222 player = TestHost.join(server, "mixinVoid");
        class_3218 den = enterDen(server, player);
        // Putting the player 70 blocks below the den's minimum height causes out-of-world damage
        // on the next tick. The player is then back in the overworld at (0, 66, 3) by the z=3
        // frame, with fall distance 0 and health still 20, so the damage was cancelled. The same
        // drop in the overworld costs 4 health, leaving 16.
        player.method_5814(0.5, den.method_31607() - 70, 0.5);
        player.field_6017 = 40;
        server.tick();
        assertSame(server.method_30002(), player.method_37908());
        assertEquals(new class_2338(0, 66, 3), player.method_24515());
        assertEquals(0, player.field_6017);
        assertEquals(20, player.method_6032());
        player.method_5814(0.5, -200, 0.5);
        server.tick();
        assertSame(server.method_30002(), player.method_37908());
        assertEquals(16, player.method_6032());
    }

    /** D3 rules: with no return point the rescue goes to the overworld spawn; other damage in the den is applied. */
    @Test
    void voidRescueWithoutReturnPointGoesToSpawn() {
        MinecraftServer server = TestHost.server();
        class_3222 player = TestHost.join(server, "mixinVoidSpawn");
        class_3218 den = NestsDensDimensions.getDenLevel(server);
        // Teleporting straight into the den skips the portal, so no return point is recorded.
        player.method_14251(den, 0.5, 10, 0.5, 0, 0);
        PokemonEntity mob = PokemonProperties.Companion.parse("bidoof").createEntity(den);
        // The Pokémon's 5 damage is applied in the den. Health 15 after the later rescue shows the
        // rescue cost nothing more, and the player lands at (0, 64, 0).
        assertTrue(player.method_5643(player.method_48923().method_48812(mob), 5));
        assertSame(den, player.method_37908());
        player.method_5814(0.5, den.method_31607() - 70, 0.5);
        server.tick();
        assertSame(server.method_30002(), player.method_37908());
        assertEquals(new class_2338(0, 64, 0), player.method_24515());
        assertEquals(15, player.method_6032());
    }

    /** E1/E2: the den's sleeping guardian, hit by a player, wakes through its den nest, chases and hits the player; flags and home survive save and load. */
    @Test
    void denGuardianWakesChasesHitsAndSaves() {
        MinecraftServer server = TestHost.server();
        class_3222 player = TestHost.join(server, "mixinGuardian");
        class_3218 den = enterDen(server, player);
        PokemonEntity guardian = null;
        for (class_1297 entity : den.method_27909()) {
            // Keeps the last Pokémon entity in the den, which the assertions then prove is the
            // sleeping guardian.
            guardian = entity instanceof PokemonEntity pokemon ? pokemon : guardian;
        }
        DenGuardianPokemon state = (DenGuardianPokemon) guardian;
        DenNestBlockEntity nest = (DenNestBlockEntity) den.method_8321(state.cobblemonNestsDens$getGuardianHome());
        assertTrue(state.cobblemonNestsDens$isDenGuardian());
        assertFalse(state.cobblemonNestsDens$isDenGuardianAwake());
        assertEquals(PoseType.SLEEP, guardian.method_5841().method_12789(PokemonEntity.getPOSE_TYPE()));
        player.method_5814(guardian.method_23317() + 4, guardian.method_23318(), guardian.method_23321());
        // A 3-damage player hit leaves the guardian on 17 health. It wakes through its home nest,
        // whose state becomes 2.
        assertTrue(guardian.method_5643(player.method_48923().method_48802(player), 3));
        assertTrue(state.cobblemonNestsDens$isDenGuardianAwake());
        assertEquals(2, nest.getGuardianStateOrdinal());
        assertEquals(17, guardian.method_6032());
        double startX = guardian.method_23317();
        server.tick();
        server.tick();
        // The player stands 4 blocks along +x, so a larger x after two ticks shows the guardian
        // moving toward them.
        assertTrue(guardian.method_23317() > startX);
        player.method_5814(guardian.method_23317() + 1, guardian.method_23318(), guardian.method_23321());
        server.tick();
        // Once the player is a block away, one tick brings a hit that drops them from 20 to 16.
        assertEquals(16, player.method_6032());
        // A new entity for the same Pokémon is loaded from the guardian's saved data. Its guardian
        // flag, awake flag and home must all come back from that data.
        PokemonEntity loaded = new PokemonEntity(den, guardian.getPokemon());
        loaded.method_5651(guardian.method_5647(new class_2487()));
        DenGuardianPokemon loadedState = (DenGuardianPokemon) loaded;
        assertTrue(loadedState.cobblemonNestsDens$isDenGuardian() && loadedState.cobblemonNestsDens$isDenGuardianAwake());
        assertEquals(nest.method_11016(), loadedState.cobblemonNestsDens$getGuardianHome());
    }

    /** E2 rules: a guardian without a den wakes itself, only when a player hits it; it never hits a creative player or one with a healthy party member. */
    @Test
    void guardianWakeAndAttackRules() {
        MinecraftServer server = TestHost.server();
        class_3222 player = TestHost.join(server, "mixinGuardianRules");
        class_3218 world = server.method_30002();
        TestHost.floor(world, 0, 63, 0, 3);
        PokemonEntity guardian = PokemonProperties.Companion.parse("bidoof").createEntity(world);
        DenGuardianPokemon state = (DenGuardianPokemon) guardian;
        // This guardian has no den nest, so waking cannot go through one and must come from the
        // entity itself.
        state.cobblemonNestsDens$setDenGuardian(true);
        guardian.method_5977(true);
        guardian.method_5684(true);
        guardian.method_5814(0.5, 64, 0.5);
        world.method_8649(guardian);
        PokemonEntity other = PokemonProperties.Companion.parse("pidgey").createEntity(world);
        // Damage from another Pokémon is refused and does not wake it; only a player's hit does.
        assertFalse(guardian.method_5643(guardian.method_48923().method_48812(other), 3));
        assertFalse(state.cobblemonNestsDens$isDenGuardianAwake());
        // While this player flag is set, the guardian wakes but lands no hit over 20 ticks. After
        // the flag is cleared, a party member with health still blocks hits. Once that member's
        // health is set to 0, one tick brings a hit: the checked flag turns true and health falls
        // from 20 to 16.
        player.method_31549().field_7477 = true;
        player.method_5814(1.5, 64, 0.5);
        assertTrue(guardian.method_5643(player.method_48923().method_48802(player), 3));
        assertTrue(state.cobblemonNestsDens$isDenGuardianAwake());
        assertFalse(guardian.method_5987());
        TestHost.tick(server, 20);
        player.method_31549().field_7477 = false;
        Pokemon buddy = PokemonProperties.Companion.parse("bidoof").create(player);
        party(player).add(buddy);
        TestHost.tick(server, 20);
        assertFalse(guardian.field_6252);
        assertEquals(20, player.method_6032());
        buddy.setCurrentHealth(0);
        server.tick();
        assertTrue(guardian.field_6252);
        assertEquals(16, player.method_6032());
    }

    /** E5: a fossil from a fossilised nest gives its den bonus to the Pokémon the fossil machine revives, across a save and load of the machine. */
    @Test
    void fossilBonusSurvivesReloadIntoRevival() {
        MinecraftServer server = TestHost.server();
        class_3222 player = TestHost.join(server, "mixinFossil");
        class_3218 world = server.method_30002();
        class_1799 fossil;
        DenRewardBonus bonus;
        // Tries seeds in order until a legendary, enhanced draw yields an item whose path ends in
        // "_fossil" and that carries both IV and EV boosts, so each kind of bonus is tested.
        long seed = 0;
        do {
            fossil = FossilisedNestRewardGenerator.create(DenForm.LEGENDARY, true, class_5819.method_43049(seed++));
            bonus = DenRewardBonus.readFromStack(fossil).orElse(null);
        } while (bonus == null || bonus.boostedIvs().isEmpty() || bonus.boostedEvs().isEmpty()
                || !class_7923.field_41178.method_10221(fossil.method_7909()).method_12832().endsWith("_fossil"));
        FossilMultiblockStructure machine = new FossilMultiblockStructure();
        assertTrue(machine.insertFossil(fossil));
        machine.startMachine(world);
        // The machine runs 600 ticks and is saved and reloaded mid-revival. The reloaded copy
        // ticks until its time remaining goes negative, so the bonus has to survive the reload to
        // reach the revived Pokémon.
        for (int i = 0; i < 600; i++) {
            machine.tick(world);
        }
        FossilMultiblockStructure loaded = FossilMultiblockStructure.Companion.fromNbt(machine.writeToNbt(world.method_30349()), world.method_30349(), 0, 0f);
        while (loaded.getTimeRemaining() >= 0) {
            loaded.tick(world);
        }
        assertTrue(loaded.useWithoutItem(player));
        Pokemon revived = party(player).get(0);
        // Each boosted IV must be 31 and each boosted EV 252, and shininess must match the bonus.
        bonus.boostedIvs().forEach(stat -> assertEquals(31, revived.getIvs().get(stat)));
        bonus.boostedEvs().forEach(stat -> assertEquals(252, revived.getEvs().get(stat)));
        assertEquals(bonus.shinyBoosted(), revived.getShiny());
    }

    /** E5 rules: of two fossils the strongest bonus wins, also when breaking the machine finishes the revival; a machine with no bonus revives a plain Pokémon. */
    @Test
    void fossilBonusRules() {
        MinecraftServer server = TestHost.server();
        class_3222 player = TestHost.join(server, "mixinFossilRules");
        class_3218 world = server.method_30002();
        class_1799 bird = stack("fossilized_bird");
        // The bird carries an EPIC bonus (Attack EV) and the drake a LEGENDARY one (Speed IV,
        // shiny). Breaking the machine finishes the revival into Dracozolt, which gets only the
        // legendary bonus: Speed IV 31, Attack EV 0, shiny.
        new DenRewardBonus(List.of(), List.of(Stats.ATTACK), false, DenForm.EPIC).saveToStack(bird);
        class_1799 drake = stack("fossilized_drake");
        new DenRewardBonus(List.of(Stats.SPEED), List.of(), true, DenForm.LEGENDARY).saveToStack(drake);
        FossilMultiblockStructure machine = new FossilMultiblockStructure();
        assertTrue(machine.insertFossil(bird) && machine.insertFossil(drake));
        machine.startMachine(world);
        machine.playerWillDestroy(player);
        Pokemon revived = party(player).get(0);
        assertEquals("dracozolt", revived.getSpecies().getResourceIdentifier().method_12832());
        assertEquals(31, revived.getIvs().get(Stats.SPEED));
        assertEquals(0, revived.getEvs().get(Stats.ATTACK));
        assertTrue(revived.getShiny());
        FossilMultiblockStructure plain = new FossilMultiblockStructure();
        assertTrue(plain.insertFossil(stack("helix_fossil")));
        plain.startMachine(world);
        // A machine started with an unmarked fossil holds no bonus, and its revival has every IV
        // and EV at 0 and is not shiny.
        assertNull(((FossilDenBonusHolder) plain).cobblemonNestsDens$getFossilBonus());
        plain.onTriggerEvent(world);
        assertTrue(plain.useWithoutItem(player));
        Pokemon plainRevived = party(player).get(1);
        assertFalse(plainRevived.getShiny());
        for (Stats stat : Stats.values()) {
            assertEquals(0, plainRevived.getIvs().get(stat) + plainRevived.getEvs().get(stat));
        }
    }
}
