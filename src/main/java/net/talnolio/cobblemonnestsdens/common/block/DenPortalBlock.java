package net.talnolio.cobblemonnestsdens.common.block;

import com.mojang.serialization.MapCodec;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.talnolio.cobblemonnestsdens.common.block.entity.DenPortalBlockEntity;
import net.talnolio.cobblemonnestsdens.common.den.DenForm;
import net.talnolio.cobblemonnestsdens.common.portal.DenPortalShape;
import net.minecraft.class_1297;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2754;
import net.minecraft.class_3222;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_3737;
import net.minecraft.class_4970;

/**
 * Den entrance and return portal. A player who steps in goes through DenPortalBlockEntity.use once
 * per passage; standing inside does not repeat it.
 */
public class DenPortalBlock extends class_2237 implements class_3737 {
    public static final MapCodec<DenPortalBlock> CODEC = method_54094(DenPortalBlock::new);

    public static final class_2754<DenForm> FORM = class_2754.method_11850("form", DenForm.class);
    public static final class_2746 WATERLOGGED = class_2741.field_12508;

    // Game time of each player's last contact with this block; one entry per player.
    private final Map<UUID, Long> lastContact = new HashMap<>();

    public DenPortalBlock(class_4970.class_2251 properties) {
        super(properties);
        this.method_9590(this.field_10647.method_11664()
                .method_11657(class_2741.field_12529, class_2350.class_2351.field_11048)
                .method_11657(FORM, DenForm.NORMAL)
                .method_11657(WATERLOGGED, false));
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
    public class_3610 method_9545(final class_2680 state) {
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
            level.method_39281(currentPos, class_3612.field_15910, class_3612.field_15910.method_15789(level));
        }
        return super.method_9559(state, facing, facingState, level, currentPos, facingPos);
    }

    @Override
    protected void method_9515(final class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(class_2741.field_12529, FORM, WATERLOGGED);
    }

    @Override
    public class_2586 method_10123(final class_2338 pos, final class_2680 state) {
        return new DenPortalBlockEntity(pos, state);
    }

    @Override
    protected void method_9548(final class_2680 state, final class_1937 level, final class_2338 pos, final class_1297 entity) {
        if (level.method_8608() || !(entity instanceof class_3222 player)) {
            return;
        }
        // A player touches several portal blocks per tick and stays inside for many ticks; only
        // the first contact after at least one tick outside counts. A time ahead of now comes from
        // another world and counts as outside.
        long now = level.method_8510();
        Long last = this.lastContact.put(player.method_5667(), now);
        if (last != null && last >= now - 1 && last <= now) {
            return;
        }
        if (level.method_8321(pos) instanceof DenPortalBlockEntity portal) {
            portal.use(player);
        }
    }

    @Override
    protected void method_9612(final class_2680 state, final class_1937 level, final class_2338 pos, final class_2248 sourceBlock,
                               final class_2338 sourcePos, final boolean notify) {
        super.method_9612(state, level, pos, sourceBlock, sourcePos, notify);
        // Only a changed frame part is checked, so a lone return portal (no frame) survives
        // unrelated changes beside it.
        if (!level.method_8608() && (sourceBlock instanceof DenPortalFrameBlock || sourceBlock instanceof DenPortalCoreBlock)) {
            DenPortalShape.invalidatePortalAt(level, pos);
        }
    }
}
