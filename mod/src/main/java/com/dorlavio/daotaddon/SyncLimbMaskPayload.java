/*
 * Sends an entity's limb state as four ints: the entity id, a bit mask of missing limbs, the bit
 * currently regrowing and the tick its regrowth started. In the tests left arm, right arm, left
 * leg and right leg are bits 1, 2, 4 and 8, so mask 9 means left arm plus right leg.
 */
package com.dorlavio.daotaddon;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record SyncLimbMaskPayload(int entityId, int mask, int regeneratingLimbBit, int regenStartTick) implements class_8710 {
    public static final class_8710.class_9154<SyncLimbMaskPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("daotaddon", "sync_limb_mask"));

    public static final class_9139<class_9129, SyncLimbMaskPayload> CODEC = class_9139.method_56438(
            (value, buf) -> {
                buf.writeInt(value.entityId);
                buf.writeInt(value.mask);
                buf.writeInt(value.regeneratingLimbBit);
                buf.writeInt(value.regenStartTick);
            },
            buf -> new SyncLimbMaskPayload(buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt())
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
