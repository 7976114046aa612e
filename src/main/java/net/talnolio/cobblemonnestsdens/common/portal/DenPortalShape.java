/*
 * Describes a den portal as a fixed ring of frame blocks, 5 wide and 6 tall, standing along the X
 * or Z axis and anchored at its bottom-left corner, with the core block at the top middle and a
 * 3-by-4 interior. Static helpers look for a valid shape around a placed core, explain why none
 * was found, and re-check the shapes around a changed frame block or portal block. Instance
 * methods fill the interior with entrance or return portal blocks and set up their block entities,
 * or remove those blocks again. When a filled portal's ring no longer validates, its interior is
 * cleared, and for return portals the players in that den instance are ejected.
 */
package net.talnolio.cobblemonnestsdens.common.portal;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.talnolio.cobblemonnestsdens.common.block.DenPortalBlock;
import net.talnolio.cobblemonnestsdens.common.block.entity.DenPortalBlockEntity;
import net.talnolio.cobblemonnestsdens.common.block.entity.DenPortalCoreBlockEntity;
import net.talnolio.cobblemonnestsdens.common.core.registry.NestsDensBlocks;
import net.talnolio.cobblemonnestsdens.common.den.DenForm;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3486;

/**
 * bottomLeft is the lowest ring block at the west end (X axis) or north end (Z axis), and offsets
 * grow east or south and upward from it. The record reads the world only when a method is called,
 * so candidate shapes can be built and thrown away freely.
 */
public record DenPortalShape(class_2338 bottomLeft, class_2350.class_2351 axis) {
    /**
     * Keys returned by diagnoseFailure, one for each check that can fail.
     */
    public static final String FAILURE_CORE_NOT_ON_FRAME = "overlay.cobblemonnestsdens.den_failure_core_not_on_frame";
    public static final String FAILURE_FRAME_INCOMPLETE = "overlay.cobblemonnestsdens.den_failure_frame_incomplete";
    public static final String FAILURE_INTERIOR_BLOCKED = "overlay.cobblemonnestsdens.den_failure_interior_blocked";
    /**
     * Outer size in blocks. The interior is FRAME_WIDTH - 2 by FRAME_HEIGHT - 2, which is 3 by 4 =
     * 12 positions, so the ring holds 30 - 12 = 18 blocks.
     */
    private static final int FRAME_WIDTH = 5;
    private static final int FRAME_HEIGHT = 6;

    /**
     * Tries the X axis before Z and returns the first candidate whose ring and interior both
     * validate, so a core that completes frames on both axes gets the X one. Every offset within
     * the frame's extent is generated, but isCoreSlot accepts only the one that puts the core at
     * horizontal 2, vertical 5, so at most one candidate per axis is ever validated. Return portal
     * blocks in the interior make the shape invalid here.
     */
    public static Optional<DenPortalShape> findAround(class_1937 level, class_2338 corePos) {
        for (class_2350.class_2351 axis : new class_2350.class_2351[]{class_2350.class_2351.field_11048, class_2350.class_2351.field_11051}) {
            // The direction in which horizontal offsets grow; stepping the opposite way from the
            // core walks back toward bottomLeft.
            class_2350 positive = axis == class_2350.class_2351.field_11048 ? class_2350.field_11034 : class_2350.field_11035;
            for (int horizontalOffset = 0; horizontalOffset < FRAME_WIDTH; horizontalOffset++) {
                for (int verticalOffset = 0; verticalOffset < FRAME_HEIGHT; verticalOffset++) {
                    // Example: a core at x=10, y=70 on the X axis with offsets 2 and 5 gives
                    // bottomLeft at x=8, y=65, which places the core at the top middle.
                    class_2338 bottomLeft = corePos
                            .method_10079(positive.method_10153(), horizontalOffset)
                            .method_10087(verticalOffset);
                    DenPortalShape shape = new DenPortalShape(bottomLeft, axis);
                    if (shape.isCoreSlot(corePos) && shape.isValid(level, corePos)) {
                        return Optional.of(shape);
                    }
                }
            }
        }
        return Optional.empty();
    }

