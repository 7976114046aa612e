// Stand-in for Minecraft's BlockEntityType (net/minecraft/block/entity/BlockEntityType): makes a block entity for the blocks it supports.
package net.minecraft;

import com.mojang.datafixers.types.Type;
import java.util.Set;

public class class_2591<T extends class_2586> {
    public static final class_2591<class_8174> field_42780 = class_2378.method_10230(class_7923.field_41181, class_2960.method_60656("brushable_block"),
            class_2592.method_20528(class_8174::new, class_2246.field_42728, class_2246.field_43227).method_11034(null));
    private final class_5559<? extends T> factory;
    private final Set<class_2248> blocks;

    /**
     * The datafixer type is ignored, and nothing here reads the factory or blocks, which Minecraft
     * uses to instantiate and check supported states.
     */
    public class_2591(class_5559<? extends T> factory, Set<class_2248> blocks, Type<?> type) {
        this.factory = factory;
        this.blocks = blocks;
    }

    @FunctionalInterface
    public interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }

    public static final class class_2592<T extends class_2586> {
        private final class_5559<? extends T> factory;
        private final Set<class_2248> blocks;

        private class_2592(class_5559<? extends T> factory, Set<class_2248> blocks) {
            this.factory = factory;
            this.blocks = blocks;
        }

        public static <T extends class_2586> class_2592<T> method_20528(class_5559<? extends T> factory, class_2248... blocks) {
            return new class_2592<>(factory, Set.of(blocks));
        }

        public class_2591<T> method_11034(Type<?> type) {
            return new class_2591<>(factory, blocks, type);
        }
    }
}
