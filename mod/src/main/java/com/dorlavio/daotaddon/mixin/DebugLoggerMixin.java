/*
 * Logs debug lines from four titan entity classes. It injects at the start of tick and of three
 * attack methods, and prints only when the world's method_8608 returns false. Only Warhammer
 * titans print the tick message, and only on every hundredth value of field_6012.
 */
package com.dorlavio.daotaddon.mixin;

import daot.AttackTitanEntity;
import daot.ColossalTitanEntity;
import daot.FemaleTitanEntity;
import daot.WarhammerTitanEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin({WarhammerTitanEntity.class, ColossalTitanEntity.class, FemaleTitanEntity.class, AttackTitanEntity.class})
public abstract class DebugLoggerMixin extends class_1309 {
    // This constructor exists only so the class can extend class_1309, which gives the injected
    // code access to that class's members such as method_37908 and field_6012.
    protected DebugLoggerMixin(class_1299<? extends class_1309> entityType, class_1937 world) {
        super(entityType, world);
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void debugBoneHierarchy(CallbackInfo ci) {
        // With field_6012 advancing once per tick, the check passes once every 100 ticks: at 0,
        // 100, 200 and so on.
        if (!this.method_37908().method_8608() && this.field_6012 % 100 == 0) {
            // The mixin is applied to all four classes, so this name check limits the hierarchy
            // message to Warhammer instances.
            if (this.getClass().getSimpleName().equals("WarhammerTitanEntity")) {
                System.out.println("[DEBUG-BONE] Warhammer Bone Hierarchy Check Triggered");
            }
        }
    }

    // These targets do not exist in every target class; 'require = 0' lets missing ones be skipped.

    @Inject(method = "setAttackNumber", at = @At("HEAD"), remap = false, require = 0)
    private void debugSetAttackNumber(int attackNumber, CallbackInfo ci) {
        if (!this.method_37908().method_8608()) {
            // The class name is printed to show which titan type received the attack number.
            System.out.println("[DEBUG-COMBAT] " + this.getClass().getSimpleName() + " setAttackNumber called with: " + attackNumber);
        }
    }

    @Inject(method = "dealAttackDamage", at = @At("HEAD"), remap = false, require = 0)
    private void debugColossalDealDamage(CallbackInfo ci) {
        // Prints for any of the four classes that has a dealAttackDamage method, despite the
        // "COLOSSAL" prefix in the message.
        if (!this.method_37908().method_8608()) {
            System.out.println("[DEBUG-COLOSSAL] dealAttackDamage TETİKLENDİ! Sınıf: " + this.getClass().getSimpleName());
        }
    }

    @Inject(method = "performSmash", at = @At("HEAD"), remap = false, require = 0)
    private void debugColossalSmash(CallbackInfo ci) {
        // Like the hook above, this one fires in whichever target class declares performSmash.
        if (!this.method_37908().method_8608()) {
            System.out.println("[DEBUG-COLOSSAL] performSmash TETİKLENDİ! Sınıf: " + this.getClass().getSimpleName());
        }
    }
}
