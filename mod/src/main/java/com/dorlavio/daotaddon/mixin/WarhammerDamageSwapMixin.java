package com.dorlavio.daotaddon.mixin;

import com.dorlavio.daotaddon.ModConfigVals;

import daot.ModConfig;
import daot.WarhammerTitanEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Makes WarhammerTitanEntity.dealAttackDamage use the ModConfigVals Warhammer damage
 * by temporarily swapping it into ModConfig.attackTitanAttackDamage and restoring
 * the original value afterwards.
 */

@Mixin(value = WarhammerTitanEntity.class, remap = false)
public abstract class WarhammerDamageSwapMixin {
    /**
     * -1 means nothing is saved, so the restore at TAIL runs only after HEAD stored a value.
     */
    @Unique private double daotaddon$savedAttackTitanDamage = -1;

    /**
     * require = 0 lets the mixin load even if dealAttackDamage is not found; both injections are
     * then skipped and Warhammer damage falls back to the shared Attack Titan value.
     */
    @Inject(method = "dealAttackDamage()V", at = @At("HEAD"), require = 0)
    private void daotaddon$swapDamageIn(CallbackInfo ci) {
        ModConfig cfg = ModConfig.get();
        // ModConfig is shared, so the original value must be kept for other titans.
        daotaddon$savedAttackTitanDamage = cfg.attackTitanAttackDamage;
        // Force the value to our Warhammer Titan attack damage amount.
        cfg.attackTitanAttackDamage = ModConfigVals.warhammerTitanAttackDamage;
    }

    @Inject(method = "dealAttackDamage()V", at = @At("TAIL"), require = 0)
    private void daotaddon$swapDamageOut(CallbackInfo ci) {
        // Restores once per swap, then clears the marker.
        if (daotaddon$savedAttackTitanDamage >= 0) {
            ModConfig.get().attackTitanAttackDamage = daotaddon$savedAttackTitanDamage;
            daotaddon$savedAttackTitanDamage = -1;
        }
    }
}
