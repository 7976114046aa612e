/*
 * Tests the den nest: its search-and-take menu, fossilised and endangered variants, the guardian
 * Pokémon, saving and re-pointing. build places a nest footprint in the den level, points it at a
 * desert biome set at CORE in the overworld, and creates its guardian for the entering player.
 * open puts a player beside the nest, uses it, and returns the menu that opens. The menu's button
 * calls then act for that player: button 0 searches and puts a preview egg in slot 0, and button 1
 * takes it into the player's inventory. guardian finds a nest's guardian by its home position, and
 * tag reads the data compound the egg assertions inspect.
 */
package net.talnolio.cobblemonnestsdens.den;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.entity.PoseType;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Species;
import java.util.Set;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5819;
import net.minecraft.class_7923;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;
import net.talnolio.cobblemonnestsdens.TestHost;
import net.talnolio.cobblemonnestsdens.common.block.DenNestBlock;
import net.talnolio.cobblemonnestsdens.common.block.NestVariant;
import net.talnolio.cobblemonnestsdens.common.block.entity.DenNestBlockEntity;
import net.talnolio.cobblemonnestsdens.common.den.DenEggRewardGenerator;
import net.talnolio.cobblemonnestsdens.common.den.DenForm;
import net.talnolio.cobblemonnestsdens.common.den.DenHabitat;
import net.talnolio.cobblemonnestsdens.common.den.DenRewardBonus;
import net.talnolio.cobblemonnestsdens.common.den.DenSize;
import net.talnolio.cobblemonnestsdens.common.den.FossilisedNestRewardGenerator;
import net.talnolio.cobblemonnestsdens.common.dimension.NestsDensDimensions;
import net.talnolio.cobblemonnestsdens.common.entity.DenGuardianPokemon;
import net.talnolio.cobblemonnestsdens.common.menu.DenNestMenu;
import org.junit.jupiter.api.Test;

class DenNestTest {
    /**
     * The overworld source position; build sets its biome to desert, so nests built here draw
     * desert species.
     */
    private static final class_2338 CORE = new class_2338(0, 64, 0);
    private static final class_2338 NEST = new class_2338(0, 1, 0);
    /**
     * Searches pick at random, so previews are checked for membership in this set, not against one
     * species.
     */
    private static final Set<String> DESERT = Set.of("cobblemon:sandshrew", "cobblemon:larvesta", "cobblemon:greattusk");
    private final MinecraftServer server = TestHost.server();
    /**
     * JUnit makes a new instance for each test method, so each test gets these two fields from a
     * fresh TestHost.server() call.
     */
    private final class_3218 den = NestsDensDimensions.getDenLevel(server);

    /** Job 1 (E3, E4): a search previews an egg of the source biome, take gives it, searches stop at the max, counts are per player. */
    @Test
    void searchAndTakeCountPerPlayer() {
        class_3222 ash = TestHost.join(server, "Ash"), brock = TestHost.join(server, "Brock");
        build(NEST, DenNestBlock::placeFootprint, DenSize.MEDIUM, ash);
        DenNestMenu menu = open(ash, NEST);
        // Three searches succeed and the fourth returns false. Since the used count then equals
        // the maximum, a medium rare nest allows three searches per player.
        for (int i = 0; i < 3; i++) {
            assertTrue(menu.method_7604(ash, 0));
        }
        assertFalse(menu.method_7604(ash, 0));
        assertEquals(menu.getMaxSearches(), menu.getSearchesUsed());
        class_1799 preview = menu.method_7611(0).method_7677();
        assertTrue(DESERT.contains(tag(preview).method_10558("Species")), preview.toString());
        assertFalse(menu.isCompleted());
        // Button 1 moves a stack equal to the last preview into Ash's slot 0. The menu then
        // reports completed and its preview slot is empty.
        assertTrue(menu.method_7604(ash, 1));
        assertTrue(class_1799.method_31577(preview, ash.method_31548().field_7547.get(0)));
        assertTrue(menu.isCompleted());
        assertTrue(menu.method_7611(0).method_7677().method_7960());
        // Brock starts at 0 even though Ash used every search, which shows the counts are kept per
        // player.
        DenNestMenu other = open(brock, NEST);
        assertEquals(0, other.getSearchesUsed());
        assertTrue(other.method_7604(brock, 0));
        assertEquals(1, other.getSearchesUsed());
    }

