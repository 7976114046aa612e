// Stand-in for Minecraft's LookControl (net/minecraft/entity/ai/control/LookControl): turns its mob toward what it looks at.
package net.minecraft;

public class class_1333 {
    private final class_1308 mob;

    public class_1333(class_1308 mob) {
        this.mob = mob;
    }

    /** Turns the mob's yaw and pitch toward the entity's eyes, each by at most the given change. */
    public void method_6226(class_1297 entity, float maxYawChange, float maxPitchChange) {
        double dx = entity.method_23317() - mob.method_23317();
        double dy = entity.method_23318() + entity.height * 0.9 - (mob.method_23318() + mob.height * 0.9);
        double dz = entity.method_23321() - mob.method_23321();
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        mob.method_36456(mob.method_36454() + clamp(wrap(yaw - mob.method_36454()), maxYawChange));
        mob.method_36457(mob.method_36455() + clamp(wrap(pitch - mob.method_36455()), maxPitchChange));
    }

    private static float wrap(float degrees) {
        float wrapped = degrees % 360.0F;
        return wrapped >= 180.0F ? wrapped - 360.0F : wrapped < -180.0F ? wrapped + 360.0F : wrapped;
    }

    private static float clamp(float change, float max) {
        return Math.max(-max, Math.min(max, change));
    }
}
