/*
 * Carries a single text message as a packet under daotaddon:limb_warning; the codec encodes it
 * with class_9135.field_48554 through the message accessor and decodes straight into the record
 * constructor.
 */
package com.dorlavio.daotaddon.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record LimbWarningPayload(String message) implements class_8710 {
    public static final class_8710.class_9154<LimbWarningPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("daotaddon", "limb_warning"));
    public static final class_9139<class_9129, LimbWarningPayload> CODEC = class_9139.method_56434(
            class_9135.field_48554, LimbWarningPayload::message,
            LimbWarningPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
