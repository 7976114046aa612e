// Stand-in for Minecraft's DamageSources (net/minecraft/entity/damage/DamageSources): builds damage sources.
package net.minecraft;

public class class_8109 {
    /**
     * Holds the bare type key, unlike Minecraft, which resolves it to a registry entry.
     */
    public class_1282 method_48829() {
        return new class_1282(class_8111.field_42347, null);
    }

    public class_1282 method_48802(class_1657 attacker) {
        return new class_1282(class_8111.field_42320, attacker);
    }

    public class_1282 method_48812(class_1309 attacker) {
        return new class_1282(class_8111.field_42360, attacker);
    }
}
