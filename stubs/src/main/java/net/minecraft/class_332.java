// Stand-in for Minecraft's DrawContext (class_332): records each drawn string as "x,y #AARRGGBB text".
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> drawn = new ArrayList<>();

    private void draw(int x, int y, int color, String text) { drawn.add(String.format("%d,%d #%08X %s", x, y, color, text)); }

    /**
     * Only the text, position and colour are recorded, while Minecraft also draws a drop shadow
     * for these calls.
     */
    public void method_25303(class_327 tr, String text, int x, int y, int color) { draw(x, y, color, text); }
    public void method_27535(class_327 tr, class_2561 text, int x, int y, int color) { draw(x, y, color, text.getString()); }
    public void method_25300(class_327 tr, String text, int cx, int y, int color) { draw(cx - tr.method_1727(text) / 2, y, color, text); }
    public void method_27534(class_327 tr, class_2561 text, int cx, int y, int color) { method_25300(tr, text.getString(), cx, y, color); }
    public void method_51438(class_327 tr, class_2561 text, int x, int y) { drawn.add("tooltip " + x + "," + y + " " + text.getString()); }
}
