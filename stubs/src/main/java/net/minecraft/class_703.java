// Stand-in for Minecraft's Particle (net/minecraft/client/particle/Particle): position, velocity and age, moved and aged on tick.
package net.minecraft;

public abstract class class_703 {
    public double field_3874;
    public double field_3854;
    public double field_3871;
    public double field_3852;
    public double field_3869;
    public double field_3850;
    public final class_5819 field_3840 = class_5819.method_43047();
    public int field_3866;
    public int field_3847;
    public float field_3844;
    public float field_28786 = 0.98F;
    public float field_3841 = 1.0F;
    public boolean field_3862 = true;
    public boolean field_3843;

    protected class_703(class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        field_3874 = x;
        field_3854 = y;
        field_3871 = z;
        field_3852 = velocityX;
        field_3869 = velocityY;
        field_3850 = velocityZ;
    }

    public abstract class_3999 method_18122();

    /** Ages the particle (dead once past its max age), pulls it by gravity, moves it and slows it down. */
    public void method_3070() {
        if (field_3866++ >= field_3847) {
            field_3843 = true;
            return;
        }
        field_3869 -= 0.04 * field_3844;
        field_3874 += field_3852;
        field_3854 += field_3869;
        field_3871 += field_3850;
        field_3852 *= field_28786;
        field_3869 *= field_28786;
        field_3850 *= field_28786;
    }
}
