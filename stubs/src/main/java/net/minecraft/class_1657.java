// Stand-in for Minecraft's PlayerEntity (class_1657).
package net.minecraft;

import net.fabricmc.loader.launch.GameHost;

public abstract class class_1657 extends class_1309 {
    public static final class_1299<class_1657> TYPE = new class_1299<>(null, class_4048.method_18385(0.6f, 1.8f));
    public int permissionLevel; // the op level, set by the host

    protected class_1657(class_1937 world) { super(TYPE, world); }

    public boolean method_5687(int level) { return permissionLevel >= level; }

    // What the player reads in chat (or above the hotbar, for an overlay).
    public void method_7353(class_2561 message, boolean overlay) {
        GameHost.out.println((overlay ? "[overlay] " : "") + GameHost.plain(message));
    }

    public class_1799 method_5998(class_1268 hand) { return method_6047(); } // the main hand is the only hand here
}
