package com.dorlavio.daotaddon.mixin;

import com.dorlavio.daotaddon.ModAttachments;
import com.dorlavio.daotaddon.TitanRegenAccessor;

import daot.ShifterDodgeManager;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.minecraft.class_1297;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Blocks titan dashes when the rider's titan is missing a leg or is
 * regenerating one.
 *
 * Hooks ShifterDodgeManager.tryStart and reads the missing-limb
 * attachment directly from the player's vehicle.
 *
 * Prevents dodge activation through ShifterDodgeManager.tryStart(player, direction)
 * while a leg of the ridden titan is missing or mid-regeneration.
 */
@Mixin(ShifterDodgeManager.class)
public abstract class TitanDashRestrictionMixin {

    /**
     * remap = false on a static handler: tryStart is a mod method and is static, so the injector
     * must be static too.
     */
    @Inject(
        method = "tryStart(Lnet/minecraft/class_3222;I)V",
        at = @At("HEAD"),
        remap = false,
        cancellable = true,
        require = 0  // soft-fail: if signature drifts, just don't apply
    )
    private static void daotaddon$blockDashWithMissingLeg(class_3222 player, int direction, CallbackInfo ci) {
        class_1297 vehicle = player.method_5854();
        // Riding nothing, or a vehicle without attachments, leaves dodging unaffected.
        if (vehicle instanceof AttachmentTarget target) {
            Integer rawMask = target.getAttached(ModAttachments.MISSING_LIMBS);
            
            // Also check for currently regenerating limb
            int regenBit = 0;
            if (vehicle instanceof TitanRegenAccessor regenAcc) {
                regenBit = regenAcc.daotaddon$getRegeneratingLimbBit();
            }
            
            // A null mask counts as no missing limbs. The regrowing limb is OR-ed in, so it blocks
            // like a missing one.
            int mask = (rawMask == null ? 0 : rawMask) | regenBit;
            
            // Any leg blocks (0xC = 4 | 8). A mask of 1 (left arm only) still allows the dodge.
            if ((mask & 0xC) != 0) {
                ci.cancel();
            }
        }
    }
}
