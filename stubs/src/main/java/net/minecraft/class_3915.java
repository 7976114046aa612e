// Stand-in for Minecraft's Property (net/minecraft/screen/Property): one synced int of a screen handler.
package net.minecraft;

public abstract class class_3915 {
    public abstract int method_17407();

    public static class_3915 method_17405(class_3913 delegate, int index) {
        return new class_3915() {
            @Override
            public int method_17407() {
                return delegate.method_17390(index);
            }
        };
    }
}
