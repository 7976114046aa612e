// Stand-in for Minecraft's ButtonWidget (net/minecraft/client/gui/widget/ButtonWidget): a labelled button that runs its action when clicked while active and visible.
package net.minecraft;

public class class_4185 implements class_364, class_4068 {
    public int field_22760;
    public int field_22761;
    public int field_22758;
    public int field_22759;
    public class_2561 field_22754;
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    protected final class_4241 field_22767;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        field_22760 = x;
        field_22761 = y;
        field_22758 = width;
        field_22759 = height;
        field_22754 = message;
        field_22767 = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    public void method_25355(class_2561 message) {
        field_22754 = message;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!field_22763 || !field_22764 || button != 0 || mouseX < field_22760 || mouseY < field_22761
                || mouseX >= field_22760 + field_22758 || mouseY >= field_22761 + field_22759) {
            return false;
        }
        // No click sound plays here; Minecraft's plays one before running the action.
        field_22767.onPress(this);
        return true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Only the label is drawn; Minecraft's also draws the textured button behind it.
        if (field_22764) {
            class_327 font = class_310.method_1551().field_1772;
            int textX = field_22760 + (field_22758 - font.method_1727(field_22754.getString())) / 2;
            context.method_51439(font, field_22754, textX, field_22761 + (field_22759 - 8) / 2, field_22763 ? 0xFFFFFF : 0xA0A0A0, true);
        }
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;
        private int width;
        private int height;

        class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Unset dimensions stay 0 here; Minecraft's builder defaults to 150 by 20.
         */
        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress);
        }
    }
}
