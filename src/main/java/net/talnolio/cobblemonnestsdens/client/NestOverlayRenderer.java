/*
 * Draws a small text panel on the HUD that describes the nest or den portal core block under the
 * crosshair. render first checks that a player and a world exist and that the current hit is a
 * block. It then looks up the block at that position and picks one of two builders by the block's
 * class. Each builder reads its block entity and collects translated lines. Both hand their list
 * to drawOverlay, which sizes a translucent box to the widest line and clamps the configured
 * position so the box stays on screen; formatTicks renders countdowns as mm:ss.
 */
package net.talnolio.cobblemonnestsdens.client;

import com.cobblemon.mod.common.pokemon.Species;

import java.util.ArrayList;
import java.util.List;

import net.talnolio.cobblemonnestsdens.common.block.DenPortalCoreBlock;
import net.talnolio.cobblemonnestsdens.common.block.NestBlock;
import net.talnolio.cobblemonnestsdens.common.block.entity.DenPortalCoreBlockEntity;
import net.talnolio.cobblemonnestsdens.common.block.entity.NestBlockEntity;
import net.minecraft.class_1792;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3965;

public final class NestOverlayRenderer {
    private NestOverlayRenderer() {
    }

    public static void render(class_332 guiGraphics) {
        class_310 minecraft = class_310.method_1551();
        // Both fields are dereferenced further down, so drawing is skipped until they are set.
        if (minecraft.field_1724 == null || minecraft.field_1687 == null) {
            return;
        }

        class_239 hitResult = minecraft.field_1765;
        // The pattern match lets only block hits through; misses and entity hits draw nothing.
        if (!(hitResult instanceof class_3965 blockHitResult)) {
            return;
        }

        // Blocks other than the two handled classes fall through both branches and draw nothing.
        class_2680 state = minecraft.field_1687.method_8320(blockHitResult.method_17777());
        if (state.method_26204() instanceof NestBlock) {
            renderNestOverlay(guiGraphics, minecraft, blockHitResult, state);
        } else if (state.method_26204() instanceof DenPortalCoreBlock) {
            renderPortalCoreOverlay(guiGraphics, minecraft, blockHitResult);
        }
    }

    private static void renderNestOverlay(
            class_332 guiGraphics,
            class_310 minecraft,
            class_3965 blockHitResult,
            class_2680 state
    ) {
        // The block class alone is not enough: if the block entity at the position is absent or of
        // another type, no panel is drawn.
        if (!(minecraft.field_1687.method_8321(blockHitResult.method_17777()) instanceof NestBlockEntity nestBlockEntity)) {
            return;
        }

        List<String> lines = new ArrayList<>();
        lines.add(class_2561.method_43471("block.cobblemonnestsdens.nest").getString());
        // The variant line nests a second translation, whose key is
        // "nestvariant.cobblemonnestsdens." followed by the serialized name of the state's VARIANT
        // property.
        lines.add(class_2561.method_43469(
                "overlay.cobblemonnestsdens.variant",
                class_2561.method_43471("nestvariant.cobblemonnestsdens." + state.method_11654(NestBlock.VARIANT).method_15434())
        ).getString());
        Species storedSpecies = nestBlockEntity.getStoredSpecies();
        // A stored species replaces the countdown with a ready line, so the timer and the ready
        // line never show together.
        if (storedSpecies != null) {
            lines.add(class_2561.method_43471("overlay.cobblemonnestsdens.timer_ready").getString());
        } else {
            lines.add(class_2561.method_43469(
                    "overlay.cobblemonnestsdens.timer",
                    formatTicks(nestBlockEntity.getTicksUntilNextEgg())
            ).getString());
        }
        class_1792 treatItem = nestBlockEntity.getTreatItem();
        // The treat line appears only when an item is set, formatted as the item name, " x" and
        // the count, e.g. "<name> x3".
        if (treatItem != null) {
            lines.add(class_2561.method_43469(
                    "overlay.cobblemonnestsdens.treat",
                    class_2561.method_43470(treatItem.method_7848().getString() + " x" + nestBlockEntity.getTreatCount())
            ).getString());
        }
        drawOverlay(guiGraphics, minecraft, lines);
    }

