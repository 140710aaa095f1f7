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

/**
 * Intercepts damage to the titan's body and tracks body hits for limb loss.
 * Hits from non-titan attackers also reset the titan's hurt and invulnerability timers.
 */
@Mixin(value = TitanEntity.class, remap = false)
public abstract class TitanBodyDamageMixin {

    @Inject(method = "damage(Lnet/minecraft/entity/damage/DamageSource;F)Z", at = @At("HEAD"), remap = true, require = 0)
    private void onTitanBodyDamageHead(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // Clear the hurt and invulnerability timers so consecutive hits from
        // non-titan attackers are not swallowed by the damage cooldown.
        if ((Object)this instanceof class_1309 living) {
            boolean isTitanAttacker = false;
            class_1297 el = source.method_5526();
            if (el == null) el = source.method_5529();
            if (el != null && el.getClass().getSimpleName().contains("Titan")) isTitanAttacker = true;

            if (!isTitanAttacker) {
                // Only for damage not caused by a titan
                living.field_6235 = 0;
                living.field_6008 = 0;
            }
        }

        if (this instanceof TitanRegenAccessor regenAcc) {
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

    @Inject(method = "damage(Lnet/minecraft/entity/damage/DamageSource;F)Z", at = @At("RETURN"), remap = true, require = 0)
    private void onTitanBodyDamageReturn(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        if (this instanceof TitanRegenAccessor regenAcc) {
            System.out.println("[DAOTADDON-BODY] damage() RETURN, depth=" + regenAcc.daotaddon$getHitDepth()
                    + ", retVal=" + cir.getReturnValue());
            if (regenAcc.daotaddon$getHitDepth() == 1) {
                // Outermost return — decide whether to apply limb loss and reset flag.
                regenAcc.daotaddon$checkAndApplyLimbLoss();
            }
            regenAcc.daotaddon$endProcessingHit();
        }
    }
}
