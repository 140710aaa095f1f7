// Stand-in for Minecraft's Particle (class_703): position, velocity, age, colour; moves freely (no blocks here).
package net.minecraft;

public abstract class class_703 {
    public double field_3874, field_3854, field_3871;  // x, y, z
    public double field_3858, field_3838, field_3856;  // previous x, y, z
    public double field_3852, field_3869, field_3850;  // velocity x, y, z
    public int field_3866, field_3847;                 // age, max age
    public final class_5819 field_3840 = new class_5819();
    public float field_3844;                           // gravity
    public float field_3861 = 1, field_3842 = 1, field_3859 = 1, field_3841 = 1; // red, green, blue, alpha
    public float scale = 1, spacingXZ = 0.6f, spacingY = 1.8f;
    private boolean dead;

    protected class_703(class_638 world, double x, double y, double z, double vx, double vy, double vz) {
        field_3874 = field_3858 = x; field_3854 = field_3838 = y; field_3871 = field_3856 = z;
        field_3852 = vx; field_3869 = vy; field_3850 = vz;
    }

    public void method_3069(double dx, double dy, double dz) { field_3874 += dx; field_3854 += dy; field_3871 += dz; }
    public void method_3085() { dead = true; }
    public boolean isAlive() { return !dead; }
    public class_703 method_3087(float f) { scale *= f; return this; }
    public void method_3080(float xz, float y) { spacingXZ = xz; spacingY = y; }

    public void method_3070() {
        field_3858 = field_3874; field_3838 = field_3854; field_3856 = field_3871;
        if (field_3866++ >= field_3847) { method_3085(); return; }
        field_3869 -= 0.04 * field_3844;
        method_3069(field_3852, field_3869, field_3850);
    }

    public abstract class_3999 method_18122();
}
