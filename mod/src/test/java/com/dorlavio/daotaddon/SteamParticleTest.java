/*
 * Spawns the daotaddon:white_steam particle and checks its listing: age 0 with alpha 0.90, fainter
 * than 0.9 at age 75, and gone at age 130.
 */
package com.dorlavio.daotaddon;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

class SteamParticleTest {
    @Test
    void whiteSteamIsMadeByItsFactoryAndFadesBeforeItDies() {
        String out = Host.type("particle daotaddon:white_steam", "entities");
        assertTrue(out.contains("particle WhiteCampfireSmokeParticle age=0/") && out.contains("alpha=0.90"), out);
        out = Host.type("tick 75", "entities");
        Matcher m = Pattern.compile("WhiteCampfireSmokeParticle age=75/\\d+ alpha=(\\S+)").matcher(out);
        assertTrue(m.find() && Float.parseFloat(m.group(1)) < 0.9f, out);
        out = Host.type("tick 55", "entities");
        assertFalse(out.contains("WhiteCampfireSmokeParticle"), out);
    }
}
