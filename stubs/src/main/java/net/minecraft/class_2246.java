// Stand-in for Minecraft's Blocks (net/minecraft/block/Blocks): the vanilla blocks the mod names, registered under their ids.
package net.minecraft;

/**
 * Only the blocks listed here exist in this stub, each given just its hardness and resistance and,
 * for a few, no collision or replaceability; Minecraft's list holds every vanilla block with full
 * settings.
 */
public final class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248(settings().method_26250().method_51371().method_9634()));
    public static final class_2248 field_10340 = register("stone", new class_2248(settings().method_9629(1.5F, 6.0F)));
    /**
     * Water here is a plain block with no level property, and every state of it gives still water;
     * in Minecraft it is a fluid block whose level changes.
     */
    public static final class_2248 field_10382 = register("water", new class_2248(settings().method_51371().method_9634()) {
        @Override
        protected class_3610 method_9545(class_2680 state) {
            return class_3612.field_15910.method_15729(false);
        }
    });
    public static final class_2248 field_10418 = register("coal_ore", new class_2248(settings().method_9629(3.0F, 3.0F)));
    public static final class_2248 field_10212 = register("iron_ore", new class_2248(settings().method_9629(3.0F, 3.0F)));
    public static final class_2248 field_27120 = register("copper_ore", new class_2248(settings().method_9629(3.0F, 3.0F)));
    public static final class_2248 field_10571 = register("gold_ore", new class_2248(settings().method_9629(3.0F, 3.0F)));
    public static final class_2248 field_10080 = register("redstone_ore", new class_2248(settings().method_9629(3.0F, 3.0F)));
    public static final class_2248 field_10090 = register("lapis_ore", new class_2248(settings().method_9629(3.0F, 3.0F)));
    public static final class_2248 field_10442 = register("diamond_ore", new class_2248(settings().method_9629(3.0F, 3.0F)));
    public static final class_2248 field_10013 = register("emerald_ore", new class_2248(settings().method_9629(3.0F, 3.0F)));
    public static final class_2248 field_10234 = register("emerald_block", new class_2248(settings().method_9629(5.0F, 6.0F)));
    public static final class_2248 field_10441 = register("lapis_block", new class_2248(settings().method_9629(3.0F, 3.0F)));
    public static final class_2248 field_10540 = register("obsidian", new class_2248(settings().method_9629(50.0F, 1200.0F)));
    public static final class_2248 field_22423 = register("crying_obsidian", new class_2248(settings().method_9629(50.0F, 1200.0F)));
    public static final class_2248 field_22108 = register("netherite_block", new class_2248(settings().method_9629(50.0F, 1200.0F)));
    public static final class_2248 field_42728 = register("suspicious_sand", new class_8170(settings().method_9632(0.25F)));
    public static final class_2248 field_43227 = register("suspicious_gravel", new class_8170(settings().method_9632(0.25F)));

    static {
        // The vanilla block entity types name these blocks, so they load once the blocks exist.
        Object types = class_2591.field_42780;
    }

    private class_2246() {
    }

    private static class_4970.class_2251 settings() {
        return class_4970.class_2251.method_9637();
    }

    private static class_2248 register(String id, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60656(id), block);
    }
}
