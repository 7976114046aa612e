// Stand-in for Minecraft's SpriteBillboardParticle (net/minecraft/client/particle/SpriteBillboardParticle): a particle showing one sprite of a set, with a size.
package net.minecraft;

public abstract class class_4003 extends class_703 {
    public float field_17867;
    public class_1058 field_17886;

    protected class_4003(class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        super(world, x, y, z, velocityX, velocityY, velocityZ);
    }

    public void method_18142(class_4002 sprites) {
        if (!field_3843) {
            field_17886 = sprites.method_18138(field_3866, field_3847);
        }
    }
}
