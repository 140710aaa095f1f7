/*
 * Adds limb severing and limb regrowth to titan entities on the server, keeping per-entity state
 * in fields merged into the living-entity class. Limb bits in the MISSING_LIMBS attachment are 1
 * left arm, 2 right arm, 4 left leg and 8 right leg. At the head of a damage call, evaluateHit
 * computes a sever chance plus the hit's side and height. When the damage call returns,
 * finalizeHit pauses or cancels any regrowth and rolls checkAndApplyLimbLoss, which sets a bit,
 * spawns a SeveredLimbEntity and syncs clients. Each tick, onTick emits wound particles, resumes
 * paused regrowth, sends reminders and heartbeats, and completes regrowth while draining stamina.
 * The hit depth counter must rise before evaluation and fall in finalizeHit, so that nested damage
 * calls are evaluated and applied once.
 */
package com.dorlavio.daotaddon.mixin;

import com.dorlavio.daotaddon.DaotAddonMain;
import com.dorlavio.daotaddon.ModAttachments;
import com.dorlavio.daotaddon.ModConfigVals;
import com.dorlavio.daotaddon.SyncLimbMaskPayload;
import com.dorlavio.daotaddon.SyncLimbPausePayload;
import com.dorlavio.daotaddon.TitanRegenAccessor;
import com.dorlavio.daotaddon.entity.SeveredLimbEntity;
import com.dorlavio.daotaddon.network.LimbWarningPayload;
import com.dorlavio.daotaddon.registry.LimbVisualRegistry;

import daot.DannysAot;
import daot.ThunderSpearEntity;
import daot.network.ModNetworking;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2392;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_8710;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Every field here is added to every living entity, but each hook returns early unless
 * daotaddon$isTitanEntity matches. Extending the entity superclass gives the body direct access to
 * inherited members such as the tick counter, position and random source. The accessor interface
 * exposes the regrowth, pause and hit-depth state to code that casts the entity to
 * TitanRegenAccessor.
 */
