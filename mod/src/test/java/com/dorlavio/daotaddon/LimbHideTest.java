/*
 * Checks the scales of the Female titan's three left-leg bones: shrunk when cut, regrown one after
 * another, and held while a nape hit pauses regrowth.
 */
package com.dorlavio.daotaddon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

class LimbHideTest {
    private static String leftLeg(String... typed) {
        Host.type(typed);
        String out = Host.type("screen");
        // Reads only the last bones line and anchors on leg_r=1.00, so the right leg must also be
        // intact.
        Matcher m = Pattern.compile("FemaleTitanEntity bones: .*(leg_l=\\S+ leg2_l=\\S+ heel_l=\\S+) leg_r=1.00").matcher(out.substring(out.lastIndexOf("FemaleTitanEntity bones:")));
        assertTrue(m.find(), out);
        return m.group(1);
    }

    @Test
    void missingBonesShrinkRegrowingOnesGrowInTurnAndHoldWhilePaused() {
        Host.type("op 4", "/daotaddon config set requireHalfHealthForSever 1", "spawn FemaleTitanEntity", "mount", "tick", "/daotaddon testlimb leftleg");
        assertEquals("leg_l=0.10 leg2_l=0.10 heel_l=0.10", leftLeg("tick"));
        String growing = leftLeg("key K", "tick 159");
        assertEquals("leg_l=1.00 leg2_l=0.19 heel_l=0.05", growing);
        // The nape hit and 170 further ticks leave the scales unchanged, and the next 100 ticks
        // move leg2_l from 0.19 to 0.71.
        assertEquals(growing, leftLeg("nape 5", "tick 20"));
        assertEquals(growing, leftLeg("tick 150"));
        assertEquals("leg_l=1.00 leg2_l=0.71 heel_l=0.05", leftLeg("tick 100", "dismount"));
    }
}