    /** Job 2 (E4): a fossilised nest is excavated for loot or a bonus fossil; an endangered nest gives its one egg once per player. */
    @Test
    void fossilisedAndEndangeredNests() {
        class_3222 ash = TestHost.join(server, "Ash"), brock = TestHost.join(server, "Brock");
        build(NEST, DenNestBlock::placeFossilisedFootprint, DenSize.MEDIUM, ash);
        DenNestMenu dig = open(ash, NEST);
        assertTrue(dig.isFossilisedNest());
        assertTrue(dig.method_7604(ash, 0));
        class_1799 loot = dig.method_7611(0).method_7677();
        assertFalse(loot.method_7960());
        // Loot from the cobblemon namespace must carry a den bonus and anything else must not; the
        // loot is random, so both outcomes are accepted.
        assertEquals(class_7923.field_41178.method_10221(loot.method_7909()).method_12836().equals("cobblemon"), DenRewardBonus.readFromStack(loot).isPresent());

        // The configured bounds reach 4 blocks either side of a nest, so a second nest 16 blocks
        // along x never overlaps the first.
        class_2338 pos = NEST.method_10069(16, 0, 0);
        DenNestBlockEntity nest = build(pos, DenNestBlock::placeEndangeredFootprint, DenSize.LARGE, ash);
        // The displayed egg's name is read before anyone takes it, so it can be matched against
        // the eggs taken later.
        String shown = nest.getRenderEggStack().method_7964().getString();
        DenNestMenu egg = open(ash, pos);
        assertTrue(egg.isLegendaryNest());
        assertEquals(1, egg.getEggCapacity());
        // An endangered nest refuses searches and allows one take per player. Ash's second take
        // fails, but Brock can still take the same species.
        assertFalse(egg.method_7604(ash, 0));
        assertTrue(egg.method_7604(ash, 1));
        assertFalse(egg.method_7604(ash, 1));
        assertTrue(egg.isCompleted());
        assertTrue(open(brock, pos).method_7604(brock, 1));
        class_1799 first = ash.method_31548().field_7547.get(0), second = brock.method_31548().field_7547.get(0);
        assertEquals(shown, first.method_7964().getString());
        assertEquals(tag(first).method_10558("Species"), tag(second).method_10558("Species"));
        assertEquals("legendary", tag(first).method_10558("Rarity"));
        // Tag type 8 is the NBT string type, so this counts the boosted IV entries stored as
        // strings; a legendary egg has at least five.
        assertTrue(tag(first).method_10554("BoostedIvs", 8).size() >= 5);
    }

    /** Job 3 (E1, E2): the guardian sleeps until one player's own searches reach the wake threshold; one a player kills (waking it through the nest) enhances the den. */
    @Test
    void guardianWakesAtThresholdOrWhenHit() {
        class_3222 ash = TestHost.join(server, "Ash"), brock = TestHost.join(server, "Brock");
        build(NEST, DenNestBlock::placeFootprint, DenSize.MEDIUM, ash);
        // The guardian starts in the sleep pose with the flag checked next set; that flag is
        // cleared once it wakes.
        PokemonEntity guardian = guardian(NEST);
        assertEquals(PoseType.SLEEP, guardian.method_5841().method_12789(PokemonEntity.getPOSE_TYPE()));
        assertTrue(guardian.method_5987());
        DenNestMenu menu = open(ash, NEST), other = open(brock, NEST);
        int threshold = menu.getWakeThreshold();
        assertTrue(threshold == 2 || threshold == 3);
        // Both players search one short of the threshold. With a threshold of 3 that is 4 searches
        // in all, yet the guardian stays asleep because only Ash's own count matters. Ash's next
        // search then wakes it, and the state moves from 1 to 2.
        for (int i = 1; i < threshold; i++) {
            menu.method_7604(ash, 0);
            other.method_7604(brock, 0);
        }
        assertEquals(1, menu.getGuardianStateOrdinal());
        assertFalse(((DenGuardianPokemon) guardian).cobblemonNestsDens$isDenGuardianAwake());
        menu.method_7604(ash, 0);
        assertEquals(2, menu.getGuardianStateOrdinal());
        assertTrue(((DenGuardianPokemon) guardian).cobblemonNestsDens$isDenGuardianAwake());
        assertFalse(guardian.method_5987());

        class_2338 pos = NEST.method_10069(16, 0, 0);
        build(pos, DenNestBlock::placeFootprint, DenSize.MEDIUM, ash);
        DenNestMenu second = open(ash, pos);
        // Heavy damage from Ash kills the second nest's guardian. Twenty ticks then pass before
        // the nest is expected to report enhanced.
        guardian(pos).method_5643(ash.method_48923().method_48802(ash), 1000.0F);
        TestHost.tick(server, 20);
        assertTrue(second.isEnhanced());
    }

