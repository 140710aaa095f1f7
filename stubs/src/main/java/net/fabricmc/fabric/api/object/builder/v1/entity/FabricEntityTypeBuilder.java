// Stand-in for Fabric API's FabricEntityTypeBuilder.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_4048;

public class FabricEntityTypeBuilder<T extends class_1297> {
    private final class_1299.class_4049<T> factory;
    private class_4048 dimensions;

    private FabricEntityTypeBuilder(class_1299.class_4049<T> factory) { this.factory = factory; }

    /**
     * The spawn group is dropped here, unlike Fabric API, whose built type keeps it.
     */
    public static <T extends class_1297> FabricEntityTypeBuilder<T> create(class_1311 spawnGroup, class_1299.class_4049<T> factory) {
        return new FabricEntityTypeBuilder<>(factory);
    }

    public FabricEntityTypeBuilder<T> dimensions(class_4048 dimensions) { this.dimensions = dimensions; return this; }

    // Tracking range and update rate matter only to a dedicated server's entity tracker; the host copies every tick.
    public FabricEntityTypeBuilder<T> trackRangeBlocks(int range) { return this; }
    public FabricEntityTypeBuilder<T> trackedUpdateRate(int rate) { return this; }
    public FabricEntityTypeBuilder<T> forceTrackedVelocityUpdates(boolean force) { return this; }

    public class_1299<T> build() { return new class_1299<>(factory, dimensions); }
}