    /**
     * For each axis this builds all 18 candidates in which the changed position is a ring block,
     * by stepping west or north and then down by that ring offset. Each candidate then decides for
     * itself whether it is a filled portal that is now broken, and most candidates leave the world
     * untouched.
     */
    public static void invalidatePortalsAround(class_1937 level, class_2338 changedFramePos) {
        for (class_2350.class_2351 axis : new class_2350.class_2351[]{class_2350.class_2351.field_11048, class_2350.class_2351.field_11051}) {
            for (int horizontal = 0; horizontal < FRAME_WIDTH; horizontal++) {
                for (int vertical = 0; vertical < FRAME_HEIGHT; vertical++) {
                    boolean border = horizontal == 0 || horizontal == FRAME_WIDTH - 1 || vertical == 0 || vertical == FRAME_HEIGHT - 1;
                    if (border) {
                        class_2338 bottomLeft = axis == class_2350.class_2351.field_11048
                                ? changedFramePos.method_10088(horizontal).method_10087(vertical)
                                : changedFramePos.method_10076(horizontal).method_10087(vertical);
                        DenPortalShape shape = new DenPortalShape(bottomLeft, axis);
                        shape.invalidateIfBroken(level);
                    }
                }
            }
        }
    }

    /**
     * The portal block's axis property chooses the plane, with X used when the state lacks it.
     * Each of the 12 candidates places this block at a different interior slot, so any real frame
     * that contains it is among them.
     */
    public static void invalidatePortalAt(class_1937 level, class_2338 portalPos) {
        class_2680 state = level.method_8320(portalPos);
        if (!isPortalBlock(state)) {
            return;
        }
        class_2350.class_2351 axis = state.method_28498(class_2741.field_12529)
                ? state.method_11654(class_2741.field_12529)
                : class_2350.class_2351.field_11048;
        for (int horizontal = 1; horizontal <= FRAME_WIDTH - 2; horizontal++) {
            for (int vertical = 1; vertical <= FRAME_HEIGHT - 2; vertical++) {
                class_2338 bottomLeft = axis == class_2350.class_2351.field_11048
                        ? portalPos.method_10088(horizontal).method_10087(vertical)
                        : portalPos.method_10076(horizontal).method_10087(vertical);
                DenPortalShape shape = new DenPortalShape(bottomLeft, axis);
                if (shape.containsInterior(portalPos)) {
                    shape.invalidateIfBroken(level);
                }
            }
        }
    }

    /**
     * Repeats findAround's search but keeps the reasons. An empty string means some candidate
     * validates, and the core-not-on-frame key means no candidate put the core at the top middle.
     * Interior-blocked wins over frame-incomplete when any candidate reported it.
     */
    public static String diagnoseFailure(class_1937 level, class_2338 corePos) {
        boolean coreTouchesPotentialFrame = false;
        boolean sawInteriorBlocked = false;

        for (class_2350.class_2351 axis : new class_2350.class_2351[]{class_2350.class_2351.field_11048, class_2350.class_2351.field_11051}) {
            class_2350 positive = axis == class_2350.class_2351.field_11048 ? class_2350.field_11034 : class_2350.field_11035;
            for (int horizontalOffset = 0; horizontalOffset < FRAME_WIDTH; horizontalOffset++) {
                for (int verticalOffset = 0; verticalOffset < FRAME_HEIGHT; verticalOffset++) {
                    class_2338 bottomLeft = corePos
                            .method_10079(positive.method_10153(), horizontalOffset)
                            .method_10087(verticalOffset);
                    DenPortalShape shape = new DenPortalShape(bottomLeft, axis);
                    if (!shape.isCoreSlot(corePos)) {
                        continue;
                    }

                    coreTouchesPotentialFrame = true;
                    // getValidationFailure stops at the first bad position in column order, so a
                    // blocked interior block can be reported before a missing frame block in a
                    // later column.
                    String failure = shape.getValidationFailure(level, corePos);
                    if (failure == null) {
                        return "";
                    }
                    if (FAILURE_INTERIOR_BLOCKED.equals(failure)) {
                        sawInteriorBlocked = true;
                    }
                }
            }
        }

        if (!coreTouchesPotentialFrame) {
            return FAILURE_CORE_NOT_ON_FRAME;
        }

        return sawInteriorBlocked ? FAILURE_INTERIOR_BLOCKED : FAILURE_FRAME_INCOMPLETE;
    }

    /**
     * Fills each interior position with an entrance portal block on this shape's axis, carrying
     * the core's form, and then points its block entity back at the core. WATERLOGGED is read from
     * the fluid before the block is replaced, so water in the interior survives as a waterlogged
     * portal.
     */
    public void activate(class_1937 level, class_2338 corePos, DenPortalCoreBlockEntity core) {
        for (class_2338 pos : this.interiorPositions()) {
            class_2680 state = NestsDensBlocks.DEN_PORTAL.method_9564()
                    .method_11657(class_2741.field_12529, this.axis)
                    .method_11657(DenPortalBlock.FORM, core.getForm())
                    .method_11657(DenPortalBlock.WATERLOGGED, level.method_8316(pos).method_15767(class_3486.field_15517));
            level.method_8652(pos, state, class_2248.field_31036);
            // The block has to be placed first so that its block entity exists to be configured.
            if (level.method_8321(pos) instanceof DenPortalBlockEntity portal) {
                portal.configureEntrance(corePos, core);
            }
        }
    }

