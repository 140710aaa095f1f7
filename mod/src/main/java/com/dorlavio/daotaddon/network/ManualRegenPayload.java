/*
 * Carries one boolean, start, as a packet under the ID daotaddon:manual_regen.
 */
package com.dorlavio.daotaddon.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ManualRegenPayload(boolean start) implements class_8710 {
    public static final class_8710.class_9154<ManualRegenPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("daotaddon", "manual_regen"));
    /**
     * Built from class_9135.field_48547 by mapping each decoded value into the constructor and
     * each payload back out through start().
     */
    public static final class_9139<class_9129, ManualRegenPayload> CODEC = class_9135.field_48547.method_56432(ManualRegenPayload::new, ManualRegenPayload::start).method_56430();

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
