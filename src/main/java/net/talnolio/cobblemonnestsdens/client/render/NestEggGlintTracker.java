package net.talnolio.cobblemonnestsdens.client.render;

import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensItems;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/**
 * Client-side tracker for the glint style of the item stack
 * currently being rendered.
 * 
 * <p>Uses {@link ThreadLocal} so each thread keeps its own state.
 */
public final class NestEggGlintTracker {

    /** Custom data key used to store nest rarity. */
    private static final String RARITY_TAG = "Rarity";

    /**
     * Thread-local storage for the active stack's glint style.
     * Defaults to {@link NestEggGlintStyle#NONE}.
     */
    private static final ThreadLocal<NestEggGlintStyle> TARGET_STYLE =
        ThreadLocal.withInitial(() -> NestEggGlintStyle.NONE);

    /** Utility class - no instantiation. */
    private NestEggGlintTracker() {
    }

    /**
     * Updates the currently tracked render target.
     *
     * @param stack the stack currently being rendered
     */
    public static void setTargetStack(final class_1799 stack) {
        // The stored style stays on this thread until the next call. A later stack that is not a
        // Nest Egg overwrites it with NONE.
        TARGET_STYLE.set(getStyle(stack));
    }

    /**
     * Retrieves the current glint style for the active render context.
     *
     * @return {@link NestEggGlintStyle} for the current render target
     */
    public static NestEggGlintStyle getTargetStyle() {
        // Returns NONE on a thread that never called setTargetStack.
        return TARGET_STYLE.get();
    }

    /**
     * Determines the glint style based on the provided stack.
     *
     * <p>Logic flow:
     * <ul>
     *     <li>Null / empty → NONE</li>
     *     <li>Not a Nest Egg → NONE</li>
     *     <li>Missing rarity data → NONE</li>
     *     <li>epic → EPIC</li>
     *     <li>legendary → LEGENDARY</li>
     *     <li>Unknown → NONE (safe fallback)</li>
     * </ul>
     *
     * @param stack item to inspect
     * @return corresponding {@link NestEggGlintStyle}
     */
    private static NestEggGlintStyle getStyle(final class_1799 stack) {

        // Checks run cheapest first. The item check uses identity against NEST_EGG, so other items
        // never carry a rarity glint.
        if (stack == null
            || stack.method_7960()
            || stack.method_7909() != NestsDensItems.NEST_EGG) {
            return NestEggGlintStyle.NONE;
        }

        final class_9279 customData =
            stack.method_57824(class_9334.field_49628);

        if (customData == null) {
            return NestEggGlintStyle.NONE;
        }

        // The key lookup is case-sensitive: only "Rarity" is read.
        final class_2487 tag = customData.method_57461();

        if (!tag.method_10545(RARITY_TAG)) {
            return NestEggGlintStyle.NONE;
        }

        // The value is lower-cased before matching, so "Legendary" and "legendary" both give
        // LEGENDARY. Any other string gives NONE.
        return switch (tag.method_10558(RARITY_TAG).toLowerCase()) {
            case "epic" -> NestEggGlintStyle.EPIC;
            case "legendary" -> NestEggGlintStyle.LEGENDARY;
            default -> NestEggGlintStyle.NONE;
        };
    }
}
