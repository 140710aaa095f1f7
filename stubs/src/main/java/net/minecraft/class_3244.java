// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244): the server end of a player's connection.
package net.minecraft;

public class class_3244 {
    public final class_3222 field_14140;
    public class_634 clientHandler; // the client end, joined by the host

    public class_3244(class_3222 player) { field_14140 = player; }
}