    private static void renderPortalCoreOverlay(
            class_332 guiGraphics,
            class_310 minecraft,
            class_3965 blockHitResult
    ) {
        if (!(minecraft.field_1687.method_8321(blockHitResult.method_17777()) instanceof DenPortalCoreBlockEntity coreBlockEntity)) {
            return;
        }

        List<String> lines = new ArrayList<>();
        lines.add(class_2561.method_43471("block.cobblemonnestsdens.den_portal_core").getString());
        lines.add(class_2561.method_43469(
                "overlay.cobblemonnestsdens.variant",
                class_2561.method_43471("nestvariant.cobblemonnestsdens." + coreBlockEntity.getHabitat().method_15434())
        ).getString());

        // Status is chosen in priority order: an active instance wins over active, active wins
        // over cooling down, and ready is reached only when getTicksUntilActivation is zero or
        // below.
        if (coreBlockEntity.hasActiveInstance()) {
            lines.add(class_2561.method_43471("overlay.cobblemonnestsdens.den_status_in_use").getString());
        } else if (coreBlockEntity.isActive()) {
            lines.add(class_2561.method_43471("overlay.cobblemonnestsdens.den_status_active").getString());
        } else {
            int ticksUntilActivation = coreBlockEntity.getTicksUntilActivation();
            if (ticksUntilActivation > 0) {
                lines.add(class_2561.method_43471("overlay.cobblemonnestsdens.den_status_cooling_down").getString());
                lines.add(class_2561.method_43469(
                        "overlay.cobblemonnestsdens.den_timer",
                        formatTicks(ticksUntilActivation)
                ).getString());
            } else {
                lines.add(class_2561.method_43471("overlay.cobblemonnestsdens.den_status_ready").getString());
                // The stored failure text is used as a translation key and is shown only on the
                // ready branch.
                if (!coreBlockEntity.getLastActivationFailure().isEmpty()) {
                    lines.add(class_2561.method_43469(
                            "overlay.cobblemonnestsdens.den_failure",
                            class_2561.method_43471(coreBlockEntity.getLastActivationFailure())
                    ).getString());
                }
            }
        }

        drawOverlay(guiGraphics, minecraft, lines);
    }

    private static void drawOverlay(class_332 guiGraphics, class_310 minecraft, List<String> lines) {
        // The line height is fixed at 10 pixels, and the box height below is derived from it; e.g.
        // 4 lines give 4 * 10 + 4 = 44.
        int lineHeight = 10;
        int width = 0;
        for (String line : lines) {
            // The panel width is the pixel width of the widest line, measured with the client's
            // text renderer.
            width = Math.max(width, minecraft.field_1772.method_1727(line));
        }

        int height = lines.size() * lineHeight + 4;
        // The 5 subtracted matches the box's right padding, so the box's right edge stays on
        // screen; Math.max keeps the limits at 0 when the panel is larger than the screen.
        int maxX = Math.max(0, guiGraphics.method_51421() - width - 5);
        int maxY = Math.max(0, guiGraphics.method_51443() - height);
        int x = Math.min(NestsDensClientConfig.overlayX(), maxX);
        int y = Math.min(NestsDensClientConfig.overlayY(), maxY);
        // The box extends 3 pixels left and above the text and 5 pixels right of it. 0x90000000 is
        // ARGB black with alpha 0x90, so the world stays partly visible behind it.
        guiGraphics.method_25294(x - 3, y - 3, x + width + 5, y + height, 0x90000000);
        for (int i = 0; i < lines.size(); i++) {
            // Each line is drawn in white without a shadow, offset downward by its index times
            // lineHeight.
            guiGraphics.method_51433(minecraft.field_1772, lines.get(i), x, y + i * lineHeight, 0xFFFFFF, false);
        }
    }

    private static String formatTicks(int ticks) {
        // Ticks are divided by 20 per second with integer truncation, and negatives clamp to 0;
        // e.g. 2530 ticks give 126 s, which formats as "02:06". Minutes are not capped, so 100 or
        // more show three digits.
        int totalSeconds = Math.max(0, ticks / 20);
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }
}
