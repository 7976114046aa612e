/*
 * Defines a waterloggable nest block with a quarter-block-high footprint. Its states carry an egg
 * flag, a waterlogged flag and a habitat variant, and its gameplay is handed to a NestBlockEntity.
 * On placement the waterlogged flag is set from the fluid at the target spot, and on the server
 * onPlaced is called on the new entity. Using an item offers it to placeTreat; a plain use removes
 * the treat when sneaking and otherwise collects the egg. Entity work happens on the server only.
 */
package net.talnolio.cobblemonnestsdens.common.block;

import com.mojang.serialization.MapCodec;

import net.talnolio.cobblemonnestsdens.common.block.entity.NestBlockEntity;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensBlockEntities;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2754;
import net.minecraft.class_3222;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_3726;
import net.minecraft.class_3737;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_9062;

public class NestBlock extends class_2237 implements class_3737 {
    /**
     * Built from the properties-only constructor and handed back by method_53969.
     */
    public static final MapCodec<NestBlock> CODEC = method_54094(NestBlock::new);

    public static final class_2746 HAS_EGG = class_2746.method_11825("has_egg");
    public static final class_2746 WATERLOGGED = class_2741.field_12508;
    /**
     * State strings show the value from NestVariant.method_15434, e.g. variant=forest.
     */
    public static final class_2754<NestVariant> VARIANT = class_2754.method_11850("variant", NestVariant.class);
    /**
     * Pixel units: a full 16x16 base that is 4 pixels tall, i.e. a quarter of a block; used for
     * both outline and collision.
     */
    private static final class_265 NEST_SHAPE = method_9541(0, 0, 0, 16, 4, 16);

    public NestBlock(class_4970.class_2251 properties) {
        super(properties);
        // Default state is no egg, dry and FOREST; method_9564 in placement starts from this.
        this.method_9590(this.field_10647.method_11664()
                .method_11657(HAS_EGG, false)
                .method_11657(WATERLOGGED, false)
                .method_11657(VARIANT, NestVariant.FOREST));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    protected class_265 method_9530(final class_2680 state, final class_1922 level, final class_2338 pos, final class_3726 context) {
        return NEST_SHAPE;
    }

    @Override
    protected class_265 method_9549(final class_2680 state, final class_1922 level, final class_2338 pos, final class_3726 context) {
        return NEST_SHAPE;
    }

    @Override
    protected class_2464 method_9604(final class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    protected float method_9575(final class_2680 state, final class_1922 level, final class_2338 pos) {
        // 1.0f leaves the block at full brightness for ambient occlusion, so it casts no darkening
        // on neighbours.
        return 1.0f;
    }

    @Override
    protected boolean method_9579(final class_2680 state, final class_1922 level, final class_2338 pos) {
        // Returning true lets skylight pass straight down through the nest.
        return true;
    }

    @Override
    public class_3610 method_9545(final class_2680 state) {
        // A waterlogged nest reports still, non-falling water so it behaves as holding a source
        // block.
        return state.method_11654(WATERLOGGED) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
    }

    @Override
    protected class_2680 method_9559(final class_2680 state,
                                     final class_2350 facing,
                                     final class_2680 facingState,
                                     final class_1936 level,
                                     final class_2338 currentPos,
                                     final class_2338 facingPos) {
        // Any neighbour change on a waterlogged nest schedules a water tick at water's own tick
        // rate, so nearby water can flow into newly opened space.
        if (state.method_11654(WATERLOGGED)) {
            level.method_39281(currentPos, class_3612.field_15910, class_3612.field_15910.method_15789(level));
        }
        return super.method_9559(state, facing, facingState, level, currentPos, facingPos);
    }

    @Override
    protected void method_9515(final class_2689.class_2690<class_2248, class_2680> builder) {
        // Every property used with method_11657 must be registered here, or setting it in the
        // constructor or placement fails.
        builder.method_11667(HAS_EGG, WATERLOGGED, VARIANT);
    }

    @Override
    public class_2680 method_9605(final class_1750 context) {
        // The fluid is read at the target position before the nest replaces it.
        class_3610 fluidState = context.method_8045().method_8316(context.method_8037());

        // Only source water matches field_15910; placing into flowing water reports a different
        // fluid and leaves the nest dry.
        return this.method_9564().method_11657(WATERLOGGED, fluidState.method_15772() == class_3612.field_15910);
    }

    @Override
    public class_2586 method_10123(final class_2338 pos, final class_2680 state) {
        return new NestBlockEntity(pos, state);
    }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(final class_1937 level, final class_2680 state, final class_2591<T> type) {
        // Yields a ticker only when the requested type is NEST; no side check is made here.
        return method_31618(type, NestsDensBlockEntities.NEST, NestBlockEntity::serverTick);
    }

    @Override
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        super.method_9567(level, pos, state, placer, stack);
        // super runs first, so the block entity already exists when onPlaced is called, and only
        // on the server.
        if (!level.method_8608() && level.method_8321(pos) instanceof NestBlockEntity nestBlockEntity) {
            nestBlockEntity.onPlaced();
        }
    }

    // Using an item on the nest tries to place it as a treat
    @Override
    protected class_9062 method_55765(final class_1799 stack, final class_2680 state, final class_1937 level, final class_2338 pos,
                                      final class_1657 player, final class_1268 hand, final class_3965 hit) {
        // The client reports success at once and never touches the entity; the treat is placed on
        // the server.
        if (level.method_8608()) {
            return class_9062.field_47728;
        }
        if (player instanceof class_3222 serverPlayer) {
            class_2586 blockEntity = level.method_8321(pos);
            // A missing nest entity and a rejected treat both fall to field_47731 below, not the
            // success result.
            if (blockEntity instanceof NestBlockEntity nestBlockEntity
                    && nestBlockEntity.placeTreat(serverPlayer, stack)) {
                return class_9062.field_47729;
            }
            return class_9062.field_47731;
        }
        // A non-server player object on the server side gets the consume result with no placement
        // attempted.
        return class_9062.field_47729;
    }

    // Sneaking removes the treat, otherwise the egg is collected
    @Override
    protected class_1269 method_55766(final class_2680 state, final class_1937 level, final class_2338 pos, final class_1657 player,
                                      final class_3965 hit) {
        if (level.method_8608()) {
            // As with item use, the client answers immediately and leaves the entity to the
            // server.
            return class_1269.field_5812;
        }
        if (player instanceof class_3222 serverPlayer) {
            class_2586 blockEntity = level.method_8321(pos);
            if (blockEntity instanceof NestBlockEntity nestBlockEntity) {
                if (player.method_5715()) {
                    // A successful removal consumes the interaction; false yields PASS.
                    return nestBlockEntity.removeTreat(serverPlayer) ? class_1269.field_21466 : class_1269.field_5811;
                }
                return nestBlockEntity.collectEgg(serverPlayer) ? class_1269.field_21466 : class_1269.field_5811;
            }
            // No nest entity at this position still reports consume, so nothing else handles the
            // click.
            return class_1269.field_21466;
        }
        return class_1269.field_21466;
    }
}
