// Stand-in for Minecraft's Window (class_1041): 1280x720 at GUI scale 3.
package net.minecraft;

public class class_1041 {
    public int method_4486() { return 427; }
    public int method_4502() { return 240; }
}