    /** Job 4: searches, preview, form, guardian and source survive a save and load. */
    @Test
    void stateSurvivesSaveAndLoad() {
        class_3222 ash = TestHost.join(server, "Ash");
        DenNestBlockEntity nest = build(NEST, DenNestBlock::placeFootprint, DenSize.LARGE, ash);
        DenNestMenu menu = open(ash, NEST);
        menu.method_7604(ash, 0);
        // The nest is saved, its block is cleared and a fresh footprint is placed before the saved
        // data is loaded. Every value checked below must therefore come from the save, not from
        // the live object.
        class_2487 saved = nest.method_38244(den.method_30349());
        den.method_8652(NEST, class_2246.field_10124.method_9564(), 3);
        DenNestBlock.placeFootprint(den, NEST, NestVariant.DESERT, DenSize.LARGE);
        ((DenNestBlockEntity) den.method_8321(NEST)).method_58690(saved, den.method_30349());
        DenNestMenu loaded = open(ash, NEST);
        assertEquals(1, loaded.getSearchesUsed());
        class_1799 before = menu.method_7611(0).method_7677(), after = loaded.method_7611(0).method_7677();
        assertEquals(tag(before), tag(after));
        assertEquals(before.method_7964().getString(), after.method_7964().getString());
        assertEquals(menu.getWakeThreshold(), loaded.getWakeThreshold());
        // The form is the RARE that build configured, and capacity 2 comes from the LARGE size
        // used here.
        assertEquals(DenForm.RARE.ordinal(), loaded.getFormOrdinal());
        assertEquals(2, loaded.getEggCapacity());
        // Every search must succeed until the guardian wakes, so the searches left after the
        // reload have to cover the saved wake threshold.
        while (loaded.getGuardianStateOrdinal() == 1) {
            assertTrue(loaded.method_7604(ash, 0));
        }
        assertTrue(((DenGuardianPokemon) guardian(NEST)).cobblemonNestsDens$isDenGuardianAwake());
        assertTrue(DESERT.contains(tag(loaded.method_7611(0).method_7677()).method_10558("Species")));
    }

    /** Re-entry re-points the nest at the new core's biome without resetting players or the guardian. */
    @Test
    void reentryKeepsProgress() {
        class_3222 ash = TestHost.join(server, "Ash");
        DenNestBlockEntity nest = build(NEST, DenNestBlock::placeFootprint, DenSize.MEDIUM, ash);
        DenNestMenu menu = open(ash, NEST);
        menu.method_7604(ash, 0);
        // The new source is a floored spot away from CORE, so previews after configure must come
        // from that spot's species list, not from DESERT.
        class_2338 plains = new class_2338(100, 64, 0);
        TestHost.floor(server.method_30002(), 100, 63, 0, 1);
        nest.configure(DenHabitat.FOREST, DenForm.RARE, DenSize.MEDIUM, NEST, NEST, server.method_30002(), plains);
        // configure re-points the nest without resetting progress: the search count and the
        // sleeping guardian state stay as they were.
        assertEquals(1, menu.getSearchesUsed());
        assertEquals(1, menu.getGuardianStateOrdinal());
        menu.method_7604(ash, 0);
        assertTrue(Set.of("cobblemon:bidoof", "cobblemon:pidgey", "cobblemon:pidgeotto", "cobblemon:ponyta", "cobblemon:eevee")
                .contains(tag(menu.method_7611(0).method_7677()).method_10558("Species")));
    }

