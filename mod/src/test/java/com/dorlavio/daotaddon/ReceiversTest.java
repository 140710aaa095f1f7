/*
 * Plays one session in which a ridden Female Titan loses both arms, tries an attack, regrows with
 * K and takes nape hits. It then expects the last client listing to show mask 3 (left arm 1 plus
 * right arm 2), regrowing bit 1, and paused. It also expects the arms warning both as a payload
 * and as a HUD line.
 */
package com.dorlavio.daotaddon;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

class ReceiversTest {
    @Test
    void theClientCopyGetsMaskRegenAndPauseAndTheHudTheServersWarning() {
        String out = Host.type("op 4", "/daotaddon config set requireHalfHealthForSever 1", "spawn FemaleTitanEntity", "mount", "tick",
                "/daotaddon testlimb botharms", "attack", "key K", "screen", "tick 5", "nape 5", "entities", "dismount");
        Matcher riding = Pattern.compile("Riding #(\\d+)").matcher(out);
        assertTrue(riding.find(), out);
        String client = out.substring(out.lastIndexOf("client:"));
        assertTrue(Pattern.compile("#" + riding.group(1) + " FemaleTitanEntity .* missing_limbs=3 regen=1 start=2 paused=true").matcher(client).find(), out);
        assertTrue(out.contains("S2C LimbWarningPayload[message=Cannot use without left and right arms!]"), out);
        assertTrue(out.contains("hud 96,180 #FFFF5555 Cannot use without left and right arms!"), out);
    }
}
