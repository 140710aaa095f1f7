// Stand-in for Minecraft's ServerPlayerEntity (class_3222).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer server;
    public final class_3244 networkHandler = new class_3244(this);

    public class_3222(MinecraftServer server, class_3218 world) {
        super(world);
        this.server = server;
    }
}
