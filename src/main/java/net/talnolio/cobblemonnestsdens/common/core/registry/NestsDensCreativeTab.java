/*
 * Supplies the creative tab's translated title, an icon stack that cycles through the egg
 * appearances, and the ordered list of tab entries. The icon is rebuilt on each call and chosen
 * from wall-clock time rather than game state. Every entry comes from NestsDensItems fields, so
 * those must be set before fill runs.
 */
package net.talnolio.cobblemonnestsdens.common.core.registry;

import net.talnolio.cobblemonnestsdens.common.item.NestEggAppearance;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_9280;
import net.minecraft.class_9334;

public final class NestsDensCreativeTab {
    /**
     * Cached once from values(). It must hold at least one appearance, or the modulo in icon()
     * divides by zero.
     */
    private static final NestEggAppearance[] ICON_APPEARANCES = NestEggAppearance.values();
    private static final long ICON_CYCLE_MILLIS = 1000L;

    private NestsDensCreativeTab() {
    }

    public static class_2561 title() {
        return class_2561.method_43471("itemGroup.cobblemonnestsdens");
    }

    public static class_1799 icon() {
        class_1799 stack = new class_1799(NestsDensItems.NEST_EGG);
        // Steps once per second and wraps around. At 7,500 ms with four appearances, 7 % 4 picks
        // index 3.
        int index = (int) ((System.currentTimeMillis() / ICON_CYCLE_MILLIS) % ICON_APPEARANCES.length);
        NestEggAppearance appearance = ICON_APPEARANCES[index];
        // Writes the chosen appearance's model data onto the fresh stack as a component, so each
        // call returns an icon in that egg's look.
        stack.method_57379(
                class_9334.field_49637,
                new class_9280(appearance.modelData()));
        return stack;
    }

    public static void fill(final class_1761.class_7704 output) {
        // Entries appear in exactly this order: nests, portal parts, the egg, the lures, then the
        // treats.
        output.method_45421(NestsDensItems.NEST);
        output.method_45421(NestsDensItems.DEN_NEST);
        output.method_45421(NestsDensItems.ENDANGERED_NEST);
        output.method_45421(NestsDensItems.FOSSILISED_NEST);
        output.method_45421(NestsDensItems.DEN_PORTAL_FRAME);
        output.method_45421(NestsDensItems.DEN_PORTAL_CORE);
        output.method_45421(NestsDensItems.DEN_PORTAL);
        output.method_45421(NestsDensItems.DEN_RETURN_PORTAL);
        output.method_45421(NestsDensItems.NEST_EGG);
        output.method_45421(NestsDensItems.RARE_LURE);
        output.method_45421(NestsDensItems.EPIC_LURE);
        output.method_45421(NestsDensItems.LEGENDARY_LURE);
        output.method_45421(NestsDensItems.NORMAL_TREAT);
        output.method_45421(NestsDensItems.FIRE_TREAT);
        output.method_45421(NestsDensItems.WATER_TREAT);
        output.method_45421(NestsDensItems.ELECTRIC_TREAT);
        output.method_45421(NestsDensItems.GRASS_TREAT);
        output.method_45421(NestsDensItems.ICE_TREAT);
        output.method_45421(NestsDensItems.FIGHTING_TREAT);
        output.method_45421(NestsDensItems.POISON_TREAT);
        output.method_45421(NestsDensItems.GROUND_TREAT);
        output.method_45421(NestsDensItems.FLYING_TREAT);
        output.method_45421(NestsDensItems.PSYCHIC_TREAT);
        output.method_45421(NestsDensItems.BUG_TREAT);
        output.method_45421(NestsDensItems.ROCK_TREAT);
        output.method_45421(NestsDensItems.GHOST_TREAT);
        output.method_45421(NestsDensItems.DRAGON_TREAT);
        output.method_45421(NestsDensItems.DARK_TREAT);
        output.method_45421(NestsDensItems.STEEL_TREAT);
        output.method_45421(NestsDensItems.FAIRY_TREAT);
    }
}
