/*
 * Makes Jaw titans deal their own damage value by briefly replacing the shared attack-titan damage
 * in the config object while applyAttackDamage runs. The hook at the start saves the config value
 * and writes the Jaw value; the hook at the end writes the saved value back. The saved value is
 * stored per entity instance.
 */
package com.dorlavio.daotaddon.mixin;

import com.dorlavio.daotaddon.ModConfigVals;

import daot.AttackTitanEntity;
import daot.ModConfig;
import daot.TestShifterTitanEntity;

import java.util.Set;
import java.util.UUID;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * TestShifterTitan (Jaw Titan) extends AttackTitanEntity. This mixin swaps
 * ModConfig.attackTitanAttackDamage for the Jaw-specific value while
 * applyAttackDamage runs, then restores it.
 */
@Mixin(value = AttackTitanEntity.class, remap = false)
public abstract class JawDamageSwapMixin {

    /**
     * A value of -1 means nothing is saved. The restore hook relies on this sentinel, because only
     * a saved value of zero or more triggers a write-back.
     */
    @Unique
    private double daotaddon$savedAttackTitanDamage = -1.0;

    /**
     * @param alreadyHit the UUIDs of already damaged entities
     */
    @Inject(method = "applyAttackDamage(Ljava/util/Set;)V", at = @At("HEAD"), require = 0)
    private void daotaddon$swapDamageIn(Set<UUID> alreadyHit, CallbackInfo ci) {
        // Other attack titans return here without saving, so their swapDamageOut call finds -1 and
        // leaves the config unchanged.
        if (!(((Object)this) instanceof TestShifterTitanEntity)) return;
        ModConfig cfg = ModConfig.get();
        daotaddon$savedAttackTitanDamage = cfg.attackTitanAttackDamage;
        // Every reader of the config sees the Jaw value until the end hook restores the saved one,
        // not just this entity.
        cfg.attackTitanAttackDamage = ModConfigVals.jawTitanAttackDamage;
    }

    @Inject(method = "applyAttackDamage(Ljava/util/Set;)V", at = @At("TAIL"), require = 0)
    private void daotaddon$swapDamageOut(Set<UUID> alreadyHit, CallbackInfo ci) {
        if (daotaddon$savedAttackTitanDamage >= 0.0) {
            ModConfig.get().attackTitanAttackDamage = daotaddon$savedAttackTitanDamage;
            // Resetting the sentinel stops a later call from writing back a value that is out of
            // date.
            daotaddon$savedAttackTitanDamage = -1.0;
        }
    }
}
