// Stand-in for Minecraft's Vec3d (class_243).
package net.minecraft;

/**
 * No equals or hashCode here, so vectors compare by identity, unlike Minecraft's.
 */
public class class_243 {
    public static final class_243 field_1353 = new class_243(0, 0, 0);
    public final double field_1352, field_1351, field_1350;

    public class_243(double x, double y, double z) { field_1352 = x; field_1351 = y; field_1350 = z; }

    public class_243 method_1031(double x, double y, double z) { return new class_243(field_1352 + x, field_1351 + y, field_1350 + z); }
    public class_243 method_1019(class_243 v) { return method_1031(v.field_1352, v.field_1351, v.field_1350); }
    public class_243 method_1020(class_243 v) { return method_1031(-v.field_1352, -v.field_1351, -v.field_1350); }
    public class_243 method_18805(double x, double y, double z) { return new class_243(field_1352 * x, field_1351 * y, field_1350 * z); }
    public class_243 method_1021(double f) { return method_18805(f, f, f); }
    public double method_1027() { return field_1352 * field_1352 + field_1351 * field_1351 + field_1350 * field_1350; }

    public class_243 method_1029() {
        double len = Math.sqrt(method_1027());
        return len < 1.0E-4 ? field_1353 : method_1021(1.0 / len);
    }

    // Rotation about the Y axis by the given angle in radians.
    public class_243 method_1024(float angle) {
        // Exact trigonometry, where Minecraft uses a float sine table.
        double c = Math.cos(angle), s = Math.sin(angle);
        return new class_243(field_1352 * c + field_1350 * s, field_1351, field_1350 * c - field_1352 * s);
    }
}