    /** The upgrade chance is 0.10, plus 0.05 per earlier search, plus 0.20 when enhanced. */
    @Test
    void upgradeChanceGrowsWithSearchesAndEnhanced() {
        Species bidoof = TestHost.species("bidoof");
        // A fixed seed keeps the counts repeatable. The three calls share the random source, so
        // each series sees different draws.
        class_5819 random = class_5819.method_43049(7L);
        int[] upgraded = new int[3];
        for (int i = 0; i < 6000; i++) {
            // The fourth argument marks the nest enhanced, and the fifth is the number of earlier
            // searches. The expected rates are 0.10, 0.10 + 2 × 0.05 = 0.20, and 0.10 + 0.20 =
            // 0.30, each over 6000 draws with a tolerance of 0.02.
            upgraded[0] += DenEggRewardGenerator.create(bidoof, DenForm.NORMAL, false, random, 0).form() != DenForm.NORMAL ? 1 : 0;
            upgraded[1] += DenEggRewardGenerator.create(bidoof, DenForm.NORMAL, false, random, 2).form() != DenForm.NORMAL ? 1 : 0;
            upgraded[2] += DenEggRewardGenerator.create(bidoof, DenForm.NORMAL, true, random, 0).form() != DenForm.NORMAL ? 1 : 0;
        }
        assertEquals(0.10, upgraded[0] / 6000.0, 0.02);
        assertEquals(0.20, upgraded[1] / 6000.0, 0.02);
        assertEquals(0.30, upgraded[2] / 6000.0, 0.02);
    }

    /** Fossils, and only fossils, carry a den bonus and are named after its form. */
    @Test
    void fossilsCarryTheirBonus() {
        class_5819 random = class_5819.method_43049(3L);
        int fossils = 0;
        for (int i = 0; i < 400; i++) {
            // Although the nest form is EPIC, a fossil's bonus form can come out LEGENDARY, so the
            // expected name prefix is chosen from the bonus form read off the stack.
            class_1799 loot = FossilisedNestRewardGenerator.create(DenForm.EPIC, false, random);
            boolean fossil = class_7923.field_41178.method_10221(loot.method_7909()).method_12836().equals("cobblemon");
            assertEquals(fossil, DenRewardBonus.readFromStack(loot).isPresent());
            if (fossil) {
                fossils++;
                DenForm form = DenRewardBonus.readFromStack(loot).get().form();
                assertTrue(loot.method_7964().getString().startsWith(form == DenForm.LEGENDARY ? "Transcendent " : "Extraordinary "), loot.method_7964().getString());
            }
        }
        // Over 400 draws both fossils and other loot must appear, so neither outcome is certain.
        assertTrue(fossils > 0 && fossils < 400, fossils + " fossils");
    }

    /** As DenInstanceManager builds a den: footprint, configure from a desert core, guardian while the player is still at the core. */
    private DenNestBlockEntity build(class_2338 pos, TestHost.Footprint footprint, DenSize size, class_3222 entering) {
        // The player is moved to the overworld core first because the guardian is initialised
        // while that player is still standing there.
        class_3218 overworld = server.method_30002();
        entering.method_14251(overworld, 0.5, 64, 0.5, 0, 0);
        TestHost.biome(overworld, CORE, "desert");
        TestHost.floor(overworld, 0, 63, 0, 1);
        footprint.place(den, pos, NestVariant.DESERT, size);
        DenNestBlockEntity nest = (DenNestBlockEntity) den.method_8321(pos);
        // The nest's bounds run from 4 blocks below the nest position in x and z to 4 above, and
        // up to 2 blocks higher.
        nest.configure(DenHabitat.DESERT, DenForm.RARE, size, pos.method_10069(-4, 0, -4), pos.method_10069(4, 2, 4), overworld, CORE);
        nest.initialiseGuardian(entering);
        return nest;
    }

    /** The player stands by the nest and right-clicks it. */
    private DenNestMenu open(class_3222 player, class_2338 pos) {
        // Standing 1.5 blocks along x from the nest's block corner puts the player beside the
        // nest, not inside its footprint.
        player.method_14251(den, pos.method_10263() + 1.5, pos.method_10264(), pos.method_10260() + 0.5, 0, 0);
        TestHost.use(player, pos);
        // Casting whatever menu the player has open means a failed use shows up as a
        // ClassCastException.
        return (DenNestMenu) player.field_7512;
    }

    private PokemonEntity guardian(class_2338 home) {
        // Looks through every entity in the den and returns the first guardian whose home is the
        // given nest; with none, the test fails with an AssertionError.
        for (class_1297 entity : den.method_27909()) {
            if (entity instanceof DenGuardianPokemon g && home.equals(g.cobblemonNestsDens$getGuardianHome())) {
                return (PokemonEntity) entity;
            }
        }
        throw new AssertionError("no guardian at " + home);
    }

    private static class_2487 tag(class_1799 stack) {
        return stack.method_57824(class_9334.field_49628).method_57461();
    }
}
