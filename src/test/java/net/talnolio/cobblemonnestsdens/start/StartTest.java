/*
 * Runs the mod's start-up and lifecycle against test servers built by TestHost. The first test
 * compares the mod's registry entries and creative tab with fixed lists. The other two walk a
 * player through a den portal and check what disconnecting, rejoining and stopping the server do.
 * Registry checks go through modIds and set, which turn both sides into sorted sets so only
 * membership is compared, while the tab check compares ordered lists. Each test starts with
 * TestHost.server(), and the last test calls it twice to get a second server in the same JVM.
 */
package net.talnolio.cobblemonnestsdens.start;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import net.minecraft.class_1761;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7701;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;
import net.talnolio.cobblemonnestsdens.TestHost;
import net.talnolio.cobblemonnestsdens.common.block.entity.DenPortalCoreBlockEntity;
import net.talnolio.cobblemonnestsdens.common.dimension.NestsDensDimensions;
import org.junit.jupiter.api.Test;

class StartTest {
    /**
     * Namespace that modIds filters on, so entries from the game or from other mods never affect
     * the comparisons.
     */
    private static final String NS = "cobblemonnestsdens";
    /**
     * Eighteen type names in a fixed order; each becomes an item named "<type>_treat", and the tab
     * must show the treats in this same order.
     */
    private static final List<String> TREATS = List.of("normal", "fire", "water", "electric", "grass", "ice", "fighting", "poison",
            "ground", "flying", "psychic", "bug", "rock", "ghost", "dragon", "dark", "steel", "fairy");

    /**
     * Collects the path of every entry whose id has namespace NS into a TreeSet, skipping entries
     * with no id, so the result is sorted and has no duplicates; an id cobblemonnestsdens:nest
     * adds "nest".
     */
    private static <T> Set<String> modIds(class_2378<T> registry) {
        Set<String> ids = new TreeSet<>();
        for (T value : registry) {
            class_2960 id = registry.method_10221(value);
            if (id != null && id.method_12836().equals(NS)) {
                ids.add(id.method_12832());
            }
        }
        return ids;
    }

    /**
     * Puts the expected side in the same form as modIds, since TreeSet equality ignores order and
     * duplicates.
     */
    private static Set<String> set(List<String> paths) {
        return new TreeSet<>(paths);
    }

    /** Job 1: the start registers every block, item, block-entity type, menu, particle, feature and the generator; the tab lists 30 entries in order. */
    @Test
    void startRegistersEverythingAndFillsTheTab() {
        TestHost.server();
        List<String> blockItems = List.of("nest", "den_nest", "endangered_nest", "fossilised_nest", "den_portal_frame", "den_portal_core",
                "den_portal", "den_return_portal");
        // items grows to 30 entries: the 8 block items, nest_egg, the three lures, then the 18
        // treats; blocks has 9 entries, adding nest_structure, which has no item.
        List<String> items = new ArrayList<>(blockItems);
        items.addAll(List.of("nest_egg", "rare_lure", "epic_lure", "legendary_lure"));
        TREATS.forEach(t -> items.add(t + "_treat"));
        List<String> blocks = new ArrayList<>(blockItems);
        blocks.add("nest_structure");

        assertEquals(set(blocks), modIds(class_7923.field_41175));
        assertEquals(set(items), modIds(class_7923.field_41178));
        assertEquals(set(List.of("nest", "nest_structure", "den_nest", "den_portal", "den_portal_core")), modIds(class_7923.field_41181));
        assertEquals(set(List.of("den_nest")), modIds(class_7923.field_41187));
        assertEquals(set(List.of("rare_glint", "epic_glint", "legendary_glint")), modIds(class_7923.field_41180));
        assertEquals(set(List.of("nest", "den")), modIds(class_7923.field_41144));
        assertEquals(set(List.of("den_void")), modIds(class_7923.field_41157));

        class_1761 tab = class_7923.field_44687.method_10223(class_2960.method_60655(NS, "main"));
        assertEquals("Nests & Dens", tab.method_7737().getString());
        tab.method_47306(new class_1761.class_8128(class_7701.field_40183, false, null));
        List<String> shown = tab.method_47313().stream().map(s -> class_7923.field_41178.method_10221(s.method_7909()).method_12832()).toList();
        // Unlike the set checks above, list equality depends on order: the tab must hold the eight
        // block items in blockItems order, then nest_egg, rare, epic and legendary lure, then the
        // treats in TREATS order.
        assertEquals(items, shown);
        assertFalse(tab.method_7747().method_7960());
    }

