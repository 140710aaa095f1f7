package com.dorlavio.daotaddon.mixin;

import com.dorlavio.daotaddon.ModAttachments;
import com.dorlavio.daotaddon.ModConfigVals;
import com.dorlavio.daotaddon.SyncLimbMaskPayload;
import com.dorlavio.daotaddon.SyncLimbPausePayload;
import com.dorlavio.daotaddon.TitanRegenAccessor;

import daot.TitanEntity;

import java.util.Collection;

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

    /** Pauses or cancels limb regeneration when the nape is hit, and syncs the change to clients. */
    @Inject(method = "hurtFromNape", at = @At("HEAD"), require = 0)
    private void onNapeDamageHead(class_1282 source, float amount, CallbackInfo ci) {
        // The cast goes through Object because this mixin class is not itself an entity type at
        // compile time.
        class_1297 self = (class_1297)(Object)this;
        // Server-side only — skip on client
        if (self.method_37908().method_8608()) return;

        // Record the tick of the last nape hit
        if (this instanceof TitanRegenAccessor acc) {
            // The tick is stored on every nape hit, even when nothing is regenerating.
            acc.daotaddon$setLastDamageTick(self.field_6012);

            // Only act if a limb is currently regenerating (bit != 0)
            if (acc.daotaddon$getRegeneratingLimbBit() != 0) {
                SyncLimbPausePayload pausePayload = null;
                SyncLimbMaskPayload maskPayload = null;

                if (ModConfigVals.enableRegenPause) {
                    // Progress is captured only when the first pause begins. With start tick 100
                    // and a hit at tick 160, progress is 60. A second hit at 200 while still
                    // paused keeps 60.
                    if (!acc.daotaddon$isRegenPaused()) {
                        acc.daotaddon$setPausedVisualProgress(self.field_6012 - acc.daotaddon$getRegenStartTick());
                    }
                    acc.daotaddon$setRegenPaused(true);
                    pausePayload = new SyncLimbPausePayload(self.method_5628(), true, acc.daotaddon$getPausedVisualProgress());
                } else {
                    // Cancelling clears only the regeneration state. The missing-limb mask is
                    // unchanged, so the limb stays severed.
                    acc.daotaddon$setRegeneratingLimbBit(0);
                    acc.daotaddon$setRegenStartTick(0);

                    Integer currentMask = ((AttachmentTarget) self).getAttached(ModAttachments.MISSING_LIMBS);
                    // Without a mask attachment no payload is built, and clients are not notified
                    // of the cancel.
                    if (currentMask != null) {
                        maskPayload = new SyncLimbMaskPayload(
                            self.method_5628(), currentMask, 0, 0
                        );
                    }
                }

                // At most one of the two payloads is non-null. The pause branch wins.
                if (pausePayload != null) {
                    Collection<class_3222> tracking = PlayerLookup.tracking(self);
                    for (class_3222 p : tracking) {
                        ServerPlayNetworking.send(p, pausePayload);
                    }
                    // The rider may not be in the tracking set, so it is sent separately. The
                    // contains check keeps a tracking rider from receiving the payload twice.
                    if (self.method_31483() instanceof class_3222 p && !tracking.contains(p)) {
                        ServerPlayNetworking.send(p, pausePayload);
                    }
                } else if (maskPayload != null) {
                    Collection<class_3222> tracking = PlayerLookup.tracking(self);
                    for (class_3222 p : tracking) {
                        ServerPlayNetworking.send(p, maskPayload);
                    }
                    if (self.method_31483() instanceof class_3222 p && !tracking.contains(p)) {
                        ServerPlayNetworking.send(p, maskPayload);
                    }
                }
            }
        }
    }
}
