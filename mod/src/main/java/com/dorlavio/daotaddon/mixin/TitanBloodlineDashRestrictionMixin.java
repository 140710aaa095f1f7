package com.dorlavio.daotaddon.mixin;

import com.dorlavio.daotaddon.ModAttachments;
import com.dorlavio.daotaddon.TitanRegenAccessor;

import daot.TitanDashTracker;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.minecraft.class_1297;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Prevents the bloodline dash from activating while a leg is missing or
 * mid-regeneration. Dodges through ShifterDodgeManager are handled by
 * {@link TitanDashRestrictionMixin}.
 *
 * <p>Only the missing-limb mask and the regenerating limb bit are checked.
 * Other dash restrictions (stamina, cooldown, etc) remain untouched.
 */
@Mixin(TitanDashTracker.class)
public abstract class TitanBloodlineDashRestrictionMixin {
    /**
     * require = 0 lets the game start if activate(ServerPlayerEntity) is not found, and the leg
     * check is then silently absent. The handler is static because the target method is static.
     */
    @Inject(method = "activate(Lnet/minecraft/class_3222;)Z", at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void daotaddon$blockBloodlineDashWithMissingLeg(class_3222 player, CallbackInfoReturnable<Boolean> cir) {
        class_1297 vehicle = player.method_5854();
        // A player without a vehicle, or whose vehicle carries no attachments, falls through to
        // the normal dash logic.
        if (!(vehicle instanceof AttachmentTarget host)) return;

        Integer rawMask = host.getAttached(ModAttachments.MISSING_LIMBS);
        int regenBit = 0;
        if (vehicle instanceof TitanRegenAccessor accessor) {
            regenBit = accessor.daotaddon$getRegeneratingLimbBit();
        }
        // A leg that is regrowing counts as missing. With no mask (null → 0) and regenBit 4, 4 &
        // 0xc is 4, so the dash is refused.
        int mask = (rawMask == null ? 0 : rawMask) | regenBit;
        // 0xc covers the two leg bits of the limb mask
        if ((mask & 0xc) != 0) {
            // Setting a return value at HEAD skips activate entirely and reports the dash as not
            // started.
            cir.setReturnValue(false);
        }
    }
}
