/*
 * Checks that missing limbs block or replace titan actions, with a LimbWarningPayload message for
 * each refusal, across Armored, Beast, Warhammer and Colossal titans.
 */
package com.dorlavio.daotaddon;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PenaltyTest {
    /**
     * Prefix of the printed warning packet; each assertion appends the message and the closing
     * bracket.
     */
    private static final String WARN = "S2C LimbWarningPayload[message=";

    @Test
    void missingLimbsBlockOrSwitchActionsWithAWarningUntilRemounted() {
        String out = Host.type("op 4", "spawn ArmoredTitanEntity", "mount", "tick", "/daotaddon testlimb rightarm", "attack", "attack", "ability 4", "dismount",
                "spawn BeastTitanEntity", "mount", "tick", "/daotaddon testlimb rightarm", "ability 1", "dismount",
                "spawn WarhammerTitanEntity", "mount", "tick", "ability 1", "/daotaddon testlimb leftarm", "tick", "attack", "ability 1", "dismount");
        // With the right arm gone, attack 10 starts but attack 11 never does.
        assertTrue(out.contains("ArmoredTitanEntity attack 10 started") && !out.contains("ArmoredTitanEntity attack 11"), out);
        assertTrue(out.matches("(?s).*right arm!]\n\nDismounted\n\nSpawned #\\d+ BeastTitanEntity.*right arm!]\n\nDismounted\n\nSpawned #\\d+ Warhammer.*"), out);
        assertFalse(out.contains("grabs a rock"), out);
        // After losing its left arm, the Warhammer drops its hammer before its next attack, which
        // starts as number 7.
        assertTrue(out.contains("WarhammerTitanEntity drops its hammer\n\n[dannys-aot] WarhammerTitanEntity attack 7 started"), out);
        assertTrue(out.contains(WARN + "Cannot use hammer without left arm!]\n\nDismounted"), out);
        out = Host.type("spawn ColossalTitanEntity", "mount", "tick", "/daotaddon testlimb leftleg", "tick 41", "sprint", "tick", "climb", "ability 2",
                "dismount", "tick", "mount", "tick", "entities", "dismount");
        String id = Host.spawnedId(out);
        assertTrue(out.contains("sprinting=true\n\n[net] " + WARN + "Cannot sprint without legs!]"), out);
        assertTrue(out.contains(WARN + "Cannot jump without legs!]\nclimbing=false"), out);
        assertTrue(out.contains(WARN + "Cannot use without legs!]") && !out.contains("kicks"), out);
        // After dismounting and remounting, a mask-0 sync is expected and the listing shows
        // missing_limbs=0.
        assertTrue(out.contains("S2C SyncLimbMaskPayload[entityId=" + id + ", mask=0,") && out.matches("(?s).*#" + id + " ColossalTitanEntity [^\n]* missing_limbs=0 .*"), out);
    }
}
