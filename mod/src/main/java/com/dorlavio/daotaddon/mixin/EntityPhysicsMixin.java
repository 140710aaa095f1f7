package com.dorlavio.daotaddon.mixin;

import com.dorlavio.daotaddon.ModAttachments;
import com.dorlavio.daotaddon.registry.LimbVisualRegistry;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.minecraft.class_1297;
import net.minecraft.class_4048;
import net.minecraft.class_4050;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Reduces the hitbox height of any supported titan entity when both of
 * its legs (limb bits 2 and 3) are missing.
 */
@Mixin(class_1297.class)
public abstract class EntityPhysicsMixin {

    /**
     * Runs at RETURN so the size the target computed can be scaled. Classes LimbVisualRegistry
     * does not support are left untouched.
     */
    @Inject(method = "getDimensions", at = @At("RETURN"), cancellable = true)
    private void reduceHeightIfNoLegs(class_4050 pose, CallbackInfoReturnable<class_4048> cir) {
        if (!LimbVisualRegistry.isSupported(getClass().getSimpleName())) return;

        AttachmentTarget target = (AttachmentTarget) this;
        Integer mask = target.getAttached(ModAttachments.MISSING_LIMBS);

        // 0xC covers bits 2 and 3, and the hitbox shrinks only when both are set. Mask 0b0100
        // keeps full height and 0b1100 scales it. With no attachment the mask is null and nothing
        // changes.
        if (mask != null && (mask & 0xC) == 0xC) {
            class_4048 original = cir.getReturnValue();
            if (original != null) {
                // İki bacak da eksikse boy 0.4 katına düşürülür
                cir.setReturnValue(original.method_19539(1.0f, 0.4f));
            }
        }
    }
}
