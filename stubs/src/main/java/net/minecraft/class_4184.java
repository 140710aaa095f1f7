// Stand-in for Minecraft's Camera (class_4184): at the eyes of the entity it follows.
package net.minecraft;

public class class_4184 {
    private class_243 pos = class_243.field_1353;

    public void update(class_1297 focused) { pos = focused.method_33571(); }

    public class_243 method_19326() { return pos; }
}
