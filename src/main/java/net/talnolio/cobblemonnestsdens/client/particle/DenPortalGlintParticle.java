/*
 * Defines a short-lived, fading portal glint particle and the factory that creates it. The
 * constructor fixes its motion, a slightly randomized size and lifetime, and a sprite from the
 * shared set. Each tick it picks its sprite again and lowers alpha in proportion to elapsed age.
 * Provider builds one particle per spawn request and passes it the sprite set it was given.
 */
package net.talnolio.cobblemonnestsdens.client.particle;

import net.minecraft.class_2400;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

public class DenPortalGlintParticle extends class_4003 {
    private final class_4002 sprites;

    protected DenPortalGlintParticle(
            class_638 level,
            double x,
            double y,
            double z,
            double xSpeed,
            double ySpeed,
            double zSpeed,
            class_4002 sprites
    ) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
        this.sprites = sprites;
        // The three speed arguments are written into the particle after super has run, so these
        // fields end up holding exactly what the caller passed.
        this.field_3852 = xSpeed;
        this.field_3869 = ySpeed;
        this.field_3850 = zSpeed;
        // A random float in [0, 1) times 0.05 plus 0.12 gives a size between 0.12 and 0.17.
        this.field_17867 = 0.12F + this.field_3840.method_43057() * 0.05F;
        // 18 plus a random integer from 0 to 9 gives a lifetime of 18 to 27 ticks, which is the
        // denominator of the fade in method_3070.
        this.field_3847 = 18 + this.field_3840.method_43048(10);
        this.field_3844 = -0.015F;
        this.field_28786 = 0.88F;
        this.field_3862 = false;
        this.method_18142(sprites);
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17829;
    }

    @Override
    public void method_3070() {
        super.method_3070();
        // The sprite is picked again from the shared set after the base update, every tick, not
        // only once at construction.
        this.method_18142(this.sprites);
        // Alpha falls linearly: with field_3847 = 20 and field_3866 = 5 it is 1 - 5/20 = 0.75,
        // reaching 0 as the two become equal.
        this.field_3841 = 1.0F - (float) this.field_3866 / this.field_3847;
    }

    /**
     * Every particle made by one Provider shares the single sprite set passed to its constructor.
     */
    public static class Provider implements class_707<class_2400> {
        private final class_4002 sprites;

        public Provider(class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public class_703 method_3090(
                class_2400 particleType,
                class_638 level,
                double x,
                double y,
                double z,
                double xSpeed,
                double ySpeed,
                double zSpeed
        ) {
            return new DenPortalGlintParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, this.sprites);
        }
    }
}
