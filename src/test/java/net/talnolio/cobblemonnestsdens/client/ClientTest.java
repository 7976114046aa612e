/*
 * Tests the mod's client side against a hosted server. The host is launched once, and each test
 * starts with a fresh client world and player and with empty draw, layer and particle records.
 * host() adds a server with a player standing on a stone floor. Server block entities are copied
 * into the client world through their update packets before the HUD or renderers are read. Screen
 * tests build the client screen over the player's open server menu, so a click changes server
 * state that the test can read back at once.
 */
package net.talnolio.cobblemonnestsdens.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.impl.FabricHost;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import net.talnolio.cobblemonnestsdens.TestHost;
import net.talnolio.cobblemonnestsdens.client.particle.DenPortalGlintParticle;
import net.talnolio.cobblemonnestsdens.client.screen.DenNestScreen;
import net.talnolio.cobblemonnestsdens.common.block.DenNestBlock;
import net.talnolio.cobblemonnestsdens.common.block.NestVariant;
import net.talnolio.cobblemonnestsdens.common.block.entity.DenNestBlockEntity;
import net.talnolio.cobblemonnestsdens.common.block.entity.DenPortalCoreBlockEntity;
import net.talnolio.cobblemonnestsdens.common.block.entity.NestBlockEntity;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensBlocks;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensItems;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensMenuTypes;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensParticles;
import net.talnolio.cobblemonnestsdens.common.den.DenForm;
import net.talnolio.cobblemonnestsdens.common.den.DenSize;
import net.talnolio.cobblemonnestsdens.common.item.NestEggItem;
import net.talnolio.cobblemonnestsdens.common.menu.DenNestMenu;
import net.talnolio.cobblemonnestsdens.common.portal.DenInstanceManager;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClientTest {
    /**
     * reset() replaces this shared singleton's world, player, crosshair target and records before
     * every test, so nothing carries over between tests.
     */
    private static final class_310 MC = class_310.method_1551();
    /**
     * Three blocks east of the spawn spot, well inside the radius-8 floor that host() lays at y
     * 63.
     */
    private static final class_2338 NEST = new class_2338(3, 64, 0);
    /**
     * Set only by host(); the glint and particle tests never call it, so these stay null there.
     */
    private MinecraftServer server;
    private class_3218 world;
    private class_3222 player;

    @BeforeAll
    static void start() {
        // Runs once for the whole class; all per-test state is rebuilt in reset() instead.
        FabricHost.launch(true);
    }

    @BeforeEach
    void reset() {
        // A fresh client world each test, so blocks copied in by look() in one test never show up
        // in the next.
        MC.field_1687 = new class_638(class_1937.field_25179);
        MC.field_1724 = new class_746(MC.field_1687, new GameProfile(UUID.randomUUID(), "Client"));
        // No crosshair target, so hud() shows nothing until look() or a test sets one.
        MC.field_1765 = null;
        // Clearing these three records means later counts, such as the layer list in the glint
        // test and the three particles, reflect only the current test.
        MC.method_1480().drawn.clear();
        MC.method_22940().method_23000().layers.clear();
        MC.field_1713.particles.clear();
    }

    private void host() {
        player = TestHost.player("Watcher", 64);
        server = player.method_5682();
        world = player.method_51469();
        // From here on the client and the server share this one player object.
        MC.field_1761.serverPlayer = player;
        server.tick();
    }

    /** A nest on the floor at NEST, a tick old. */
    private NestBlockEntity nest() {
        NestBlockEntity nest = TestHost.nest(world, NEST);
        server.tick();
        return nest;
    }

    /** Copies a server block and its update packet into the client world, with the server's time, and aims at it. */
    private void look(class_2586 be) {
        class_2338 pos = be.method_11016();
        // The block state goes in first, because the block entity that the packet data is loaded
        // into is fetched from this position afterwards.
        MC.field_1687.method_8652(pos, be.method_11010(), 3);
        // Copying the server's time keeps the client clock level with the one the server's timers
        // were saved against.
        MC.field_1687.method_29089(world.method_8510());
        // The packet's tag is loaded with the client world's registry access, the route a block
        // update from the server takes.
        MC.field_1687.method_8321(pos).method_58690(((class_2622) be.method_38235()).method_11290(), MC.field_1687.method_30349());
        // Aiming at the top face is what makes hud() describe this block.
        MC.field_1765 = TestHost.hit(pos, class_2350.field_11036);
    }

    private static List<String> hud() {
        // 427x240 is the size used for every HUD and screen drawing here; only the recorded text
        // labels are returned, in draw order.
        class_332 context = new class_332(427, 240);
        // Runs every callback registered on the HUD event, with null as the second argument.
        HudRenderCallback.EVENT.invoker().onHudRender(context, null);
        return context.texts.stream().map(class_332.Label::text).toList();
    }

    @SuppressWarnings("unchecked")
    private static List<class_918.Drawn> render(class_2586 be) {
        // Cleared first, so the copy returned below holds only what this one renderer drew.
        MC.method_1480().drawn.clear();
        ((class_5614<class_2586>) class_5616.field_27752.get(be.method_11017())).create(new class_5614.class_5615())
                .method_3569(be, 0f, new class_4587(), MC.method_22940().method_23000(), 0xF000F0, 0);
        // Copied so that later draws into the shared list cannot change a result the test is still
        // checking.
        return List.copyOf(MC.method_1480().drawn);
    }

    private DenNestBlockEntity denNest(class_2338 pos, TestHost.Footprint footprint, DenSize size) {
        // Every den nest here is the forest variant; the footprint argument picks the standard,
        // endangered or fossilised placement.
        footprint.place(world, pos, NestVariant.FOREST, size);
        // The placer must leave the den nest's block entity at pos itself for this cast to work.
        DenNestBlockEntity den = (DenNestBlockEntity) world.method_8321(pos);
        // The guardian is set up for the hosted player before any test reads or opens the nest.
        den.initialiseGuardian(player);
        return den;
    }

    @SuppressWarnings("unchecked")
    private DenNestScreen open(class_2338 pos) {
        // The server-side right-click opens the den nest menu into player.field_7512, and the
        // screen below is built over that menu.
        TestHost.use(player, pos);
        // The factory registered for the den nest menu type builds the screen on the server's own
        // menu object, so the test can check values like getSearchesUsed right after a click.
        DenNestScreen screen = ((class_3929.class_3930<DenNestMenu, DenNestScreen>) class_3929.field_17409.get(NestsDensMenuTypes.DEN_NEST))
                .create((DenNestMenu) player.field_7512, MC.field_1724.method_31548(), class_2561.method_43470("Den"));
        // Set up at the same 427x240 size that draw() paints on.
        screen.method_25423(MC, 427, 240);
        return screen;
    }

    private static List<String> draw(DenNestScreen screen) {
        // The screen is ticked before painting so button states and text update from the menu; the
        // final check after take depends on this.
        screen.method_25393();
        class_332 context = new class_332(427, 240);
        screen.method_25394(context, 0, 0, 0f);
        return context.texts.stream().map(class_332.Label::text).toList();
    }

    private static class_4185 button(DenNestScreen screen, int index) {
        // Index 0 is search and index 1 is take, in the order the screen adds its widgets.
        return (class_4185) screen.field_22786.get(index);
    }

    private static void click(DenNestScreen screen, class_4185 button) {
        // Clicks one pixel inside the button's top-left corner with button 0.
        screen.method_25402(button.field_22760 + 1, button.field_22761 + 1, 0);
    }

    private static class_1921 glint(class_1799 stack) {
        // Draws the stack in the same mode the nest renderer uses for eggs.
        MC.method_1480().method_23178(stack, class_811.field_4319, 0xF000F0, 0, new class_4587(), MC.method_22940().method_23000(), MC.field_1687, 0);
        // The record is not cleared here, so getLast is the draw just made.
        return MC.method_1480().drawn.getLast().glint();
    }

    /** Job 1: the nest renderer draws the treat pile, then the stored egg; den nests draw 4, 7, 1 or no eggs. */
    @Test
    void renderersDrawEggsAndTreats() {
        host();
        NestBlockEntity nest = nest();
        // Two treats only fill the pile, so the renderer draws one stack holding both.
        TestHost.feed(player, NEST, 2);
        List<class_918.Drawn> pile = render(nest);
        assertEquals(1, pile.size());
        assertEquals(NestsDensItems.FIRE_TREAT, pile.get(0).stack().method_7909());
        assertEquals(2, pile.get(0).stack().method_7947());
        // With five treats in all and 20 ticks, an egg is ready, and the single egg shows up as
        // two recorded egg draws with no treat pile.
        TestHost.feed(player, NEST, 3);
        TestHost.tick(server, 20);
        List<class_918.Drawn> egg = render(nest);
        assertEquals(2, egg.size());
        assertTrue(egg.stream().allMatch(d -> d.stack().method_7909() == NestsDensItems.NEST_EGG && d.mode() == class_811.field_4319));

        // Each egg accounts for two draws, as the nest egg above did: 4 eggs give 8, 7 give 14, 1
        // gives 2 and none give 0.
        assertEquals(8, render(denNest(new class_2338(0, 64, 5), DenNestBlock::placeFootprint, DenSize.MEDIUM)).size());
        assertEquals(14, render(denNest(new class_2338(5, 64, 5), DenNestBlock::placeFootprint, DenSize.LARGE)).size());
        assertEquals(2, render(denNest(new class_2338(-5, 64, 5), DenNestBlock::placeEndangeredFootprint, DenSize.LARGE)).size());
        assertEquals(0, render(denNest(new class_2338(0, 64, -5), DenNestBlock::placeFossilisedFootprint, DenSize.LARGE)).size());
    }

    /** Job 2: the HUD shows a nest's timer and treats or its ready egg, a lone core's failure, and nothing elsewhere. */
    @Test
    void hudDescribesWhatTheCrosshairHits() {
        host();
        NestBlockEntity nest = nest();
        TestHost.feed(player, NEST, 2);
        look(nest);
        // Two treats give a 03:00 countdown and a treat line ending in x2.
        assertEquals(List.of("Nest", "Habitat: Forest", "Next egg in 03:00", "Treat: Fire Treat x2"), hud());
        TestHost.feed(player, NEST, 3);
        TestHost.tick(server, 20);
        look(nest);
        // Once the egg is ready, the timer and treat lines give way to a single ready line.
        assertEquals(List.of("Nest", "Habitat: Forest", "An egg is ready"), hud());

        class_2338 core = new class_2338(-3, 64, 0);
        // A core with no frame still reports ready, then gives the incomplete-frame reason as a
        // fourth line.
        world.method_8652(core, NestsDensBlocks.DEN_PORTAL_CORE.method_9564(), 3);
        server.tick();
        look(world.method_8321(core));
        assertEquals(List.of("Den Portal Core", "Habitat: Forest", "Status: ready", "Cannot open: the portal frame is incomplete"), hud());

        // Aiming at the plain stone floor gives no HUD lines at all.
        MC.field_1765 = TestHost.hit(new class_2338(0, 63, 0), class_2350.field_11036);
        assertEquals(List.of(), hud());
    }

    /** Rules under job 2: a framed core is active, in use while a den is linked, then cooling down with its time left. */
    @Test
    void hudFollowsCoreStatus() {
        host();
        // A lower corner at (-2, 64, 3) puts the core at (0, 69, 3), so the entrance four below it
        // is at (0, 65, 3).
        class_2338 corePos = TestHost.frame(world, -2, 64, 3);
        server.tick();
        DenPortalCoreBlockEntity core = (DenPortalCoreBlockEntity) world.method_8321(corePos);
        look(core);
        assertEquals("Status: active", hud().get(2));
        // Stepping onto the entrance links a den, which turns the status to in use.
        TestHost.walk(player, world, corePos.method_10087(4));
        look(core);
        assertEquals("Status: in use", hud().get(2));
        // 19:58 fits the 20:00 delay from the config's 24000 ticks, less the 30 ticks (1.5 s) that
        // have passed, with the fraction dropped.
        DenInstanceManager.exit(player, core.getInstanceId());
        TestHost.tick(server, 30);
        look(core);
        assertEquals(List.of("Status: cooling down", "Reactivates in 19:58"), hud().subList(2, 4));
    }

    /** Job 3: the den nest screen's buttons search and take on the server's menu, and a finished nest disables them. */
    @Test
    void denNestScreenSearchesAndTakes() {
        host();
        DenNestBlockEntity den = denNest(new class_2338(2, 64, 0), DenNestBlock::placeFootprint, DenSize.MEDIUM);
        DenNestScreen screen = open(den.method_11016());
        class_4185 search = button(screen, 0);
        class_4185 take = button(screen, 1);
        // One full render shows the screen draws exactly one texture before any text is checked.
        class_332 frame = new class_332(427, 240);
        screen.method_25394(frame, 0, 0, 0f);
        assertEquals(1, frame.textures.size());
        // A new medium den nest allows three searches, shown as 0/3.
        assertTrue(draw(screen).containsAll(List.of("Search", "Take", "Searches: 0/3")));
        assertTrue(search.field_22763);
        // Take stays disabled until a search has been made.
        assertFalse(take.field_22763);
        click(screen, search);
        // The count is kept under the player's UUID, so each player has their own searches.
        assertEquals(1, den.getSearchesUsed(player.method_5667()));
        assertTrue(draw(screen).contains("Searches: 1/3"));
        assertTrue(take.field_22763);
        click(screen, take);
        // Take moves a nest egg into the player's inventory on the server.
        assertTrue(player.method_31548().field_7547.stream().anyMatch(s -> s.method_7909() == NestsDensItems.NEST_EGG));
        draw(screen);
        // After taking, the next tick and draw disable both buttons even though searches remain.
        assertFalse(search.field_22763 || take.field_22763);
    }

    /** Rules under job 3: an endangered nest hides search and its count; a fossilised nest is excavated. */
    @Test
    void denNestScreenFollowsNestType() {
        host();
        DenNestScreen endangered = open(denNest(new class_2338(2, 64, 0), DenNestBlock::placeEndangeredFootprint, DenSize.MEDIUM).method_11016());
        List<String> texts = draw(endangered);
        // field_22764 is checked here instead of field_22763, because search is hidden, not just
        // disabled, while take stays usable.
        assertFalse(button(endangered, 0).field_22764);
        assertTrue(button(endangered, 1).field_22763);
        assertFalse(texts.contains("Search") || texts.stream().anyMatch(t -> t.startsWith("Searches")));
        DenNestScreen fossilised = open(denNest(new class_2338(-2, 64, 0), DenNestBlock::placeFossilisedFootprint, DenSize.MEDIUM).method_11016());
        // A fossilised nest renames search to Excavate and counts excavations against the same
        // limit of 3.
        assertTrue(draw(fossilised).containsAll(List.of("Excavate", "Excavations: 0/3")));
    }

    /** Job 4: epic and legendary nest eggs are drawn with their own glint layers, each with its own buffer. */
    @Test
    void epicAndLegendaryEggsHaveTheirOwnGlint() {
        class_1921 epic = glint(NestEggItem.createRenderStack(TestHost.species("bidoof"), NestsDensItems.NEST_EGG, DenForm.EPIC));
        class_1921 legendary = glint(NestEggItem.createLegendaryRenderStack(TestHost.species("bidoof"), NestsDensItems.NEST_EGG));
        assertEquals("cobblemonnestsdens_glint_epic", epic.toString());
        assertEquals("cobblemonnestsdens_glint_legendary", legendary.toString());
        class_4597.class_4598 buffers = MC.method_22940().method_23000();
        // Exactly these two layers, in draw order, because reset() emptied the list.
        assertEquals(List.of(epic, legendary), buffers.layers);
        // Each custom glint layer also has a buffer of its own registered under it.
        assertTrue(buffers.field_20953.keySet().containsAll(buffers.layers));
    }

    /** Rules under job 4: after a legendary egg, a rare egg and another glinting item get the vanilla glint. */
    @Test
    void rareEggsAndOtherItemsKeepVanillaGlint() {
        class_1799 legendary = NestEggItem.createLegendaryRenderStack(TestHost.species("bidoof"), NestsDensItems.NEST_EGG);
        class_1799 treat = new class_1799(NestsDensItems.FIRE_TREAT);
        // Setting this component to true gives the treat a glint of its own.
        treat.method_57379(class_9334.field_49641, true);
        // A legendary egg is drawn before each check, so the custom layer was the last one used,
        // and the next draw must still fall back to the vanilla glint.
        glint(legendary);
        assertEquals("glint", glint(NestEggItem.createRenderStack(TestHost.species("bidoof"), NestsDensItems.NEST_EGG, DenForm.RARE)).toString());
        glint(legendary);
        assertEquals("glint", glint(treat).toString());
    }

    /** Job 5: each glint particle type is made by its provider with the glint sprite and the given motion. */
    @Test
    void glintParticlesComeFromTheirProvider() {
        for (class_2400 type : List.of(NestsDensParticles.RARE_GLINT, NestsDensParticles.EPIC_GLINT, NestsDensParticles.LEGENDARY_GLINT)) {
            // The motion arguments are 0.1, 0.2 and 0.3, and the provider must keep 0.2 in
            // field_3869.
            DenPortalGlintParticle particle = assertInstanceOf(DenPortalGlintParticle.class, MC.field_1713.method_3056(type, 1, 2, 3, 0.1, 0.2, 0.3));
            assertEquals(class_2960.method_60655("cobblemonnestsdens", "glint"), particle.field_17886.id);
            assertEquals(0.2, particle.field_3869);
        }
        // Three types give three particles, so each call adds exactly one to the list that reset()
        // emptied.
        assertEquals(3, MC.field_1713.particles.size());
    }
}
