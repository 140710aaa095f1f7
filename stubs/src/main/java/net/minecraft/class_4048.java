// Stand-in for Minecraft's EntityDimensions (class_4048).
package net.minecraft;

public final class class_4048 {
    public final float width, height;

    private class_4048(float width, float height) { this.width = width; this.height = height; }

    public static class_4048 method_18385(float width, float height) { return new class_4048(width, height); }

    /**
     * Always scales, while Minecraft leaves fixed dimensions unscaled.
     */
    public class_4048 method_19539(float widthRatio, float heightRatio) { return new class_4048(width * widthRatio, height * heightRatio); }
}
