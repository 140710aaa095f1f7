// Stand-in for Minecraft's SoundEvents (class_3417).
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14742 = new class_3414("field_14742");
    public static final class_3414 field_15102 = new class_3414("field_15102");
    public static final class_3414 field_21070 = new class_3414("field_21070");
    public static final class_3414 field_21076 = new class_3414("field_21076");
    public static final class_6880<class_3414> field_15152 = new class_6880<>(new class_3414("field_15152"));
}
