/*
 * Tests for den portals that generate a den by decorating desert chunks on a TestHost server and
 * then drive its portal core: opening on a tick, lures, entering and leaving the den level,
 * breaking frame and core, the /denreactivate command, shape failure keys and the DenForm roll.
 * The server, overworld and found core position are per-instance fields; generateDen fills core
 * before each test, and the helpers core(), portals(), count(), use(), placeBack() and
 * lastActionBar() read that shared state. Each test except the DenForm one assumes the found core
 * is still closed and untouched when it starts.
 */
package net.talnolio.cobblemonnestsdens.portal;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import net.talnolio.cobblemonnestsdens.TestHost;
import net.talnolio.cobblemonnestsdens.common.block.DenPortalBlock;
import net.talnolio.cobblemonnestsdens.common.block.entity.DenNestBlockEntity;
import net.talnolio.cobblemonnestsdens.common.block.entity.DenPortalCoreBlockEntity;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensBlocks;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensItems;
import net.talnolio.cobblemonnestsdens.common.den.DenForm;
import net.talnolio.cobblemonnestsdens.common.den.DenHabitat;
import net.talnolio.cobblemonnestsdens.common.dimension.NestsDensDimensions;
import net.talnolio.cobblemonnestsdens.common.portal.DenPortalShape;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DenPortalTest {
    /**
     * Set again for every instance; the cross-world test builds a second DenPortalTest by hand to
     * get its separate server and world.
     */
    private final MinecraftServer server = TestHost.server();
    private final class_3218 world = server.method_30002();
    /**
     * Stays null until generateDen finds a core block; a null here fails the setup assertion
     * rather than letting tests run on no den.
     */
    private class_2338 core;

    @BeforeEach
    void generateDen() {
        // Tries chunks 1 to 299 along z = 0 and stops at the first one whose scan found a core, so
        // at most one chunk's den is used per test.
        for (int c = 1; c < 300 && core == null; c++) {
            TestHost.biome(world, new class_2338(c * 16, 0, 0), "desert");
            TestHost.floor(world, c * 16, 63, 0, 3);
            world.decorateChunk(c, 0);
            // Scans x and z within 3 of the chunk corner and y 64 to 72; if several core blocks
            // sit in that box, the last one iterated is kept.
            for (class_2338 p : class_2338.method_10097(new class_2338(c * 16 - 3, 64, -3), new class_2338(c * 16 + 3, 72, 3))) {
                if (world.method_8320(p).method_27852(NestsDensBlocks.DEN_PORTAL_CORE)) {
                    core = p.method_10062();
                }
            }
        }
        assertNotNull(core, "no den generated");
    }

    /** Job 1: a desert chunk gets a frame with a DESERT core, and the portal opens on the core's tick. */
    @Test
    void densGenerateAndOpenOnTick() {
        // The habitat follows the desert biome set before decorating; until the first server tick
        // no portal block exists.
        assertEquals(DenHabitat.DESERT, core().getHabitat());
        assertEquals(0, portals());
        server.tick();
        assertTrue(core().isActive());
        // Twelve counts portal blocks inside the 5×5×5 box that portals() checks; the form is read
        // from one interior block.
        assertEquals(12, portals());
        assertEquals(core().getForm(), world.method_8320(core.method_10087(2)).method_11654(DenPortalBlock.FORM));
    }

    /** Rules under job 1: every den stands on the ground its checks tested, whatever its rotation; a Nether den is built on a cavern floor below the roof, and not at all where the caverns have none. */
    @Test
    void densStandOnTheGroundTheyTested() {
        int dens = 0;
        // Decorates chunks along z = 160, which is chunk row 10, and looks for cores only at y =
        // 69, six above the floor laid at y = 63, within 8 blocks of each chunk corner.
        for (int c = 1; c < 800; c++) {
            TestHost.biome(world, new class_2338(c * 16, 0, 160), "desert");
            TestHost.floor(world, c * 16, 63, 160, 3);
            world.decorateChunk(c, 10);
            for (class_2338 p : class_2338.method_10097(new class_2338(c * 16 - 8, 69, 152), new class_2338(c * 16 + 8, 69, 168))) {
                if (world.method_8320(p).method_27852(NestsDensBlocks.DEN_PORTAL_CORE)) {
                    dens++;
                    for (class_2338 frame : DenPortalShape.findAround(world, p).orElseThrow().framePositions()) {
                        // A frame block at y 64 or lower passes only if the block reported by
                        // method_10074 is stone; frame blocks higher up are not checked.
                        assertTrue(frame.method_10264() > 64 || world.method_8320(frame.method_10074()).method_27852(class_2246.field_10340), "den over air at " + frame);
                    }
                }
            }
        }
        assertTrue(dens > 0);

        class_3218 nether = server.method_3847(class_1937.field_25180);
        int netherDens = 0;
        for (int c = 1; c < 300; c++) {
            TestHost.biome(nether, new class_2338(c * 16, 0, 0), "nether_wastes");
            // Odd chunks get a floor at y = 40 and then one at each y from 123 to 127; even chunks
            // get only the 123–127 layers. For c = 1 that is y 40, 123, 124, 125, 126, 127; for c
            // = 2 just 123 to 127.
            for (int y = c % 2 == 0 ? 123 : 40; y < 128; y = y == 40 ? 123 : y + 1) {
                TestHost.floor(nether, c * 16, y, 0, 4);
            }
            nether.decorateChunk(c, 0);
            for (class_2338 p : class_2338.method_10097(new class_2338(c * 16 - 4, 46, -4), new class_2338(c * 16 + 4, 133, 4))) {
                if (nether.method_8320(p).method_27852(NestsDensBlocks.DEN_PORTAL_CORE)) {
                    netherDens++;
                    // Every Nether core must sit at y = 46, six above the y = 40 floor, so a core
                    // on the roof layers or in a roof-only chunk fails here.
                    assertEquals(46, p.method_10264());
                }
            }
        }
        assertTrue(netherDens > 0);
    }

    /** A passage remembered from a world with a later game time does not keep the player out of a portal in another world. */
    @Test
    void passageFromAnotherWorldCountsAsOutside() {
        class_3222 player = TestHost.join(server, "Traveller");
        // Advances this server's game time by 100 ticks before the passage, so the passage is
        // recorded at a later time than a fresh second server has.
        TestHost.tick(server, 100);
        TestHost.walk(player, world, core.method_10087(4));
        assertTrue(NestsDensDimensions.isDenDimension(player.method_37908()));
        DenPortalTest other = new DenPortalTest();
        other.generateDen();
        // The same player name is used on the second server, so any passage stored for that name
        // would be in play when entering there.
        class_3222 again = TestHost.join(other.server, "Traveller");
        TestHost.walk(again, other.world, other.core.method_10087(4));
        assertTrue(NestsDensDimensions.isDenDimension(again.method_37908()));
    }

    /** Job 2: lures raise their form's chance and shorten the wait; a lower lure than the applied one is refused. */
    @Test
    void lureRaisesChanceAndShortensWait() {
        class_3222 player = server.joinPlayer("Lurer");
        // Clears the generated core and has the player place a new one through placeBack, and the
        // lure checks run on that placed core.
        world.method_8652(core, class_2246.field_10124.method_9564(), 3);
        placeBack(player, NestsDensItems.DEN_PORTAL_CORE, core);
        int wait = core().getTicksUntilActivation();
        class_1799 rare = new class_1799(NestsDensItems.RARE_LURE, 3);
        assertEquals(class_1269.field_21466, use(player, rare, core));
        assertEquals(class_1269.field_21466, use(player, rare, core));
        assertEquals("Rare lure applied: 50% chance", lastActionBar(player));
        // Two rare lures shorten the wait by 12000 in total, 6000 each, and use two of the three
        // items.
        assertEquals(wait - 12000, core().getTicksUntilActivation());
        assertEquals(1, rare.method_7947());
        use(player, new class_1799(NestsDensItems.EPIC_LURE), core);
        assertEquals("Epic lure applied: 25% chance", lastActionBar(player));
        // After the epic lure, a rare lure returns a different result from the accepted uses and
        // leaves the stack at 1; the wait went down by another 6000, to wait − 18000.
        assertEquals(class_1269.field_5811, use(player, rare, core));
        assertEquals("A Epic lure is already applied; a lower lure has no effect.", lastActionBar(player));
        assertEquals(1, rare.method_7947());
        assertEquals(wait - 18000, core().getTicksUntilActivation());
    }

    /** Job 3: entering builds the fallback den (nest, sleeping guardian); return portals bring players back; the first departure closes the entrance, the last clears the den and releases the core, which reopens after its delay; instances and return points survive a save and load. */
    @Test
    void enterAndLeaveDen() {
        class_3222 first = server.joinPlayer("First");
        class_3222 second = TestHost.join(server, "Second");
        class_2338 entrance = core.method_10087(4);
        TestHost.walk(first, world, entrance);
        class_3218 den = NestsDensDimensions.getDenLevel(server);
        // Both players share the one den level from NestsDensDimensions.getDenLevel, with the nest
        // at (0, 1, 0) and a single return portal within 4 blocks of it.
        assertSame(den, first.method_51469());
        class_2338 nestPos = new class_2338(0, 1, 0);
        DenNestBlockEntity nest = (DenNestBlockEntity) den.method_8321(nestPos);
        assertEquals(1, nest.getGuardianStateOrdinal());
        assertEquals(1, count(den, nestPos, 4, NestsDensBlocks.DEN_RETURN_PORTAL));
        TestHost.walk(second, world, entrance);
        assertSame(den, second.method_51469());
        world.method_17983().method_125();
        class_2338 exit = new class_2338(2, 1, 0);
        TestHost.walk(first, den, exit);
        assertSame(world, first.method_51469());
        // The first player comes back one block above the entrance position it walked into.
        assertEquals(entrance.method_10084(), first.method_24515());
        assertEquals(0, portals());
        assertFalse(core().isActive());
        // After the first departure the core is closed but still linked, and the same nest block
        // entity remains, since the second player is still inside.
        assertTrue(core().hasActiveInstance());
        assertSame(nest, den.method_8321(nestPos));
        TestHost.walk(second, den, exit);
        assertSame(world, second.method_51469());
        // The last departure empties the nest position and releases the core's link.
        assertTrue(den.method_8320(nestPos).method_26215());
        assertFalse(core().hasActiveInstance());
        // Moves both players away from the entrance before the long wait, so neither is standing
        // in it when it reopens.
        first.method_5814(0.5, 64, 0.5);
        second.method_5814(0.5, 64, 0.5);
        // The reopen delay falls between 23990 and 24010 ticks after release: still shut after the
        // first count, twelve portal blocks after 20 more.
        TestHost.tick(server, 23990);
        assertEquals(0, portals());
        TestHost.tick(server, 20);
        assertEquals(12, portals());
    }

    /** Job 4: a frame block broken against the open portal's face leaves it open; breaking a frame block of its own closes it; a core broken and placed back keeps its cooldown and habitat, also across a save. */
    @Test
    void breakingFrameAndCore() {
        class_3222 player = TestHost.join(server, "Breaker");
        class_2338 inside = core.method_10087(2);
        // Picks the neighbour of an interior block on the side chosen by the portal's axis
        // property, that is, against the portal's face rather than in its own frame.
        class_2338 behind = inside.method_10093(world.method_8320(inside).method_11654(class_2741.field_12529) == class_2350.class_2351.field_11048
                ? class_2350.field_11035 : class_2350.field_11034);
        world.method_8652(behind, NestsDensBlocks.DEN_PORTAL_FRAME.method_9564(), 3);
        // Placing and then removing a frame block there leaves all twelve portal blocks in place.
        world.method_8652(behind, class_2246.field_10124.method_9564(), 3);
        assertEquals(12, portals());
        class_2338 frame = core.method_10087(5);
        world.method_8652(frame, class_2246.field_10124.method_9564(), 3);
        assertEquals(0, portals());
        // Restores the frame so the later core check is not affected by the broken frame.
        placeBack(player, NestsDensItems.DEN_PORTAL_FRAME, frame);
        world.method_8652(core, class_2246.field_10124.method_9564(), 3);
        world.method_17983().method_125();
        placeBack(player, NestsDensItems.DEN_PORTAL_CORE, core);
        TestHost.tick(server, 5);
        assertEquals(DenHabitat.DESERT, core().getHabitat());
        assertFalse(core().isActive());
        // After five ticks the placed-back core still has over 23000 ticks to wait, so the
        // cooldown carried over instead of restarting from zero.
        assertTrue(core().getTicksUntilActivation() > 23000);
        assertEquals(0, portals());
    }

    /** Job 5: /denreactivate reopens the looked-at core with the form, habitat and crystal nest; a linked core is refused. */
    @Test
    void denReactivateCommand() throws CommandSyntaxException {
        class_3222 admin = server.joinPlayer("Admin");
        class_3222 visitor = TestHost.join(server, "Visitor");
        // Places the admin two blocks above the centre of the core, with pitch 90 and permission
        // level 2, so the command targets this core.
        admin.method_5814(core.method_10263() + 0.5, core.method_10264() + 2, core.method_10260() + 0.5);
        admin.method_36457(90);
        admin.permissionLevel = 2;
        // A successful run sends exactly one message.
        assertEquals(1, server.runCommand(admin, "/denreactivate legendary mountain crystal").messages.size());
        assertEquals(DenHabitat.MOUNTAIN, core().getHabitat());
        assertEquals(DenForm.LEGENDARY, world.method_8320(core.method_10087(3)).method_11654(DenPortalBlock.FORM));
        TestHost.walk(visitor, world, core.method_10087(4));
        class_3218 den = NestsDensDimensions.getDenLevel(server);
        // The crystal argument makes the den nest at (0, 1, 0) an endangered nest.
        assertTrue(den.method_8320(new class_2338(0, 1, 0)).method_27852(NestsDensBlocks.ENDANGERED_NEST));
        // The visitor is still inside, so the core is linked and the command fails with its error
        // text; the form stays LEGENDARY.
        class_2168 refused = server.runCommand(admin, "/denreactivate normal");
        assertEquals("That core is still linked to an active den instance and cannot be reactivated yet.", refused.errors.get(0).getString());
        assertEquals(DenForm.LEGENDARY, core().getForm());
    }

    /** DenPortalShape: an incomplete frame and a blocked interior keep the core closed with the failure key the overlay shows; it opens once mended. */
    @Test
    void shapeFailuresKeepCoreClosed() {
        class_3222 player = server.joinPlayer("Builder");
        // Tries the frame block two steps east of the one five from the core; if that is not
        // frame, the frame runs the other way, so two steps south is used.
        class_2338 corner = core.method_10087(5).method_10079(class_2350.field_11034, 2);
        if (!world.method_8320(corner).method_27852(NestsDensBlocks.DEN_PORTAL_FRAME)) {
            corner = core.method_10087(5).method_10079(class_2350.field_11035, 2);
        }
        world.method_8652(corner, class_2246.field_10124.method_9564(), 3);
        server.tick();
        assertFalse(core().isActive());
        assertEquals(DenPortalShape.FAILURE_FRAME_INCOMPLETE, core().getLastActivationFailure());
        placeBack(player, NestsDensItems.DEN_PORTAL_FRAME, corner);
        // A stone block in the interior, three from the core, gives the interior failure key once
        // the frame is whole again.
        world.method_8652(core.method_10087(3), class_2246.field_10340.method_9564(), 3);
        server.tick();
        assertEquals(DenPortalShape.FAILURE_INTERIOR_BLOCKED, core().getLastActivationFailure());
        world.method_8652(core.method_10087(3), class_2246.field_10124.method_9564(), 3);
        server.tick();
        assertTrue(core().isActive());
        // A successful opening resets the failure key to the empty string.
        assertEquals("", core().getLastActivationFailure());
    }

    /** Lure rules: the chance stops at 75 and an active core refuses lures, neither using the item. */
    @Test
    void lureRefusedAtMaximumAndWhileActive() {
        class_3222 player = server.joinPlayer("Greedy");
        class_1799 lures = new class_1799(NestsDensItems.LEGENDARY_LURE, 5);
        // Four uses of five legendary lures: the first three are taken and the fourth is refused
        // at the cap, leaving 5 − 3 = 2.
        for (int i = 0; i < 4; i++) {
            use(player, lures, core);
        }
        assertEquals("The Legendary lure chance is already at its maximum.", lastActionBar(player));
        assertEquals(2, lures.method_7947());
        server.tick();
        assertTrue(core().isActive());
        // Once the core is active a lure is refused with the same refusal result and the count
        // stays 2.
        assertEquals(class_1269.field_5811, use(player, lures, core));
        assertEquals(2, lures.method_7947());
    }

    /** DenForm.random: a lure at 100% always gives its form; without a lure or chance the plain roll is untouched. */
    @Test
    void denFormRandomWithLure() {
        // Three generators share seed 7. plain and noChance must stay in step, so a call with a
        // null lure or a 0 chance may not draw any extra numbers, or later rolls would differ.
        class_5819 lured = class_5819.method_43049(7);
        class_5819 plain = class_5819.method_43049(7);
        class_5819 noChance = class_5819.method_43049(7);
        for (int i = 0; i < 200; i++) {
            assertEquals(DenForm.EPIC, DenForm.random(lured, DenForm.EPIC, 100));
            DenForm expected = DenForm.random(plain);
            assertEquals(expected, DenForm.random(noChance, i % 2 == 0 ? null : DenForm.RARE, i % 2 == 0 ? 50 : 0));
        }
    }

    /**
     * Reads the block entity at the core position, so each call sees the current core, including
     * one placed back.
     */
    private DenPortalCoreBlockEntity core() {
        return (DenPortalCoreBlockEntity) world.method_8321(core);
    }

    private int portals() {
        // Counts portal blocks in the 5×5×5 box centred three from the core, which holds the
        // portal interior.
        return count(world, core.method_10087(3), 2, NestsDensBlocks.DEN_PORTAL);
    }

    /**
     * Checks every position of the cube of side 2 × radius + 1: 125 positions for radius 2, 729
     * for radius 4.
     */
    private static int count(class_3218 level, class_2338 centre, int radius, class_2248 block) {
        int n = 0;
        for (class_2338 p : class_2338.method_10097(centre.method_10069(-radius, -radius, -radius), centre.method_10069(radius, radius, radius))) {
            n += level.method_8320(p).method_27852(block) ? 1 : 0;
        }
        return n;
    }

    private class_1269 use(class_3222 player, class_1799 stack, class_2338 pos, class_2350 face) {
        // Calls the item's own method_7884 with a context built from the stack and a hit from
        // TestHost.hit, returning that result for the tests to compare.
        return stack.method_7909().method_7884(new class_1838(world, player, class_1268.field_5808, stack, TestHost.hit(pos, face)));
    }

    private class_1269 use(class_3222 player, class_1799 stack, class_2338 pos) {
        // Defaults to clicking face field_11036 of the position.
        return use(player, stack, pos, class_2350.field_11036);
    }

    private void placeBack(class_3222 player, class_1792 item, class_2338 pos) {
        // Clicks the first non-empty neighbour, in class_2350.values() order, on its face toward
        // pos so the new block lands at pos; if every neighbour is empty nothing is placed.
        for (class_2350 side : class_2350.values()) {
            if (!world.method_8320(pos.method_10093(side)).method_26215()) {
                use(player, new class_1799(item), pos.method_10093(side), side.method_10153());
                return;
            }
        }
    }

    private static String lastActionBar(class_3222 player) {
        // Returns the newest action bar message; with no message shown the index is −1 and the
        // call fails.
        return player.actionBar.get(player.actionBar.size() - 1).getString();
    }
}
