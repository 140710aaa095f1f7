// Stand-in for Fabric API's ServerPlayConnectionEvents.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayConnectionEvents {
    public static final Event<Join> JOIN = new Event<>();

    public interface Join {
        // sender: Fabric's PacketSender, which the stand-in does not model (the host passes null)
        void onPlayReady(class_3244 handler, Object sender, MinecraftServer server);
    }
}
