// Stand-in for Minecraft's ServerWorld (class_3218): particles and sounds go to the players' client.
package net.minecraft;

import java.util.List;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    public final MinecraftServer server;

    public class_3218(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public List<class_3222> players() {
        return entities.stream().filter(e -> e instanceof class_3222 && !e.removed).map(e -> (class_3222) e).toList();
    }

    private class_638 clientWorld() {
        class_310 client = players().isEmpty() ? null : class_310.method_1551();
        return client == null ? null : client.field_1687;
    }

    // count particles spread over ±delta, moving at up to speed; count 0 sends one moving along delta.
    public int method_14199(class_2394 effect, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        class_638 client = clientWorld();
        if (client == null) return 0;
        if (count == 0) client.method_8406(effect, x, y, z, dx * speed, dy * speed, dz * speed);
        for (int i = 0; i < count; i++) {
            // Offsets and speeds are uniform within ±d here; Minecraft's client draws them from a
            // Gaussian scaled by d.
            client.method_8406(effect, x + spread(dx), y + spread(dy), z + spread(dz), spread(speed), spread(speed), spread(speed));
        }
        return 1;
    }

    private double spread(double d) { return (field_9229.method_43058() * 2 - 1) * d; }

    @Override
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        class_638 client = clientWorld();
        if (client != null) client.method_43128(except, x, y, z, sound, category, volume, pitch);
    }
}
