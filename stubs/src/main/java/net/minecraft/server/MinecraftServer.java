// Stand-in for Minecraft's MinecraftServer (the integrated server): one world, its players, its commands.
package net.minecraft.server;

import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3324;

public class MinecraftServer {
    public final class_3218 world = new class_3218(this);
    private final class_3324 playerManager = new class_3324();
    private final class_2170 commandManager = new class_2170();

    public class_3324 method_3760() { return playerManager; }
    public class_2170 method_3734() { return commandManager; }

    // The host runs everything on one thread, so a task for the server thread runs at once.
    public void execute(Runnable task) { task.run(); }
}
