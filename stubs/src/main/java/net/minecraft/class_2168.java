// Stand-in for Minecraft's ServerCommandSource (class_2168): a player running a command.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;

    public class_2168(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public class_3222 method_44023() { return player; }
    public MinecraftServer method_9211() { return server; }
    public boolean method_9259(int level) { return player.method_5687(level); }
    public void method_45068(class_2561 message) { player.method_7353(message, false); }
    /**
     * Sent as given, not styled red as Minecraft's error reply is.
     */
    public void method_9213(class_2561 message) { player.method_7353(message, false); }
}
