// Stand-in for Fabric API's ParticleFactoryRegistry: particle factories by type.
package net.fabricmc.fabric.api.client.particle.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_4002;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

public final class ParticleFactoryRegistry {
    private static final ParticleFactoryRegistry INSTANCE = new ParticleFactoryRegistry();
    public final Map<class_2396<?>, class_707<?>> factories = new HashMap<>();

    public static ParticleFactoryRegistry getInstance() { return INSTANCE; }

    public <T extends class_2394> void register(class_2396<T> type, PendingParticleFactory<T> constructor) {
        factories.put(type, constructor.create(new class_4002() {}));
    }

    // For the host: the particle the registered factory makes for this effect, or null when none is registered.
    @SuppressWarnings("unchecked")
    public class_703 create(class_2394 effect, class_638 world, double x, double y, double z, double vx, double vy, double vz) {
        class_707<class_2394> f = (class_707<class_2394>) factories.get(effect.method_10295());
        return f == null ? null : f.method_3090(effect, world, x, y, z, vx, vy, vz);
    }

    public interface PendingParticleFactory<T extends class_2394> {
        class_707<T> create(class_4002 provider);
    }
}
