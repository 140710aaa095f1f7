/*
 * Checks manual limb regrowth started by the rider's K key, in three sessions. The first regrows
 * the lowest missing limb bit while draining stamina. The second has hits and nape hits pause
 * regrowth. The third, with enableRegenPause turned off in the properties file, has those hits
 * cancel it. Each session reads the printed payloads and entity listings, with masks built from
 * left arm 1, right arm 2 and left leg 4. The third test rewrites the file and restores it, so the
 * file must hold enableRegenPause=true beforehand.
 */
package com.dorlavio.daotaddon;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;

class RegenerationTest {
    /**
     * The mod's properties file under the game directory named by the fabric.gameDir system
     * property; only the third test edits it directly.
     */
    private static final Path FILE = Path.of(System.getProperty("fabric.gameDir"), "config", "daotaddon.properties");

    private static float stamina(String out) {
        // The greedy leading .* makes this read the stamina of the last class_3222 entry in the
        // text; with no match the whole text is kept and parseFloat throws.
        return Float.parseFloat(out.replaceAll("(?s).*class_3222 .*? stamina=([0-9.]+).*", "$1"));
    }

    @Test
    void keyKRegrowsTheLowestMissingLimbDrainingTheRidersStamina() {
        String out = Host.type("op 4", "/daotaddon config set regenDurationSeconds 1", "spawn BeastTitanEntity", "mount", "tick",
                "/daotaddon testlimb rightarm", "/daotaddon testlimb leftleg", "entities", "key K");
        String id = Host.spawnedId(out);
        float before = stamina(out);
        // The mask sync must come on the very next log line after the key payload: mask 6 is right
        // arm 2 plus left leg 4, and bit 2, the lower one, is picked first.
        assertTrue(out.contains("C2S ManualRegenPayload[start=true]\n[net] S2C SyncLimbMaskPayload[entityId=" + id + ", mask=6, regeneratingLimbBit=2,"), out);
        // With regenDurationSeconds at 1 (20 ticks), 10 ticks leave the right arm still regrowing,
        // yet stamina must already have dropped.
        out = Host.type("tick 10", "entities");
        assertTrue(out.contains("missing_limbs=6 regen=2") && stamina(out) < before, out);
        // Ten more ticks finish the right arm, then K starts the left leg, which the following 20
        // ticks finish.
        out = Host.type("tick 10", "entities", "key K", "tick 20", "entities", "/daotaddon config reset", "dismount");
        assertTrue(out.contains("S2C SyncLimbMaskPayload[entityId=" + id + ", mask=4, regeneratingLimbBit=0, regenStartTick=0]"), out);
        assertTrue(out.contains("S2C SyncLimbMaskPayload[entityId=" + id + ", mask=4, regeneratingLimbBit=4,"), out);
        assertTrue(out.contains("S2C SyncLimbMaskPayload[entityId=" + id + ", mask=0, regeneratingLimbBit=0, regenStartTick=0]"), out);
        // Index 2 is the text after the second client: marker, that is, the second listing in this
        // call, taken after the leg is done.
        assertTrue(out.split("client:")[2].contains("missing_limbs=0 regen=0"), out);
    }

    @Test
    void hitsAndNapeHitsPauseRegrowthUntilTheDelayHasPassed() {
        String out = Host.type("op 4", "/daotaddon config set regenStartDelaySeconds 1", "/daotaddon config set requireHalfHealthForSever 0",
                "/daotaddon config set maximumNonExplosiveSeverChance 0.0000001", // a light hit pauses, and all but never severs
                "spawn AttackTitanEntity", "mount", "tick", "/daotaddon testlimb leftarm", "key K", "tick 10", "hit 5 sword high right", "tick 20", "entities");
        String id = Host.spawnedId(out);
        // Progress 10 is the ten ticks between the K press and the sword hit.
        assertTrue(out.contains("S2C SyncLimbPausePayload[entityId=" + id + ", isPaused=true, pausedVisualProgress=10]"), out);
        assertTrue(out.contains("missing_limbs=1 regen=1 start=2 paused=true"), out);
        // Twenty ticks of the one-second delay plus one more tick let regrowth resume; two nape
        // hits five ticks apart then pause it again.
        out = Host.type("tick", "entities", "nape 5", "tick 5", "nape 5", "/daotaddon config reset", "/daotaddon config set requireHalfHealthForSever 1", "dismount");
        assertTrue(out.contains("S2C SyncLimbPausePayload[entityId=" + id + ", isPaused=false, pausedVisualProgress=0]"), out);
        // 23 is the start tick 2 plus the 21 ticks spent paused, so the 10 ticks of progress made
        // before the hit carry over.
        assertTrue(out.contains("missing_limbs=1 regen=1 start=23 paused=false"), out);
        String paused = "S2C SyncLimbPausePayload[entityId=" + id + ", isPaused=true, pausedVisualProgress=10]";
        assertTrue(out.indexOf(paused) != out.lastIndexOf(paused), out); // a second nape hit while paused keeps the progress
    }

    @Test
    void withPausingOffHitsAndNapeHitsCancelRegrowth() throws Exception {
        // The file is restored before any assertion runs, so a failed check does not leave pausing
        // switched off for later tests.
        Files.writeString(FILE, Files.readString(FILE).replace("enableRegenPause=true", "enableRegenPause=false"));
        String out = Host.type("op 4", "/daotaddon config reload", "/daotaddon config set requireHalfHealthForSever 0",
                "/daotaddon config set maximumNonExplosiveSeverChance 0.0000001", "spawn AttackTitanEntity", "mount", "tick",
                "/daotaddon testlimb leftarm", "key K", "nape 5", "key K", "tick 11", "hit 5 sword high right", "entities");
        Files.writeString(FILE, Files.readString(FILE).replace("enableRegenPause=false", "enableRegenPause=true"));
        out += Host.type("/daotaddon config reload", "/daotaddon config reset", "/daotaddon config set requireHalfHealthForSever 1", "dismount");
        String id = Host.spawnedId(out);
        assertFalse(out.contains("SyncLimbPausePayload"), out);
        String cancel = "S2C SyncLimbMaskPayload[entityId=" + id + ", mask=1, regeneratingLimbBit=0, regenStartTick=0]\n";
        // A cancel (mask 1, bit 0) must sit directly before the nape hit log line, and another
        // must appear after the first "Nape hit" text, covering the sword hit after the second K.
        assertTrue(out.contains(cancel + "[dannys-aot] AttackTitanEntity nape hit") && out.substring(out.indexOf("Nape hit")).contains(cancel), out);
        assertTrue(out.contains("S2C SyncLimbMaskPayload[entityId=" + id + ", mask=1, regeneratingLimbBit=1, regenStartTick=3]"), out);
        // The final listing must show the restarted regrowth cancelled outright, not paused.
        assertTrue(out.contains("missing_limbs=1 regen=0 start=0 paused=false"), out);
    }
}
