// Stand-in for Minecraft's MobEntity (net/minecraft/entity/mob/MobEntity): AI flag, target, navigation and look control.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    private final class_1408 navigation = new class_1408(this);
    private final class_1333 lookControl = new class_1333(this);
    private boolean aiDisabled;
    private boolean attacking;
    private class_1309 target;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
    }

    public boolean method_5987() {
        return aiDisabled;
    }

    public void method_5977(boolean aiDisabled) {
        this.aiDisabled = aiDisabled;
    }

    public void method_5980(class_1309 target) {
        this.target = target;
    }

    public void method_19540(boolean attacking) {
        this.attacking = attacking;
    }

    public class_1408 method_5942() {
        return navigation;
    }

    public class_1333 method_5988() {
        return lookControl;
    }

    /** A mob with AI walks its navigation each tick. */
    @Override
    public void method_5773() {
        super.method_5773();
        // Navigation runs straight from tick here, whereas Minecraft steps it inside its AI update
        // together with goals and controls.
        if (!aiDisabled && !method_37908().method_8608()) {
            navigation.tick();
        }
    }
}
