// Stand-in for Minecraft's KeyBinding (class_304): counts presses, holds the pressed state.
package net.minecraft;

public class class_304 {
    private final String translationKey;
    private final int code;
    private boolean pressed;
    private int timesPressed;

    /**
     * Type and category are ignored; Minecraft's KeyBinding stores both.
     */
    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
    public boolean method_1434() { return pressed; }
    public void method_23481(boolean pressed) { this.pressed = pressed; }

    // For the host: a key goes down (release it with method_23481(false)), and how to find a key.
    public void press() { pressed = true; timesPressed++; }
    public String getTranslationKey() { return translationKey; }
    public int getKeyCode() { return code; }
}
