// Stand-in for Minecraft's EntityNavigation (net/minecraft/entity/ai/pathing/EntityNavigation): walks its mob straight toward a target.
package net.minecraft;

public class class_1408 {
    private final class_1308 mob;
    private class_243 target;
    private class_1297 targetEntity;
    private double speed;

    public class_1408(class_1308 mob) {
        this.mob = mob;
    }

    public boolean method_6337(double x, double y, double z, double speed) {
        this.target = new class_243(x, y, z);
        this.targetEntity = null;
        this.speed = speed;
        // Always reports success, unlike Minecraft, which returns false when no path to the point
        // is found.
        return true;
    }

    public boolean method_6335(class_1297 entity, double speed) {
        this.targetEntity = entity;
        this.target = null;
        this.speed = speed;
        return true;
    }

    public void method_6340() {
        target = null;
        targetEntity = null;
    }

    private class_243 goal() {
        return targetEntity != null ? new class_243(targetEntity.method_23317(), targetEntity.method_23318(), targetEntity.method_23321()) : target;
    }

    /** Moves the mob up to speed * 0.25 blocks along the straight line to the target; arrival stops it. */
    void tick() {
        class_243 goal = goal();
        if (goal == null) {
            return;
        }
        double dx = goal.field_1352 - mob.method_23317();
        double dy = goal.field_1351 - mob.method_23318();
        double dz = goal.field_1350 - mob.method_23321();
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double step = speed * 0.25;
        if (distance <= step) {
            mob.method_5814(goal.field_1352, goal.field_1351, goal.field_1350);
            method_6340();
        } else {
            // Moves the mob straight through blocks, unlike Minecraft, which follows a computed
            // path through the mob's move control.
            mob.method_5814(mob.method_23317() + dx / distance * step, mob.method_23318() + dy / distance * step, mob.method_23321() + dz / distance * step);
        }
    }
}
