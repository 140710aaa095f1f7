/*
 * Checks limb severing by hit location and attacker kind against the config values, resetting the
 * config at the end of each test.
 */
package com.dorlavio.daotaddon;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LimbLossTest {
    /**
     * Builds the config set command that the tests use to push sever chances up or down.
     */
    private static String set(String name, String value) { return "/daotaddon config set " + name + " " + value; }

    @Test
    void heavyHitsSeverTheLimbOnTheSideAndHeightHit() {
        // Minimum and maximum chance at 1 make every hit sever, so high left, low right and high
        // right give masks 1, 9 and 11. Three 10-point hits leave 170 of 200 health.
        String out = Host.type("op 4", set("requireHalfHealthForSever", "0"), set("minimumSeverChance", "1"), set("maximumNonExplosiveSeverChance", "1"),
                "spawn AttackTitanEntity", "hit 10 sword high left", "hit 10 sword low right", "tick 11", "hit 10 titan high right", "tick 40", "entities",
                "/daotaddon config reset", set("requireHalfHealthForSever", "1"));
        String id = Host.spawnedId(out);
        assertTrue(out.contains("[net] S2C SyncLimbMaskPayload[entityId=" + id + ", mask=1,"), out);
        assertTrue(out.contains("[net] S2C SyncLimbMaskPayload[entityId=" + id + ", mask=9,"), out);
        assertTrue(out.contains("[net] S2C SyncLimbMaskPayload[entityId=" + id + ", mask=11,"), out);
        assertTrue(out.split("client:")[1].contains("#" + id + " AttackTitanEntity (") && out.contains("health=170.0/200.0 missing_limbs=11"), out);
        assertTrue(out.contains("sound field_21070") && out.contains("particle minecraft:item") && out.contains("S2C ScreenShakePayload"), out);
    }

    @Test
    void severChanceFollowsAttackerKindOnlyAtHalfHealth() {
        // Bonuses and chance limits are zero, so only the multiplier of 20 and the half-health
        // rule remain; the 100-point spear hit at full health gives a chance of 0.0.
        String out = Host.type("op 4", set("limbSeverScalingMultiplier", "20"), set("thunderSpearSeverBonus", "0"), set("titanAttackerSeverBonus", "0"),
                set("minimumSeverChance", "0"), set("maximumNonExplosiveSeverChance", "0"), set("requireHalfHealthForSever", "1"),
                "spawn ColossalTitanEntity", "hit 100 spear high left", "tick 11", "hit 10 titan high right", "hit 10 titan low left", "hit 10 sword high left", "hit 10 spear high left",
                "/daotaddon config reset");
        String id = Host.spawnedId(out);
        assertFalse(out.contains("SyncLimbMaskPayload[entityId=" + id + ", mask=1,"), out);
        assertTrue(out.contains("final severChance=0.0\n"), out);
        // A 10-point hit on 200 health is a ratio of 0.05, and 0.05 times the multiplier of 20 is
        // the expected 1.0.
        assertTrue(out.contains("isTitanAttacker=true, isThunderSpear=false, damageRatio=0.05, final severChance=1.0"), out);
        assertTrue(out.contains("Hit #" + id + " ColossalTitanEntity (") && out.contains("health=80.0/200.0 missing_limbs=2 "), out);
        // The sword hit does no damage, and the low-left titan hit must not add bit 4.
        assertTrue(out.contains("No damage to #" + id + " ColossalTitanEntity") && !out.contains("mask=6,"), out);
        assertTrue(out.contains("[net] S2C SyncLimbMaskPayload[entityId=" + id + ", mask=3,"), out);
    }
}
