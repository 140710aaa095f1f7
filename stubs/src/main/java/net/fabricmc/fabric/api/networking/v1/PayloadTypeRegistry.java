// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload type, per direction.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry(), C2S = new PayloadTypeRegistry();
    private final Map<class_8710.class_9154<?>, class_9139<? super class_9129, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry playS2C() { return S2C; }
    public static PayloadTypeRegistry playC2S() { return C2S; }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super class_9129, T> codec) {
        codecs.put(id, codec);
    }

    // For the networking stand-ins: the bytes sent for a payload, and the payload read back from them.
    public class_9129 encode(class_8710 payload) {
        class_9129 buf = new class_9129();
        codec(payload.method_56479()).encode(buf, payload);
        return buf;
    }

    public class_8710 decode(class_8710.class_9154<?> id, class_9129 buf) { return codec(id).decode(buf); }

    @SuppressWarnings("unchecked")
    private class_9139<class_9129, class_8710> codec(class_8710.class_9154<?> id) {
        class_9139<? super class_9129, ?> codec = codecs.get(id);
        if (codec == null) throw new IllegalArgumentException("Payload type " + id.id() + " is not registered");
        return (class_9139<class_9129, class_8710>) codec;
    }
}
