// Stand-in for Fabric API's PlayerLookup. The host's client tracks every entity of the server world.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Collection;
import java.util.List;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class PlayerLookup {
    public static Collection<class_3222> tracking(class_1297 entity) {
        if (!(entity.method_37908() instanceof class_3218 world)) throw new IllegalArgumentException("Only supported on server worlds!");
        // Every other player counts at any distance; Fabric API asks the entity tracker instead.
        return world.players().stream().filter(p -> p != entity).toList();
    }

    public static Collection<class_3222> around(class_3218 world, class_243 pos, double radius) {
        List<class_3222> players = world.players();
        return players.stream().filter(p -> p.method_19538().method_1020(pos).method_1027() <= radius * radius).toList();
    }
}
