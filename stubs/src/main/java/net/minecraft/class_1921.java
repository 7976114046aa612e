// Stand-in for Minecraft's RenderLayer (net/minecraft/client/render/RenderLayer): named layers with their buffer size.
package net.minecraft;

public class class_1921 extends class_4668 {
    static final class_1921 GLINT = plain("glint");
    static final class_1921 GLINT_TRANSLUCENT = plain("glint_translucent");
    static final class_1921 ENTITY_GLINT = plain("entity_glint");
    static final class_1921 DIRECT_ENTITY_GLINT = plain("entity_glint_direct");
    private final int field_20806;

    /**
     * The vertex format, draw mode, crumbling and translucency flags and the begin and end
     * callbacks are all dropped. Minecraft's RenderLayer keeps them and runs the callbacks around
     * drawing.
     */
    public class_1921(String name, class_293 format, class_293.class_5596 mode, int bufferSize, boolean hasCrumbling, boolean translucent, Runnable begin, Runnable end) {
        super(name);
        this.field_20806 = bufferSize;
    }

    private static class_1921 plain(String name) {
        return new class_1921(name, class_290.field_1585, class_293.class_5596.field_27382, 1536, false, false, null, null);
    }

    public static class_4687 method_24049(String name, class_293 format, class_293.class_5596 mode, int bufferSize, boolean hasCrumbling, boolean translucent, class_4688 phases) {
        return new class_4687(name, format, mode, bufferSize, hasCrumbling, translucent, phases);
    }

    public int method_22722() {
        return field_20806;
    }

    public static class_1921 method_23590() {
        return GLINT;
    }

    public static class_1921 method_30676() {
        return GLINT_TRANSLUCENT;
    }

    public static class_1921 method_23591() {
        return ENTITY_GLINT;
    }

    public static class_1921 method_29707() {
        return DIRECT_ENTITY_GLINT;
    }

    public static class class_4687 extends class_1921 {
        class_4687(String name, class_293 format, class_293.class_5596 mode, int bufferSize, boolean hasCrumbling, boolean translucent, class_4688 phases) {
            super(name, format, mode, bufferSize, hasCrumbling, translucent, null, null);
        }
    }

    /** The phases only matter to real rendering, so none are kept. */
    public static final class class_4688 {
        public static class_4689 method_23598() {
            return new class_4689();
        }

        public static class class_4689 {
            public class_4689 method_34578(class_4668.class_5942 program) {
                return this;
            }

            public class_4689 method_34577(class_4668.class_5939 texture) {
                return this;
            }

            public class_4689 method_23616(class_4668.class_4686 writeMaskState) {
                return this;
            }

            public class_4689 method_23603(class_4668.class_4671 cull) {
                return this;
            }

            public class_4689 method_23604(class_4668.class_4672 depthTest) {
                return this;
            }

            public class_4689 method_23615(class_4668.class_4685 transparency) {
                return this;
            }

            public class_4689 method_23610(class_4668.class_4678 target) {
                return this;
            }

            public class_4689 method_23614(class_4668.class_4684 texturing) {
                return this;
            }

            public class_4688 method_23617(boolean affectsOutline) {
                return new class_4688();
            }
        }
    }
}
