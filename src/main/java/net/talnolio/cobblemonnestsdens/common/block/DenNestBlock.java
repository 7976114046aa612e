package net.talnolio.cobblemonnestsdens.common.block;

import com.mojang.serialization.MapCodec;

import java.util.Locale;

import net.talnolio.cobblemonnestsdens.common.block.entity.DenNestBlockEntity;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensBlockEntities;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensBlocks;
import net.talnolio.cobblemonnestsdens.common.den.DenSize;
import net.talnolio.cobblemonnestsdens.common.menu.DenNestMenu;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2754;
import net.minecraft.class_3542;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_747;

/**
 * The nest at the heart of a den: the plain den nest, the endangered nest and the fossilised nest.
 * One block at the footprint's minimum corner carries the block entity; FOOTPRINT tells the
 * renderer whether to lay the eggs out over 2x2 or 3x3 blocks from there. Searching and rewards
 * live in DenNestBlockEntity.
 */
public class DenNestBlock extends class_2237 {
    /**
     * The codec is not used by the mod; it builds a plain den nest.
     */
    public static final MapCodec<DenNestBlock> CODEC = method_54094(properties -> new DenNestBlock(properties, DenNestType.STANDARD));

    public static final class_2754<NestVariant> VARIANT = class_2754.method_11850("variant", NestVariant.class);
    public static final class_2754<DenNestFootprint> FOOTPRINT = class_2754.method_11850("footprint", DenNestFootprint.class);
    private static final class_265 NEST_SHAPE = method_9541(0, 0, 0, 16, 4, 16);

    private final DenNestType nestType;

    /**
     * True makes the endangered nest, false the plain den nest.
     */
    public DenNestBlock(class_4970.class_2251 properties, boolean legendaryDifficulty) {
        this(properties, legendaryDifficulty ? DenNestType.ENDANGERED : DenNestType.STANDARD);
    }

    public DenNestBlock(class_4970.class_2251 properties, DenNestType nestType) {
        super(properties);
        this.nestType = nestType;
        this.method_9590(this.field_10647.method_11664()
                .method_11657(VARIANT, NestVariant.FOREST)
                .method_11657(FOOTPRINT, DenNestFootprint.MEDIUM));
    }

    public DenNestType getNestType() {
        return this.nestType;
    }

    public static void placeFootprint(class_1937 level, class_2338 pos, NestVariant variant, DenSize size) {
        place(level, pos, NestsDensBlocks.DEN_NEST, variant, size);
    }

    public static void placeEndangeredFootprint(class_1937 level, class_2338 pos, NestVariant variant, DenSize size) {
        place(level, pos, NestsDensBlocks.ENDANGERED_NEST, variant, size);
    }

    public static void placeFossilisedFootprint(class_1937 level, class_2338 pos, NestVariant variant, DenSize size) {
        place(level, pos, NestsDensBlocks.FOSSILISED_NEST, variant, size);
    }

    /**
     * Overwrites whatever is at pos. A LARGE den gets the LARGE footprint, any other the MEDIUM one.
     */
    private static void place(class_1937 level, class_2338 pos, class_2248 block, NestVariant variant, DenSize size) {
        level.method_8652(pos, block.method_9564()
                .method_11657(VARIANT, variant)
                .method_11657(FOOTPRINT, size == DenSize.LARGE ? DenNestFootprint.LARGE : DenNestFootprint.MEDIUM), class_2248.field_31036);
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
    protected class_2464 method_9604(final class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    protected void method_9515(final class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(VARIANT, FOOTPRINT);
    }

    @Override
    public class_2586 method_10123(final class_2338 pos, final class_2680 state) {
        return new DenNestBlockEntity(pos, state);
    }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(final class_1937 level, final class_2680 state, final class_2591<T> type) {
        return method_31618(type, NestsDensBlockEntities.DEN_NEST, DenNestBlockEntity::serverTick);
    }

    /**
     * Opens the den-nest menu on the server for the player who used it. The menu reads the nest
     * live for that player.
     */
    @Override
    protected class_1269 method_55766(final class_2680 state, final class_1937 level, final class_2338 pos, final class_1657 player,
                                      final class_3965 hit) {
        if (level.method_8608()) {
            return class_1269.field_5812;
        }
        if (!(level.method_8321(pos) instanceof DenNestBlockEntity denNest)) {
            return class_1269.field_5811;
        }
        player.method_17355(new class_747(
                (containerId, inventory, menuPlayer) -> new DenNestMenu(containerId, inventory, denNest, menuPlayer.method_5667()),
                class_2561.method_43471(this.nestType == DenNestType.FOSSILISED
                        ? "container.cobblemonnestsdens.fossilised_nest"
                        : "container.cobblemonnestsdens.den_nest")));
        return class_1269.field_21466;
    }

    /**
     * STANDARD is the den nest, ENDANGERED the endangered (legendary) nest.
     */
    public enum DenNestType {
        STANDARD,
        ENDANGERED,
        FOSSILISED
    }

    public enum DenNestFootprint implements class_3542 {
        MEDIUM,
        LARGE;

        @Override
        public String method_15434() {
            return this.name().toLowerCase(Locale.ROOT);
        }
    }
}
