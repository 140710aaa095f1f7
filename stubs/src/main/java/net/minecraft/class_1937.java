// Stand-in for Minecraft's World (class_1937): its entities, ticked in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1937 {
    public final boolean field_9236;
    public final class_5819 field_9229 = new class_5819();
    public final List<class_1297> entities = new ArrayList<>();

    protected class_1937(boolean isClient) { field_9236 = isClient; }

    public boolean method_8608() { return field_9236; }

    /**
     * Adds with no checks, so an entity can be listed twice; Minecraft's server world refuses a
     * UUID it already holds.
     */
    public boolean method_8649(class_1297 entity) { return entities.add(entity); }

    public class_1297 method_8469(int id) {
        for (class_1297 e : entities) if (e.method_5628() == id) return e;
        return null;
    }

    public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {}

    public abstract void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch);

    public void tick() {
        for (class_1297 e : List.copyOf(entities)) {
            if (e.removed) continue;
            e.field_6012++;
            e.method_5773();
        }
        entities.removeIf(e -> e.removed);
    }
}
