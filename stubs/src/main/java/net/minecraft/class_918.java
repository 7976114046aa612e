// Stand-in for Minecraft's ItemRenderer (net/minecraft/client/render/item/ItemRenderer): records each item drawn with its pose and glint layer.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

public class class_918 {
    public record Drawn(class_1799 stack, class_811 mode, Matrix4f pose, class_1921 glint) {
    }

    public final List<Drawn> drawn = new ArrayList<>();

    public void method_23178(class_1799 stack, class_811 mode, int light, int overlay, class_4587 matrices, class_4597 vertexConsumers, class_1937 world, int seed) {
        method_23179(stack, mode, false, matrices, vertexConsumers, light, overlay, null);
    }

    public void method_23179(class_1799 stack, class_811 mode, boolean leftHanded, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay, class_1087 model) {
        if (stack.method_7960()) {
            return;
        }
        // Only the glint override component gives glint here; in Minecraft, enchanted stacks show
        // it too.
        class_1921 glint = Boolean.TRUE.equals(stack.method_57824(class_9334.field_49641)) ? class_1921.method_23590() : null;
        if (glint != null) {
            vertexConsumers.getBuffer(glint);
        }
        drawn.add(new Drawn(stack, mode, new Matrix4f(matrices.poses.peek()), glint));
    }
}
