// Stand-in for Minecraft's ButtonWidget (class_4185) and its builder (class_7840).
package net.minecraft;

public class class_4185 {
    public final int x, y, width, height;
    private class_2561 message;
    private final class_4241 action;

    private class_4185(class_2561 message, class_4241 action, int x, int y, int width, int height) {
        this.message = message; this.action = action; this.x = x; this.y = y; this.width = width; this.height = height;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) { return new class_7840(message, onPress); }

    public void method_25355(class_2561 message) { this.message = message; }
    public class_2561 getMessage() { return message; }
    public void onPress() { action.onPress(this); }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Draws only the centred message, unlike Minecraft, whose button also draws a textured
        // background.
        context.method_27534(class_310.method_1551().field_1772, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFF);
    }

    public interface class_4241 { void onPress(class_4185 button); }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x, y, width, height;

        class_7840(class_2561 message, class_4241 onPress) { this.message = message; this.onPress = onPress; }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x; this.y = y; this.width = width; this.height = height;
            return this;
        }

        /**
         * Unset size stays zero here, unlike Minecraft's builder, which defaults to 150 by 20.
         */
        public class_4185 method_46431() { return new class_4185(message, onPress, x, y, width, height); }
    }
}
