/*
 * Carries eight double values, named for titan kinds plus playerCap, as one packet under the ID
 * daotaddon:damage_config. The codec writes the components one after another and rebuilds the
 * record from eight readDouble calls, so the byte layout is simply the fields in declaration
 * order.
 */
package com.dorlavio.daotaddon.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record DamageConfigPayload(
        double jaw, double armored, double attack, double female, 
        double beast, double colossal, double warhammer, double playerCap
) implements class_8710 {
    public static final class_8710.class_9154<DamageConfigPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("daotaddon", "damage_config"));
    
    /**
     * Java evaluates constructor arguments left to right, so the eight reads fill jaw through
     * playerCap in the same order the writer emits them; adding, removing or reordering a field
     * means changing both lambdas together.
     */
    public static final class_9139<class_9129, DamageConfigPayload> CODEC = class_9139.method_56438(
            (value, buf) -> {
                buf.method_52940(value.jaw);
                buf.method_52940(value.armored);
                buf.method_52940(value.attack);
                buf.method_52940(value.female);
                buf.method_52940(value.beast);
                buf.method_52940(value.colossal);
                buf.method_52940(value.warhammer);
                buf.method_52940(value.playerCap);
            },
            buf -> new DamageConfigPayload(
                    buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(),
                    buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble()
            )
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
