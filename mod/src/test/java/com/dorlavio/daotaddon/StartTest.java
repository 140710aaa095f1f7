package com.dorlavio.daotaddon;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import net.fabricmc.loader.launch.Knot;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

@Order(1) // the host starts once per JVM: this class must run first
class StartTest {
    @Test
    void startUpRunsEntrypointsAppliesMixinsAndSyncsConfigOnJoin() throws Exception {
        ByteArrayOutputStream start = new ByteArrayOutputStream();
        // Startup output is printed before any typed line, so it is captured separately.
        Knot.start(new PrintStream(start, true));
        // Ending with op 0 leaves the shared host without permissions for the later tests.
        String out = start.toString() + Host.type("op 4", "spawn AttackTitanEntity", "entities", "/daotaddon testlimb leftarm", "op 0");
        assertTrue(out.contains("S2C SyncLimbConfigPayload[limbSeverScalingMultiplier="), out);
        assertTrue(out.contains("player #1 joined"), out);
        // regen state is read through TitanRegenAccessor, which only the applied LimbLossMixin gives a titan
        assertTrue(out.contains("AttackTitanEntity (10.0, 0.0, 0.0) age=0 health=200.0/200.0 regen=0"), out);
        // testlimb is refused when the player is not riding.
        assertTrue(out.contains("You must be riding a Titan"), out);
    }
}
