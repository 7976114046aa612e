/*
 * Rolls one random loot stack for a fossilised nest from a fixed weighted table. Entries whose
 * item is not registered are dropped before the roll. Fossil entries also get a den bonus from
 * DenEggRewardGenerator, which is stored on the stack, and non-NORMAL forms get a coloured rarity
 * prefix on the item name. The output is either the rolled stack or the empty stack.
 */
package net.talnolio.cobblemonnestsdens.common.den;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_5250;
import net.minecraft.class_5819;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

public final class FossilisedNestRewardGenerator {
    /**
     * Each entry gives an id, min count, max count and weight. With every item present the weights
     * total 163, so each fossil (weight 3) has a chance of about 1.8%.
     */
    private static final List<Entry> ENTRIES = List.of(
        entry("minecraft:stone", 1, 4, 7),
        entry("minecraft:cobblestone", 1, 4, 7),
        entry("minecraft:deepslate", 1, 4, 7),
        entry("minecraft:cobbled_deepslate", 1, 4, 7),
        entry("minecraft:granite", 1, 4, 7),
        entry("minecraft:diorite", 1, 4, 7),
        entry("minecraft:andesite", 1, 4, 7),
        entry("minecraft:tuff", 1, 4, 7),
        entry("minecraft:calcite", 1, 3, 6),
        entry("minecraft:dripstone_block", 1, 3, 6),
        entry("minecraft:basalt", 1, 3, 6),
        entry("minecraft:blackstone", 1, 3, 6),
        entry("minecraft:raw_iron", 1, 2, 5),
        entry("minecraft:raw_copper", 1, 3, 5),
        entry("minecraft:raw_gold", 1, 2, 4),
        entry("minecraft:coal", 1, 3, 4),
        entry("minecraft:redstone", 1, 3, 4),
        entry("minecraft:lapis_lazuli", 1, 3, 4),
        entry("minecraft:quartz", 1, 2, 4),
        entry("minecraft:amethyst_shard", 1, 2, 4),
        entry("minecraft:diamond", 1, 1, 2),
        entry("minecraft:emerald", 1, 1, 2),
        fossilEntry("cobblemon:helix_fossil", 1, 1, 3),
        fossilEntry("cobblemon:dome_fossil", 1, 1, 3),
        fossilEntry("cobblemon:old_amber_fossil", 1, 1, 3),
        fossilEntry("cobblemon:root_fossil", 1, 1, 3),
        fossilEntry("cobblemon:claw_fossil", 1, 1, 3),
        fossilEntry("cobblemon:skull_fossil", 1, 1, 3),
        fossilEntry("cobblemon:armor_fossil", 1, 1, 3),
        fossilEntry("cobblemon:cover_fossil", 1, 1, 3),
        fossilEntry("cobblemon:plume_fossil", 1, 1, 3),
        fossilEntry("cobblemon:jaw_fossil", 1, 1, 3),
        fossilEntry("cobblemon:sail_fossil", 1, 1, 3),
        fossilEntry("cobblemon:fossilized_bird", 1, 1, 3),
        fossilEntry("cobblemon:fossilized_fish", 1, 1, 3),
        fossilEntry("cobblemon:fossilized_drake", 1, 1, 3),
        fossilEntry("cobblemon:fossilized_dino", 1, 1, 3)
    );

    /**
     * Static-only holder, never instantiated.
     */
    private FossilisedNestRewardGenerator() {
    }

    public static class_1799 create(DenForm form, boolean enhanced, class_5819 random) {
        List<Entry> available = new ArrayList<>();
        int totalWeight = 0;
        for (Entry entry : ENTRIES) {
            class_1792 item = class_7923.field_41178.method_10223(entry.id());
            // Lookups that give null or the air item mean the id is not registered, for example
            // when the mod providing it is absent; such entries add no weight.
            if (item != null && item != class_1802.field_8162) {
                available.add(entry);
                totalWeight += entry.weight();
            }
        }

        if (available.isEmpty() || totalWeight <= 0) {
            return class_1799.field_8037;
        }

        // Picks a value in [0, totalWeight) and subtracts weights in table order until it goes
        // negative. For example, 10 leaves 3 after stone's 7, then -4 after cobblestone, so
        // cobblestone is chosen.
        int selected = random.method_43048(totalWeight);
        for (Entry entry : available) {
            selected -= entry.weight();
            if (selected < 0) {
                int count = entry.minCount();
                // The count is min plus a roll in [0, max-min]. Stone (1 to 4) adds 0 to 3, giving
                // 1 to 4.
                if (entry.maxCount() > entry.minCount()) {
                    count += random.method_43048(entry.maxCount() - entry.minCount() + 1);
                }
                class_1799 stack = new class_1799(class_7923.field_41178.method_10223(entry.id()), count);
                if (entry.denReward()) {
                    DenRewardBonus bonus = DenEggRewardGenerator.createBonus(form, enhanced, random);
                    bonus.saveToStack(stack);
                    applyFossilDisplayName(stack, bonus.form());
                }
                return stack;
            }
        }

        return class_1799.field_8037;
    }

    private static Entry entry(String id, int minCount, int maxCount, int weight) {
        return new Entry(class_2960.method_60654(id), minCount, maxCount, weight, false);
    }

    private static Entry fossilEntry(String id, int minCount, int maxCount, int weight) {
        return new Entry(class_2960.method_60654(id), minCount, maxCount, weight, true);
    }

    private static void applyFossilDisplayName(class_1799 stack, DenForm form) {
        if (form == DenForm.NORMAL) {
            return;
        }

        // The prefix and the copied item name share the same rarity colour.
        class_2583 style = class_2583.field_24360.method_36139(getRarityColour(form));
        class_5250 displayName = switch (form) {
            // This case cannot be reached after the early return, but a switch expression over an
            // enum must cover every constant.
            case NORMAL -> class_2561.method_43473();
            case RARE -> class_2561.method_43470("Unusual ");
            case EPIC -> class_2561.method_43470("Extraordinary ");
            case LEGENDARY -> class_2561.method_43470("Transcendent ");
        };
        displayName.method_10862(style);
        // Copies the current name so the original text is not restyled in place, then appends it
        // after the prefix and stores the result as the stack's name component.
        displayName.method_10852(stack.method_7964().method_27661().method_10862(style));
        stack.method_57379(class_9334.field_49631, displayName);
    }

    private static int getRarityColour(DenForm form) {
        // Returns packed RGB colour integers.
        return switch (form) {
            case NORMAL -> 13619151;
            case RARE -> 7532704;
            case EPIC -> 12155135;
            case LEGENDARY -> 16766826;
        };
    }

    /**
     * denReward marks the fossil entries that receive a rolled den bonus and a rarity name.
     */
    private record Entry(class_2960 id, int minCount, int maxCount, int weight, boolean denReward) {
    }
}
