// Stand-in for Minecraft's Items (net/minecraft/item/Items): the vanilla items the mod names.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = class_2378.method_10230(class_7923.field_41178, class_2960.method_60656("air"), new class_1792(new class_1792.class_1793()));

    static {
        // The mod asks for these by id alone (FossilisedNestRewardGenerator's loot), so they are registered by id.
        for (String id : new String[] {"stone", "cobblestone", "deepslate", "cobbled_deepslate", "granite", "diorite", "andesite", "tuff", "calcite", "dripstone_block", "basalt", "blackstone",
                "raw_iron", "raw_copper", "raw_gold", "coal", "redstone", "lapis_lazuli", "quartz", "amethyst_shard", "diamond", "emerald"}) {
            class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(id), new class_1792(new class_1792.class_1793()));
        }
    }

    private class_1802() {
    }
}
