// Stand-in for Minecraft's LivingEntity (net/minecraft/entity/LivingEntity): health, damage, knockback and hands.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    private float health = method_6063();
    public boolean field_6252;
    public class_1268 field_6266;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
    }

    public float method_6063() {
        return 20.0F;
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.max(0.0F, Math.min(health, method_6063()));
    }

    @Override
    public boolean method_5805() {
        return health > 0.0F;
    }

    /** Takes the amount off the health unless the entity is invulnerable to the source or already dead. */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_5679(source) || health <= 0.0F) {
            return false;
        }
        method_6033(health - amount);
        return true;
    }

    /** Pushes the entity away from the direction (x, z) points to. */
    public void method_6005(double strength, double x, double z) {
        double length = Math.sqrt(x * x + z * z);
        if (strength <= 0 || length == 0) {
            return;
        }
        class_243 velocity = method_18798();
        method_18800(velocity.field_1352 / 2 - x / length * strength,
                method_24828() ? Math.min(0.4, velocity.field_1351 / 2 + strength) : velocity.field_1351,
                velocity.field_1350 / 2 - z / length * strength);
    }

    public class_1799 method_6047() {
        return class_1799.field_8037;
    }

    public class_1799 method_6079() {
        return class_1799.field_8037;
    }

    public class_1268 method_6058() {
        return class_1268.field_5808;
    }

    public void method_6104(class_1268 hand) {
        field_6252 = true;
        field_6266 = hand;
    }
}
