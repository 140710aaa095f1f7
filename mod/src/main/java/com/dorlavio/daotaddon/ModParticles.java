/*
 * Creates one simple particle type and, when register is called, hands it with the id
 * daotaddon:white_steam to class_2378.method_10230.
 */
package com.dorlavio.daotaddon;

import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.class_2378;
import net.minecraft.class_2400;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModParticles {
    public static final class_2400 WHITE_STEAM = FabricParticleTypes.simple();

    public static void register() {
        class_2378.method_10230(class_7923.field_41180, class_2960.method_60655("daotaddon", "white_steam"), WHITE_STEAM);
    }
}
