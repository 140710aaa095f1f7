/*
 * Checks how a cut limb is drawn. A Female Titan's severed left arm must draw only the left arm
 * bones of the titan's geo model, texture and animation. It must have a nonzero rotation while
 * flying, and once it has landed, a third rotation angle of 80 to 109. A Warhammer titan's cut
 * left arm must also draw the hammer bones after ability 1, but only lefthand without it.
 */
package com.dorlavio.daotaddon;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SeveredLimbRenderTest {
    @Test
    void aSeveredLimbDrawsOnlyItsBonesOfTheTitansModelSpinningAndLyingDown() {
        String out = Host.type("op 4", "spawn FemaleTitanEntity", "mount", "tick", "/daotaddon testlimb leftarm", "tick 3", "screen");
        String flying = out.substring(out.lastIndexOf("SeveredLimbEntity bones:"));
        // Ticks one at a time until a ScreenShakePayload appears, capped at 100 ticks so the loop
        // cannot run forever.
        for (int i = 0; i < 100 && !out.contains("ScreenShakePayload"); i++) out += Host.type("tick");
        out = Host.type("tick 25", "screen", "dismount");
        String lying = out.substring(out.lastIndexOf("SeveredLimbEntity bones:"));
        assertTrue(flying.contains(" arm_r=1.00 ") && flying.contains(" drawn=[arm_l, forearm_l, hand_l] rot="), flying);
        assertTrue(flying.contains("dannys-aot:geo/femaletitan.geo.json dannys-aot:textures/entity/femaletitan.png"
                + " dannys-aot:animations/femaletitan.animation.json"), flying);
        assertTrue(!flying.contains("rot=0,0,0 ") && lying.matches("(?s).* rot=-?\\d,-?\\d,(8|9|10)\\d .*"), flying + lying);
        String armed = Host.type("spawn WarhammerTitanEntity", "ability 1", "mount", "tick", "/daotaddon testlimb leftarm", "tick", "screen", "dismount");
        String bare = Host.type("spawn WarhammerTitanEntity", "mount", "tick", "/daotaddon testlimb leftarm", "tick", "screen", "dismount");
        assertTrue(armed.substring(armed.lastIndexOf("SeveredLimbEntity bones:")).contains(" drawn=[lefthand, hammer, hammer_hitbox, group] rot=")
                && bare.substring(bare.lastIndexOf("SeveredLimbEntity bones:")).contains(" drawn=[lefthand] rot="), armed + bare);
    }
}
