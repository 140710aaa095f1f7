/*
 * Enforces limb-loss penalties on a family of titan entities. A missing-limb bitmask is stored as
 * the ModAttachments.MISSING_LIMBS attachment and ORed with a regenerating-limb bit from
 * TitanRegenAccessor; the result decides which attacks, abilities, climbing, sprinting and jumps
 * are allowed. HEAD injections into the titans' triggerAttack, triggerAbility, setTitanAttacking,
 * setTitanClimbing and grab/kick/drag methods either cancel the call with a warning or rewrite the
 * titan's own attack-cycle fields so the next swing uses an arm that remains. Titan internals are
 * reached by name through reflection, with lookups cached in shared static maps. Tick hooks clear
 * the mask when a player first mounts, make the Warhammer drop its hammer, and suppress movement
 * state while a limb bit stays set.
 */
package com.dorlavio.daotaddon.mixin;

import com.dorlavio.daotaddon.ModAttachments;
import com.dorlavio.daotaddon.SyncLimbMaskPayload;
import com.dorlavio.daotaddon.TitanAttackAccessor;
import com.dorlavio.daotaddon.TitanRegenAccessor;
import com.dorlavio.daotaddon.network.LimbWarningPayload;

import daot.ArmoredTitanEntity;
import daot.AttackTitanEntity;
import daot.BeastTitanEntity;
import daot.CartShifterTitanEntity;
import daot.ColossalTitanEntity;
import daot.FemaleTitanEntity;
import daot.FoundingTitanEntity;
import daot.FritzTitanEntity;
import daot.OgreShifterTitanEntity;
import daot.TestShifterTitanEntity;
import daot.TitanEntity;
import daot.WarhammerTitanEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to prevent titans from performing actions with missing limbs.
 * Checks missing limb mask before executing attacks and sets lastAttackNumber
 * to skip disabled limbs.
 */
@Mixin({ TitanEntity.class, ArmoredTitanEntity.class, AttackTitanEntity.class, BeastTitanEntity.class,
        CartShifterTitanEntity.class, ColossalTitanEntity.class, FemaleTitanEntity.class,
        FoundingTitanEntity.class, FritzTitanEntity.class, OgreShifterTitanEntity.class,
        TestShifterTitanEntity.class, WarhammerTitanEntity.class })
public abstract class LimbAttackPenaltyMixin extends class_1588 {

    // Shared by every mixed-in titan; it logs the mount-heal line and any failure in the
    // triggerAttack prediction.
    private static final Logger LOGGER = LoggerFactory.getLogger("daotaddon");

    // Reflection caches to avoid repeated lookups
    private static final Map<String, Field> DAOTADDON$FIELD_CACHE = new ConcurrentHashMap<>();
    // Keys are the starting class name, then '#', then the member name, so the same member looked
    // up from two titan classes is cached twice. ConcurrentHashMap.computeIfAbsent stores nothing
    // when the function returns null, so a member that does not exist is searched for again on
    // every call.
    private static final Map<String, Method> DAOTADDON$METHOD_CACHE = new ConcurrentHashMap<>();

    /**
     * Try to find a no-argument method by name in the given class hierarchy. Caches the Method
     * for quick reuse.
     */
    @Unique
    private Method daotaddon$findMethod(Class<?> clazz, String name) {
        String key = clazz.getName() + "#" + name;
        return DAOTADDON$METHOD_CACHE.computeIfAbsent(key, k -> {
            Class<?> current = clazz;
            // Walks up the superclass chain with getDeclaredMethod, so private and protected
            // methods are found as well, and stops before Object. setAccessible lets later invoke
            // calls reach non-public methods.
            while (current != null && current != Object.class) {
                try {
                    Method m = current.getDeclaredMethod(name);
                    m.setAccessible(true);
                    return m;
                } catch (NoSuchMethodException e) {
                    current = current.getSuperclass();
                }
            }
            return null;
        });
    }

    // Value of field_6012 when the last warning was delivered. It starts at 0, so a
    // cooldown-limited warning is not shown while field_6012 is still at most 40.
    @Unique
    private int daotaddon$lastWarningTick = 0;

