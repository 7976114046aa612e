// Stand-in for Minecraft's ServerPlayerEntity (net/minecraft/server/network/ServerPlayerEntity): a player on the server, with stats and permission level.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    private final class_3442 stats = new class_3442();
    /** Operator level 0-4, as the server's op list would give it. */
    public int permissionLevel;
    private double lastX = Double.NaN;
    private double lastZ;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
        this.field_13995 = server;
    }

    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    public class_3442 method_14248() {
        return stats;
    }

    @Override
    public int method_5691() {
        return permissionLevel;
    }

    @Override
    public MinecraftServer method_5682() {
        return field_13995;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return super.method_5643(source, amount);
    }

    /** Moves the player into the level (leaving the old one) at the position and rotation. */
    public void method_14251(class_3218 target, double x, double y, double z, float yaw, float pitch) {
        if (target != world) {
            world.entities.remove(field_6021);
            target.method_8649(this);
        }
        method_5814(x, y, z);
        method_36456(yaw);
        method_36457(pitch);
        lastX = Double.NaN;
    }

    /** Walking counts: the horizontal distance moved since the last tick in the same level adds to the walk statistic (cm). */
    @Override
    public void method_5773() {
        if (!Double.isNaN(lastX)) {
            double dx = method_23317() - lastX;
            double dz = method_23321() - lastZ;
            int cm = (int) Math.round(Math.sqrt(dx * dx + dz * dz) * 100.0);
            if (cm > 0) {
                stats.method_15022(this, class_3468.field_15419.method_14956(class_3468.field_15377), cm);
            }
        }
        lastX = method_23317();
        lastZ = method_23321();
        super.method_5773();
    }
}
