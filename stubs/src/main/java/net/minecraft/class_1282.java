// Stand-in for Minecraft's DamageSource (net/minecraft/entity/damage/DamageSource): a damage type key and the attacker.
package net.minecraft;

public class class_1282 {
    private final class_5321<class_8110> type;
    private final class_1297 attacker;

    public class_1282(class_5321<class_8110> type, class_1297 attacker) {
        this.type = type;
        this.attacker = attacker;
    }

    public boolean method_49708(class_5321<class_8110> key) {
        return type.equals(key);
    }

    public class_1297 method_5529() {
        return attacker;
    }
}
