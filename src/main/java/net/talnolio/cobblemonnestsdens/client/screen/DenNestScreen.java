package net.talnolio.cobblemonnestsdens.client.screen;

import net.talnolio.cobblemonnestsdens.common.menu.DenNestMenu;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;

/**
 * Client-side inventory screen for nest interaction.
 *
 * <p>Handles:</p>
 * <ul>
 *     <li>Rendering the GUI background and labels.</li>
 *     <li>Displaying search / excavate counts.</li>
 *     <li>Search and Take buttons.</li>
 *     <li>Completion state handling.</li>
 * </ul>
 *
 * <p>This screen:</p>
 * <ul>
 *     <li>Sends button click actions to the server.</li>
 *     <li>Does not perform gameplay logic.</li>
 * </ul>
 */
public class DenNestScreen extends class_465<DenNestMenu> {

    /** Texture used for the nest GUI. */
    private static final class_2960 TEXTURE =
        class_2960.method_60655(
            "cobblemonnestsdens",
            "textures/gui/den_nest.png");

    /** Text colour used for labels. */
    private static final int TEXT_COLOUR = 0x3A3124;

    /** Search button reference. */
    private class_4185 searchButton;

    /** Take button reference. */
    private class_4185 takeButton;

    /**
     * Creates the nest screen.
     *
     * @param menu nest menu
     * @param inventory player inventory
     * @param title screen title
     */
    public DenNestScreen(
        final DenNestMenu menu,
        final class_1661 inventory,
        final class_2561 title) {

        super(menu, inventory, title);

        // These assignments come after super, and field_25270 is derived from the height set just
        // above: 166 - 92 = 74.
        field_2792 = 176;
        field_2779 = 166;

        field_25269 = 8;
        field_25270 = field_2779 - 92;
    }

    /**
     * Initialises buttons.
     */
    @Override
    protected void method_25426() {
        // Comes first, before the buttons, which are placed relative to field_2776 and field_2800.
        super.method_25426();

        // Clicks send button id 0 for search and 1 for take, along with this menu's container id
        // field_7763. These two numbers are the only actions the screen sends.
        searchButton = method_37063(
            class_4185.method_46430(
                    searchButtonText(),
                    button -> field_22787.field_1761.method_2900(
                        field_2797.field_7763,
                        DenNestMenu.BUTTON_SEARCH))
                .method_46434(field_2776 + 66, field_2800 + 61, 48, 14)
                .method_46431()
        );

        // Set here as well as in the tick, so the button is already hidden for legendary nests
        // before the first tick runs.
        searchButton.field_22764 = !field_2797.isLegendaryNest();

        // Placed at x+120, 6 pixels right of the 48-wide search button that ends at x+114.
        takeButton = method_37063(
            class_4185.method_46430(
                    takeButtonText(),
                    button -> field_22787.field_1761.method_2900(
                        field_2797.field_7763,
                        DenNestMenu.BUTTON_TAKE))
                .method_46434(field_2776 + 120, field_2800 + 61, 48, 14)
                .method_46431()
        );
    }

    /**
     * Updates button states each tick.
     */
    @Override
    protected void method_37432() {
        super.method_37432();

        // Take is only useful when slot 0 holds a preview item.
        final boolean hasPreview = field_2797.method_7611(0).method_7681();
        final boolean completed = field_2797.isCompleted();

        // Visibility, labels and active state are re-read every tick, so the buttons follow the
        // menu's current values.
        searchButton.field_22764 = !field_2797.isLegendaryNest();
        searchButton.method_25355(searchButtonText());
        // Search stays enabled while uses remain. For example, 2 of 3 used is enabled and 3 of 3
        // is disabled. Completion disables it regardless.
        searchButton.field_22763 = !completed
            && field_2797.getSearchesUsed() < field_2797.getMaxSearches();

        takeButton.method_25355(takeButtonText());
        takeButton.field_22763 = !completed && hasPreview;
    }

    /**
     * Renders the GUI background texture.
     */
    @Override
    protected void method_2389(
        final class_332 guiGraphics,
        final float partialTick,
        final int mouseX,
        final int mouseY) {

        // The last two arguments set the texture size equal to the image size, so the whole
        // texture is drawn once at 176x166.
        guiGraphics.method_25290(
            TEXTURE,
            field_2776,
            field_2800,
            0.0F,
            0.0F,
            field_2792,
            field_2779,
            field_2792,
            field_2779
        );
    }

    /**
     * Renders labels and nest information.
     */
    @Override
    protected void method_2388(
        final class_332 guiGraphics,
        final int mouseX,
        final int mouseY) {

        guiGraphics.method_51439(
            field_22793,
            field_22785,
            8,
            7,
            TEXT_COLOUR,
            false);

        guiGraphics.method_51439(
            field_22793,
            field_29347,
            field_25269,
            field_25270,
            TEXT_COLOUR,
            false);

        // Legendary nests have no search count, which matches their hidden search button.
        if (!field_2797.isLegendaryNest()) {

            // Fossilised nests use the excavation wording. The same used/max values fill either
            // key.
            final class_2561 stats = class_2561.method_43469(
                field_2797.isFossilisedNest()
                    ? "screen.cobblemonnestsdens.fossilised_nest.excavation_count"
                    : "screen.cobblemonnestsdens.den_nest.search_count",
                field_2797.getSearchesUsed(),
                field_2797.getMaxSearches());

            guiGraphics.method_51439(
                field_22793,
                stats,
                8,
                45,
                TEXT_COLOUR,
                false);
        }

        if (field_2797.isEnhanced()) {

            final class_2561 enhancement = class_2561.method_43471(
                "screen.cobblemonnestsdens.den_nest.enhanced");

            // Drawn at x=90 on the same row as the count, in its own green colour.
            guiGraphics.method_51439(
                field_22793,
                enhancement,
                90,
                45,
                0x2E6B43,
                false);
        }
    }

    /**
     * Renders full frame including widgets.
     */
    @Override
    public void method_25394(
        final class_332 guiGraphics,
        final int mouseX,
        final int mouseY,
        final float partialTick) {

        // Order matters: the super render draws the background (method_25420) itself, before the
        // widgets, and method_2380 comes after it, so each layer is painted over the one before.
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        method_2380(guiGraphics, mouseX, mouseY);
    }

    /**
     * Returns localized search button text.
     */
    private class_2561 searchButtonText() {
        return class_2561.method_43471(
            field_2797.isFossilisedNest()
                ? "screen.cobblemonnestsdens.fossilised_nest.excavate"
                : "screen.cobblemonnestsdens.den_nest.search");
    }

    /**
     * Returns localized take button text.
     */
    private class_2561 takeButtonText() {
        return class_2561.method_43471(
            field_2797.isFossilisedNest()
                ? "screen.cobblemonnestsdens.fossilised_nest.take"
                : "screen.cobblemonnestsdens.den_nest.take");
    }
}