@Mixin(class_1309.class)
    public abstract class LimbLossMixin extends class_1297 implements TitanRegenAccessor {

    // Thread-safe method cache to avoid Class/Method reflection lookups per hit
    private static final Map<String, Method> DAOTADDON$METHOD_CACHE =
            new ConcurrentHashMap<>();

/**
 * Decides titan status only from the runtime simple class name. The name must end in "TitanEntity"
 * and contain none of "Nape", "Eye", "Grab" or "Dummy", so "AttackTitanEntity" passes while
 * "DummyTitanEntity" is rejected. Every hook calls this first, so renaming a class changes whether
 * it can lose limbs.
 */
@Unique
private boolean daotaddon$isTitanEntity() {
    String className = this.getClass().getSimpleName();

    return className.endsWith("TitanEntity") 
        && !className.contains("Nape") 
        && !className.contains("Eye") 
        && !className.contains("Grab")
        && !className.contains("Dummy");
}



    /**
     * Set by evaluateHit when the computed chance is positive, cleared when a damage call fails,
     * and consumed by checkAndApplyLimbLoss, so one heavy hit rolls for severing at most once.
     */
    @Unique private boolean daotaddon$isHeavyHit = false;
    /**
     * The chance from the last evaluated hit. It is compared with a uniform random float to decide
     * a sever, and it is reused to pick the severed limb's launch scenario.
     */
    @Unique private float daotaddon$lastSeverChance = 0.0f; 
    /**
     * Side and height results of the last hit; together they pick the single limb index that a
     * successful roll may remove.
     */
    @Unique private boolean daotaddon$hitFromRight = false; 
    @Unique private boolean daotaddon$hitWasLowerBody = false;

    /**
     * Tick of the last heavy hit. A pause is lifted only after more than regenStartDelaySeconds*20
     * ticks have passed since this tick.
     */
    @Unique private int daotaddon$lastDamageTick = 0;

    /**
     * Bit of the limb currently regrowing, or 0 when none; both values are sent in
     * SyncLimbMaskPayload so clients can show progress.
     */
    @Unique private int daotaddon$regeneratingLimbBit = 0;
    /**
     * Tick that regrowth progress is counted from; resuming after a pause shifts it back so that
     * earlier progress is kept.
     */
    @Unique private int daotaddon$regenStartTick = 0;

    @Override
    public int daotaddon$getLastDamageTick() { return daotaddon$lastDamageTick; }
    @Override
    public void daotaddon$setLastDamageTick(int tick) { this.daotaddon$lastDamageTick = tick; }

    @Override
    public int daotaddon$getRegeneratingLimbBit() { return daotaddon$regeneratingLimbBit; }
    @Override
    public void daotaddon$setRegeneratingLimbBit(int bit) { this.daotaddon$regeneratingLimbBit = bit; }
    @Override
    public int daotaddon$getRegenStartTick() { return daotaddon$regenStartTick; }
    @Override
    public void daotaddon$setRegenStartTick(int tick) { this.daotaddon$regenStartTick = tick; }

    /**
     * While paused, pausedVisualProgress holds how many ticks of regrowth had elapsed when the
     * pause began.
     */
    @Unique public boolean daotaddon$isRegenPaused = false;
    @Unique public int daotaddon$pausedVisualProgress = 0;

    @Override
    public boolean daotaddon$isRegenPaused() { return daotaddon$isRegenPaused; }
    @Override
    public void daotaddon$setRegenPaused(boolean paused) { this.daotaddon$isRegenPaused = paused; }

    @Override
    public int daotaddon$getPausedVisualProgress() { return daotaddon$pausedVisualProgress; }
    @Override
    public void daotaddon$setPausedVisualProgress(int progress) { this.daotaddon$pausedVisualProgress = progress; }

    /**
     * Number of damage calls in progress on this entity, raised at the head of each call and
     * lowered in finalizeHit.
     */
    @Unique
    private int daotaddon$hitDepth = 0;

    /**
     * Returns true only for the outermost call. At depth 0 it returns true and leaves 1; a nested
     * call sees 1, returns false and leaves 2.
     */
    @Override
    public boolean daotaddon$startProcessingHit() {
        return daotaddon$hitDepth++ == 0;
    }

    /**
     * Must pair with each startProcessingHit, so the count returns to 0 once the outermost call
     * has finished.
     */
    @Override
    public void daotaddon$endProcessingHit() {
        daotaddon$hitDepth--;
    }

    @Override
    public int daotaddon$getHitDepth() {
        return daotaddon$hitDepth;
    }

    /**
     * Tick each limb was lost. Starting at -400 makes the elapsed time in onTick larger than 60
     * for any non-negative tick count, so a limb marked missing without a recorded loss shows only
     * the lingering particles.
     */
    @Unique private int daotaddon$leftArmLossTick = -400;
    @Unique private int daotaddon$rightArmLossTick = -400;
    @Unique private int daotaddon$leftLegLossTick = -400;
    @Unique private int daotaddon$rightLegLossTick = -400;

    protected LimbLossMixin(class_1299<?> entityType, class_1937 world) {
        super(entityType, world);
    }

    /**
     * Runs at the start of every entity tick, on the server only, and only while the limb mask is
     * nonzero; getAttachedOrCreate makes the mask attachment exist from here on.
     */
    @Inject(method = "tick()V", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        if (!daotaddon$isTitanEntity()) return; 
        if (!this.method_37908().method_8608()) {
            Integer currentMask = ((AttachmentTarget) this).getAttachedOrCreate(ModAttachments.MISSING_LIMBS);
            
            if (currentMask != 0) {
                // The yaw is converted from degrees to radians. The offset places wound points
                // half the body width plus 0.3 out to the side.
                float yaw = this.method_43078() * 0.017453292F; 
                
                double offset = (this.method_17681() / 2.0) + 0.3; 

                class_3218 serverWorld = (class_3218) this.method_37908();
                // Process wound effects (particles)
                class_2394 bloodParticle = new class_2392(class_2398.field_11218, class_1802.field_8725.method_7854());
                class_2394 beefParticle = new class_2392(class_2398.field_11218, class_1802.field_8046.method_7854());

               
                // Bit 1, the left arm, has its wound at +cos/+sin of the yaw and 70% of body
                // height; the right-arm block mirrors it with minus signs.
                if ((currentMask & 1) != 0) { 
                    double woundX = this.method_23317() + (Math.cos(yaw) * offset);
                    double woundZ = this.method_23321() + (Math.sin(yaw) * offset);
                    double woundY = this.method_23318() + (this.method_17682() * 0.7); 

                    // For ticks 0 through 60 after the loss, the wound sprays 8 blood and 2 beef
                    // item particles. After that it switches to PLAYER_DISMOUNT_PARTICLE for as
                    // long as the bit stays set. Example: a limb lost at tick 500 has ticksPassed
                    // 40 at tick 540, so it gets the heavy spray.
                    int ticksPassed = this.field_6012 - daotaddon$leftArmLossTick;
                    
                    if (ticksPassed >= 0 && ticksPassed <= 60) {
                    
                        serverWorld.method_14199(bloodParticle, woundX, woundY, woundZ, 8, 0.25, 0.25, 0.25, 0.1);
                        serverWorld.method_14199(beefParticle, woundX, woundY, woundZ, 2, 0.25, 0.25, 0.25, 0.1);
                    } else {
                        
                        serverWorld.method_14199(DannysAot.PLAYER_DISMOUNT_PARTICLE, woundX, woundY, woundZ, 6, 0.4, 0.4, 0.4, 0.05);
                    }
                }
               
                // Bit 2, the right arm, mirrors the left-arm point onto the opposite side.
                if ((currentMask & 2) != 0) { 
                    double woundX = this.method_23317() - (Math.cos(yaw) * offset);
                    double woundZ = this.method_23321() - (Math.sin(yaw) * offset);
                    double woundY = this.method_23318() + (this.method_17682() * 0.7);

                    int ticksPassed = this.field_6012 - daotaddon$rightArmLossTick;
                    
                    if (ticksPassed >= 0 && ticksPassed <= 60) {
                        
                        serverWorld.method_14199(bloodParticle, woundX, woundY, woundZ, 8, 0.25, 0.25, 0.25, 0.1);
                        serverWorld.method_14199(beefParticle, woundX, woundY, woundZ, 2, 0.25, 0.25, 0.25, 0.1);
                    } else {
                      
                        serverWorld.method_14199(DannysAot.PLAYER_DISMOUNT_PARTICLE, woundX, woundY, woundZ, 6, 0.4, 0.4, 0.4, 0.05);
                    }
                }
                
            
                // Leg bits 4 and 8 use 70% of the side offset and 35% of body height, so leg
                // wounds sit lower and nearer the centre than arm wounds.
                if ((currentMask & 4) != 0) { 
                    double woundX = this.method_23317() + (Math.cos(yaw) * (offset * 0.7));
                    double woundZ = this.method_23321() + (Math.sin(yaw) * (offset * 0.7));
                    double woundY = this.method_23318() + (this.method_17682() * 0.35); 

                    int ticksPassed = this.field_6012 - daotaddon$leftLegLossTick;
                    
                    if (ticksPassed >= 0 && ticksPassed <= 60) {
                        
                        serverWorld.method_14199(bloodParticle, woundX, woundY, woundZ, 8, 0.25, 0.25, 0.25, 0.1);
                        serverWorld.method_14199(beefParticle, woundX, woundY, woundZ, 2, 0.25, 0.25, 0.25, 0.1);
                    } else {
                        
                        serverWorld.method_14199(DannysAot.PLAYER_DISMOUNT_PARTICLE, woundX, woundY, woundZ, 6, 0.4, 0.4, 0.4, 0.05);
                    }
                }
                
                
                // Bit 8, the right leg, mirrors the left-leg point onto the opposite side.
                if ((currentMask & 8) != 0) { 
                    double woundX = this.method_23317() - (Math.cos(yaw) * (offset * 0.7));
                    double woundZ = this.method_23321() - (Math.sin(yaw) * (offset * 0.7));
                    double woundY = this.method_23318() + (this.method_17682() * 0.35);

                    int ticksPassed = this.field_6012 - daotaddon$rightLegLossTick;
                    
                    if (ticksPassed >= 0 && ticksPassed <= 60) {
                    
                        serverWorld.method_14199(bloodParticle, woundX, woundY, woundZ, 8, 0.25, 0.25, 0.25, 0.1);
                        serverWorld.method_14199(beefParticle, woundX, woundY, woundZ, 2, 0.25, 0.25, 0.25, 0.1);
                    } else {
                      
                        serverWorld.method_14199(DannysAot.PLAYER_DISMOUNT_PARTICLE, woundX, woundY, woundZ, 6, 0.4, 0.4, 0.4, 0.05);
                    }
                }


                
         
                // Handle Regeneration Pause Logic
                if (daotaddon$isRegenPaused) {
                    // The pause lifts only after more than regenStartDelaySeconds*20 ticks without
                    // a heavy hit. regenStartTick is then moved back by the stored progress so
                    // regrowth resumes where it stopped. Example: 80 ticks of progress resumed at
                    // tick 1000 gives a start tick of 920.
                    if ((this.field_6012 - daotaddon$lastDamageTick) > (int)(ModConfigVals.regenStartDelaySeconds * 20)) {
                        daotaddon$isRegenPaused = false;
                     
                        daotaddon$regenStartTick = this.field_6012 - daotaddon$pausedVisualProgress;
                        
                        SyncLimbPausePayload pausePayload = new SyncLimbPausePayload(this.method_5628(), false, 0);
                        // The pause state and the shifted start tick are sent together, so clients
                        // drop the pause and show the restored progress.
                        SyncLimbMaskPayload maskPayload = new SyncLimbMaskPayload(this.method_5628(), currentMask, daotaddon$regeneratingLimbBit, daotaddon$regenStartTick);
                        
                        daotaddon$sendPayloadsOptimized(pausePayload, maskPayload);
                    } else {
                        // While still paused, the rest of the tick is skipped: no reminders, no
                        // completion check and no stamina drain. The wound particles above have
                        // already been emitted by this point.
                        return;
                    }
                }
                
                // Periodic reminder for player to press K (every 5 seconds)
                if (daotaddon$regeneratingLimbBit == 0) {
                    // Every 100 ticks with no limb regrowing, player passengers get the reminder
                    // text. Trackers get a heartbeat that re-sends the current mask with no
                    // regrowth bit or start tick.
                    if (this.field_6012 % 100 == 0) {
                        LimbWarningPayload warningPayload = new LimbWarningPayload("Press K to regenerate! (Costs Stamina)");
                        for (class_1297 passenger : this.method_5685()) {
                            if (passenger instanceof class_3222 p) {
                                ServerPlayNetworking.send(p, warningPayload);
                            }
                        }
                        SyncLimbMaskPayload heartbeat = new SyncLimbMaskPayload(this.method_5628(), currentMask, 0, 0);
                        for (class_3222 p : PlayerLookup.tracking(this)) {
                            ServerPlayNetworking.send(p, heartbeat);
                        }
                        // Player passengers that are not in the tracking list also receive the
                        // heartbeat.
                        for (class_1297 passenger : this.method_5685()) {
                            if (passenger instanceof class_3222 p && !PlayerLookup.tracking(this).contains(p)) {
                                ServerPlayNetworking.send(p, heartbeat);
                            }
                        }
                    }
                } else {
                    // Active Regeneration is running
                    if (this.field_6012 % 100 == 0 && !daotaddon$isRegenPaused) {
                        // The same 100-tick cadence while regrowing. Here the heartbeat carries
                        // the live regrowth bit and start tick.
                        LimbWarningPayload regenWarning = new LimbWarningPayload("Regenerating... (Taking damage will pause it!)");
                        for (class_1297 passenger : this.method_5685()) {
                            if (passenger instanceof class_3222 p) {
                                ServerPlayNetworking.send(p, regenWarning);
                            }
                        }
                        SyncLimbMaskPayload regenHeartbeat = new SyncLimbMaskPayload(this.method_5628(), currentMask, daotaddon$regeneratingLimbBit, daotaddon$regenStartTick);
                        for (class_3222 p : PlayerLookup.tracking(this)) {
                            ServerPlayNetworking.send(p, regenHeartbeat);
                        }
                        for (class_1297 passenger : this.method_5685()) {
                            if (passenger instanceof class_3222 p && !PlayerLookup.tracking(this).contains(p)) {
                                ServerPlayNetworking.send(p, regenHeartbeat);
                            }
                        }
                    }

                    // Regeneration in progress or previously started (check completion)
                    if (this.field_6012 >= daotaddon$regenStartTick + (int)(ModConfigVals.regenDurationSeconds * 20)) {
                        // Completion happens once regenDurationSeconds*20 ticks have passed since
                        // regenStartTick, and the bit is then cleared from the mask. Example:
                        // start 920 with a 10-second duration completes at tick 1120. wasLegRegen
                        // is read before the bit is reset.
                        int newMask = currentMask & ~daotaddon$regeneratingLimbBit;
                        boolean wasLegRegen = (daotaddon$regeneratingLimbBit & (4 | 8)) != 0;
                        ((AttachmentTarget) this).setAttached(ModAttachments.MISSING_LIMBS, newMask);
                        daotaddon$regeneratingLimbBit = 0;
                        daotaddon$regenStartTick = 0;
                        SyncLimbMaskPayload payload = new SyncLimbMaskPayload(this.method_5628(), newMask, 0, 0);
                        for (class_3222 p : PlayerLookup.tracking(this)) {
                            ServerPlayNetworking.send(p, payload);
                        }
                        for (class_1297 passenger : this.method_5685()) {
                            if (passenger instanceof class_3222 p && !PlayerLookup.tracking(this).contains(p)) {
                                ServerPlayNetworking.send(p, payload);
                            }
                        }

                        // After a leg regrows, method_5728(true) is called once if any passenger
                        // is a player; the break keeps it from repeating for further passengers.
                        if (wasLegRegen) {
                            for (class_1297 passenger : this.method_5685()) {
                                if (passenger instanceof class_3222) {
                                    this.method_5728(true); 
                                    break;
                                }
                            }
                        }
                    } else {
                        // Still regenerating, play sound and drain stamina from the controlling player
                        int ticksPassed = this.field_6012 - daotaddon$regenStartTick;
                        
                        
                        // Play regen sound every 0.5 seconds (10 ticks)
                        if (ticksPassed % 10 == 0) {
                            this.method_37908().method_43128(null, 
                                this.method_23317(), this.method_23318() + (this.method_17682() / 2.0), this.method_23321(), 
                                class_3417.field_15102, 
                                class_3419.field_15251, 0.4F, 1.2F
                            );
                        }

                        
                        // The total penalty, maxStam times limbLossStaminaPenalty, is spread
                        // evenly over the regrowth ticks, and only a player controller is drained.
                        // Example: max stamina 100, penalty 0.5 and 10 seconds give 50 over 200
                        // ticks, which is 0.25 per tick. Math.max keeps the divisor at least 1.
                        float regenTicks = (int)(ModConfigVals.regenDurationSeconds * 20);
                        class_1297 controller = this.method_5642();
                        if (controller instanceof class_3222 player) {
                            float maxStam = ModNetworking.getMaxStaminaForUUID(player.method_5667());
                            float totalPenalty = maxStam * ModConfigVals.limbLossStaminaPenalty; 
                            float penaltyPerTick = totalPenalty / Math.max(1, regenTicks);
                            ModNetworking.drainStamina(player.method_5667(), penaltyPerTick);
                        }
                    }
                }
            }
        }
    }

    /**
     * For a titan, only the outermost damage call runs evaluateHit. Nested calls still raise the
     * depth, so each finalizeHit has a matching increment. With require = 0, the mixin still loads
     * if this injection point is not found.
     */
    @Inject(method = "damage(Lnet/minecraft/entity/damage/DamageSource;F)Z", at = @At("HEAD"), require = 0)
    private void checkDamageSeverity(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        if (!daotaddon$isTitanEntity()) return;
        
        if (this.daotaddon$startProcessingHit()) {
            System.out.println("[DEBUG-LimbLossMixin] evaluateHit triggered by LivingEntity.damage");
            daotaddon$evaluateHit(source, amount);
        }
    }

/**
 * A damage call that returned false clears the heavy-hit flag, so nothing is paused or severed for
 * it. finalizeHit then runs at every return and lowers the depth.
 */
@Inject(method = "damage(Lnet/minecraft/entity/damage/DamageSource;F)Z", at = @At("RETURN"), require = 0)
private void onTitanDamage(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
    if (!daotaddon$isTitanEntity()) return;
    if (!cir.getReturnValueZ()) daotaddon$isHeavyHit = false;
    daotaddon$finalizeHit();
}

    /**
     * On the server, a heavy hit records the damage tick. If a limb is regrowing, the hit either
     * pauses regrowth, when enableRegenPause is set, or cancels it and resends the mask with no
     * regrowth.
     */
    @Override
    public void daotaddon$finalizeHit() {
        if (!daotaddon$isTitanEntity()) return;
        if (!this.method_37908().method_8608() && daotaddon$isHeavyHit) {
            daotaddon$lastDamageTick = this.field_6012;

            if (daotaddon$regeneratingLimbBit != 0) {
                if (ModConfigVals.enableRegenPause) {
                    // Progress is captured only by the first hit of a pause. Later hits keep that
                    // value and only push back the resume time through lastDamageTick.
                    if (!daotaddon$isRegenPaused) {
                        daotaddon$pausedVisualProgress = this.field_6012 - daotaddon$regenStartTick;
                    }
                    daotaddon$isRegenPaused = true;

                    SyncLimbPausePayload payload = new SyncLimbPausePayload(this.method_5628(), true, daotaddon$pausedVisualProgress);
                    daotaddon$sendPayloadsOptimized(payload);
                } else {
                    // With pausing disabled, the regrowth is discarded. The limb's bit stays in
                    // the mask, so the limb remains missing.
                    daotaddon$regeneratingLimbBit = 0;
                    daotaddon$regenStartTick = 0;
                    Integer currentMask = ((AttachmentTarget) this).getAttached(ModAttachments.MISSING_LIMBS);
                    if (currentMask != null) {
                        SyncLimbMaskPayload payload = new SyncLimbMaskPayload(this.method_5628(), currentMask, 0, 0);
                        daotaddon$sendPayloadsOptimized(payload);
                    }
                }
            }
        }

        // Only apply limb loss if we've finished processing ALL nested hits
        if (daotaddon$hitDepth == 1) {
            // The depth is lowered only after this check, so the outermost call reads 1 here and
            // nested calls read 2 or more.
            daotaddon$checkAndApplyLimbLoss();
        }
        daotaddon$endProcessingHit();
    }

    /**
     * Evaluates the hit and then applies severing directly, without touching the hit depth
     * counter. It records the damage tick and pauses or cancels regrowth even when evaluateHit
     * found no chance. Client calls and non-titans are ignored.
     */
    @Unique
    public void daotaddon$onNapeDamage(class_1282 source, float originalAmount) {
        if (!daotaddon$isTitanEntity()) return;
        if (this.method_37908().method_8608()) return;

        daotaddon$evaluateHit(source, originalAmount); 
        this.daotaddon$lastDamageTick = this.field_6012;
        
        if (daotaddon$regeneratingLimbBit != 0) {
            if (ModConfigVals.enableRegenPause) {
                if (!daotaddon$isRegenPaused) {
                    daotaddon$pausedVisualProgress = this.field_6012 - daotaddon$regenStartTick;
                }
                daotaddon$isRegenPaused = true;
                SyncLimbPausePayload payload = new SyncLimbPausePayload(this.method_5628(), true, daotaddon$pausedVisualProgress);
                for (class_3222 p : PlayerLookup.tracking(this)) {
                    ServerPlayNetworking.send(p, payload);
                }
                // Besides trackers, the method_31483 entity receives the payload when it is a
                // player that is not already tracking.
                if (this.method_31483() instanceof class_3222 p && !PlayerLookup.tracking(this).contains(p)) {
                    ServerPlayNetworking.send(p, payload);
                }
            } else {
                daotaddon$regeneratingLimbBit = 0;
                daotaddon$regenStartTick = 0;
                Integer currentMask = ((AttachmentTarget) this).getAttached(ModAttachments.MISSING_LIMBS);
                if (currentMask != null) {
                    SyncLimbMaskPayload payload = new SyncLimbMaskPayload(this.method_5628(), currentMask, 0, 0);
                    for (class_3222 p : PlayerLookup.tracking(this)) {
                        ServerPlayNetworking.send(p, payload);
                    }
                    if (this.method_31483() instanceof class_3222 p && !PlayerLookup.tracking(this).contains(p)) {
                        ServerPlayNetworking.send(p, payload);
                    }
                }
            }
        }
        // Severing is attempted on every call here, using the chance, side and height that
        // evaluateHit has just stored.
        daotaddon$checkAndApplyLimbLoss();
    }

 /**
  * Maps a limb index to its loss tick: 0 left arm, 1 right arm, 2 left leg, 3 right leg, matching
  * mask bit 1 << index. Any other index is ignored.
  */
 @Unique 
    public void daotaddon$recordLimbLoss(int limbIndex) {
        if (limbIndex == 0) this.daotaddon$leftArmLossTick = this.field_6012;
        else if (limbIndex == 1) this.daotaddon$rightArmLossTick = this.field_6012;
        else if (limbIndex == 2) this.daotaddon$leftLegLossTick = this.field_6012;
        else if (limbIndex == 3) this.daotaddon$rightLegLossTick = this.field_6012;
    }

    /**
     * Computes the sever chance and, for a positive chance, the hit side and height; it changes no
     * limbs itself. Client calls and non-titans return without touching state.
     */
    @Override
    public void daotaddon$evaluateHit(class_1282 source, float originalAmount) {
        if (!daotaddon$isTitanEntity()) return;
        if (this.method_37908().method_8608()) return;

        // Severing is only allowed once the titan is at or below half health
        if (ModConfigVals.requireHalfHealthForSever) {
            // Example: with max health 200 and current health 120, the titan is above the 100
            // limit, so the chance is reset to 0.
            float currentHealth = ((class_1309) (Object) this).method_6032();
            float maxHealth = ((class_1309) (Object) this).method_6063();
            if (currentHealth > (maxHealth * 0.5f)) {
                this.daotaddon$isHeavyHit = false;
                this.daotaddon$lastSeverChance = 0.0f;
               
                return;
            }
        }

        // Hits under 3 damage never count as heavy, whatever the config says.
        if (originalAmount < 3.0f) {
            this.daotaddon$isHeavyHit = false;
            this.daotaddon$lastSeverChance = 0.0f;
            return;
        }

        System.out.println("[DAOTADDON-EVAL] evaluateHit started. amount=" + originalAmount);

        // The direct source entity is preferred as attacker, falling back to the attacking entity.
        // The attacker counts as a titan if its class name, or that of its method_5854 entity,
        // contains "Titan".
        class_1297 attacker = source.method_5526();
        if (attacker == null) attacker = source.method_5529();

        boolean isTitanAttacker = false;
        if (attacker != null) {
            if (attacker.getClass().getSimpleName().contains("Titan")) {
                isTitanAttacker = true;
            } else if (attacker.method_5854() != null && attacker.method_5854().getClass().getSimpleName().contains("Titan")) {
                isTitanAttacker = true;
            }
        }
        
        boolean isThunderSpear = source.method_5526() instanceof ThunderSpearEntity;
        float maxHealth = ((class_1309) (Object) this).method_6063();
        // The base chance is damage as a fraction of max health, times the multiplier. Example: 20
        // damage on a 200-health titan is 0.1, and a multiplier of 3 gives 0.3. The thunder spear
        // bonus takes precedence over the titan-attacker bonus. A class named exactly
        // "TitanEntity" adds pureTitanSeverBonus.
        float damageRatio = maxHealth > 0 ? (originalAmount / maxHealth) : 0f;
        float severChance = damageRatio * ModConfigVals.limbSeverScalingMultiplier;
        if (isThunderSpear) severChance += ModConfigVals.thunderSpearSeverBonus;
        else if (isTitanAttacker) severChance += ModConfigVals.titanAttackerSeverBonus;

        if (this.getClass().getSimpleName().equals("TitanEntity")) {
            severChance += ModConfigVals.pureTitanSeverBonus;
        }

        
        // Any hit with an attacker gets at least minimumSeverChance, and only thunder spear or
        // titan hits may exceed maximumNonExplosiveSeverChance. The floor is applied before the
        // cap, so the cap wins for ordinary hits if the floor is higher.
        if (attacker != null) {
            severChance = Math.max(severChance, ModConfigVals.minimumSeverChance);
        }
        if (!isThunderSpear && !isTitanAttacker) {
            severChance = Math.min(severChance, ModConfigVals.maximumNonExplosiveSeverChance);
        }

        this.daotaddon$lastSeverChance = severChance;
        // A chance of zero or less leaves isHeavyHit false, which also skips the pause handling in
        // finalizeHit and the roll in checkAndApplyLimbLoss.
        this.daotaddon$isHeavyHit = severChance > 0;

        System.out.println("[DAOTADDON-EVAL] isTitanAttacker=" + isTitanAttacker + ", isThunderSpear=" + isThunderSpear + ", damageRatio=" + damageRatio + ", final severChance=" + severChance);

        if (daotaddon$isHeavyHit) {
                if (attacker != null) {
                    // rightVec is the unit vector (-cos, 0, -sin) of the yaw, which points to the
                    // right-arm wound side used in onTick. dot is the attacker's signed horizontal
                    // distance along it, so a positive value means the attacker stands on the
                    // titan's right.
                    float yaw = this.method_43078() * 0.017453292F;
                
                    class_243 rightVec = new class_243(-Math.cos(yaw), 0, -Math.sin(yaw));
                    class_243 toAttacker = attacker.method_19538().method_1020(this.method_19538());
                
                    double dot = toAttacker.field_1352 * rightVec.field_1352 + toAttacker.field_1350 * rightVec.field_1350;
                    this.daotaddon$hitFromRight = dot > 0;
                    // Height detection for lateral hits
                    double attackY = this.method_23318(); 
                    boolean isIndirect = (source.method_5526() != null && source.method_5526() != source.method_5529()) 
                                    || (source.method_5526() == null && source.method_5510() != null);

                    System.out.println("[DAOTADDON-DEBUG] source.getSource() = " + source.method_5526());
                    System.out.println("[DAOTADDON-DEBUG] source.getAttacker() = " + source.method_5529());
                    System.out.println("[DAOTADDON-DEBUG] isIndirect = " + isIndirect);

                   
                    if (attacker instanceof class_1309 livingAttacker) {
                        
                       
                        if (isTitanAttacker) {
                            // Titan attackers are asked for getAttackNumber by reflection, with
                            // the Method cached per class name. A missing method or a failed call
                            // leaves -1. A null lookup result is not stored by computeIfAbsent, so
                            // the lookup repeats for such classes.
                            int attackNumber = -1;
                            try {
                                Method method = DAOTADDON$METHOD_CACHE.computeIfAbsent(livingAttacker.getClass().getName() + "#getAttackNumber", k -> {
                                    try {
                                        return livingAttacker.getClass().getMethod("getAttackNumber");
                                    } catch (NoSuchMethodException ignored) {
                                        return null;
                                    }
                                });
                                if (method != null) {
                                    attackNumber = (int) method.invoke(livingAttacker);
                                }
                            } catch (Exception ignored) {}
                            
                          
                            // Attack numbers 3 and 4 put attackY at the victim's feet, which
                            // always falls below the threshold. Any other number uses the
                            // attacker's eye height.
                            if (attackNumber == 4 || attackNumber == 3) {
                                attackY = this.method_23318();
                                System.out.println("[DAOTADDON-DEBUG] Titan Attack 4/3 used. attackY = " + attackY);
                            } else {
                                attackY = livingAttacker.method_23320();
                                System.out.println("[DAOTADDON-DEBUG] Titan Attack Melee used. attackY = " + attackY);
                            }
                        }
                        else if (isIndirect) {
                            // Indirect hits use the source position first, then the source
                            // entity's Y; if neither exists, attackY stays at the feet.
                            if (source.method_5510() != null) {
                                attackY = source.method_5510().field_1351;
                                System.out.println("[DAOTADDON-DEBUG] Indirect source.getPosition().y = " + attackY);
                            } 
                            else if (source.method_5526() != null) {
                                attackY = source.method_5526().method_23318();
                                System.out.println("[DAOTADDON-DEBUG] Indirect source.getSource().getY() = " + attackY);
                            }
                        }
                        
                        else {
                            // Direct hits cast a 20-block ray from the attacker's eyes along its
                            // look vector against the victim's bounding box, and use the Y where
                            // the ray meets the box. A miss falls back to the attacker's eye
                            // height.
                            class_243 eyePos = livingAttacker.method_33571();
                            
                            class_243 lookVec = livingAttacker.method_5828(1.0F);
                            class_243 rayEnd = eyePos.method_1019(lookVec.method_1021(20.0D)); 
                            
                            class_238 victimBox = this.method_5829();
                            
                            Optional<class_243> hit = victimBox.method_992(eyePos, rayEnd);
                            
                            if (hit.isPresent()) {
                                attackY = hit.get().field_1351;
                                System.out.println("[DAOTADDON-DEBUG] Melee Raycast hit = " + attackY);
                            } else {
                                
                                attackY = livingAttacker.method_23320(); 
                                System.out.println("[DAOTADDON-DEBUG] Melee Raycast MISS! Fallback to getEyeY = " + attackY);
                            }
                        }
                        
                    } else {
                       
                        // Non-living attackers use the source position, then the source entity's
                        // Y, then the attacker's own Y.
                        if (source.method_5510() != null) {
                            attackY = source.method_5510().field_1351;
                            System.out.println("[DAOTADDON-DEBUG] NonLiving source.getPosition().y = " + attackY);
                        } else if (source.method_5526() != null) {
                            attackY = source.method_5526().method_23318();
                            System.out.println("[DAOTADDON-DEBUG] NonLiving source.getSource().getY() = " + attackY);
                        } else if (attacker != null) {
                            attackY = attacker.method_23318(); 
                            System.out.println("[DAOTADDON-DEBUG] NonLiving attacker.getY() = " + attackY);
                        }
                    }

              
                    // The height ratio is the attack height above the feet divided by the titan's
                    // height. The threshold is 0.45 by default, 0.55 for AttackTitan or
                    // FemaleTitan names, and 0.40 for BeastTitan or Ogre names. Example: height 20
                    // with a hit 8 above the feet gives 0.4, lower body under the default.
                    double heightRatio = (attackY - this.method_23318()) / this.method_17682();
                    
                    
                    String titanName = this.getClass().getSimpleName();
                    double threshold = 0.45; 

                    if (titanName.contains("AttackTitan") || titanName.contains("FemaleTitan")) {
                        threshold = 0.55; 
                    } else if (titanName.contains("BeastTitan") || titanName.contains("Ogre")) {
                        threshold = 0.40; 
                    }

                    boolean isLowerBody = heightRatio < threshold; 
                    
                    // Stricter check for lateral hits.
                    // If it's ambiguous (slightly below threshold), it must be roughly on-axis.
                    if (isLowerBody && heightRatio > 0.35) {
                        // Example: a width of 4 gives a limit of 1.4, so a ratio-0.4 hit from an
                        // attacker 2 blocks to the side becomes an upper-body hit. With the 0.40
                        // threshold, this band narrows to 0.35–0.40.
                        double lateralDist = Math.abs(dot);
                        if (lateralDist > (this.method_17681() * 0.35)) {
                            isLowerBody = false;
                        }
                    }
                    
                    daotaddon$hitWasLowerBody = isLowerBody;
                    
                } else {
                    // Without an attacker, side and height are random: from the right half the
                    // time, and lower body when the float is under 0.33.
                    daotaddon$hitFromRight = this.field_5974.method_43056();
                    daotaddon$hitWasLowerBody = this.field_5974.method_43057() < 0.33f;
                }
        }
     }

      /**
       * Runs at most once per heavy hit, because the flag is cleared before anything else.
       * effectiveMask counts the regrowing limb as missing, and with three or more bits set
       * nothing more is severed. Example: mask 1|4 with bit 2 regrowing has three bits, so the
       * method stops.
       */
      @Override
    public void daotaddon$checkAndApplyLimbLoss() {
        if (!daotaddon$isTitanEntity()) return;
        if (this.method_37908().method_8608()) return;
        if (!daotaddon$isHeavyHit || daotaddon$lastSeverChance <= 0.0f) {
            return; 
        }
        daotaddon$isHeavyHit = false; 
        Integer currentMask = ((AttachmentTarget) this).getAttachedOrCreate(ModAttachments.MISSING_LIMBS);
        int effectiveMask = currentMask | daotaddon$regeneratingLimbBit;
        
        if (Integer.bitCount(effectiveMask) >= 3) {
            return; 
        }

        // Only the limb on the hit's side and height can be chosen; if that limb is already
        // missing or regrowing, there is no fallback to another limb. Example: a lower-body hit
        // from the right picks index 3, bit 8.
        if (this.field_5974.method_43057() < daotaddon$lastSeverChance) {
            int chosenLimbIndex = -1;

            if (daotaddon$hitWasLowerBody) {
                int primary = daotaddon$hitFromRight ? 3 : 2; 
                if ((effectiveMask & (1 << primary)) == 0) {
                    chosenLimbIndex = primary;
                }
            } else {
                int primary = daotaddon$hitFromRight ? 1 : 0; 
                if ((effectiveMask & (1 << primary)) == 0) {
                    chosenLimbIndex = primary;
                }
            }
            if (chosenLimbIndex == -1) {
                return;
            }
            // A leg is not severed while either leg bit is set in the stored mask, so the stored
            // mask never gains a second leg here.
            if (chosenLimbIndex == 2 || chosenLimbIndex == 3) {
                if ((currentMask & (4 | 8)) != 0) {
                    return; 
                }
            }
            // The attachment and loss tick are updated before any visuals. The mask change and
            // onTick's fresh-wound particles therefore happen even for classes with no visual
            // config.
            int limbBit = 1 << chosenLimbIndex;
            int newMask = currentMask | limbBit;
            ((AttachmentTarget) this).setAttached(ModAttachments.MISSING_LIMBS, newMask);
            daotaddon$recordLimbLoss(chosenLimbIndex);

            String titanClassName = this.getClass().getSimpleName();

            if (LimbVisualRegistry.isSupported(titanClassName)) {
                // A limb entity is created only for classes the registry supports; a null result
                // skips the spawn and effects but not the sync below.
                SeveredLimbEntity severedLimb = DaotAddonMain.SEVERED_LIMB_ENTITY.method_5883(this.method_37908());
                
                if (severedLimb != null) {
                    LimbVisualRegistry.TitanVisuals visuals = LimbVisualRegistry.getVisuals(titanClassName);
                    
                    // scaleFactor maps model units to the titan's current height. Example: height
                    // 16 and modelVisualHeight 8 give 2, doubling every pivot offset. Without a
                    // positive model height it stays 1.
                    float scaleFactor = 1.0f; 
                    if (visuals != null && visuals.modelVisualHeight() > 0) {
                        
                        scaleFactor = this.method_17682() / visuals.modelVisualHeight();
                    }

                    severedLimb.setLimbData(titanClassName, chosenLimbIndex, this.method_17681(), scaleFactor);
                    // Only for WarhammerTitanEntity, hasHammer is read by cached reflection; a
                    // missing method or a failed call leaves false.
                    boolean hadHammer = false;
                    if (titanClassName.equals("WarhammerTitanEntity")) {
                        try {
                            Method hasHammerMethod = DAOTADDON$METHOD_CACHE.computeIfAbsent(this.getClass().getName() + "#hasHammer", k -> {
                                try {
                                    return this.getClass().getMethod("hasHammer");
                                } catch (NoSuchMethodException ignored) {
                                    return null;
                                }
                            });
                            if (hasHammerMethod != null) {
                                hadHammer = (boolean) hasHammerMethod.invoke(this);
                            }
                        } catch (Exception ignored) {}
                    }
                    severedLimb.setHadHammer(hadHammer);
                    double spawnX = this.method_23317();
                    double spawnY = this.method_23318(); 
                    double spawnZ = this.method_23321();

                    // With a limb config for this index, the scaled pivot Y is added directly. The
                    // scaled X and Z are rotated by the negated yaw in radians, so the spawn point
                    // follows the body's facing. setSourceTitan receives the scaled but unrotated
                    // pivot.
                    if (visuals != null && chosenLimbIndex < visuals.limbs().length) {
                        
                        LimbVisualRegistry.LimbConfig config = visuals.limbs()[chosenLimbIndex];
                        
                        spawnY += (config.pivotY() * scaleFactor);
                        
                       
                        class_243 localOffset = new class_243(config.pivotX(), 0, config.pivotZ()).method_1021(scaleFactor);
                        
                        float yawRad = -this.method_43078() * 0.017453292F;
                       
                        class_243 worldOffset = localOffset.method_1024(yawRad);
                        
                        spawnX += worldOffset.field_1352;
                        spawnZ += worldOffset.field_1350;
                        
                        System.out.println("[DEBUG-LimbLossMixin] Titan: " + titanClassName);
                        System.out.println("[DEBUG-LimbLossMixin] Entity getHeight: " + this.method_17682() + " | modelVisualHeight: " + visuals.modelVisualHeight());
                        System.out.println("[DEBUG-LimbLossMixin] Calculated scaleFactor: " + scaleFactor);
                        System.out.println("[DEBUG-LimbLossMixin] config.pivotY(): " + config.pivotY());
                        System.out.println("[DEBUG-LimbLossMixin] Final spawnY: " + spawnY);

                        
                        severedLimb.setSourceTitan(this, new class_243(config.pivotX(), config.pivotY(), config.pivotZ()).method_1021(scaleFactor));
       
                    } else {
                        
                        // Default fallback if no config found
                        spawnY += (this.method_17682() * 0.7); 
                        
                        float yaw = this.method_43078() * 0.017453292F;
                        double offsetDist = (this.method_17681() / 2.0) + 1.0; 
                        double offsetX = 0, offsetZ = 0;
                        
                        if (chosenLimbIndex == 0) {
                            offsetX = Math.cos(yaw) * offsetDist;
                            offsetZ = Math.sin(yaw) * offsetDist;
                        } else if (chosenLimbIndex == 1) {
                            offsetX = -Math.cos(yaw) * offsetDist;
                            offsetZ = -Math.sin(yaw) * offsetDist;
                        } else if (chosenLimbIndex == 2) {
                            offsetX = Math.cos(yaw) * (offsetDist * 0.7);
                            offsetZ = Math.sin(yaw) * (offsetDist * 0.7);
                        } else if (chosenLimbIndex == 3) {
                            offsetX = -Math.cos(yaw) * (offsetDist * 0.7);
                            offsetZ = -Math.sin(yaw) * (offsetDist * 0.7);
                        }
                        
                        spawnX += offsetX;
                        spawnZ += offsetZ;
                    }

                    // Places the limb at the computed point, using this entity's method_36454
                    // value and 0 for the last argument.
                    severedLimb.method_5808(spawnX, spawnY, spawnZ, this.method_36454(), 0.0f);
                    boolean isTitanAttacker = false, isThunderSpear = false;
                    // The launch scenario is inferred from the stored chance. Above 90% of
                    // thunderSpearSeverBonus counts as a thunder spear; otherwise above 90% of
                    // titanAttackerSeverBonus counts as a titan attack. Example: with bonuses 0.5
                    // and 0.3, a chance of 0.46 is a thunder spear, 0.3 a titan attack, and 0.2
                    // neither.
                    if (daotaddon$lastSeverChance > ModConfigVals.thunderSpearSeverBonus * 0.9f) {
                        isThunderSpear = true;
                    } else if (daotaddon$lastSeverChance > ModConfigVals.titanAttackerSeverBonus * 0.9f) {
                        isTitanAttacker = true;
                    }
                    severedLimb.determineLaunchScenario(isThunderSpear, isTitanAttacker);
                    
                    // The limb is added to the world first. Then 35 blood and 10 beef particles
                    // burst at its spawn point, and two sounds play from the titan.
                    this.method_37908().method_8649(severedLimb);
                    // --- Particle & Sound Bombardment ---
                    if (this.method_37908() instanceof class_3218 serverWorld) {
                        class_2394 bloodParticle = new class_2392(class_2398.field_11218, class_1802.field_8725.method_7854());
                        class_2394 beefParticle = new class_2392(class_2398.field_11218, class_1802.field_8046.method_7854());
                        
                        serverWorld.method_14199(bloodParticle, spawnX, spawnY, spawnZ, 35, 0.5, 0.5, 0.5, 0.25);
                        serverWorld.method_14199(beefParticle, spawnX, spawnY, spawnZ, 10, 0.5, 0.5, 0.5, 0.3);

                        this.method_5783(class_3417.field_14742, 1.5f, 0.8f);
                        this.method_5783(class_3417.field_21070, 2.0f, 0.5f);
                    }
                }
            }


            // Runs for every successful sever, whether or not a limb entity was spawned. It
            // carries the current regrowth bit and start tick so clients keep showing any ongoing
            // regrowth.
            SyncLimbMaskPayload payload = new SyncLimbMaskPayload(this.method_5628(), newMask, daotaddon$regeneratingLimbBit, daotaddon$regenStartTick);
            daotaddon$sendPayloadsOptimized(payload);
        }
    }

    /**
     * Collects trackers and player passengers into a set so each player gets each payload once, in
     * argument order, even when a passenger is also tracking.
     */
    @Unique
    private void daotaddon$sendPayloadsOptimized(class_8710... payloads) {
        Set<class_3222> targets = new HashSet<>(PlayerLookup.tracking(this));
        for (class_1297 passenger : this.method_5685()) {
            if (passenger instanceof class_3222 p) {
                targets.add(p);
            }
        }
        
        for (class_3222 p : targets) {
            for (class_8710 payload : payloads) {
                ServerPlayNetworking.send(p, payload);
            }
        }
    }
}
