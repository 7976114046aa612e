/*
 * Stands in for a nest placed by world generation. On its first server tick it replaces itself
 * with an empty nest block with the same variant and waterlogging, then calls onGeneratedPlaced on
 * the new block entity so the first egg comes after a random delay.
 */
package net.talnolio.cobblemonnestsdens.common.block.entity;

import net.talnolio.cobblemonnestsdens.common.block.NestBlock;
import net.talnolio.cobblemonnestsdens.common.block.NestStructureBlock;
import net.talnolio.cobblemonnestsdens.common.block.NestVariant;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensBlockEntities;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensBlocks;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

public class NestStructureBlockEntity extends class_2586 {
    /**
     * Not saved, so it only stops the replacement from running twice within this instance's
     * lifetime.
     */
    private boolean processed;

    public NestStructureBlockEntity(class_2338 pos, class_2680 blockState) {
        super(NestsDensBlockEntities.NEST_STRUCTURE, pos, blockState);
    }

    public static void serverTick(class_1937 level, class_2338 pos, class_2680 state, NestStructureBlockEntity blockEntity) {
        if (!(level instanceof class_3218 serverLevel) || blockEntity.processed) {
            return;
        }

        // Set before the block is replaced, so this entity cannot do the conversion again.
        blockEntity.processed = true;
        NestVariant variant = state.method_11654(NestStructureBlock.VARIANT);
        class_2680 nestState = NestsDensBlocks.NEST.method_9564()
                .method_11657(NestBlock.HAS_EGG, false)
                .method_11657(NestBlock.WATERLOGGED, state.method_11654(NestStructureBlock.WATERLOGGED))
                .method_11657(NestBlock.VARIANT, variant);
        serverLevel.method_8501(pos, nestState);
        // The replacement is only set up if the new block actually has a nest block entity.
        if (serverLevel.method_8321(pos) instanceof NestBlockEntity nestBlockEntity) {
            nestBlockEntity.onGeneratedPlaced();
        }
    }
}
