/*
 * Sets limb bone scales on GeckoLib models after each setCustomAnimations call, for living
 * entities whose class name LimbVisualRegistry supports. It first returns the bones of all four
 * limb chains to scale 1.0. Limbs whose bit is set in the MISSING_LIMBS attachment are then shrunk
 * to 0.1. The limb whose bit matches the regen accessor's regenerating bit instead grows back one
 * bone at a time over the configured regen time. On the client side, both states also emit small
 * clouds of particles around the bones involved.
 */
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

/**
 * The hook targets GeoModel itself, so it runs for every GeckoLib model; the entity and registry
 * checks below decide which ones it changes.
 */
@Mixin(value = GeoModel.class, remap = false)
public abstract class LimbHideMixin<T extends GeoAnimatable> {
    
        // Eksik ve yenilenen uzuvların kemik ölçeklerini ayarlar.
        @Inject(method = "setCustomAnimations", at = @At("TAIL"))
        private void hideMissingLimbs(T animatable, long instanceId, AnimationState<T> animationState, CallbackInfo ci) {
            // Non-living animatables are skipped entirely, because the limb mask is read from an
            // entity attachment.
            if (animatable instanceof class_1309 entity) {
                // Eksik uzuv maskesi attachment'tan okunur.
                Integer mask = ((AttachmentTarget)entity).getAttached(ModAttachments.MISSING_LIMBS);
                // A missing attachment is treated as a mask of 0, meaning no limb is missing.
                int currentMask = mask == null ? 0 : mask;
                
                // These stay 0 for entities without TitanRegenAccessor, and a regen bit of 0 never
                // equals any 1 << limbIndex, so no limb counts as regenerating.
                int regenBit = 0;
                int regenStartTick = 0;
                if (entity instanceof TitanRegenAccessor accessor) {
                    regenBit = accessor.daotaddon$getRegeneratingLimbBit();
                    regenStartTick = accessor.daotaddon$getRegenStartTick();
                }

                String titanClassName = entity.getClass().getSimpleName();
                // Unsupported titans return before any bone is touched, leaving their model's
                // scales as the animation set them.
                if (!LimbVisualRegistry.isSupported(titanClassName)) return;
                GeoModel model = (GeoModel)(Object)this;
                // The regen time is given in seconds and converted at 20 ticks per second, so a
                // setting of 10 gives 200 ticks.
                float totalRegenTicks = ModConfigVals.regenDurationSeconds * 20.0f; // regenDurationSeconds değerine göre toplam tick

                // ── BASE STATES ──
                // Resets every limb bone to full scale each frame before the
                // missing/regenerating state is applied below.
                // 0'dan 3'e kadar tüm uzuvları göz önünde bulundur
                for (int limbIndex = 0; limbIndex < 4; limbIndex++) {
                    // Önce tüm uzuv kemiklerini normal ölçeğe döndür
                    String[] chain = LimbChainRegistry.getLimbChain(titanClassName, limbIndex);
                    // A null chain means the registry has no bones for this limb, and that limb is
                    // skipped.
                    if (chain != null) {
                        for (String boneName : chain) {
                            // Bone names the model lacks are skipped silently through the
                            // Optional.
                            model.getBone(boneName).ifPresent(bone -> {
                                GeoBone geoBone = (GeoBone) bone;
                                geoBone.setScaleX(1.0f);
                                geoBone.setScaleY(1.0f);
                                geoBone.setScaleZ(1.0f);
                            });
                        }
                    }

                    // Silah kemikleri (Hammer sadece Warhammer ilk kolla ilgili)
                    if (titanClassName.equals("WarhammerTitanEntity") && limbIndex == 0) {
                        // The Warhammer's weapon bones are reset together with limb 0 so the
                        // hiding below can be undone when the arm is restored.
                        String[] extraBones = {"hammer", "hammer_hitbox", "group"};
                        for (String boneName : extraBones) {
                            model.getBone(boneName).ifPresent(bone -> {
                                GeoBone geoBone = (GeoBone) bone;
                                geoBone.setScaleX(1.0f);
                                geoBone.setScaleY(1.0f);
                                geoBone.setScaleZ(1.0f);
                            });
                        }
                    }
                }

                // Kesik veya yenilenen uzuvları işle
                if (currentMask != 0) {
                    // Limb bits follow the loop index: limb 0 is bit 1, limb 1 is bit 2, limb 2 is
                    // bit 4 and limb 3 is bit 8.
                    for (int limbIndex = 0; limbIndex < 4; limbIndex++) {
                        int limbBit = 1 << limbIndex;
                        boolean isMissing = (currentMask & limbBit) != 0;
                        // regenBit is compared for equality, so only one limb can be regenerating,
                        // and it is handled here even when its bit is absent from the mask.
                        boolean isRegenerating = (regenBit == limbBit);

                        // A limb that is both missing and regenerating takes the regeneration
                        // branch, so its bones grow rather than staying at 0.1.
                        if (isMissing || isRegenerating) {
                            String[] chain = LimbChainRegistry.getLimbChain(titanClassName, limbIndex);
                            if (chain != null) {
                                // These copies are needed because the bone lambda can only capture
                                // effectively final locals.
                                final int finalRegenStartTick = regenStartTick;
                                final int finalLimbIndex = limbIndex;

                                // Uzva ait uzunluk parçalarını gez
                                for (int boneIndex = 0; boneIndex < chain.length; boneIndex++) {
                                    final int finalBoneIndex = boneIndex;
                                    model.getBone(chain[boneIndex]).ifPresent(bone -> {
                                        GeoBone geoBone = (GeoBone) bone;
                                        // When the regen accessor reports a pause, ticksPassed
                                        // comes from the stored visual progress, so the growth
                                        // stays frozen at the point where it stopped.
                                        if (isRegenerating) {
                                            // Büyüme Animasyonu (finalRegenStartTick'ten belirlenir)
                                            // Ancak pause durumundaysa duraklamış veriyi kullanmalıyız:
                                            int ticksPassed;
                                            // If it's on pause, freeze the time using the saved progress!
                                            if (entity instanceof TitanRegenAccessor accessor && accessor.daotaddon$isRegenPaused()) {
                                                ticksPassed = accessor.daotaddon$getPausedVisualProgress();
                                            } else {
                                                // Elapsed ticks since regeneration started, measured
                                                // with the same field_6012 counter that
                                                // regenStartTick is compared against.
                                                ticksPassed = entity.field_6012 - finalRegenStartTick; // tick sayısı
                                            }

                                    // windowSize: config'deki toplam regen süresinin kemik sayısına bölümü
                                    // (örn: 120 tick / 6 kemik = 20 tick/kemik)
                                    // Her kemik window_size kadar sürede büyür, sonra sonrakine geçer.
                                    // Each bone grows in its own time window, clamped to 0.05 -> 1.0
                                    float windowSize = totalRegenTicks / chain.length;
                                    float offset = windowSize * finalBoneIndex; // Bu kemik ne zaman büyümeye başlayacak
                                    // Bones grow one after another, each within its own window.
                                    // Example: with 200 total ticks and 4 bones the window is 50,
                                    // so bone 1 starts at tick 50. At tick 75 its progress is (75
                                    // - 50) / 50 = 0.5, and at tick 20 it is -0.6.
                                    float progress = (ticksPassed - offset) / windowSize;
                                    
                                    // Clamping keeps a bone that has not started growing at 0.05
                                    // instead of a negative or zero scale, and holds a finished
                                    // bone at 1.0. With the example above, -0.6 becomes 0.05, and
                                    // tick 300 gives 5.0, which becomes 1.0.
                                    progress = Math.max(0.05f, Math.min(1.0f, progress));
                                    
                                    geoBone.setScaleX(progress);
                                    geoBone.setScaleY(progress);
                                    geoBone.setScaleZ(progress);
                                    // Track matrices so the bone's world position is available
                                    // Partiküller için kemiğin dünya konumu takip edilsin
                                    geoBone.setTrackingMatrices(true);

                                             // ── PARTICLES DURING REGEN PROGRESS ──
                                             // Regen Partikülü
                                            if (entity.method_37908().method_8608() && Math.random() < 0.4) {
                                                // Don't spawn particles if the regeneration is on pause
                                                // Duraklatma durumunu kontrol et:
                                                boolean paused = false;
                                                // The same pause flag that froze ticksPassed also
                                                // stops particles, so a paused limb sits still with
                                                // no particle effects.
                                                if (entity instanceof TitanRegenAccessor acc && acc.daotaddon$isRegenPaused()) {
                                                    paused = true; // Animasyon durmuş, parçacık gelmemeli 
                                                }
                                                
                                                // Each regenerating bone has a 40% chance per call
                                                // to reach this point, so particles appear
                                                // irregularly across the whole chain.
                                                if (!paused) {
                                                    Vector3d wPos = geoBone.getWorldPosition();
                                                    // The world position may be unavailable on the first
                                                    // frame after tracking is turned on, so a null skips
                                                    // particles for that call.
                                                    if (wPos != null) {
                                                        class_310 client = class_310.method_1551();
                                                        if (client.field_1773 != null && client.field_1773.method_19418() != null) {
                                                            // The bone position is camera-relative, so offset it by the camera position
                                                            class_243 camPos = client.field_1773.method_19418().method_19326();
                                                            for(int p=0;p<2;p++){
                                                            // Each of the two particles is scattered by up to
                                                            // 0.75 blocks on each axis around the bone.
                                                            double px = wPos.x + camPos.field_1352 + (Math.random()-0.5)*1.5;
                                                            double py = wPos.y + camPos.field_1351 + (Math.random()-0.5)*1.5;
                                                            double pz = wPos.z + camPos.field_1350 + (Math.random()-0.5)*1.5;
                                                            // Both particles get only a slight upward velocity
                                                            // of 0.05, so they drift up from the bone.
                                                            entity.method_37908().method_8406(DannysAot.PLAYER_DISMOUNT_PARTICLE, px, py, pz, 0, 0.05, 0);
                                                        }
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                        else {
                                            // Completely Missing Phase
                                            // Kesik uzvun kemiklerini 0.1 ölçeğe küçült
                                            geoBone.setScaleX(0.1f);
                                            geoBone.setScaleY(0.1f);
                                            geoBone.setScaleZ(0.1f);
                                            // Partiküller için kemiğin dünya konumu takip edilsin
                                            geoBone.setTrackingMatrices(true);

                                             // ── PARTICLES FROM THE STUMP WHILE THE LIMB IS MISSING ──
                                             // Sadece istemci tarafında görsel partikül
                                            if (finalBoneIndex == 0 && entity.method_37908().method_8608()) {
                                                // Sadece zincirin ilk kemiğinde (boneIndex == 0) az partikül atıyoruz
                                                if (Math.random() < 0.2) { // %20 ihtimalle
                                                    // Only the first bone of a missing chain emits
                                                    // particles, with a 20% chance per call, so a stump
                                                    // shows a sparse effect.
                                                    Vector3d wPos = geoBone.getWorldPosition();
                                                  if (wPos != null) {
                                                        class_310 client = class_310.method_1551();
                                                        if (client.field_1773 != null && client.field_1773.method_19418() != null) {
                                                            class_243 camPos = client.field_1773.method_19418().method_19326();
                                                            // The same camera offset and 0.75-block scatter as
                                                            // in the regen branch put two particles around the
                                                            // stump.
                                                            for(int p=0;p<2;p++){double px = wPos.x + camPos.field_1352 + (Math.random()-0.5)*1.5; double py = wPos.y + camPos.field_1351 + (Math.random()-0.5)*1.5; double pz = wPos.z + camPos.field_1350 + (Math.random()-0.5)*1.5;
                                                                entity.method_37908().method_8406(DannysAot.PLAYER_DISMOUNT_PARTICLE, px, py, pz, 0, 0.05, 0); }
                                                        }
                                                               }
                                                }
                                            }

                                            // Kesik uzva ait silahı da gizliyoruz
                                            if (titanClassName.equals("WarhammerTitanEntity") && finalLimbIndex == 0) {
                                                 // The weapon bones shrink only while Warhammer limb
                                                 // 0 is missing; while that limb is regenerating they
                                                 // stay at full scale from the reset above.
                                                 String[] extraBones = {"hammer", "hammer_hitbox", "group"};
                                                 for (String extraName : extraBones) {
                                                     model.getBone(extraName).ifPresent(b -> {
                                                         GeoBone gb = (GeoBone) b;
                                                         gb.setScaleX(0.1f);
                                                         gb.setScaleY(0.1f);
                                                         gb.setScaleZ(0.1f);
                                                     });
                                                 }
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            }
        }
}
