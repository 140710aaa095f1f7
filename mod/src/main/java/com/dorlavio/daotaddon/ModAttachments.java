/*
 * Registers an integer attachment that stores each entity's missing-limb bitmask under the
 * daotaddon namespace.
 */
package com.dorlavio.daotaddon;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_2960;

public class ModAttachments {
    /**
     * New entities start at 0, meaning no limbs missing, and the mask is copied when the entity is
     * recreated on death.
     */
    public static final AttachmentType<Integer> MISSING_LIMBS = AttachmentRegistry.<Integer>builder()
            .initializer(() -> 0)
            .copyOnDeath()
            .buildAndRegister(class_2960.method_60655("daotaddon", "missing_limbs"));

    public static void initialize() {
        // Loads static registration
    }
}
