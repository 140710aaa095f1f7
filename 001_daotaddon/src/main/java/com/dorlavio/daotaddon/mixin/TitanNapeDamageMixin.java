package com.dorlavio.daotaddon.mixin;

import com.dorlavio.daotaddon.ModAttachments;
import com.dorlavio.daotaddon.ModConfigVals;
import com.dorlavio.daotaddon.SyncLimbMaskPayload;
import com.dorlavio.daotaddon.SyncLimbPausePayload;
import com.dorlavio.daotaddon.TitanRegenAccessor;

import daot.TitanEntity;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Reacts to nape hits on a titan whose limb is regenerating.
 *
 * <p>If regeneration pausing is enabled in the config, the regeneration is paused
 * and the current visual progress is kept; otherwise the regeneration is cancelled.
 * The new state is sent to all tracking players and to the controlling passenger.
 */
@Mixin(value = TitanEntity.class, remap = false)
public abstract class TitanNapeDamageMixin {
    @Inject(method = "hurtFromNape", at = @At("HEAD"), require = 0)
    private void onNapeDamageHead(class_1282 source, float amount, CallbackInfo ci) {
        // Server-side only — skip on client
        if (((class_1297)(Object)this).method_37908().method_8608()) return;

        // Record the tick of the last nape hit
        if (this instanceof TitanRegenAccessor acc) {
            acc.daotaddon$setLastDamageTick(((class_1297)(Object)this).field_6012);

            // Only act if a limb is currently regenerating (bit != 0)
            if (acc.daotaddon$getRegeneratingLimbBit() != 0) {
                class_1297 self = (class_1297)(Object)this;
                if (ModConfigVals.enableRegenPause) {
                    acc.daotaddon$setRegenPaused(true);
                    acc.daotaddon$setPausedVisualProgress(self.field_6012 - acc.daotaddon$getRegenStartTick());

                    SyncLimbPausePayload payload = new SyncLimbPausePayload(
                        self.method_5628(), true, acc.daotaddon$getPausedVisualProgress());

                    for (class_3222 p :
                            PlayerLookup.tracking(self)) {
                        ServerPlayNetworking.send(p, payload);
                    }
                    if (self.method_31483() instanceof class_3222 p
                            && !PlayerLookup.tracking(self).contains(p)) {
                        ServerPlayNetworking.send(p, payload);
                    }
                } else {
                    acc.daotaddon$setRegeneratingLimbBit(0);
                    acc.daotaddon$setRegenStartTick(0);

                    Integer currentMask = ((AttachmentTarget) this)
                            .getAttached(ModAttachments.MISSING_LIMBS);
                    if (currentMask != null) {
                        SyncLimbMaskPayload payload =
                                new SyncLimbMaskPayload(
                                        self.method_5628(), currentMask, 0, 0);
                        for (class_3222 p :
                                PlayerLookup.tracking(self)) {
                            ServerPlayNetworking.send(p, payload);
                        }
                        if (self.method_31483() instanceof class_3222 p
                                && !PlayerLookup.tracking(self).contains(p)) {
                            ServerPlayNetworking.send(p, payload);
                        }
                    }
                }
            }
        }
    }
}
