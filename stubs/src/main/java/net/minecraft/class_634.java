// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the client end of the connection.
package net.minecraft;

public class class_634 {
    public final class_310 client;
    public final class_3244 connection;

    public class_634(class_310 client, class_3244 connection) {
        this.client = client;
        this.connection = connection;
    }

    // The player typed "/" + command: the server runs it as the player.
    public void method_45731(String command) {
        class_3222 player = connection.field_14140;
        player.server.method_3734().method_44252(new class_2168(player.server, player), command);
    }
}
