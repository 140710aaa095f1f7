/*
 * Checks that WarhammerTitanEntity and TestShifterTitanEntity hit for the Warhammer and jaw values
 * in ModConfigVals, 20 and 12 by default, while AttackTitanEntity keeps the base mod's 15.
 */
package com.dorlavio.daotaddon;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DamageSwapTest {
    @Test
    void warhammerAndJawTitansDealTheirOwnConfiguredDamage() {
        String out = Host.type("op 4", "spawn CartShifterTitanEntity", "spawn WarhammerTitanEntity", "mount", "attack", "dismount",
                "spawn TestShifterTitanEntity", "mount", "attack", "dismount", "spawn AttackTitanEntity", "mount", "attack", "dismount");
        assertTrue(out.contains("WarhammerTitanEntity hits CartShifterTitanEntity for 20.0"), out);
        assertTrue(out.contains("TestShifterTitanEntity hits CartShifterTitanEntity for 12.0"), out);
        assertTrue(out.contains("[dannys-aot] AttackTitanEntity hits CartShifterTitanEntity for 15.0"), out);
    }
}