    /** Job 6: leaving from a den is handled as a departure; logging back in there moves the player to the return point, or to spawn without one. */
    @Test
    void playersInTheDenAtLogoutAndLoginAreMovedOut() {
        MinecraftServer server = TestHost.server();
        class_3218 overworld = server.method_30002();
        // TestHost.frame returns a position whose block entity must be a DenPortalCoreBlockEntity,
        // or this cast throws.
        DenPortalCoreBlockEntity core = (DenPortalCoreBlockEntity) overworld.method_8321(TestHost.frame(overworld, 10, 65, 0));
        class_3222 player = TestHost.join(server, "LifecycleLeaver");
        assertTrue(core.isActive());
        // Walking into (12, 66, 0), two blocks east of the frame position, takes the player into
        // the den level and starts an instance on the core.
        TestHost.walk(player, overworld, new class_2338(12, 66, 0));
        class_3218 den = NestsDensDimensions.getDenLevel(server);
        assertSame(den, player.method_37908());
        assertTrue(core.hasActiveInstance());

        // A single tick after the disconnect must end the instance, deactivate the core and leave
        // air at (12, 66, 0), while the offline player is still recorded in the den level.
        server.disconnect(player);
        server.tick();
        assertFalse(core.hasActiveInstance());
        assertFalse(core.isActive());
        assertTrue(overworld.method_8320(new class_2338(12, 66, 0)).method_26215());
        assertSame(den, player.method_37908());

        // joinPlayer hands back the same player object, so the checks below see that object after
        // it has been moved out.
        assertSame(player, server.joinPlayer("LifecycleLeaver"));
        server.tick();
        assertSame(overworld, player.method_37908());
        // The return point is one block above the entry position (12, 66, 0).
        assertEquals(new class_2338(12, 67, 0), player.method_24515());

        // This player reaches the den by teleport instead of through a portal, so it has no return
        // point and lands at the overworld position given by method_43126.
        class_3222 stranger = server.joinPlayer("LifecycleStranger");
        stranger.method_14251(den, 3.5, 80, 3.5, 0, 0);
        server.tick();
        assertSame(overworld, stranger.method_37908());
        assertEquals(overworld.method_43126(), stranger.method_24515());
    }

    /** Job 6 across servers: a stopping server handles the players in its dens as leaving, and the next server in the same JVM moves the same player out of its den on joining. */
    @Test
    void aStoppedServerLetsTheNextSeeItsPlayersJoin() {
        MinecraftServer server = TestHost.server();
        class_3218 overworld = server.method_30002();
        DenPortalCoreBlockEntity core = (DenPortalCoreBlockEntity) overworld.method_8321(TestHost.frame(overworld, 10, 65, 0));
        class_3222 player = TestHost.join(server, "LifecycleRestarter");
        TestHost.walk(player, overworld, new class_2338(12, 66, 0));
        assertTrue(core.hasActiveInstance());
        // Stopping alone, with no further tick, must end the instance.
        server.stop();
        assertFalse(core.hasActiveInstance());

        // A second server in the same JVM; the player with the same name joins it and is put
        // straight into that server's den.
        MinecraftServer next = TestHost.server();
        class_3222 again = next.joinPlayer("LifecycleRestarter");
        again.method_14251(NestsDensDimensions.getDenLevel(next), 3.5, 80, 3.5, 0, 0);
        // One tick must move the player to the new server's overworld; the landing position is not
        // checked here.
        next.tick();
        assertSame(next.method_30002(), again.method_37908());
    }
}
