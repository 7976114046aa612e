// Stand-in for Minecraft's DamageType (net/minecraft/entity/damage/DamageType); the code only names it as a type.
package net.minecraft;

public class class_8110 {
}
