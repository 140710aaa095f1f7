/*
 * Checks that the no-legs warning is drawn at 138,180 with alpha FF after 49 ticks, with alpha 7F
 * five ticks later, and is gone five ticks after that.
 */
package com.dorlavio.daotaddon;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class HudTest {
    @Test
    void theWarningIsCentredAndFadesOverItsLastTenTicks() {
        Host.type("op 4", "spawn FemaleTitanEntity", "mount", "tick", "/daotaddon testlimb rightleg", "key jump", "tick 49");
        String full = Host.type("screen"), half = Host.type("tick 5", "screen"), gone = Host.type("tick 5", "screen", "dismount");
        assertTrue(full.contains("hud 138,180 #FFFF5555 Cannot jump without legs!"), full);
        assertTrue(half.contains("hud 138,180 #7FFF5555 Cannot jump without legs!"), half);
        assertFalse(gone.contains("hud "), gone);
    }
}
