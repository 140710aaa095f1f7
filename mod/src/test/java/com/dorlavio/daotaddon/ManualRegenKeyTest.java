/*
 * Checks that key K sends a start ManualRegenPayload while riding, making the cut left leg (bit 4)
 * the regrowing one, and that it sends nothing on foot.
 */
package com.dorlavio.daotaddon;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ManualRegenKeyTest {
    @Test
    void keyKStartsRegrowingTheRiddenTitansLimbAndIsIgnoredOnFoot() {
        String out = Host.type("op 4", "spawn FemaleTitanEntity", "mount", "tick", "/daotaddon testlimb leftleg", "key K");
        assertTrue(out.contains("C2S ManualRegenPayload[start=true]") && out.contains("mask=4, regeneratingLimbBit=4"), out);
        String onFoot = Host.type("dismount", "key K");
        assertFalse(onFoot.contains("ManualRegenPayload"), onFoot);
    }
}
