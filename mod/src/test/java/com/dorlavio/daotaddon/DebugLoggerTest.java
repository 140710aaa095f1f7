/*
 * Checks that a Colossal titan attack writes its debug lines in exactly this order around the base
 * mod's attack start line, and that a spawned Warhammer titan logs its bone check within 100
 * ticks.
 */
package com.dorlavio.daotaddon;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DebugLoggerTest {
    @Test
    void titanCombatCallsAreLogged() {
        String out = Host.type("spawn ColossalTitanEntity", "mount", "attack", "dismount", "spawn WarhammerTitanEntity", "tick 100");
        assertTrue(out.contains("[DEBUG-COMBAT] ColossalTitanEntity setAttackNumber called with: 1\n[dannys-aot] ColossalTitanEntity attack 1 started\n"
                + "[DEBUG-COLOSSAL] dealAttackDamage TETİKLENDİ! Sınıf: ColossalTitanEntity\n[DEBUG-COLOSSAL] performSmash TETİKLENDİ! Sınıf: ColossalTitanEntity"), out);
        assertTrue(out.contains("[DEBUG-BONE] Warhammer Bone Hierarchy Check Triggered"), out);
    }
}
