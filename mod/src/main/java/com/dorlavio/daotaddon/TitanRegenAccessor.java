/*
 * Declares per-titan state for regrowth and hits: the last damage tick, the regrowing limb bit
 * with its start tick, and the pause flag with its held progress. These match SyncLimbMaskPayload
 * and SyncLimbPausePayload. It also declares hooks to enter, leave and evaluate a hit.
 */
package com.dorlavio.daotaddon;

import net.minecraft.class_1282;

public interface TitanRegenAccessor {
    int daotaddon$getLastDamageTick();
    void daotaddon$setLastDamageTick(int tick);

    int daotaddon$getRegeneratingLimbBit();
    void daotaddon$setRegeneratingLimbBit(int bit);
    int daotaddon$getRegenStartTick();
    void daotaddon$setRegenStartTick(int tick);

    boolean daotaddon$isRegenPaused();
    void daotaddon$setRegenPaused(boolean paused);
    int daotaddon$getPausedVisualProgress();
    void daotaddon$setPausedVisualProgress(int progress);

    boolean daotaddon$startProcessingHit();
    void daotaddon$endProcessingHit();
    int daotaddon$getHitDepth();

    void daotaddon$evaluateHit(class_1282 source, float amount);
    void daotaddon$checkAndApplyLimbLoss();
    void daotaddon$finalizeHit();
}
