/*
 * Carries ten of the limb settings from ModConfigVals in one packet, with a codec that writes them
 * as nine floats and one boolean and reads them back in the same order. The tests see it sent from
 * server to client after a config command changes a value. enableRegenPause and the two damage
 * doubles are not part of it.
 */
package com.dorlavio.daotaddon;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record SyncLimbConfigPayload(
        float limbSeverScalingMultiplier, float thunderSpearSeverBonus, float titanAttackerSeverBonus,
        float pureTitanSeverBonus, float minimumSeverChance, float maximumNonExplosiveSeverChance,
        boolean requireHalfHealthForSever, float regenStartDelaySeconds, float regenDurationSeconds,
        float limbLossStaminaPenalty
) implements class_8710 {
    public static final class_8710.class_9154<SyncLimbConfigPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("daotaddon", "sync_limb_config"));

    /**
     * The reader below calls readFloat and readBoolean by position, so the write order must match
     * the record's component order, and adding a component means changing both lambdas in step.
     */
    public static final class_9139<class_9129, SyncLimbConfigPayload> CODEC = class_9139.method_56438(
            (value, buf) -> {
                buf.writeFloat(value.limbSeverScalingMultiplier);
                buf.writeFloat(value.thunderSpearSeverBonus);
                buf.writeFloat(value.titanAttackerSeverBonus);
                buf.writeFloat(value.pureTitanSeverBonus);
                buf.writeFloat(value.minimumSeverChance);
                buf.writeFloat(value.maximumNonExplosiveSeverChance);
                buf.writeBoolean(value.requireHalfHealthForSever);
                buf.writeFloat(value.regenStartDelaySeconds);
                buf.writeFloat(value.regenDurationSeconds);
                buf.writeFloat(value.limbLossStaminaPenalty);
            },
            buf -> new SyncLimbConfigPayload(
                    buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readFloat(),
                    buf.readFloat(), buf.readBoolean(), buf.readFloat(), buf.readFloat(), buf.readFloat()
            )
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