    // Unless bypassCooldown is set, a warning is dropped when field_6012 has advanced 40 or less
    // since the stamp. With a stamp of 100, calls at 101 to 140 are skipped and a call at 141 goes
    // through. Every caller passes true except the sprint warning in onTick.
    @Unique
    private void daotaddon$sendWarning(String msg, boolean bypassCooldown) {
        if (!bypassCooldown && this.field_6012 - daotaddon$lastWarningTick <= 40) {
            return; // 2 second cooldown
        }
        // When field_9236 is true (the client path, per the log text below), the HUD class is
        // reached by reflection, so this shared code has no compile-time link to it.
        if (method_37908().field_9236) {
            try {
                // Cached under "clientWarning", which has no '#' and so cannot collide with
                // findMethod keys. If the class or method is missing, null is returned and nothing
                // is cached, so the lookup repeats on each warning.
                Method m = DAOTADDON$METHOD_CACHE.computeIfAbsent("clientWarning", k -> {
                    try {
                        Class<?> clazz = Class.forName("com.dorlavio.daotaddon.client.LimbWarningHud");
                        return clazz.getMethod("setWarning", String.class);
                    } catch (Exception ignored) {
                        return null;
                    }
                });
                if (m != null) {
                    m.invoke(null, msg);
                }
            } catch (Exception e) {
                System.out.println("[DAOTADDON] Reflection failed on client: " + e.getMessage());
            }
            // The stamp moves forward even when the HUD method was not found.
            daotaddon$lastWarningTick = this.field_6012;
        } else {
            // Each player passenger gets its own LimbWarningPayload. The stamp is updated only
            // when at least one payload was sent, so a titan without a player rider never starts a
            // cooldown.
            boolean sent = false;
            for (class_1297 passenger : this.method_5685()) {
                if (passenger instanceof class_3222 sp) {
                    ServerPlayNetworking.send(sp, new LimbWarningPayload(msg));
                    sent = true;
                }
            }
            if (sent) daotaddon$lastWarningTick = this.field_6012;
        }
    }

