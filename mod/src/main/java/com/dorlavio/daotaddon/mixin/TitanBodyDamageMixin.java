package com.dorlavio.daotaddon.mixin;

import com.dorlavio.daotaddon.TitanRegenAccessor;

import daot.TitanEntity;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Intercepts standard (non-nape) damage to the titan body, e.g. from mobs.
 * Intercepts damage to the titan's body and tracks body hits for limb loss.
 * Hits from non-titan attackers also reset the titan's hurt and invulnerability timers.
 *
 * HEAD: also resets hurtTime + maxHurtTime when the damage is NOT
 * titan-sourced, preventing mob attacks from triggering the red flash.
 *
 * RETURN: marks processing complete and checks for limb loss.
 */
@Mixin(value = TitanEntity.class, remap = false)
public abstract class TitanBodyDamageMixin {

    // HEAD injection: fires before the damage logic runs
    @Inject(
        method = "damage(Lnet/minecraft/entity/damage/DamageSource;F)Z",
        at = @At("HEAD"),
        remap = true,
        require = 0
    )
    private void onTitanBodyDamageHead(class_1282 source, float amount, 
                                       CallbackInfoReturnable<Boolean> cir) {
        // Stop mob attacks from causing the red flash
        // Clear the hurt and invulnerability timers so consecutive hits from
        // non-titan attackers are not swallowed by the damage cooldown.
        if ((Object) this instanceof class_1309 le) {
            // An attacker counts as a titan only if its simple class name contains "Titan", so
            // renaming a titan class changes this check.
            boolean isTitanAttacker = false;
            // The direct source is tried first, and the attacker is used only when there is none.
            class_1297 attacker = source.method_5526(); // getSource
            if (attacker == null) {
                attacker = source.method_5529(); // getAttacker
            }
            if (attacker != null && attacker.getClass().getSimpleName().contains("Titan")) {
                isTitanAttacker = true;
            }
            
            // The hurt timers are cleared before damage logic runs. Consecutive non-titan hits
            // therefore each get processed instead of being ignored during the cooldown.
            if (!isTitanAttacker) {
                // Not a titan attacker: clear the hurt animation timers
                // Only for damage not caused by a titan
                le.field_6235 = 0;
                le.field_6008 = 0;
            }
        }

        // Nested or re-entrant damage() calls on the same titan raise the hit depth. Only the
        // outermost call starts a hit evaluation.
        if (this instanceof TitanRegenAccessor regenAcc) {
            // true only on the first, outermost entry.
            boolean isProc = regenAcc.daotaddon$startProcessingHit();
            System.out.println("[DAOTADDON-BODY] damage() HEAD, class=" + this.getClass().getSimpleName()
                    + ", amount=" + amount + ", isProc=" + isProc
                    + ", depth=" + regenAcc.daotaddon$getHitDepth());
            if (isProc) {
                // First entry — evaluate hit conditions.
                regenAcc.daotaddon$evaluateHit(source, amount);
            }
        }
    }

    // RETURN injection: checks for limb loss after damage completes
    @Inject(
        method = "damage(Lnet/minecraft/entity/damage/DamageSource;F)Z",
        at = @At("RETURN"),
        remap = true,
        require = 0
    )
    private void onTitanBodyDamageReturn(class_1282 source, float amount, 
                                         CallbackInfoReturnable<Boolean> cir) {
        // Every HEAD with a TitanRegenAccessor must be matched by one RETURN here so the depth
        // stays balanced.
        if (this instanceof TitanRegenAccessor regenAcc) {
            System.out.println("[DAOTADDON-BODY] damage() RETURN, depth=" + regenAcc.daotaddon$getHitDepth()
                    + ", retVal=" + cir.getReturnValue());
            // Only check for limb loss at the root of nested damage calls
            if (regenAcc.daotaddon$getHitDepth() == 1) {
                // Outermost return — decide whether to apply limb loss and reset flag.
                regenAcc.daotaddon$checkAndApplyLimbLoss();
            }
            // Runs after the depth check, because ending the hit leaves this nesting level.
            regenAcc.daotaddon$endProcessingHit();
        }
    }
}
