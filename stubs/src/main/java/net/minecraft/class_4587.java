// Stand-in for Minecraft's MatrixStack (net/minecraft/client/util/math/MatrixStack): a stack of pose matrices.
package net.minecraft;

import java.util.ArrayDeque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    /**
     * Poses carry no normal matrix here, unlike Minecraft's entries.
     */
    public final ArrayDeque<Matrix4f> poses = new ArrayDeque<>();

    public class_4587() {
        poses.push(new Matrix4f());
    }

    public void method_22903() {
        poses.push(new Matrix4f(poses.peek()));
    }

    public void method_22909() {
        poses.pop();
    }

    public void method_22904(double x, double y, double z) {
        poses.peek().translate((float) x, (float) y, (float) z);
    }

    public void method_22905(float x, float y, float z) {
        poses.peek().scale(x, y, z);
    }

    public void method_22907(Quaternionf rotation) {
        poses.peek().rotate(rotation);
    }
}