    // Present so the class compiles against class_1588's constructor. The mixin body is merged
    // into the target classes, which do not call this constructor.
    protected LimbAttackPenaltyMixin(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);
    }

    // Field counterpart of daotaddon$findMethod. It uses the same superclass walk, the same key
    // format and the same retry when a lookup returns null.
    @Unique
    private Field daotaddon$findField(Class<?> clazz, String name) {
        String key = clazz.getName() + "#" + name;
        return DAOTADDON$FIELD_CACHE.computeIfAbsent(key, k -> {
            Class<?> current = clazz;
            while (current != null && current != Object.class) {
                try {
                    Field f = current.getDeclaredField(name);
                    f.setAccessible(true);
                    return f;
                } catch (NoSuchFieldException e) {
                    current = current.getSuperclass();
                }
            }
            return null;
        });
    }

    // Treats a limb that is still growing back as missing. Bit 0 (value 1) is the left arm, bit 1
    // (value 2) the right arm, and bits 2 and 3 (0b1100) the legs. Example: a stored mask of
    // 0b0001 with a regenerating bit of 0b0010 gives 0b0011, both arms out. An absent attachment
    // reads as 0.
    @Unique
    private int daotaddon$getEffectiveLimbMask() {
        Integer rawMask = ((AttachmentTarget) this).getAttached(ModAttachments.MISSING_LIMBS);
        int regenBit = 0;
        if (this instanceof TitanRegenAccessor accessor) {
            regenBit = accessor.daotaddon$getRegeneratingLimbBit();
        }
        return (rawMask == null ? 0 : rawMask) | regenBit;
    }

    // True when either arm bit, 1 or 2, is set.
    @Unique
    private boolean daotaddon$hasMissingArm(int mask) {
        return (mask & 0b0011) != 0;
    }

    // True when either leg bit, 4 or 8, is set.
    @Unique
    private boolean daotaddon$hasMissingLeg(int mask) {
        return (mask & 0b1100) != 0;
    }

    // Invokes a no-argument isTitanClimbing found anywhere up the hierarchy. A missing method, a
    // failed invoke or a null result (the unboxing throws and is caught) all give false.
    @Unique
    private boolean daotaddon$isTitanClimbingNow() {
        try {
            Method m = daotaddon$findMethod(this.getClass(), "isTitanClimbing");
            return m != null && (Boolean) m.invoke(this);
        } catch (Exception ignored) {}
        return false;
    }

    // Unlike the other helpers, this looks up only a public setTitanClimbing through getMethod and
    // does not cache it; any failure is silent. The call passes through onSetTitanClimbing, which
    // lets false straight through.
    @Unique
    private void daotaddon$setTitanClimbingState(boolean climbing) {
        try {
            Method m = this.getClass().getMethod("setTitanClimbing", boolean.class);
            m.invoke(this, climbing);
        } catch (Exception ignored) {
        }
    }

    // Returns 0 both when the field is missing and when reading or unboxing fails, so callers
    // cannot tell those cases from a stored 0.
    @Unique
    private int daotaddon$getIntFieldIfPresent(String fieldName) {
        try {
            Field f = daotaddon$findField(this.getClass(), fieldName);
            if (f == null) return 0;
            return (Integer) f.get(this);
        } catch (Exception e) {
        }
        return 0;
    }

    // Absent fields and type mismatches are ignored, so one list of names can be applied to titans
    // that declare only some of them.
    @Unique
    private void daotaddon$setFieldIfPresent(String fieldName, Object value) {
        try {
            Field f = daotaddon$findField(this.getClass(), fieldName);
            if (f != null) {
                f.set(this, value);
            }
        } catch (Exception ignored) {}
    }

    // Runs on the server before each basic attack. When an arm bit is set, it either cancels the
    // attack or rewrites the titan's cycle field (nextJabIsRight, lastAttackNumber or
    // attackCycleIndex) so the predicted next attack uses an arm that remains. require = 0 keeps
    // classes without this method from failing the mixin.
    @Inject(method = "triggerAttack()V", at = @At("HEAD"), remap = false, cancellable = true, require = 0)
    private void onTriggerAttackHead(CallbackInfo ci) {
        if (this.method_37908().field_9236) return;

        Integer rawMask = ((AttachmentTarget) this).getAttached(ModAttachments.MISSING_LIMBS);
        int regenBit = 0;
        if (this instanceof TitanRegenAccessor accessor) {
            regenBit = accessor.daotaddon$getRegeneratingLimbBit();
        }
        // Same computation as daotaddon$getEffectiveLimbMask, done inline.
        int mask = (rawMask == null ? 0 : rawMask) | regenBit;

        if (mask == 0) return;

        boolean leftMissing = (mask & 0b0001) != 0;
        boolean rightMissing = (mask & 0b0010) != 0;
        // Leg bits alone never change basic attacks.
        if (!leftMissing && !rightMissing) return;

        // Dispatch compares the exact simple class name, so a subclass with another name matches
        // no branch and attacks unchanged.
        String className = this.getClass().getSimpleName();
        try {
            if (className.equals("AttackTitanEntity") || className.equals("FemaleTitanEntity")
                    || className.equals("ArmoredTitanEntity") || className.equals("TestShifterTitanEntity")) {
                boolean isArmed = false;
                // The armored titan is always treated as armed, without calling isArmed.
                if (className.equals("ArmoredTitanEntity")) {
                    isArmed = true;
                } else {
                    try {
                        Method m = daotaddon$findMethod(this.getClass(), "isArmed");
                        if (m != null) isArmed = (Boolean) m.invoke(this);
                    } catch (Exception ignored) {}
                }

                if (isArmed) {
                    Field f = daotaddon$findField(this.getClass(), "nextJabIsRight");
                    // A missing field returns before the both-arms check, so the attack is neither
                    // adjusted nor cancelled.
                    if (f == null) return;

                    if (rightMissing && leftMissing) {
                        daotaddon$sendWarning("Cannot use without left and right arms!", true);
                        ci.cancel();
                        return;
                    }

                    boolean nextJabIsRight = f.getBoolean(this);
                    boolean wouldUseRight = nextJabIsRight;
                    boolean wouldUseLeft = !nextJabIsRight;
                    // Flipping the flag moves the jab to the other hand. Example: nextJabIsRight
                    // is true and the right arm is missing, so the flag becomes false.
                    if ((wouldUseRight && rightMissing) || (wouldUseLeft && leftMissing)) {
                        f.setBoolean(this, !nextJabIsRight);
                    }
                } else {
                    Field f = daotaddon$findField(this.getClass(), "lastAttackNumber");
                    if (f == null) return;

                    if (rightMissing && leftMissing) {
                        daotaddon$sendWarning("Cannot use without left and right arms!", true);
                        ci.cancel();
                        return;
                    }

                    int last = f.getInt(this);
                    // A two-step combo is assumed when comboAttackCount is absent or fails.
                    int combo = 2;
                    try {
                        Method m = daotaddon$findMethod(this.getClass(), "comboAttackCount");
                        if (m != null) combo = (Integer) m.invoke(this);
                    } catch (Exception ignored) {}
                    // Predicts the next slot. With combo 2, last 0 gives 1 and last 2 wraps back
                    // to 1. Slot 1 is the right arm and slot 2 the left; higher slots are not
                    // checked.
                    int next = (last >= combo) ? 1 : last + 1;

                    boolean wouldUseRight = (next == 1);
                    boolean wouldUseLeft = (next == 2);
                    // Writing the predicted slot into lastAttackNumber marks it as used, which the
                    // class note describes as skipping the disabled limb. Example: last 0 with the
                    // right arm missing predicts 1, and 1 is written.
                    if ((wouldUseRight && rightMissing) || (wouldUseLeft && leftMissing)) {
                        f.setInt(this, next);
                    }
                }
            } else if (className.equals("WarhammerTitanEntity")) {
                boolean isArmed = false;
                boolean hasHammer = false;
                try {
                    Method m1 = daotaddon$findMethod(this.getClass(), "isArmed");
                    if (m1 != null) isArmed = (Boolean) m1.invoke(this);
                } catch (Exception ignored) {}
                try {
                    Method m2 = daotaddon$findMethod(this.getClass(), "hasHammer");
                    if (m2 != null) hasHammer = (Boolean) m2.invoke(this);
                } catch (Exception ignored) {}

                if (isArmed && !hasHammer) {
                    Field f = daotaddon$findField(this.getClass(), "nextJabIsRight");
                    if (f == null) return;

                    if (rightMissing && leftMissing) {
                        daotaddon$sendWarning("Cannot use without left and right arms!", true);
                        ci.cancel();
                        return;
                    }

                    boolean nextJabIsRight = f.getBoolean(this);
                    boolean wouldUseRight = nextJabIsRight;
                    boolean wouldUseLeft = !nextJabIsRight;
                    if ((wouldUseRight && rightMissing) || (wouldUseLeft && leftMissing)) {
                        f.setBoolean(this, !nextJabIsRight);
                    }
                } else if (hasHammer) {
                    // With the hammer held, only the left arm matters; a missing right arm alone
                    // does not block the attack.
                    if (leftMissing) {
                        daotaddon$sendWarning("Cannot use hammer without left arm!", true);
                        ci.cancel();
                    }
                } else {
                    // Barehand
                    Field f = daotaddon$findField(this.getClass(), "attackCycleIndex");
                    if (f == null) return;

                    if (rightMissing && leftMissing) {
                        daotaddon$sendWarning("Cannot use without left and right arms!", true);
                        ci.cancel();
                        return;
                    }

                    // Index 0 is the left swing and any other value the right. A mismatch writes
                    // (idx + 1) % 2, so 0 becomes 1 and 1 becomes 0.
                    int idx = f.getInt(this);
                    boolean wouldUseLeft = (idx == 0);
                    boolean wouldUseRight = (idx != 0);
                    if ((wouldUseRight && rightMissing) || (wouldUseLeft && leftMissing)) {
                        f.setInt(this, (idx + 1) % 2);
                    }
                }
            } else if (className.equals("BeastTitanEntity")) {
                Field f = daotaddon$findField(this.getClass(), "lastAttackNumber");
                if (f == null) return;

                if (rightMissing && leftMissing) {
                    daotaddon$sendWarning("Cannot use without left and right arms!", true);
                    ci.cancel();
                    return;
                }

                int last = f.getInt(this);
                // Two-slot alternation: after 1 comes 2, after any other value comes 1.
                int next = (last == 1) ? 2 : 1;
                boolean wouldUseRight = (next == 1);
                boolean wouldUseLeft = (next == 2);
                if ((wouldUseRight && rightMissing) || (wouldUseLeft && leftMissing)) {
                    f.setInt(this, next);
                }
            } else if (className.equals("ColossalTitanEntity")) {
                Field f = daotaddon$findField(this.getClass(), "lastAttackNumber");
                if (f == null) return;

                if (rightMissing && leftMissing) {
                    daotaddon$sendWarning("Cannot use without left and right arms!", true);
                    ci.cancel();
                    return;
                }

                int last = f.getInt(this);
                // Three-slot cycle 1, 2, 3, then back to 1; slot 3 uses both arms.
                int next = (last == 1) ? 2 : ((last == 2) ? 3 : 1);

                boolean wouldUseRight = (next == 1);
                boolean wouldUseLeft = (next == 2);
                boolean wouldUseBoth = (next == 3);
                // Trace: last 2 predicts 3. With the right arm gone, 1 is written; with only the
                // left arm gone, 3 is written.
                if (wouldUseBoth && (rightMissing || leftMissing)) {
                    f.setInt(this, rightMissing ? 1 : next);
                } else if ((wouldUseRight && rightMissing) || (wouldUseLeft && leftMissing)) {
                    // Trace: last 0 predicts 1, and with the right arm gone and the left present,
                    // 1 is written. Last 1 predicts 2, and with the left arm gone, 3 is written.
                    f.setInt(this, leftMissing ? 3 : next);
                }
            }
        } catch (Exception e) {
            // A reflection failure is logged with the class name, and the attack runs uncancelled.
            LOGGER.error("[DAOTADDON] triggerAttack HEAD prediction failed for {}", className, e);
        }
    }

    // Blocks numbered abilities per titan class using the effective mask. Unlike the attack hook
    // it has no side check, so it runs wherever triggerAbility is called. When a block reason is
    // set, the warning bypasses the cooldown and the ability is cancelled.
    @Inject(method = "triggerAbility(I)V", at = @At("HEAD"), remap = false, cancellable = true, require = 0)
    private void onTriggerAbility(int skill, CallbackInfo ci) {
        int mask = daotaddon$getEffectiveLimbMask();
        if (mask == 0) return;

        boolean leftMissing = (mask & 0b0001) != 0;
        boolean rightMissing = (mask & 0b0010) != 0;
        boolean legMissing = (mask & 0b1100) != 0;

        String blockReason = null;

        String className = this.getClass().getSimpleName();
        if (className.equals("AttackTitanEntity")) {
            if (legMissing && (skill == 1 || skill == 2)) {
                blockReason = "Cannot use without legs!";
            } else if (rightMissing && skill == 7) {
                blockReason = "Cannot use without right arm!";
            }
        } else if (className.equals("FemaleTitanEntity")) {
            if (legMissing && (skill == 1 || skill == 2)) {
                blockReason = "Cannot use without legs!";
            } else if (rightMissing && (skill == 4 || skill == 7)) {
                blockReason = "Cannot use without right arm!";
            }
        } else if (className.equals("ArmoredTitanEntity")) {
            if (legMissing && (skill == 1 || skill == 2)) {
                blockReason = "Cannot use without legs!";
            } else if (rightMissing && (skill == 4 || skill == 3 || skill == 6 || skill == 7)) {
                blockReason = "Cannot use without right arm!";
            }
        } else if (className.equals("BeastTitanEntity")) {
            if (rightMissing && (skill == 1 || skill == 2 || skill == 3)) {
                blockReason = "Cannot use without right arm!";
            }
        } else if (className.equals("WarhammerTitanEntity")) {
            // hasHammer matters only for skill 9, which a missing left arm blocks only while the
            // hammer is held.
            boolean hasHammer = false;
            try {
                Method m = daotaddon$findMethod(this.getClass(), "hasHammer");
                if (m != null) hasHammer = (Boolean) m.invoke(this);
            } catch (Exception ignored) {}

            // This check and the next cover different skill numbers, so neither overwrites the
            // other's reason.
            if ((leftMissing || rightMissing) && skill == 2) {
                blockReason = "Cannot use bow without both arms!";
            }
            if (leftMissing && (skill == 1 || skill == 3 || (skill == 9 && hasHammer))) {
                blockReason = "Cannot use hammer without left arm!";
            }
        } else if (className.equals("ColossalTitanEntity")) {
            if (legMissing && skill == 2) {
                blockReason = "Cannot use without legs!";
            }
            if (rightMissing && skill == 3) {
                blockReason = "Cannot use without right arm!";
            }
        } else if (className.equals("TestShifterTitanEntity")) {
            // Custom logic for TestShifter
            if (skill == 1) {
                // The pounce is never blocked here. With one arm missing, pounceUseSecondVariant
                // is set to true or false depending on which arm is gone; with both missing it is
                // left unchanged.
                if (rightMissing && !leftMissing) {
                    daotaddon$setFieldIfPresent("pounceUseSecondVariant", true);
                } else if (leftMissing && !rightMissing) {
                    daotaddon$setFieldIfPresent("pounceUseSecondVariant", false);
                }
            } else if (skill == 3 && rightMissing && leftMissing) {
                blockReason = "Cannot use without left and right arms!";
            }
        }

        if (blockReason != null) {
            daotaddon$sendWarning(blockReason, true);
            ci.cancel();
        }
    }

    // Only the switch into climbing is vetoed. Calls with false pass, which the tick hooks rely on
    // when they force climbing off.
    @Inject(method = "setTitanClimbing(Z)V", at = @At("HEAD"), remap = false, cancellable = true, require = 0)
    private void onSetTitanClimbing(boolean climbing, CallbackInfo ci) {
        if (!climbing) return;

        int mask = daotaddon$getEffectiveLimbMask();
        boolean blocked = daotaddon$hasMissingLeg(mask);

        if (blocked) {
            daotaddon$sendWarning("Cannot jump without legs!", true);
            ci.cancel();
        }
    }

    // One handler serves four Beast methods; the instanceof test returns early for every other
    // titan class the mixin is applied to. Only the right-arm bit blocks these actions.
    @Inject(method = {
            "triggerRockGrab()V",
            "triggerFireRockGrab()V",
            "triggerBigRockGrab()V",
            "triggerThrow()V"
    }, at = @At("HEAD"), remap = false, cancellable = true, require = 0)
    private void onBeastGrabThrow(CallbackInfo ci) {
        if (!((Object) this instanceof BeastTitanEntity)) return;

        int mask = daotaddon$getEffectiveLimbMask();
        if (mask == 0) return;

        if ((mask & 2) != 0) {
            daotaddon$sendWarning("Cannot use without right arm!", true);
            ci.cancel();
        }
    }

    // Colossal kick, blocked when either leg bit is set.
    @Inject(method = "triggerKickAbility()V", at = @At("HEAD"), remap = false, cancellable = true, require = 0)
    private void onColossalKick(CallbackInfo ci) {
        if (!((Object) this instanceof ColossalTitanEntity)) return;

        int mask = daotaddon$getEffectiveLimbMask();
        if (mask == 0) return;

        if ((mask & 0b1100) != 0) {
            daotaddon$sendWarning("Cannot use without legs!", true);
            ci.cancel();
        }
    }

    // Colossal arm drag, blocked only by the right-arm bit.
    @Inject(method = "triggerArmDragAbility()V", at = @At("HEAD"), remap = false, cancellable = true, require = 0)
    private void onColossalArmDrag(CallbackInfo ci) {
        if (!((Object) this instanceof ColossalTitanEntity)) return;

        int mask = daotaddon$getEffectiveLimbMask();
        if (mask == 0) return;

        if ((mask & 0b0010) != 0) {
            daotaddon$sendWarning("Cannot use without right arm!", true);
            ci.cancel();
        }
    }

    // Second gate on attacks, checked when the attacking flag turns on. The current attack number
    // is mapped to the arm or arms it uses, and the call is cancelled if one of them is missing.
    @Inject(method = "setTitanAttacking(Z)V", at = @At("HEAD"), remap = false, cancellable = true, require = 0)
    private void onSetTitanAttacking(boolean attacking, CallbackInfo ci) {
        if (!attacking) return;
        int mask = daotaddon$getEffectiveLimbMask();
        if (mask == 0) return;

        String className = this.getClass().getSimpleName();
        // Stays -1 when no source can read the number. The Beast reads its lastAttackNumber field
        // directly; other titans use TitanAttackAccessor first and a reflective getAttackNumber
        // second. A read failure returns without blocking.
        int attackNumber = -1;

        // Get the attack number using appropriate method for each titan
        if (className.equals("BeastTitanEntity")) {
            try {
                Field f = daotaddon$findField(this.getClass(), "lastAttackNumber");
                if (f != null) {
                    attackNumber = f.getInt(this);
                }
            } catch (Exception e) {
                return;
            }
        } else if (this instanceof TitanAttackAccessor attackAccessor) {
            attackNumber = attackAccessor.daotaddon$getAttackNumber();
        } else {
            try {
                Method m = daotaddon$findMethod(this.getClass(), "getAttackNumber");
                if (m != null) attackNumber = (Integer) m.invoke(this);
            } catch (Exception e) {
                return;
            }
        }

        // A number that could not be read, or is negative, leaves the attack unblocked.
        if (attackNumber < 0) return;

        boolean leftMissing = (mask & 1) != 0;
        boolean rightMissing = (mask & 2) != 0;

        // Determine which arm is used for this attack
        boolean rightAttack = false;
        boolean leftAttack = false;

        // Check attack types based on titan class
        if (className.equals("AttackTitanEntity") || className.equals("ArmoredTitanEntity") || className.equals("TestShifterTitanEntity")) {
            if (attackNumber == 1 || attackNumber == 11) rightAttack = true;
            if (attackNumber == 2 || attackNumber == 10) leftAttack = true;
        } else if (className.equals("FemaleTitanEntity")) {
            if (attackNumber == 1 || attackNumber == 7 || attackNumber == 11) rightAttack = true;
            if (attackNumber == 2 || attackNumber == 6 || attackNumber == 10) leftAttack = true;
        } else if (className.equals("WarhammerTitanEntity")) {
            if (attackNumber == 7 || attackNumber == 15) rightAttack = true;
            if (attackNumber == 6 || attackNumber == 14 || attackNumber == 1 || attackNumber == 2 || attackNumber == 3 || attackNumber == 4 || attackNumber == 13 || attackNumber == 16) leftAttack = true;
            // Attack 12 uses both arms, so either missing arm blocks it.
            if (attackNumber == 12) { leftAttack = true; rightAttack = true; }
        } else if (className.equals("BeastTitanEntity")) {
            if (attackNumber == 1 || attackNumber == 3) rightAttack = true;
            if (attackNumber == 2) leftAttack = true;
        } else if (className.equals("ColossalTitanEntity")) {
            if (attackNumber == 1) rightAttack = true;
            if (attackNumber == 2) leftAttack = true;
        } else {
            // Default for the remaining titans
            if (attackNumber == 1) rightAttack = true;
            if (attackNumber == 2) leftAttack = true;
        }

        String blockReason = null;
        if (rightAttack && rightMissing) blockReason = "Cannot use without right arm!";
        // The left check runs last, so its message wins when both arms apply. Example: Warhammer
        // attack 12 with both arms gone reports the left arm.
        if (leftAttack && leftMissing) blockReason = "Cannot use without left arm!";

        if (blockReason != null) {
            daotaddon$sendWarning(blockReason, true);
            ci.cancel();
        }
    }

    // Server-side flag, set true while a leg bit is present and reset to false when it is not.
    @Unique private boolean daotaddon$wasIncapacitatedByMissingLegs = false;
    // Rider state from the previous tick, used to detect the tick on which a player first mounts.
    @Unique private boolean daotaddon$hadPlayerPassengerLastTick = false;

    // Runs at the start of every tick on both sides. On the server it heals the titan when a
    // player newly mounts. On both sides, a Warhammer holding its hammer drops it when the
    // left-arm bit is set. Then, on the server, it stops sprinting while a leg is missing and
    // stops climbing while an arm is missing.
    @Inject(method = "tick()V", at = @At("HEAD"), require = 0)
    private void onTick(CallbackInfo ci) {
        // Server logic: heal on mount
        if (!this.method_37908().field_9236) {
            boolean hasPlayerPassenger = false;
            for (class_1297 passenger : this.method_5685()) {
                if (passenger instanceof class_3222) {
                    hasPlayerPassenger = true;
                    break;
                }
            }

            // Fires only on the first tick with a player rider; staying mounted does not repeat
            // it.
            if (hasPlayerPassenger && !daotaddon$hadPlayerPassengerLastTick) {
                // Player has just mounted this titan. Clear its missing limbs state.
                // Heal all missing limbs
                Integer currentMask = ((AttachmentTarget) this).getAttached(ModAttachments.MISSING_LIMBS);
                // Nothing is cleared when the stored mask is absent or 0, and that includes a
                // regenerating bit set on its own.
                if (currentMask != null && currentMask != 0) {
                    ((AttachmentTarget) this).setAttached(ModAttachments.MISSING_LIMBS, 0);
                    if (this instanceof TitanRegenAccessor accessor) {
                        accessor.daotaddon$setRegeneratingLimbBit(0);
                        accessor.daotaddon$setRegenStartTick(0);
                    }

                    // Sync to clients
                    SyncLimbMaskPayload payload = new SyncLimbMaskPayload(this.method_5628(), 0, 0, 0);
                    // The zeroed payload, built with the id from method_5628, goes to every
                    // tracking player and then to every player passenger, so a rider who is also
                    // in the tracking set receives it twice.
                    for (class_3222 p : PlayerLookup.tracking(this)) {
                        ServerPlayNetworking.send(p, payload);
                    }
                    for (class_1297 passenger : this.method_5685()) {
                        if (passenger instanceof class_3222 p) {
                            ServerPlayNetworking.send(p, payload);
                        }
                    }
                    
                    LOGGER.info("[DAOTADDON] Player mounted {} — cleared MISSING_LIMBS mask.", this.getClass().getSimpleName());
                }
            }
            daotaddon$hadPlayerPassengerLastTick = hasPlayerPassenger;
        }

        // Warhammer safety: drop hammer if left arm missing
        if ((Object) this instanceof WarhammerTitanEntity wh && wh.hasHammer()) {
            // Uses the stored mask plus the regenerating bit, so a left arm that is still
            // regrowing also forces the hammer to drop.
            Integer rawMask = ((AttachmentTarget) this).getAttached(ModAttachments.MISSING_LIMBS);
            int regenBit = 0;
            if (this instanceof TitanRegenAccessor accessor) {
                regenBit = accessor.daotaddon$getRegeneratingLimbBit();
            }
            int mask = (rawMask == null ? 0 : rawMask) | regenBit;
            if ((mask & 1) != 0) {
                wh.setHasHammer(false);
            }
        }

        // Server logic
        if (this.method_37908().field_9236) return;

        // Server only from here on.
        int mask = daotaddon$getEffectiveLimbMask();
        if (mask == 0) {
            daotaddon$wasIncapacitatedByMissingLegs = false;
            return;
        }

        boolean legMissing = daotaddon$hasMissingLeg(mask);
        boolean armMissing = daotaddon$hasMissingArm(mask);
        if (legMissing) {
            if (this.method_5624()) {
                this.method_5728(false);
                // The only warning sent under the cooldown, since this condition can fire on every
                // tick.
                daotaddon$sendWarning("Cannot sprint without legs!", false);
            }
            if (!daotaddon$wasIncapacitatedByMissingLegs) {
                daotaddon$wasIncapacitatedByMissingLegs = true;
            }
            try {
                // setTitanSprinting(false) is forced through reflection on every tick that a leg
                // is missing; titans without a public method of that name are skipped.
                Method m = this.getClass().getMethod("setTitanSprinting", boolean.class);
                m.invoke(this, false);
            } catch (Exception ignored) {
            }
        } else {
            daotaddon$wasIncapacitatedByMissingLegs = false;
        }

        // Climbing is switched off once an arm bit is set and isTitanClimbing reports true.
        if (armMissing && daotaddon$isTitanClimbingNow()) {
            daotaddon$setTitanClimbingState(false);
        }
    }

    // Runs after every tick on both sides and undoes movement the tick may have started. With a
    // leg bit, it resets the jump fields by name, calls a public method_6100(false) if one exists,
    // and zeroes a positive field_1351 velocity component while keeping the other two, then sets
    // field_6037. With an arm bit, it forces climbing off again.
    @Inject(method = "tick()V", at = @At("RETURN"), require = 0)
    private void onTickTail(CallbackInfo ci) {
        int mask = daotaddon$getEffectiveLimbMask();
        if (mask == 0) return;

        boolean legMissing = daotaddon$hasMissingLeg(mask);
        boolean armMissing = daotaddon$hasMissingArm(mask);

        if (legMissing) {
            // Reset the titan's jump state and stop any upward motion
            daotaddon$setFieldIfPresent("jumpAnimTicks", 0);
            daotaddon$setFieldIfPresent("jumpLaunched", false);
            daotaddon$setFieldIfPresent("jumpVelocityApplied", false);
            daotaddon$setFieldIfPresent("jumpWasAirborne", false);
            daotaddon$setFieldIfPresent("jumpToFallTicks", 0);
            daotaddon$setFieldIfPresent("clientJumpActive", false);
            daotaddon$setFieldIfPresent("clientFallActive", false);
            daotaddon$setFieldIfPresent("clientInJumpArc", false);
            
            try {
                Method m = this.getClass().getMethod("method_6100", boolean.class);
                m.invoke(this, false);
            } catch (Exception ignored) {
            }
            
            class_243 velocity = this.method_18798();
            if (velocity.field_1351 > 0) {
                this.method_18800(velocity.field_1352, 0.0, velocity.field_1350);
                this.field_6037 = true;
            }
        }
        
        if (armMissing) {
            daotaddon$setTitanClimbingState(false);
        }
    }
}
