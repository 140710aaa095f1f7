// Stand-in for Minecraft's RotationAxis (class_7833).
package net.minecraft;

import org.joml.Quaternionf;

public interface class_7833 {
    class_7833 field_40714 = rad -> new Quaternionf().rotationX(rad); // positive X
    class_7833 field_40716 = rad -> new Quaternionf().rotationY(rad); // positive Y
    class_7833 field_40718 = rad -> new Quaternionf().rotationZ(rad); // positive Z

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) { return rotation((float) Math.toRadians(degrees)); }
}
