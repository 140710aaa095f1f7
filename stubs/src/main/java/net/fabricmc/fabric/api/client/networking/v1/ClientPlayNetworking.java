// Stand-in for Fabric API's ClientPlayNetworking: payloads to the server, and receivers for the server's.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.launch.GameHost;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_8710;
import net.minecraft.class_9129;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    /**
     * Overwrites any earlier receiver for the id and returns nothing; Fabric API returns false and
     * keeps the first.
     */
    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        RECEIVERS.put(id, handler);
    }

    public static void send(class_8710 payload) {
        class_634 handler = class_310.method_1551().field_1724.field_3944;
        // Delivered at once inside this call, with no connection in between.
        ServerPlayNetworking.receive(handler.connection, payload.method_56479(), PayloadTypeRegistry.playC2S().encode(payload));
    }

    // The client end of the connection: a payload from the server, read back and given to its receiver.
    @SuppressWarnings("unchecked")
    public static void receive(class_634 handler, class_8710.class_9154<?> id, class_9129 buf) {
        class_8710 payload = PayloadTypeRegistry.playS2C().decode(id, buf);
        GameHost.out.println("[net] S2C " + payload);
        PlayPayloadHandler<class_8710> receiver = (PlayPayloadHandler<class_8710>) RECEIVERS.get(id);
        if (receiver != null) receiver.receive(payload, new Context(handler.client));
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client) {}
}
