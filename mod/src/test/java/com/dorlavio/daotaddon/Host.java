package com.dorlavio.daotaddon;

import net.fabricmc.loader.launch.Knot;

/** Types lines into the one host stand-in that all tests share, and returns what it printed. */
final class Host {
    static String type(String... lines) {
        StringBuilder out = new StringBuilder();
        try {
            // Each line's output ends with a newline, so assertions can match across consecutive
            // commands.
            for (String line : lines) out.append(Knot.line(line)).append('\n');
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return out.toString();
    }

    /** The id of the last titan that `spawn` printed. */
    static String spawnedId(String out) {
        // The greedy prefix keeps the last match; with no spawn in out the whole text comes back
        // unchanged.
        return out.replaceAll("(?s).*Spawned #(\\d+).*", "$1");
    }
}
