// Stand-in for Fabric API's ServerPlayNetworking: payloads to a player's client, and receivers for the client's.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.launch.GameHost;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        // Overwrites any earlier receiver for the id and returns nothing; Fabric API returns false
        // and keeps the first.
        RECEIVERS.put(id, handler);
    }

    public static void send(class_3222 player, class_8710 payload) {
        class_9129 buf = PayloadTypeRegistry.playS2C().encode(payload);
        // Delivered at once inside this call, with no connection in between.
        ClientPlayNetworking.receive(player.networkHandler.clientHandler, payload.method_56479(), buf);
    }

    // The server end of the connection: a payload from the client, read back and given to its receiver.
    @SuppressWarnings("unchecked")
    public static void receive(class_3244 handler, class_8710.class_9154<?> id, class_9129 buf) {
        class_8710 payload = PayloadTypeRegistry.playC2S().decode(id, buf);
        GameHost.out.println("[net] C2S " + payload);
        PlayPayloadHandler<class_8710> receiver = (PlayPayloadHandler<class_8710>) RECEIVERS.get(id);
        if (receiver != null) receiver.receive(payload, new Context(handler.field_14140));
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_3222 player) {
        public MinecraftServer server() { return player.server; }
    }
}
