package net.talnolio.cobblemonnestsdens.nest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Species;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1297;
import net.minecraft.class_1661;
import net.minecraft.class_1937;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.server.MinecraftServer;
import net.talnolio.cobblemonnestsdens.TestHost;
import net.talnolio.cobblemonnestsdens.common.block.NestBlock;
import net.talnolio.cobblemonnestsdens.common.block.NestStructureBlock;
import net.talnolio.cobblemonnestsdens.common.block.NestVariant;
import net.talnolio.cobblemonnestsdens.common.block.entity.NestBlockEntity;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensBlocks;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensItems;
import org.junit.jupiter.api.Test;

class NestTest {
    private MinecraftServer server;
    private class_3218 world;
    private class_3222 player;

    private void start() {
        player = TestHost.player("Nester", 65);
        server = player.method_5682();
        world = player.method_51469();
    }

    /** Chunk corners along the row at z, each on one stone block (under water if asked), in the biome: the first that gets a nest_structure, or null after 40 chunks. */
    private static class_2338 decorateUntilNest(class_3218 world, String biome, boolean water, int z) {
        for (int cx = 0; cx < 40; cx++) {
            class_2338 ground = new class_2338(cx * 16, 64, z);
            TestHost.biome(world, ground, biome);
            world.method_8652(ground, class_2246.field_10340.method_9564(), 3);
            if (water) {
                world.method_8652(ground.method_10084(), class_2246.field_10382.method_9564(), 3);
            }
            world.decorateChunk(cx, z >> 4);
            if (world.method_8320(ground.method_10084()).method_27852(NestsDensBlocks.NEST_STRUCTURE)) {
                return ground.method_10084();
            }
        }
        return null;
    }

    /** Job 2: a tagged biome grows a nest_structure of its variant that becomes an empty nest due in 3-5 minutes; an untagged biome grows none. */
    @Test
    void taggedBiomesGrowNestsWithTheirFirstEggDue() {
        start();
        class_2338 pos = decorateUntilNest(world, "forest", false, 160);
        assertEquals(NestVariant.FOREST, world.method_8320(pos).method_11654(NestStructureBlock.VARIANT));
        assertFalse(world.method_8320(pos).method_11654(NestStructureBlock.WATERLOGGED));
        server.tick();
        class_2680 state = world.method_8320(pos);
        assertSame(NestsDensBlocks.NEST, state.method_26204());
        assertEquals(NestVariant.FOREST, state.method_11654(NestBlock.VARIANT));
        assertFalse(state.method_11654(NestBlock.HAS_EGG));
        int due = ((NestBlockEntity) world.method_8321(pos)).getTicksUntilNextEgg();
        assertTrue(due >= 3600 && due <= 6000, "first egg due in " + due);
        assertNull(decorateUntilNest(world, "the_void", false, 320));
    }

    /** NestFeature: an ocean nest goes on the sea floor waterlogged and stays so as a nest; an ocean chunk with no water there gets none. */
    @Test
    void oceanNestsNeedWaterAndKeepIt() {
        start();
        class_2338 pos = decorateUntilNest(world, "ocean", true, 480);
        assertEquals(NestVariant.OCEAN, world.method_8320(pos).method_11654(NestStructureBlock.VARIANT));
        server.tick();
        assertTrue(world.method_8320(pos).method_11654(NestBlock.WATERLOGGED));
        assertEquals(NestVariant.OCEAN, world.method_8320(pos).method_11654(NestBlock.VARIANT));
        assertNull(decorateUntilNest(world, "ocean", false, 640));
    }

    /** NestFeature: a Nether nest goes on the cavern floor below the roof, not on top of it. */
    @Test
    void netherNestsGoBelowTheRoof() {
        start();
        class_3218 nether = server.method_3847(class_1937.field_25180);
        for (int cx = 0; cx < 40; cx++) {
            class_2338 ground = new class_2338(cx * 16, 40, 0);
            TestHost.biome(nether, ground, "nether_wastes");
            nether.method_8652(ground, class_2246.field_10340.method_9564(), 3);
            for (int y = 123; y < 128; y++) {
                nether.method_8652(new class_2338(cx * 16, y, 0), class_2246.field_10340.method_9564(), 3);
            }
            nether.decorateChunk(cx, 0);
            assertFalse(nether.method_8320(new class_2338(cx * 16, 128, 0)).method_27852(NestsDensBlocks.NEST_STRUCTURE));
            if (nether.method_8320(ground.method_10084()).method_27852(NestsDensBlocks.NEST_STRUCTURE)) {
                assertEquals(NestVariant.NETHER, nether.method_8320(ground.method_10084()).method_11654(NestStructureBlock.VARIANT));
                return;
            }
        }
        throw new AssertionError("no Nether nest in 40 chunks");
    }

