// Stand-in for Minecraft's ClientWorld (class_638): copies of the server's entities, particles, sounds heard.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;

public class class_638 extends class_1937 {
    public final List<class_703> particles = new ArrayList<>();
    public final Map<String, Integer> seen = new TreeMap<>(); // "particle <type>" and "sound <name>" counts, for the host

    public class_638() { super(true); }

    @Override
    public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
        String name = effect.getClass().getSimpleName();
        for (var e : class_7923.field_41180.entries.entrySet()) if (e.getValue() == effect.method_10295()) name = e.getKey().toString();
        seen.merge("particle " + name, 1, Integer::sum);
        class_703 particle = ParticleFactoryRegistry.getInstance().create(effect, this, x, y, z, vx, vy, vz);
        if (particle != null) particles.add(particle);
    }

    /**
     * Counts every call, while Minecraft's client world plays the sound only when except is the
     * client's own player.
     */
    @Override
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        seen.merge("sound " + sound.name(), 1, Integer::sum);
    }

    @Override
    public void tick() {
        super.tick();
        particles.forEach(class_703::method_3070);
        particles.removeIf(p -> !p.isAlive());
    }
}
