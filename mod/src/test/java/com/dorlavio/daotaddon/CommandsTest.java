/*
 * Drives the /daotaddon commands through the shared host: config display, set, reset and reload
 * against the properties file, testlimb on a ridden titan, forceregen, info and heal, and the
 * permission level each needs.
 */
package com.dorlavio.daotaddon;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;

class CommandsTest {
    /**
     * The same file ModConfig writes, under the game directory given by the fabric.gameDir system
     * property.
     */
    private static final Path FILE = Path.of(System.getProperty("fabric.gameDir"), "config", "daotaddon.properties");

    @Test
    void configMenuSetResetAndReload() throws Exception {
        String out = Host.type("op 4", "/daotaddon config", "/daotaddon config set regenDurationSeconds 30", "/daotaddon config set bogus 1");
        assertTrue(out.contains("  minimumSeverChance: 0.05 [-] (click: /daotaddon config set minimumSeverChance 0.0)"), out);
        // A successful set is followed at once by a SyncLimbConfigPayload and a fresh menu, and
        // the file already holds the new value.
        assertTrue(out.contains("Set regenDurationSeconds to 30.0\n[net] S2C SyncLimbConfigPayload["), out);
        assertTrue(out.contains("regenDurationSeconds=30.0, limbLossStaminaPenalty=0.15]\n--- Daot Addon Config Menu ---"), out);
        assertTrue(out.endsWith("Unknown property!\n\n"), out);
        assertTrue(Files.readString(FILE).contains("regenDurationSeconds=30.0"));
        Files.writeString(FILE, Files.readString(FILE).replace("minimumSeverChance=0.05", "minimumSeverChance=0.35"));
        out = Host.type("/daotaddon config reload", "/daotaddon config reset");
        assertTrue(out.contains("Daot Addon config reloaded!\n--- Daot Addon Config Menu ---"), out);
        assertTrue(out.contains("minimumSeverChance: 0.35"), out);
        // After reset the sync packet carries the defaults again, and the file is rewritten with
        // them.
        assertTrue(out.contains("minimumSeverChance=0.05, maximumNonExplosiveSeverChance=0.15, requireHalfHealthForSever=true, regenStartDelaySeconds=10.0, regenDurationSeconds=20.0"), out);
        assertTrue(Files.readString(FILE).contains("regenDurationSeconds=20.0"));
    }

    @Test
    void testlimbSeversTheRiddenTitansLimbsOnce() {
        // The first testlimb runs before mounting and is refused, and the second leftarm repeats a
        // limb that is already cut.
        String out = Host.type("op 4", "dismount", "/daotaddon testlimb leftarm", "spawn FemaleTitanEntity", "mount", "tick",
                "/daotaddon testlimb leftarm", "/daotaddon testlimb rightleg", "/daotaddon testlimb botharms", "/daotaddon testlimb leftleg", "entities", "dismount");
        String id = Host.spawnedId(out);
        assertTrue(out.contains("You must be riding a Titan to use this command!\n\nSpawned"), out);
        // With left arm as bit 1 and right leg as bit 8, the first two cuts give mask 9. botharms
        // then finds the left arm gone and adds only bit 2, making 11, and leftleg's bit 4 brings
        // 15.
        assertTrue(out.contains("S2C SyncLimbMaskPayload[entityId=" + id + ", mask=9,"), out);
        assertTrue(out.contains("Bu uzuv zaten kopuk veya su an rejenere oluyor!\n[net] S2C SyncLimbMaskPayload[entityId=" + id + ", mask=11,"), out);
        assertTrue(out.contains("Titan'in iki kolu birden koparildi!\n\n[net] S2C SyncLimbMaskPayload[entityId=" + id + ", mask=15,"), out);
        assertTrue(out.split("client:")[1].contains("#" + id + " FemaleTitanEntity (") && out.contains("missing_limbs=15"), out);
        // Five or more parts means at least four SeveredLimbEntity mentions before the client
        // section, matching the four limbs cut.
        assertTrue(out.split("client:")[0].split("SeveredLimbEntity").length >= 5, out);
    }

    @Test
    void forceregenInfoAndHeal() {
        String out = Host.type("op 4", "spawn ArmoredTitanEntity", "mount", "tick", "/daotaddon testlimb leftleg", "key K", "nape 5", "tick",
                "/daotaddon info", "/daotaddon forceregen", "tick", "/daotaddon info", "/daotaddon heal", "/daotaddon info", "dismount");
        String id = Host.spawnedId(out);
        // Health 195 is 200 less the nape hit of 5, and mask and regen bit 4 are the left leg,
        // regrowing after key K.
        assertTrue(out.contains("Titan Info: Health=195.0 Mask=4 RegenBit=4"), out);
        assertTrue(out.contains("Regeneration delay skipped! Limbs will start growing back immediately.\n"), out);
        assertTrue(out.contains("S2C SyncLimbPausePayload[entityId=" + id + ", isPaused=false"), out);
        assertTrue(out.contains("Titan fully healed!\n\nTitan Info: Health=200.0 Mask=0 RegenBit=0 RegenStartTick=0"), out);
    }

    @Test
    void commandsNeedOpLevelTwo() {
        // Level 1 does not see the commands at all while level 2 gets the menu, and the final op 4
        // restores level 4.
        String out = Host.type("op 1", "/daotaddon info", "/daotaddon config", "op 2", "/daotaddon config", "op 4");
        assertTrue(out.contains("Permission level 1\n\nUnknown or incomplete command: daotaddon info\n\nUnknown or incomplete command: daotaddon config"), out);
        assertTrue(out.contains("Permission level 2\n\n--- Daot Addon Config Menu ---"), out);
        assertFalse(out.contains("error"), out);
    }
}