    /**
     * Works like activate but places return portal blocks in the normal form, and tags each block
     * entity with the den instance id that invalidateIfBroken later uses to eject players.
     */
    public void activateReturnPortal(class_1937 level, int instanceId) {
        for (class_2338 pos : this.interiorPositions()) {
            class_2680 state = NestsDensBlocks.DEN_RETURN_PORTAL.method_9564()
                    .method_11657(class_2741.field_12529, this.axis)
                    .method_11657(DenPortalBlock.FORM, DenForm.NORMAL)
                    .method_11657(DenPortalBlock.WATERLOGGED, level.method_8316(pos).method_15767(class_3486.field_15517));
            level.method_8652(pos, state, class_2248.field_31036);
            if (level.method_8321(pos) instanceof DenPortalBlockEntity portal) {
                portal.configureReturnPortal(instanceId);
            }
        }
    }

    /**
     * Turns only entrance or return portal blocks into air, and leaves frame blocks, water and
     * anything else in the interior as they are.
     */
    public void clear(class_1937 level) {
        for (class_2338 pos : this.interiorPositions()) {
            if (isPortalBlock(level.method_8320(pos))) {
                level.method_8652(pos, class_2246.field_10124.method_9564(), class_2248.field_31036);
            }
        }
    }

    private boolean isValid(class_1937 level, class_2338 corePos) {
        return this.getValidationFailure(level, corePos, false) == null;
    }

    private String getValidationFailure(class_1937 level, class_2338 corePos) {
        return this.getValidationFailure(level, corePos, false);
    }

    /**
     * Scans the columns from left to right and each column from bottom to top, and returns the
     * first failure key, or null when every position passes. Ring positions must be frame blocks,
     * except the one equal to corePos, which must be the core block. Interior positions must be
     * air, water, an entrance portal, or a return portal when allowReturnPortal is set.
     */
    private String getValidationFailure(class_1937 level, class_2338 corePos, boolean allowReturnPortal) {
        for (int horizontal = 0; horizontal < FRAME_WIDTH; horizontal++) {
            for (int vertical = 0; vertical < FRAME_HEIGHT; vertical++) {
                class_2338 pos = this.offset(horizontal, vertical);
                boolean border = horizontal == 0 || horizontal == FRAME_WIDTH - 1 || vertical == 0 || vertical == FRAME_HEIGHT - 1;
                if (border) {
                    if (pos.equals(corePos)) {
                        if (!level.method_8320(pos).method_27852(NestsDensBlocks.DEN_PORTAL_CORE)) {
                            return FAILURE_FRAME_INCOMPLETE;
                        }
                    } else if (!level.method_8320(pos).method_27852(NestsDensBlocks.DEN_PORTAL_FRAME)) {
                        return FAILURE_FRAME_INCOMPLETE;
                    }
                } else if (!isValidInterior(level.method_8320(pos), allowReturnPortal)) {
                    return FAILURE_INTERIOR_BLOCKED;
                }
            }
        }
        return null;
    }

    /**
     * Converts pos into offsets within this shape along its axis. Only the top middle slot (2, 5)
     * counts, and the coordinate across the axis is not compared.
     */
    private boolean isCoreSlot(class_2338 pos) {
        int horizontal = this.axis == class_2350.class_2351.field_11048
                ? pos.method_10263() - this.bottomLeft.method_10263()
                : pos.method_10260() - this.bottomLeft.method_10260();
        int vertical = pos.method_10264() - this.bottomLeft.method_10264();
        return horizontal == 2 && vertical == 5;
    }

    private class_2338 corePos() {
        return this.offset(2, 5);
    }

    /**
     * Uses the same offsets as isCoreSlot and is true for the region strictly inside the ring,
     * horizontal 1 to 3 and vertical 1 to 4.
     */
    private boolean containsInterior(class_2338 pos) {
        int horizontal = this.axis == class_2350.class_2351.field_11048
                ? pos.method_10263() - this.bottomLeft.method_10263()
                : pos.method_10260() - this.bottomLeft.method_10260();
        int vertical = pos.method_10264() - this.bottomLeft.method_10264();
        return horizontal > 0 && horizontal < FRAME_WIDTH - 1 && vertical > 0 && vertical < FRAME_HEIGHT - 1;
    }

