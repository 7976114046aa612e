// Stand-in for Minecraft's HandledScreen (net/minecraft/client/gui/screen/ingame/HandledScreen): a menu's screen, centred, drawn as background, widgets, foreground.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected final T field_2797;
    protected final class_2561 field_29347 = class_2561.method_43471("container.inventory");
    protected int field_2792;
    protected int field_2779;
    protected int field_2776;
    protected int field_2800;
    protected int field_25269;
    protected int field_25270;

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
    }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    /** The screen's render draws the background (with the menu's texture) and widgets; the foreground follows, its coordinates relative to the background's corner (x, y). */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        method_2388(context, mouseX, mouseY);
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);
        method_2389(context, delta, mouseX, mouseY);
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    protected abstract void method_2388(class_332 context, int mouseX, int mouseY);

    protected void method_2380(class_332 context, int mouseX, int mouseY) {
    }

    public final void method_25393() {
        method_37432();
    }

    protected void method_37432() {
    }
}
