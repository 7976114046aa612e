// Stand-in for Minecraft's RenderPhase (net/minecraft/client/render/RenderPhase): named render states, and the ones the glint layers use.
package net.minecraft;

/**
 * Each phase keeps only a name; Minecraft's also holds setup and clear actions that set render
 * state.
 */
public class class_4668 {
    public static final class_5942 field_29421 = new class_5942("translucent_glint_program");
    public static final class_5942 field_29422 = new class_5942("glint_program");
    public static final class_5942 field_29424 = new class_5942("entity_glint_program");
    public static final class_5942 field_29425 = new class_5942("direct_entity_glint_program");
    public static final class_4686 field_21350 = new class_4686("color_mask");
    public static final class_4671 field_21345 = new class_4671("disable_culling");
    public static final class_4672 field_21347 = new class_4672("equal_depth_test");
    public static final class_4685 field_21368 = new class_4685("glint_transparency");
    public static final class_4678 field_25643 = new class_4678("item_entity_target");
    public static final class_4684 field_21381 = new class_4684("glint_texturing");
    public static final class_4684 field_21382 = new class_4684("entity_glint_texturing");
    protected final String name;

    public class_4668(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static class class_5942 extends class_4668 {
        class_5942(String name) {
            super(name);
        }
    }

    public static class class_4686 extends class_4668 {
        class_4686(String name) {
            super(name);
        }
    }

    public static class class_4671 extends class_4668 {
        class_4671(String name) {
            super(name);
        }
    }

    public static class class_4672 extends class_4668 {
        class_4672(String name) {
            super(name);
        }
    }

    public static class class_4685 extends class_4668 {
        class_4685(String name) {
            super(name);
        }
    }

    public static class class_4678 extends class_4668 {
        class_4678(String name) {
            super(name);
        }
    }

    public static class class_4684 extends class_4668 {
        class_4684(String name) {
            super(name);
        }
    }

    public static class class_5939 extends class_4668 {
        class_5939(String name) {
            super(name);
        }
    }

    public static class class_4683 extends class_5939 {
        public class_4683(class_2960 id, boolean blur, boolean mipmap) {
            // Blur and mipmap are dropped; Minecraft's texture phase keeps them and binds the
            // texture.
            super("texture " + id);
        }
    }
}
