// Stand-in for Minecraft's MatrixStack (class_4587) over JOML matrices.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public class_4587() { stack.push(new Matrix4f()); }

    public void method_46416(float x, float y, float z) { stack.peek().translate(x, y, z); }
    public void method_22905(float x, float y, float z) { stack.peek().scale(x, y, z); }
    public void method_22907(Quaternionf rotation) { stack.peek().rotate(rotation); }

    // Used by the GeckoLib stand-in and the host.
    public void push() { stack.push(new Matrix4f(stack.peek())); }
    public void pop() { stack.pop(); }
    public Matrix4f peek() { return stack.peek(); }
}
