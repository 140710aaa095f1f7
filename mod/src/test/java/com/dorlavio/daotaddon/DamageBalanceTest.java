/*
 * Checks that the key O screen sends titan damage values that are saved for an operator, split
 * across two properties files, and are left unchanged when a non-operator clicks.
 */
package com.dorlavio.daotaddon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import org.junit.jupiter.api.Test;

class DamageBalanceTest {
    /**
     * Reads one key straight from a properties file under target/run/config; the test fails if the
     * file or the key is missing.
     */
    private static double saved(String file, String key) throws Exception {
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(Path.of("target/run/config", file))) { p.load(r); }
        return Double.parseDouble(p.getProperty(key));
    }

    @Test
    void keyOScreenSendsTheBalanceWhichOnlyAnOpCanSave() throws Exception {
        String out = Host.type("op 4", "key O", "screen", "click + #2", "click - #7");
        double armored = saved("dannys-aot.properties", "armoredTitanAttackDamage");
        double warhammer = saved("daotaddon.properties", "warhammerTitanAttackDamage");
        // Dropping to op 0 keeps the screen open, so this click comes from a non-operator.
        String refused = Host.type("op 0", "click + #2");
        double armoredAfterRefusal = saved("dannys-aot.properties", "armoredTitanAttackDamage");
        // This reverses both earlier clicks, so the final values should be one below and one above
        // those read after the first round.
        Host.type("click Close", "op 4", "key O", "click - #2", "click + #7", "click Close");
        assertTrue(out.contains("[screen] opened DamageBalanceScreen") && out.contains("Armored Titan Attack Damage"), out);
        assertTrue(out.contains(":\n  background\n  ") && !out.contains("background\n  background"), out);
        assertTrue(out.contains("Titan damage balance has been updated and saved."), out);
        assertTrue(refused.contains("You need operator permissions to change this setting."), refused);
        assertEquals(armored, armoredAfterRefusal);
        assertEquals(armored - 1, saved("dannys-aot.properties", "armoredTitanAttackDamage"));
        assertEquals(warhammer + 1, saved("daotaddon.properties", "warhammerTitanAttackDamage"));
    }
}
