/*
 * Holds the resource keys for the den dimension type, level stem and level, all in the
 * cobblemonnestsdens namespace. It also registers the void generator's codec under den_void. The
 * stored codec doubles as a guard, so repeated register() calls do nothing. The helpers fetch or
 * test a level by the DEN_DIMENSION key.
 */
package net.talnolio.cobblemonnestsdens.common.dimension;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2794;
import net.minecraft.class_2874;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_5363;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public final class NestsDensDimensions {

    public static final class_5321<class_2874> DEN_DIMENSION_TYPE = class_5321.method_29179(
            class_7924.field_41241,
            class_2960.method_60655("cobblemonnestsdens", "den_dimension_type")
    );

    /**
     * The stem and the level share the path den_dimension, but they sit in different registries,
     * so the keys stay distinct.
     */
    public static final class_5321<class_5363> DEN_LEVEL_STEM = class_5321.method_29179(
            class_7924.field_41224,
            class_2960.method_60655("cobblemonnestsdens", "den_dimension")
    );

    public static final class_5321<class_1937> DEN_DIMENSION = class_5321.method_29179(
            class_7924.field_41223,
            class_2960.method_60655("cobblemonnestsdens", "den_dimension")
    );

    /**
     * Null until register() runs, then set to the value the registry call returns.
     */
    public static MapCodec<? extends class_2794> DEN_VOID;

    private NestsDensDimensions() {}

    public static void register() {
        // A non-null field means registration already happened, so the same id is never registered
        // twice.
        if (DEN_VOID != null) return;
        DEN_VOID = class_2378.method_10230(
                class_7923.field_41157,
                class_2960.method_60655("cobblemonnestsdens", "den_void"),
                createDenVoid()
        );
    }

    public static MapCodec<? extends class_2794> createDenVoid() {
        return DenVoidChunkGenerator.CODEC;
    }

    public static class_3218 getDenLevel(MinecraftServer server) {
        return server.method_3847(DEN_DIMENSION);
    }

    public static boolean isDenDimension(class_1937 level) {
        // Compares the level's own dimension key with DEN_DIMENSION, so only the den level
        // matches.
        return level.method_27983().equals(DEN_DIMENSION);
    }
}
