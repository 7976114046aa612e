/*
 * Builds the den nest container: one reward slot, then 36 player inventory slots, plus ten integer
 * data entries describing a den for one owner. The four-argument constructor wires in a live view
 * of a DenNestBlockEntity. The two-argument constructor gets no block entity and a plain ten-entry
 * store. Button ids 0 and 1 forward to search and takePreviewEgg. After a successful button, and
 * on every method_7623 run, syncFromDen puts the owner's preview egg into the reward slot.
 */
package net.talnolio.cobblemonnestsdens.common.menu;

import java.util.UUID;

import net.talnolio.cobblemonnestsdens.common.block.entity.DenNestBlockEntity;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensMenuTypes;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_3913;
import net.minecraft.class_3915;
import net.minecraft.class_3919;

public class DenNestMenu extends class_1703 {
    /**
     * Number of registered data entries. Every index constant below lies between 0 and DATA_COUNT
     * - 1, and the live view returns 0 for any other index.
     */
    public static final int DATA_COUNT = 10;
    public static final int BUTTON_SEARCH = 0;
    public static final int BUTTON_TAKE = 1;

    /**
     * Boolean entries are stored as 1 for true and 0 for false, and the getters read them back by
     * comparing with 1.
     */
    private static final int SEARCHES_USED_DATA = 0;
    private static final int MAX_SEARCHES_DATA = 1;
    private static final int WAKE_THRESHOLD_DATA = 2;
    private static final int GUARDIAN_STATE_DATA = 3;
    private static final int EGG_CAPACITY_DATA = 4;
    private static final int FORM_DATA = 5;
    private static final int ENHANCED_DATA = 6;
    private static final int COMPLETED_DATA = 7;
    private static final int LEGENDARY_DATA = 8;
    private static final int FOSSILISED_DATA = 9;
    /**
     * Only index 0 is exposed as a slot; syncFromDen writes index 1 with the same clearing
     * constant each time.
     */
    private static final int REWARD_SLOTS = 2;

    private final DenNestBlockEntity denNest;
    private final class_3913 data;
    private final class_1277 rewards = new class_1277(REWARD_SLOTS);
    /**
     * Searches used, the completion flag and the preview egg are looked up for this owner; the
     * other entries do not depend on who is viewing.
     */
    private final UUID ownerId;

    public DenNestMenu(int containerId, class_1661 inventory) {
        // With a null block entity, syncFromDen does nothing, every button returns false and
        // method_7597 always returns true.
        this(containerId, inventory, null, inventory.field_7546.method_5667(), new class_3919(DATA_COUNT));
    }

    public DenNestMenu(int containerId, class_1661 inventory, DenNestBlockEntity denNest, UUID ownerId) {
        this(containerId, inventory, denNest, ownerId, createData(denNest, ownerId));
    }

    private DenNestMenu(int containerId, class_1661 inventory, DenNestBlockEntity denNest, UUID ownerId, class_3913 data) {
        super(NestsDensMenuTypes.DEN_NEST, containerId);
        this.denNest = denNest;
        this.ownerId = ownerId;
        this.data = data;

        // The reward slot is added first, so it has slot index 0 and the player slots follow at 1
        // to 36.
        this.method_7621(new ReadOnlySlot(this.rewards, 0, 80, 22));

        // Inventory indices 9 to 35 in three rows of nine, 18 pixels apart. For example, row 1,
        // column 2 maps to index 20 at x 44, y 102.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                this.method_7621(new class_1735(inventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }

        for (int column = 0; column < 9; column++) {
            this.method_7621(new class_1735(inventory, column, 8 + column * 18, 142));
        }

        // Each index is registered in order, so position n here matches case n in createData's
        // switch and the getters below.
        for (int index = 0; index < DATA_COUNT; index++) {
            this.method_17362(class_3915.method_17405(this.data, index));
        }

        this.syncFromDen();
    }

