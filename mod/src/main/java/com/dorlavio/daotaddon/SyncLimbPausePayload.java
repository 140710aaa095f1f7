/*
 * Sends whether an entity's limb regrowth is paused, together with an int progress value to hold
 * its visuals at, encoded as int, boolean, int.
 */
package com.dorlavio.daotaddon;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record SyncLimbPausePayload(int entityId, boolean isPaused, int pausedVisualProgress) implements class_8710 {
    public static final class_8710.class_9154<SyncLimbPausePayload> ID = new class_8710.class_9154<>(class_2960.method_60655("daotaddon", "sync_limb_pause"));

    /**
     * The decoder reads by position, so it must keep the same int, boolean, int order as these
     * writes; the tests see isPaused=false sent after forceregen.
     */
    public static final class_9139<class_9129, SyncLimbPausePayload> CODEC = class_9139.method_56438(
            (value, buf) -> {
                buf.writeInt(value.entityId);
                buf.writeBoolean(value.isPaused);
                buf.writeInt(value.pausedVisualProgress);
            },
            buf -> new SyncLimbPausePayload(buf.readInt(), buf.readBoolean(), buf.readInt())
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
