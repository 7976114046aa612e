/*
 * Creates and registers the mod's items: a block item for each block field it reads from
 * NestsDensBlocks, one nest egg, a lure for each non-normal DenForm and a treat for each
 * NestEggAppearance listed. register() fills the public static fields in one pass and returns
 * early once NEST is set, so the fields stay null until it has run and later calls change nothing.
 * The create helpers only build item instances. The private register helpers then attach them
 * under the cobblemonnestsdens namespace and store what class_2378.method_10230 returns.
 */
package net.talnolio.cobblemonnestsdens.common.core.registry;

import net.talnolio.cobblemonnestsdens.common.den.DenForm;
import net.talnolio.cobblemonnestsdens.common.item.DenLureItem;
import net.talnolio.cobblemonnestsdens.common.item.NestEggAppearance;
import net.talnolio.cobblemonnestsdens.common.item.NestEggItem;
import net.talnolio.cobblemonnestsdens.common.item.NestTreatItem;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class NestsDensItems {
    /**
     * Each of these fields is null until register() runs, so code that reads them earlier gets
     * null.
     */
    public static class_1792 NEST;
    public static class_1792 DEN_NEST;
    public static class_1792 ENDANGERED_NEST;
    public static class_1792 FOSSILISED_NEST;
    public static class_1792 DEN_PORTAL;
    public static class_1792 DEN_PORTAL_FRAME;
    public static class_1792 DEN_PORTAL_CORE;
    public static class_1792 DEN_RETURN_PORTAL;
    public static class_1792 NEST_EGG;
    public static class_1792 RARE_LURE;
    public static class_1792 EPIC_LURE;
    public static class_1792 LEGENDARY_LURE;
    public static class_1792 NORMAL_TREAT;
    public static class_1792 FIRE_TREAT;
    public static class_1792 WATER_TREAT;
    public static class_1792 ELECTRIC_TREAT;
    public static class_1792 GRASS_TREAT;
    public static class_1792 ICE_TREAT;
    public static class_1792 FIGHTING_TREAT;
    public static class_1792 POISON_TREAT;
    public static class_1792 GROUND_TREAT;
    public static class_1792 FLYING_TREAT;
    public static class_1792 PSYCHIC_TREAT;
    public static class_1792 BUG_TREAT;
    public static class_1792 ROCK_TREAT;
    public static class_1792 GHOST_TREAT;
    public static class_1792 DRAGON_TREAT;
    public static class_1792 DARK_TREAT;
    public static class_1792 STEEL_TREAT;
    public static class_1792 FAIRY_TREAT;

    private NestsDensItems() {
    }

    public static void register() {
        // NEST is assigned first, so it marks that registration already happened; a second call
        // returns here instead of registering the same names again.
        if (NEST != null) {
            return;
        }

        // The block fields of NestsDensBlocks are read at this moment, so whatever they hold now
        // is what each block item wraps.
        NEST = register("nest", createBlockItem(NestsDensBlocks.NEST));
        DEN_NEST = register("den_nest", createBlockItem(NestsDensBlocks.DEN_NEST));
        ENDANGERED_NEST = register("endangered_nest", createBlockItem(NestsDensBlocks.ENDANGERED_NEST));
        FOSSILISED_NEST = register("fossilised_nest", createBlockItem(NestsDensBlocks.FOSSILISED_NEST));
        DEN_PORTAL = register("den_portal", createBlockItem(NestsDensBlocks.DEN_PORTAL));
        DEN_PORTAL_FRAME = register("den_portal_frame", createBlockItem(NestsDensBlocks.DEN_PORTAL_FRAME));
        DEN_PORTAL_CORE = register("den_portal_core", createBlockItem(NestsDensBlocks.DEN_PORTAL_CORE));
        DEN_RETURN_PORTAL = register("den_return_portal", createBlockItem(NestsDensBlocks.DEN_RETURN_PORTAL));
        NEST_EGG = register("nest_egg", createNestEgg());

        // Only RARE, EPIC and LEGENDARY get lures and NORMAL has none; names come from DenForm's
        // serialised names, e.g. RARE gives rare_lure.
        RARE_LURE = registerLure(DenForm.RARE);
        EPIC_LURE = registerLure(DenForm.EPIC);
        LEGENDARY_LURE = registerLure(DenForm.LEGENDARY);

        // Each treat name is the appearance's modelSuffix() followed by _treat.
        NORMAL_TREAT = registerTreat(NestEggAppearance.NORMAL);
        FIRE_TREAT = registerTreat(NestEggAppearance.FIRE);
        WATER_TREAT = registerTreat(NestEggAppearance.WATER);
        ELECTRIC_TREAT = registerTreat(NestEggAppearance.ELECTRIC);
        GRASS_TREAT = registerTreat(NestEggAppearance.GRASS);
        ICE_TREAT = registerTreat(NestEggAppearance.ICE);
        FIGHTING_TREAT = registerTreat(NestEggAppearance.FIGHTING);
        POISON_TREAT = registerTreat(NestEggAppearance.POISON);
        GROUND_TREAT = registerTreat(NestEggAppearance.GROUND);
        FLYING_TREAT = registerTreat(NestEggAppearance.FLYING);
        PSYCHIC_TREAT = registerTreat(NestEggAppearance.PSYCHIC);
        BUG_TREAT = registerTreat(NestEggAppearance.BUG);
        ROCK_TREAT = registerTreat(NestEggAppearance.ROCK);
        GHOST_TREAT = registerTreat(NestEggAppearance.GHOST);
        DRAGON_TREAT = registerTreat(NestEggAppearance.DRAGON);
        DARK_TREAT = registerTreat(NestEggAppearance.DARK);
        STEEL_TREAT = registerTreat(NestEggAppearance.STEEL);
        FAIRY_TREAT = registerTreat(NestEggAppearance.FAIRY);
    }

    /**
     * These create methods are public so the same constructions can be built without registering;
     * each call returns a new instance with a fresh class_1792.class_1793 that has nothing set on
     * it.
     */
    public static class_1792 createBlockItem(class_2248 block) {
        return new class_1747(block, new class_1792.class_1793());
    }

    public static class_1792 createNestEgg() {
        return new NestEggItem(new class_1792.class_1793());
    }

    public static class_1792 createTreat(NestEggAppearance affinity) {
        return new NestTreatItem(affinity, new class_1792.class_1793());
    }

    public static class_1792 createLure(DenForm form) {
        return new DenLureItem(form, new class_1792.class_1793());
    }

    private static class_1792 register(String name, class_1792 item) {
        // The name is appended to the cobblemonnestsdens: prefix, e.g. nest_egg becomes
        // cobblemonnestsdens:nest_egg.
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_12829("cobblemonnestsdens:" + name), item);
    }

    private static class_1792 registerTreat(NestEggAppearance affinity) {
        return register(affinity.modelSuffix() + "_treat", createTreat(affinity));
    }

    private static class_1792 registerLure(DenForm form) {
        return register(form.method_15434() + "_lure", createLure(form));
    }
}
