/*
 * Defines a waterloggable block that stores a variant and a waterlogged flag but draws no model,
 * since its render type is the invisible one. It hosts a NestStructureBlockEntity, which
 * NestStructureBlockEntity.serverTick drives through the ticker. Unlike NestBlock it declares no
 * egg flag, no custom shape and no placement or use handling, so those come from the superclass.
 * Placement therefore leaves WATERLOGGED at its default of false.
 */
package net.talnolio.cobblemonnestsdens.common.block;

import com.mojang.serialization.MapCodec;

import net.talnolio.cobblemonnestsdens.common.block.entity.NestStructureBlockEntity;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensBlockEntities;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2754;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_3737;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

public class NestStructureBlock extends class_2237 implements class_3737 {
    public static final MapCodec<NestStructureBlock> CODEC = method_54094(NestStructureBlock::new);

    public static final class_2746 WATERLOGGED = class_2741.field_12508;
    public static final class_2754<NestVariant> VARIANT = class_2754.method_11850("variant", NestVariant.class);

    public NestStructureBlock(class_4970.class_2251 properties) {
        super(properties);
        // Default state is dry and FOREST; both values must be among the properties registered in
        // method_9515.
        this.method_9590(this.field_10647.method_11664()
                .method_11657(WATERLOGGED, false)
                .method_11657(VARIANT, NestVariant.FOREST));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    public class_3610 method_9545(final class_2680 state) {
        // Waterlogged states report still water; otherwise the superclass decides the fluid.
        return state.method_11654(WATERLOGGED) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
    }

    @Override
    protected class_2680 method_9559(final class_2680 state,
                                     final class_2350 facing,
                                     final class_2680 facingState,
                                     final class_1936 level,
                                     final class_2338 currentPos,
                                     final class_2338 facingPos) {
        if (state.method_11654(WATERLOGGED)) {
            // On a neighbour change, a waterlogged block schedules a water tick at water's tick
            // rate so surrounding water keeps flowing.
            level.method_39281(currentPos, class_3612.field_15910, class_3612.field_15910.method_15789(level));
        }
        return super.method_9559(state, facing, facingState, level, currentPos, facingPos);
    }

    @Override
    protected class_2464 method_9604(final class_2680 state) {
        // Invisible render type: the block itself draws nothing.
        return class_2464.field_11455;
    }

    @Override
    protected void method_9515(final class_2689.class_2690<class_2248, class_2680> builder) {
        // Only these two properties exist, so any attempt to set an egg flag on this block would
        // fail.
        builder.method_11667(WATERLOGGED, VARIANT);
    }

    @Override
    public class_2586 method_10123(final class_2338 pos, final class_2680 state) {
        return new NestStructureBlockEntity(pos, state);
    }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(final class_1937 level, final class_2680 state, final class_2591<T> type) {
        // The ticker is returned only when the requested type is NEST_STRUCTURE.
        return method_31618(type, NestsDensBlockEntities.NEST_STRUCTURE, NestStructureBlockEntity::serverTick);
    }
}
