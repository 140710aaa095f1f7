package com.dorlavio.daotaddon.mixin;

import com.dorlavio.daotaddon.ModAttachments;
import com.dorlavio.daotaddon.ModConfigVals;
import com.dorlavio.daotaddon.TitanRegenAccessor;
import com.dorlavio.daotaddon.registry.LimbChainRegistry;
import com.dorlavio.daotaddon.registry.LimbVisualRegistry;

import daot.DannysAot;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_310;

import org.joml.Vector3d;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;

@Mixin(value = GeoModel.class, remap = false)
public abstract class LimbHideMixin<T extends GeoAnimatable> {

    @Inject(method = "setCustomAnimations", at = @At("TAIL"))
    private void hideMissingLimbs(T animatable, long instanceId, AnimationState<T> animationState, CallbackInfo ci) {
        if (!(animatable instanceof class_1309 entity)) return;

        String titanClassName = entity.getClass().getSimpleName();
        if (!LimbVisualRegistry.isSupported(titanClassName)) return;

        AttachmentTarget attachTarget = (AttachmentTarget) entity;
        Integer mask = attachTarget.getAttached(ModAttachments.MISSING_LIMBS);
        int currentMask = (mask == null) ? 0 : mask;

        int regenBit = 0;
        int regenStartTick = 0;

        if (entity instanceof TitanRegenAccessor acc) {
            regenBit = acc.daotaddon$getRegeneratingLimbBit();
            regenStartTick = acc.daotaddon$getRegenStartTick();
        }

        GeoModel<T> model = (GeoModel<T>) (Object) this;
        float totalRegenTicks = ModConfigVals.regenDurationSeconds * 20.0f;

        // ── 1. BASE STATES ──
        // Resets every limb bone to full scale each frame before the
        // missing/regenerating state is applied below.
        for (int limbIndex = 0; limbIndex < 4; limbIndex++) {
            String[] chain = LimbChainRegistry.getLimbChain(titanClassName, limbIndex);
            if (chain != null) {
                for (String boneName : chain) {
                    model.getBone(boneName).ifPresent(bone -> {
                        bone.setScaleX(1.0f);
                        bone.setScaleY(1.0f);
                        bone.setScaleZ(1.0f);
                    });
                }
            }

            if (titanClassName.equals("WarhammerTitanEntity") && limbIndex == 0) {
                String[] extraBones = {"hammer", "hammer_hitbox", "group"};
                for (String boneName : extraBones) {
                    model.getBone(boneName).ifPresent(bone -> {
                        bone.setScaleX(1.0f);
                        bone.setScaleY(1.0f);
                        bone.setScaleZ(1.0f);
                    });
                }
            }
        }

        if (currentMask == 0) return;

        for (int limbIndex = 0; limbIndex < 4; limbIndex++) {
            int limbBit = 1 << limbIndex;
            boolean isMissing = (currentMask & limbBit) != 0;
            boolean isRegenerating = (regenBit == limbBit);
            if (!isMissing && !isRegenerating) continue;

            String[] chain = LimbChainRegistry.getLimbChain(titanClassName, limbIndex);
            if (chain == null) continue;

            int finalRegenStartTick = regenStartTick;
            int finalLimbIndex = limbIndex;
            for (int boneIndex = 0; boneIndex < chain.length; boneIndex++) {
                final int finalBoneIndex = boneIndex;
                model.getBone(chain[boneIndex]).ifPresent(bone -> {
                    if (isRegenerating) {
                        
                        int ticksPassed;
                        if (entity instanceof TitanRegenAccessor acc && acc.daotaddon$isRegenPaused()) {
                    // If it's on pause, freeze the time using the saved progress!
                    ticksPassed = acc.daotaddon$getPausedVisualProgress();
                } else {
                    ticksPassed = entity.field_6012 - finalRegenStartTick;
                }

                float boneDelay = (totalRegenTicks / (float)chain.length) * finalBoneIndex;
                float boneDuration = totalRegenTicks / (float)chain.length;

                // Each bone grows in its own time window, clamped to 0.05 -> 1.0
                float scale = ((float)ticksPassed - boneDelay) / boneDuration;
                scale = Math.max(0.05f, Math.min(1.0f, scale));

                bone.setScaleX(scale);
                bone.setScaleY(scale);
                bone.setScaleZ(scale);
                        
                        // Track matrices so the bone's world position is available
                        bone.setTrackingMatrices(true);

                        // ── PARTICLES DURING REGEN PROGRESS ──
                        if (entity.method_37908().method_8608() && entity.field_6012 % 2 == 0 && Math.random() < 0.35) {
                            // Don't spawn particles if the regeneration is on pause
                            boolean paused = (entity instanceof TitanRegenAccessor acc) && acc.daotaddon$isRegenPaused();
                            if (!paused) {
                                GeoBone geoBone = bone;
                                Vector3d worldPos = geoBone.getWorldPosition();
                                if (worldPos != null) {
                                    class_310 client = class_310.method_1551();
                                    if (client.field_1773 != null && client.field_1773.method_19418() != null) {
                                        // The bone position is camera-relative, so offset it by the camera position
                                        class_243 camPos = client.field_1773.method_19418().method_19326();
                                        double camX = worldPos.x + camPos.field_1352 + (Math.random() - 0.5) * 1.5;
                                        double camY = worldPos.y + camPos.field_1351 + (Math.random() - 0.5) * 1.5;
                                        double camZ = worldPos.z + camPos.field_1350 + (Math.random() - 0.5) * 1.5;
                                        
                                        entity.method_37908().method_8406(
                                            DannysAot.PLAYER_DISMOUNT_PARTICLE,
                                            camX, camY, camZ,
                                            0, 0.05, 0
                                        );
                                    }
                                }
                            }
                        }
                    } else {
                        // Completely Missing Phase
                        bone.setScaleX(0.0f);
                        bone.setScaleY(0.0f);
                        bone.setScaleZ(0.0f);
                        
                        bone.setTrackingMatrices(true);

                        // ── PARTICLES FROM THE STUMP WHILE THE LIMB IS MISSING ──
                        if (finalBoneIndex == 0 && entity.method_37908().method_8608() && entity.field_6012 % 3 == 0 && Math.random() < 0.30) {
                            GeoBone geoBone = bone;
                            Vector3d worldPos = geoBone.getWorldPosition();
                            if (worldPos != null) {
                                class_310 client = class_310.method_1551();
                                if (client.field_1773 != null && client.field_1773.method_19418() != null) {
                                    class_243 camPos = client.field_1773.method_19418().method_19326();
                                    double camX = worldPos.x + camPos.field_1352 + (Math.random() - 0.5) * 1.5;
                                    double camY = worldPos.y + camPos.field_1351 + (Math.random() - 0.5) * 1.5;
                                    double camZ = worldPos.z + camPos.field_1350 + (Math.random() - 0.5) * 1.5;
                                    
                                    entity.method_37908().method_8406(
                                        DannysAot.PLAYER_DISMOUNT_PARTICLE,
                                        camX, camY, camZ,
                                        0, 0.05, 0
                                    );
                                }
                            }
                        }

                        if (titanClassName.equals("WarhammerTitanEntity") && finalLimbIndex == 0) {
                            String[] extraBones = {"hammer", "hammer_hitbox", "group"};
                            for (String extraName : extraBones) {
                                model.getBone(extraName).ifPresent(geoBone -> {
                                    geoBone.setScaleX(0.0f);
                                    geoBone.setScaleY(0.0f);
                                    geoBone.setScaleZ(0.0f);
                                });
                            }
                        }
                    }
                });
            }
        }
    }
}
