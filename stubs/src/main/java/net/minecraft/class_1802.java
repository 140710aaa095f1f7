// Stand-in for Minecraft's Items (class_1802).
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = new class_1792("Air");
    public static final class_1792 field_8725 = new class_1792("Redstone Dust");
    public static final class_1792 field_8046 = new class_1792("Raw Beef");
    public static final class_1792 field_8600 = new class_1792("Stick");
}