    /** Job 3: a nest by a player lays an egg of a species spawning there; a right-click takes it as a nest_egg; an egg left 20 minutes hatches on the nest. */
    @Test
    void nestsLayEggsThatAreTakenOrHatch() {
        start();
        class_2338 taken = new class_2338(3, 65, 0);
        class_2338 left = new class_2338(-3, 65, 0);
        NestBlockEntity takenNest = TestHost.nest(world, taken);
        NestBlockEntity leftNest = TestHost.nest(world, left);
        TestHost.tick(server, 6040);
        List<String> local = List.of("cobblemon:bidoof", "cobblemon:pidgey", "cobblemon:ponyta", "cobblemon:eevee");
        assertTrue(world.method_8320(taken).method_11654(NestBlock.HAS_EGG));
        assertTrue(local.contains(takenNest.getStoredSpecies().getResourceIdentifier().toString()));
        Species hatching = leftNest.getStoredSpecies();
        assertTrue(local.contains(hatching.getResourceIdentifier().toString()));

        TestHost.use(player, taken);
        class_1799 egg = player.method_31548().field_7547.get(0);
        assertSame(NestsDensItems.NEST_EGG, egg.method_7909());
        assertFalse(world.method_8320(taken).method_11654(NestBlock.HAS_EGG));
        assertSame(class_3417.field_20609, world.sounds.getLast().sound());

        TestHost.tick(server, 24000);
        assertFalse(world.method_8320(left).method_11654(NestBlock.HAS_EGG));
        boolean hatched = false;
        for (class_1297 entity : world.method_27909()) {
            hatched |= entity instanceof PokemonEntity p && p.getPokemon().getSpecies() == hatching
                    && entity.method_24515().equals(left.method_10084());
        }
        assertTrue(hatched);
    }

    /** Treats: one kind piles up, each cutting the wait by 20 % of the interval but not below 1 tick; another kind is refused; a sneaking click returns the pile; a creative player keeps the treat and gets nothing back. */
    @Test
    void treatsPileUpOfOneKindAndComeBack() {
        start();
        NestBlockEntity nest = TestHost.nest(world, new class_2338(3, 65, 0));
        server.tick();
        assertEquals(6000, nest.getTicksUntilNextEgg());
        class_1661 inventory = player.method_31548();
        class_1799 fire = new class_1799(NestsDensItems.FIRE_TREAT, 10);
        class_1799 water = new class_1799(NestsDensItems.WATER_TREAT, 3);
        inventory.field_7547.set(0, fire);
        inventory.field_7547.set(1, water);
        TestHost.use(player, nest.method_11016());
        assertEquals(9, fire.method_7947());
        assertEquals(4800, nest.getTicksUntilNextEgg());

        inventory.field_7545 = 1;
        TestHost.use(player, nest.method_11016());
        assertEquals(3, water.method_7947());
        assertEquals(1, nest.getTreatCount());

        inventory.field_7545 = 0;
        for (int i = 0; i < 4; i++) {
            TestHost.use(player, nest.method_11016());
        }
        assertEquals(1, nest.getTicksUntilNextEgg());
        assertSame(NestsDensItems.FIRE_TREAT, nest.getTreatItem());
        assertEquals(5, nest.getTreatCount());

        inventory.field_7545 = 2;
        player.method_5660(true);
        TestHost.use(player, nest.method_11016());
        assertEquals(0, nest.getTreatCount());
        assertEquals(10, fire.method_7947());

        player.method_31549().field_7477 = true;
        inventory.field_7545 = 0;
        player.method_5660(false);
        TestHost.use(player, nest.method_11016());
        assertEquals(1, nest.getTreatCount());
        inventory.field_7545 = 2;
        player.method_5660(true);
        TestHost.use(player, nest.method_11016());
        assertEquals(0, nest.getTreatCount());
        assertEquals(10, fire.method_7947());
        assertTrue(inventory.field_7547.get(2).method_7960());
    }

    /** Job 3: 14 fire treats (bias 0.7) make most eggs of 120 nests fire-type Ponyta (p = 0.775 each; fewer than half: ~1e-11), against 1 in 4 unbiased. */
    @Test
    void fireTreatsBiasEggsTowardFireTypes() {
        start();
        List<NestBlockEntity> nests = new ArrayList<>();
        for (int x = -7; x <= 7; x++) {
            for (int z = -7; z <= 7; z += 2) {
                nests.add(TestHost.nest(world, new class_2338(x, 65, z)));
            }
        }
        server.tick();
        player.method_31549().field_7477 = true;
        for (NestBlockEntity nest : nests) {
            TestHost.feed(player, nest.method_11016(), 14);
        }
        TestHost.tick(server, 20);
        long fire = nests.stream().filter(n -> n.getStoredSpecies().getResourceIdentifier().method_12832().equals("ponyta")).count();
        assertTrue(fire >= 60, fire + " of 120");
    }

    /** Egg scheduling saturates: a nest placed just before the int tick limit is due at the limit, not at once (int overflow in NestBlockEntity). */
    @Test
    void eggTimeSaturatesAtTheIntLimit() {
        start();
        world.time = Integer.MAX_VALUE - 1000;
        NestBlockEntity nest = TestHost.nest(world, new class_2338(3, 65, 0));
        TestHost.tick(server, 100);
        assertEquals(Integer.MAX_VALUE, nest.getNextEggTime());
        assertFalse(nest.hasStoredEgg());
    }
}
