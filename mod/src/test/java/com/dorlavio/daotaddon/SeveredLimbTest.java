/*
 * Follows an Attack Titan's cut right arm. It starts with a second coordinate from 10.0 to 19.9,
 * and after 40 ticks it shows a screen shake, block particles, a sound and a 0.0 coordinate. It
 * keeps its Limb Tuner offsets across a save, and it is missing from the server listing after
 * another 601 ticks.
 */
package com.dorlavio.daotaddon;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SeveredLimbTest {
    @Test
    void severedLimbFliesLandsKeepsItsTuningWhenSavedAndDespawns() {
        String out = Host.type("tick 601", "op 4", "spawn AttackTitanEntity", "mount", "tick", "/daotaddon testlimb rightarm", "entities");
        // Keeps the "#id SeveredLimbEntity (x, y, z)" text of the age-0 limb; later checks reuse
        // its "#id (" and "#id " prefixes.
        String limb = out.replaceAll("(?s).*\n  (#\\d+ SeveredLimbEntity \\(.*?\\)) age=0.*", "$1");
        assertTrue(limb.matches("#\\d+ SeveredLimbEntity \\(.*, 1\\d\\.\\d, .*\\)"), out);
        out = Host.type("tick 40", "entities", "tuner hit", "tuner use", "tuner sneak", "tuner use", "save", "tuner use", "tick 601", "entities", "dismount");
        assertTrue(out.contains("S2C ScreenShakePayload[intensity=") && out.contains("particle minecraft:block") && out.contains("sound field_21076"), out);
        assertTrue(out.contains(limb.replaceAll("\\(.*", "(")) && out.contains(", 0.0, ") && out.contains("[Limb Tuner] Mode changed to: Y Offset"), out);
        assertTrue(out.contains("[AttackTitanEntity - Right Arm] X: 0.00 Y: 0.05 Z: 0.00 | RotX: 0.0 RotY: 0.0 RotZ: 0.0\n\n[AttackTitanEntity - Right Arm] X: 0.00 Y: 0.00 Z: 0.00"), out);
        assertTrue(out.contains("Saved and loaded #") && out.contains("[AttackTitanEntity - Right Arm] X: 0.05 Y: 0.05 Z: 0.00"), out);
        assertFalse(out.substring(out.lastIndexOf("server:")).contains(limb.replaceAll(" .*", " ")), out);
    }
}