    /**
     * Returns the 12 interior positions column by column, building a new list on every call.
     */
    private List<class_2338> interiorPositions() {
        List<class_2338> positions = new ArrayList<>(16);
        for (int horizontal = 1; horizontal <= FRAME_WIDTH - 2; horizontal++) {
            for (int vertical = 1; vertical <= FRAME_HEIGHT - 2; vertical++) {
                positions.add(this.offset(horizontal, vertical));
            }
        }
        return positions;
    }

    /**
     * The initial capacity is the ring count, 30 - 12 = 18, and the positions are listed column by
     * column.
     */
    public List<class_2338> framePositions() {
        List<class_2338> positions = new ArrayList<>((FRAME_WIDTH * FRAME_HEIGHT) - ((FRAME_WIDTH - 2) * (FRAME_HEIGHT - 2)));
        for (int horizontal = 0; horizontal < FRAME_WIDTH; horizontal++) {
            for (int vertical = 0; vertical < FRAME_HEIGHT; vertical++) {
                boolean border = horizontal == 0 || horizontal == FRAME_WIDTH - 1 || vertical == 0 || vertical == FRAME_HEIGHT - 1;
                if (border) {
                    positions.add(this.offset(horizontal, vertical));
                }
            }
        }
        return positions;
    }

    /**
     * Horizontal steps go east on the X axis and south on the Z axis, and vertical steps go up.
     * This reverses the west or north and down steps that the static helpers use to reach
     * bottomLeft from a known position.
     */
    private class_2338 offset(int horizontal, int vertical) {
        return (this.axis == class_2350.class_2351.field_11048
                ? this.bottomLeft.method_10089(horizontal)
                : this.bottomLeft.method_10077(horizontal)).method_10086(vertical);
    }

    private static boolean isValidInterior(class_2680 state) {
        return isValidInterior(state, false);
    }

    /**
     * Water is judged by the block's fluid state, so waterlogged blocks pass as well as water
     * itself.
     */
    private static boolean isValidInterior(class_2680 state, boolean allowReturnPortal) {
        return state.method_26215()
                || state.method_27852(NestsDensBlocks.DEN_PORTAL)
                || allowReturnPortal && state.method_27852(NestsDensBlocks.DEN_RETURN_PORTAL)
                || state.method_26227().method_15767(class_3486.field_15517);
    }

    /**
     * Either kind of portal counts, so clear and invalidateIfBroken treat entrance and return
     * portals alike.
     */
    private static boolean isPortalBlock(class_2680 state) {
        return state.method_27852(NestsDensBlocks.DEN_PORTAL) || state.method_27852(NestsDensBlocks.DEN_RETURN_PORTAL);
    }

    /**
     * Acts only when this candidate is a filled portal whose ring or core no longer validates, and
     * then tears it down.
     */
    private void invalidateIfBroken(class_1937 level) {
        // A value of -1 means no return portal block entity has supplied an instance id yet; the
        // first id found is kept.
        int returnInstanceId = -1;
        boolean hasPortal = false;
        boolean hasReturnPortal = false;
        for (class_2338 pos : this.interiorPositions()) {
            class_2680 state = level.method_8320(pos);
            // A guessed frame is a portal's own only when its whole interior is portal blocks along
            // its axis. A shifted or crossing guess that only overlaps a portal leaves it alone.
            if (!isPortalBlock(state) || state.method_11654(class_2741.field_12529) != this.axis) {
                return;
            }
            if (state.method_27852(NestsDensBlocks.DEN_PORTAL)) {
                hasPortal = true;
                continue;
            }
            if (state.method_27852(NestsDensBlocks.DEN_RETURN_PORTAL)) {
                hasPortal = true;
                hasReturnPortal = true;
                if (returnInstanceId < 0 && level.method_8321(pos) instanceof DenPortalBlockEntity portal) {
                    returnInstanceId = portal.getInstanceId();
                }
            }
        }
        // Frames not filled with portal blocks are skipped above, so probing guessed candidate
        // frames changes nothing. Return portals are allowed here, so a live return portal does
        // not block its own frame, but the core block must still sit at the top middle.
        if (hasPortal && this.getValidationFailure(level, this.corePos(), hasReturnPortal) != null) {
            this.clear(level);
            // Players are ejected only on the server and only when a return portal block entity
            // supplied an id; entrance portals are just cleared.
            if (hasReturnPortal && returnInstanceId >= 0 && level instanceof class_3218 serverLevel) {
                DenInstanceManager.ejectActivePlayers(serverLevel.method_8503(), returnInstanceId);
            }
        }
    }
}
