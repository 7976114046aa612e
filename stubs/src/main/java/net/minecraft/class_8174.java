// Stand-in for Minecraft's BrushableBlockEntity (net/minecraft/block/entity/BrushableBlockEntity): the loot table a suspicious block holds.
package net.minecraft;

public class class_8174 extends class_2586 {
    private class_5321<class_52> field_42814;
    private long field_42815;

    public class_8174(class_2338 pos, class_2680 state) {
        super(class_2591.field_42780, pos, state);
    }

    public void method_49216(class_5321<class_52> lootTable, long seed) {
        this.field_42814 = lootTable;
        this.field_42815 = seed;
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        // Reads only the loot table and seed; Minecraft also reads the stored item and hit
        // direction.
        if (nbt.method_10573("LootTable", 8)) {
            field_42814 = class_5321.method_29179(class_7924.field_50079, class_2960.method_60654(nbt.method_10558("LootTable")));
            field_42815 = nbt.method_10537("LootTableSeed");
        }
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        if (field_42814 != null) {
            nbt.method_10582("LootTable", field_42814.method_29177().toString());
            nbt.method_10544("LootTableSeed", field_42815);
        }
    }
}