    @Override
    public boolean method_7604(class_1657 player, int id) {
        // Buttons act only with a block entity and a class_3222 player; otherwise nothing changes
        // and false is returned.
        if (this.denNest == null || !(player instanceof class_3222 serverPlayer)) {
            return false;
        }

        boolean handled = switch (id) {
            case BUTTON_SEARCH -> this.denNest.search(serverPlayer);
            case BUTTON_TAKE -> this.denNest.takePreviewEgg(serverPlayer);
            default -> false;
        };

        // On success the slot is refreshed here, and again inside method_7623 before the
        // superclass call.
        if (handled) {
            this.syncFromDen();
            this.method_7623();
        }

        return handled;
    }

    @Override
    public void method_7623() {
        // Refreshing before the superclass call means that call sees the owner's current preview
        // egg.
        this.syncFromDen();
        super.method_7623();
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return this.denNest == null || this.denNest.stillValid(player);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        // Returns, for every index, the constant that syncFromDen uses to clear slot 1, so this
        // path never moves a stack.
        return class_1799.field_8037;
    }

    public int getSearchesUsed() {
        return this.data.method_17390(SEARCHES_USED_DATA);
    }

    public int getMaxSearches() {
        return this.data.method_17390(MAX_SEARCHES_DATA);
    }

    public int getWakeThreshold() {
        return this.data.method_17390(WAKE_THRESHOLD_DATA);
    }

    public int getGuardianStateOrdinal() {
        return this.data.method_17390(GUARDIAN_STATE_DATA);
    }

    public int getEggCapacity() {
        return this.data.method_17390(EGG_CAPACITY_DATA);
    }

    public int getFormOrdinal() {
        return this.data.method_17390(FORM_DATA);
    }

    public boolean isEnhanced() {
        return this.data.method_17390(ENHANCED_DATA) == 1;
    }

    public boolean isCompleted() {
        return this.data.method_17390(COMPLETED_DATA) == 1;
    }

    public boolean isLegendaryNest() {
        return this.data.method_17390(LEGENDARY_DATA) == 1;
    }

    public boolean isFossilisedNest() {
        return this.data.method_17390(FOSSILISED_DATA) == 1;
    }

    /**
     * Slot 0 is overwritten with the owner's preview egg on each call, and slot 1 is cleared.
     */
    private void syncFromDen() {
        if (this.denNest == null) {
            return;
        }
        this.rewards.method_5447(0, this.denNest.getPreviewEgg(this.ownerId));
        this.rewards.method_5447(1, class_1799.field_8037);
    }

    /**
     * The returned view reads the block entity again on every lookup, so nothing is cached here,
     * and method_17391 discards writes.
     */
    private static class_3913 createData(DenNestBlockEntity denNest, UUID ownerId) {
        if (denNest == null) {
            return new class_3919(DATA_COUNT);
        }

        return new class_3913() {
            @Override
            public int method_17390(int index) {
                return switch (index) {
                    case SEARCHES_USED_DATA -> denNest.getSearchesUsed(ownerId);
                    case MAX_SEARCHES_DATA -> denNest.getMaxSearches();
                    case WAKE_THRESHOLD_DATA -> denNest.getWakeThreshold();
                    case GUARDIAN_STATE_DATA -> denNest.getGuardianStateOrdinal();
                    case EGG_CAPACITY_DATA -> denNest.getEggCapacity();
                    case FORM_DATA -> denNest.getFormOrdinal();
                    case ENHANCED_DATA -> denNest.isEnhanced() ? 1 : 0;
                    case COMPLETED_DATA -> denNest.isCompleted(ownerId) ? 1 : 0;
                    case LEGENDARY_DATA -> denNest.isLegendaryNest() ? 1 : 0;
                    case FOSSILISED_DATA -> denNest.isFossilisedNest() ? 1 : 0;
                    default -> 0;
                };
            }

            @Override
            public void method_17391(int index, int value) {
            }

            @Override
            public int method_17389() {
                return DATA_COUNT;
            }
        };
    }

    private static final class ReadOnlySlot extends class_1735 {
        /**
         * Both overrides return false for every stack and every player passed in.
         */
        private ReadOnlySlot(class_1277 container, int slot, int x, int y) {
            super(container, slot, x, y);
        }

        @Override
        public boolean method_7680(class_1799 stack) {
            return false;
        }

        @Override
        public boolean method_7674(class_1657 player) {
            return false;
        }
    }
}
