/*
 * Checks that a titan missing both legs stays in place and carries its rider lower, and that dodge
 * and dash are refused once a leg is gone.
 */
package com.dorlavio.daotaddon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PhysicsTest {
    /**
     * Returns the parenthesised position printed for the given entity id in the listing.
     */
    private static String titanAt(String out, String id) {
        return out.replaceAll("(?s).*?\n  #" + id + " \\w+ (\\([^)]*\\)).*", "$1");
    }

    /**
     * Returns the second coordinate printed for entity #1, listed as class_3222.
     */
    private static float riderY(String out) {
        return Float.parseFloat(out.replaceAll("(?s).*?\n  #1 class_3222 \\([^,]*, ([^,]*),.*", "$1"));
    }

    @Test
    void withoutBothLegsTheHitboxIsLowerAndTheTitanDoesNotTravel() {
        String out = Host.type("op 4", "spawn FemaleTitanEntity", "mount", "tick", "entities");
        String id = Host.spawnedId(out);
        String at = titanAt(out, id);
        float height = riderY(out);
        out = Host.type("dodge", "/daotaddon testlimb leftleg", "/daotaddon testlimb rightleg", "tick", "entities", "/daotaddon heal", "dismount");
        assertTrue(out.contains("FemaleTitanEntity dodges left"), out);
        assertEquals(at, titanAt(out, id), out);
        // The Y value is expected near 0.4 times its earlier value, within 0.05.
        assertEquals(height * 0.4f, riderY(out), 0.05f, out);
    }

    @Test
    void dodgeAndDashAreRefusedWithALegMissing() {
        String out = Host.type("op 4", "spawn AttackTitanEntity", "mount", "tick", "dodge", "dash");
        assertTrue(out.contains("AttackTitanEntity dodges left") && out.contains("AttackTitanEntity bloodline dash\ndash=true"), out);
        out = Host.type("/daotaddon testlimb rightleg", "dodge 1", "dash", "/daotaddon heal", "dismount");
        // The output shows the cut message followed by dash=false, with no bloodline dash line.
        assertTrue(out.contains("koparildi!\n\n\ndash=false\n") && !out.contains("bloodline dash"), out);
    }
}
