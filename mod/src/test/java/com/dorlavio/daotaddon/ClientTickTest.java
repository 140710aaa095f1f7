/*
 * Checks, on a ridden Female titan, that losing a leg releases held jump, dodge and awaken keys
 * with a HUD warning. It also checks that the screen shake which follows moves the player's view
 * only for a while.
 */
package com.dorlavio.daotaddon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

class ClientTickTest {
    /**
     * Pulls the yaw and pitch of the class_746 entry from the entities listing and fails the test
     * if none is printed.
     */
    private static String view() {
        Matcher m = Pattern.compile("class_746 .* (yaw=\\S+ pitch=\\S+)").matcher(Host.type("entities"));
        assertTrue(m.find());
        return m.group(1);
    }

    @Test
    void aMissingLegReleasesJumpDodgeAndAwakenAndAShakeJittersTheViewForItsTicks() {
        String held = Host.type("op 4", "spawn FemaleTitanEntity", "mount", "tick", "key jump");
        assertTrue(held.contains("key.jump held"), held);
        String out = Host.type("/daotaddon testlimb leftleg", "tick", "key jump", "screen", "key dodge", "key awaken");
        // Ticks at most 100 times until the shake packet appears, so the test waits for it without
        // fixing the exact delay.
        for (int i = 0; i < 100 && !out.contains("ScreenShakePayload"); i++) out += Host.type("tick");
        assertTrue(out.contains("key.jump released") && out.contains("hud 138,180 #FFFF5555 Cannot jump without legs!"), out);
        assertTrue(out.contains("shifter_dodge released") && out.contains("awakened_power released"), out);
        assertTrue(out.contains("S2C ScreenShakePayload["), out);
        String shaking = view();
        Host.type("tick 3");
        assertNotEquals(shaking, view());
        Host.type("tick 100");
        String still = view();
        Host.type("tick 3", "dismount");
        assertEquals(still, view());
    }
}
