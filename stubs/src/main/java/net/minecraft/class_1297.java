// Stand-in for Minecraft's Entity (net/minecraft/entity/Entity): position, motion, rotation, tracked data, damage and a base tick.
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    class_1937 world;
    protected UUID field_6021 = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private class_243 velocity = class_243.field_1353;
    private float yaw;
    private float pitch;
    public float field_6017;
    private boolean onGround;
    private boolean invulnerable;
    private boolean sneaking;
    protected final class_5819 field_5974 = class_5819.method_43047();
    protected final class_2945 field_6011;
    /** Width and height of the entity's box (the box is centred on x/z and starts at y). */
    protected float width = 0.6F;
    protected float height = 1.8F;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        method_5693(builder);
        this.field_6011 = builder.method_56911();
    }

    protected void method_5693(class_2945.class_9222 builder) {
    }

    public UUID method_5667() {
        return field_6021;
    }

    public class_1937 method_37908() {
        return world;
    }

    public class_2945 method_5841() {
        return field_6011;
    }

    public MinecraftServer method_5682() {
        return world == null ? null : world.method_8503();
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18800(double x, double y, double z) {
        velocity = new class_243(x, y, z);
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void method_5660(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean method_24828() {
        return onGround;
    }

    public void method_38785() {
        field_6017 = 0.0F;
    }

    public void method_5684(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    /** Invulnerable entities ignore all damage except falling out of the world. */
    public boolean method_5679(class_1282 source) {
        return invulnerable && !source.method_49708(class_8111.field_42347);
    }

    /** A plain entity has no health, so damage does nothing to it. */
    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    public class_8109 method_48923() {
        return new class_8109();
    }

    /**
     * Always true here, whereas Minecraft's plain entity counts as alive only until it is removed.
     */
    public boolean method_5805() {
        return true;
    }

    public boolean method_7325() {
        return false;
    }

    public int method_5691() {
        return 0;
    }

    public class_5819 method_59922() {
        return field_5974;
    }

    public double method_5858(class_1297 other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** Base tick: falling out of the world hurts, standing is on a non-air block, and blocks inside the box see the entity (until it changes level). */
    public void method_5773() {
        // Every entity takes out-of-world damage here; in Minecraft a plain entity below the world
        // is discarded, and only living entities take this damage. A plain entity here ignores the
        // damage and stays.
        if (y < world.method_31607() - 64) {
            method_5643(method_48923().method_48829(), 4.0F);
        }
        // Set from the block just under the feet on every tick, unlike Minecraft, which sets it
        // from collisions while moving.
        onGround = !world.method_8320(new class_2338((int) Math.floor(x), (int) Math.floor(y - 0.01), (int) Math.floor(z))).method_26215();
        if (world.method_8608()) {
            return;
        }
        class_1937 level = world;
        for (class_2338 pos : class_2338.method_10094((int) Math.floor(x - width / 2), (int) Math.floor(y), (int) Math.floor(z - width / 2),
                (int) Math.floor(x + width / 2 - 1.0E-7), (int) Math.floor(y + height - 1.0E-7), (int) Math.floor(z + width / 2 - 1.0E-7))) {
            if (world != level) {
                return;
            }
            class_2680 state = level.method_8320(pos);
            state.method_26204().method_9548(state, level, pos, this);
        }
    }

    /**
     * Walks the blocks along the look direction from the eyes, voxel by voxel, and returns the first
     * non-air block (skipping water unless asked), or a missed hit at the ray's end.
     */
    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        // tickDelta is ignored, and any non-air block counts as a full cube, unlike Minecraft,
        // which interpolates the eye position and tests block outline shapes.
        double f = pitch * Math.PI / 180.0;
        double g = -yaw * Math.PI / 180.0;
        double dx = Math.sin(g) * Math.cos(f) * maxDistance;
        double dy = -Math.sin(f) * maxDistance;
        double dz = Math.cos(g) * Math.cos(f) * maxDistance;
        double sx = x;
        double sy = y + height * 0.9;
        double sz = z;
        int bx = (int) Math.floor(sx);
        int by = (int) Math.floor(sy);
        int bz = (int) Math.floor(sz);
        int stepX = dx > 0 ? 1 : -1;
        int stepY = dy > 0 ? 1 : -1;
        int stepZ = dz > 0 ? 1 : -1;
        double deltaX = dx == 0 ? Double.MAX_VALUE : Math.abs(1 / dx);
        double deltaY = dy == 0 ? Double.MAX_VALUE : Math.abs(1 / dy);
        double deltaZ = dz == 0 ? Double.MAX_VALUE : Math.abs(1 / dz);
        double maxX = dx == 0 ? Double.MAX_VALUE : (dx > 0 ? bx + 1 - sx : sx - bx) * deltaX;
        double maxY = dy == 0 ? Double.MAX_VALUE : (dy > 0 ? by + 1 - sy : sy - by) * deltaY;
        double maxZ = dz == 0 ? Double.MAX_VALUE : (dz > 0 ? bz + 1 - sz : sz - bz) * deltaZ;
        double t = 0;
        class_2350 side = class_2350.field_11036;
        while (t <= 1) {
            class_2338 pos = new class_2338(bx, by, bz);
            class_2680 state = world.method_8320(pos);
            if (!state.method_26215() && (includeFluids || !state.method_27852(class_2246.field_10382))) {
                return new class_3965(new class_243(sx + dx * t, sy + dy * t, sz + dz * t), side, pos, false);
            }
            if (maxX < maxY && maxX < maxZ) {
                t = maxX;
                maxX += deltaX;
                bx += stepX;
                side = stepX > 0 ? class_2350.field_11039 : class_2350.field_11034;
            } else if (maxY < maxZ) {
                t = maxY;
                maxY += deltaY;
                by += stepY;
                side = stepY > 0 ? class_2350.field_11033 : class_2350.field_11036;
            } else {
                t = maxZ;
                maxZ += deltaZ;
                bz += stepZ;
                side = stepZ > 0 ? class_2350.field_11043 : class_2350.field_11035;
            }
        }
        class_243 end = new class_243(sx + dx, sy + dy, sz + dz);
        return new class_3965(end, side, new class_2338((int) Math.floor(end.field_1352), (int) Math.floor(end.field_1351), (int) Math.floor(end.field_1350)), false);
    }

    /** Saves position, motion, rotation, fall distance, flags and UUID. */
    public class_2487 method_5647(class_2487 nbt) {
        // Rotation is written under separate Yaw and Pitch keys, where Minecraft writes one
        // Rotation list; air, fire and other entity keys are left out.
        nbt.method_10566("Pos", doubles(x, y, z));
        nbt.method_10566("Motion", doubles(velocity.field_1352, velocity.field_1351, velocity.field_1350));
        nbt.method_10548("Yaw", yaw);
        nbt.method_10548("Pitch", pitch);
        nbt.method_10548("FallDistance", field_6017);
        nbt.method_10556("OnGround", onGround);
        nbt.method_10556("Invulnerable", invulnerable);
        nbt.method_25927("UUID", field_6021);
        return nbt;
    }

    public void method_5651(class_2487 nbt) {
        class_2499 pos = nbt.method_10554("Pos", 6);
        class_2499 motion = nbt.method_10554("Motion", 6);
        if (pos.size() == 3) {
            method_5814(pos.method_10611(0), pos.method_10611(1), pos.method_10611(2));
        }
        // Motion is taken as saved, unlike Minecraft, which zeroes any component larger than 10.
        if (motion.size() == 3) {
            method_18800(motion.method_10611(0), motion.method_10611(1), motion.method_10611(2));
        }
        yaw = nbt.method_10583("Yaw");
        pitch = nbt.method_10583("Pitch");
        field_6017 = nbt.method_10583("FallDistance");
        onGround = nbt.method_10577("OnGround");
        invulnerable = nbt.method_10577("Invulnerable");
        if (nbt.method_25928("UUID")) {
            field_6021 = nbt.method_25926("UUID");
        }
    }

    private static class_2499 doubles(double... values) {
        class_2499 list = new class_2499();
        for (double value : values) {
            list.add(class_2489.method_23241(value));
        }
        return list;
    }
}
