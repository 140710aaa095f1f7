package com.dorlavio.daotaddon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ConfigScreenTest {
    @Test
    void keyIOpensTheConfigScreenForAnOpOnlyAndItsButtonsSetTheServerValues() {
        String refused = Host.type("op 0", "key I");
        assertTrue(refused.contains("yonetici (OP) yetkisi gerekiyor") && !refused.contains("[screen] opened"), refused);
        // Starts from defaults with the half-health rule on, so + #1 moves
        // limbSeverScalingMultiplier from 0.5 to 0.55 and the ON toggle turns the rule off, sent
        // as 0.0.
        String out = Host.type("op 4", "/daotaddon config reset", "/daotaddon config set requireHalfHealthForSever 1", "key I",
                "mouse 100 40", "click + #1", "click ON", "screen");
        assertTrue(out.contains("[screen] opened DaotConfigScreen") && out.contains(":\n  background\n  ") && !out.contains("background\n  background"), out);
        assertTrue(out.contains("tooltip 100,40 Multiplier applied when converting sword/punch damage into sever chance."), out);
        assertTrue(out.contains("Set limbSeverScalingMultiplier to 0.55") && out.contains("256,38 #0000FFFF 0.55"), out);
        assertTrue(out.contains("Set requireHalfHealthForSever to 0.0") && out.contains("button 293,164 OFF"), out);
        out = Host.type("click Reset to Defaults", "key I", "screen", "click Close");
        assertTrue(out.contains("limbSeverScalingMultiplier=0.5,") && out.contains("button 293,164 ON"), out);
        // Reset to Defaults closes the screen as Close does, giving two closed lines.
        assertEquals(2, out.split("\\[screen] closed", -1).length - 1, out);
    }
}
