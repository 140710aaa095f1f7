// Stand-in for Danny's AoT's ShifterDodgeManager: a ridden titan's sideways dodge.
package daot;

import net.fabricmc.loader.launch.GameHost;
import net.minecraft.class_243;
import net.minecraft.class_3222;

public class ShifterDodgeManager {
    /** direction: 0 left, 1 right, 2 back. */
    public static void tryStart(class_3222 player, int direction) {
        if (!(player.method_5854() instanceof TitanEntity titan)) return;
        double turn = Math.toRadians(direction == 0 ? 90 : direction == 1 ? -90 : 180);
        class_243 push = player.method_5828(1.0f).method_18805(1.5, 0.0, 1.5).method_1024((float) turn);
        titan.method_18799(titan.method_18798().method_1019(push));
        GameHost.out.println("[dannys-aot] " + titan.getClass().getSimpleName() + " dodges " + (direction == 0 ? "left" : direction == 1 ? "right" : "back"));
    }
}
