/*
 * Stops a titan from moving through travel while limbs 2 and 3 are both marked missing in its
 * MISSING_LIMBS attachment. The hook runs at the start of travel and cancels it, so nothing after
 * that point in the method runs.
 */
package com.dorlavio.daotaddon.mixin;

import com.dorlavio.daotaddon.ModAttachments;

import daot.TitanEntity;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.minecraft.class_1309;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Cancels travel whenever both legs are missing. */
@Mixin(class_1309.class)
public abstract class LivingEntityPhysicsMixin {

    @Inject(method = "travel", at = @At("HEAD"), cancellable = true)
    private void stopTravelIfNoLegs(class_243 movementInput, CallbackInfo ci) {
        if (((Object)this) instanceof TitanEntity) {
            Integer mask = ((AttachmentTarget)this).getAttached(ModAttachments.MISSING_LIMBS);

            // 12 is bits 4 and 8, so the cancel happens only when both are set. One missing leg,
            // or no attachment at all, lets travel run as usual.
            if (mask != null && (mask & 12) == 12) {
                ci.cancel();
            }
        }
    }
}
