package net.talnolio.cobblemonnestsdens.common.block;

import com.mojang.serialization.MapCodec;

import net.talnolio.cobblemonnestsdens.common.block.entity.DenPortalCoreBlockEntity;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensBlockEntities;
import net.talnolio.cobblemonnestsdens.common.portal.DenInstanceSavedData;
import net.talnolio.cobblemonnestsdens.common.portal.DenPortalShape;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

/**
 * Top-middle block of a den portal frame. Lures are applied by DenLureItem, so use is left to the
 * defaults. A removed core is remembered by position and a core placed there again takes that
 * state back, so breaking it cannot skip the cooldown.
 */
public class DenPortalCoreBlock extends class_2237 {
    public static final MapCodec<DenPortalCoreBlock> CODEC = method_54094(DenPortalCoreBlock::new);

    public DenPortalCoreBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    protected class_2464 method_9604(final class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public class_2586 method_10123(final class_2338 pos, final class_2680 state) {
        return new DenPortalCoreBlockEntity(pos, state);
    }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(final class_1937 level, final class_2680 state, final class_2591<T> type) {
        return method_31618(type, NestsDensBlockEntities.DEN_PORTAL_CORE, DenPortalCoreBlockEntity::serverTick);
    }

    @Override
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        super.method_9567(level, pos, state, placer, stack);
        if (level instanceof class_3218 serverLevel && level.method_8321(pos) instanceof DenPortalCoreBlockEntity core) {
            DenInstanceSavedData.CoreSnapshot snapshot = DenInstanceSavedData.get(serverLevel.method_8503()).consumePortalCore(serverLevel, pos);
            if (snapshot != null) {
                core.restorePersistentSnapshot(snapshot);
            }
        }
    }

    @Override
    protected void method_9536(final class_2680 state, final class_1937 level, final class_2338 pos, final class_2680 newState, final boolean moved) {
        // Runs for any removal (player, explosion, command) while the block entity still exists.
        // The snapshot is taken after prepareForBrokenCore, so it is unlinked and cooling down.
        if (level instanceof class_3218 serverLevel && !state.method_27852(newState.method_26204())) {
            if (level.method_8321(pos) instanceof DenPortalCoreBlockEntity core) {
                core.prepareForBrokenCore();
                DenInstanceSavedData.get(serverLevel.method_8503()).rememberPortalCore(serverLevel, pos, core.createPersistentSnapshot());
            }
            DenPortalShape.invalidatePortalsAround(level, pos);
        }
        super.method_9536(state, level, pos, newState, moved);
    }
}
