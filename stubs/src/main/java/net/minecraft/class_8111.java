// Stand-in for Minecraft's DamageTypes (net/minecraft/entity/damage/DamageTypes): damage type keys.
package net.minecraft;

public final class class_8111 {
    /**
     * Only three keys here; Minecraft's DamageTypes has many more.
     */
    public static final class_5321<class_8110> field_42347 = class_5321.method_29179(class_7924.field_42534, class_2960.method_60656("out_of_world"));
    public static final class_5321<class_8110> field_42320 = class_5321.method_29179(class_7924.field_42534, class_2960.method_60656("player_attack"));
    public static final class_5321<class_8110> field_42360 = class_5321.method_29179(class_7924.field_42534, class_2960.method_60656("mob_attack"));

    private class_8111() {
    }
}
