// Stand-in for Danny's AoT's TitanDashTracker: the bloodline dash throws the player's titan (or the player) forward.
package daot;

import net.fabricmc.loader.launch.GameHost;
import net.minecraft.class_1297;
import net.minecraft.class_3222;

public class TitanDashTracker {
    public static boolean activate(class_3222 player) {
        class_1297 mover = player.method_5854() != null ? player.method_5854() : player;
        mover.method_18799(mover.method_18798().method_1019(player.method_5828(1.0f).method_18805(2.0, 0.0, 2.0)));
        GameHost.out.println("[dannys-aot] " + mover.getClass().getSimpleName() + " bloodline dash");
        return true;
    }
}
