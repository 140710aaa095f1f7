/*
 * Shared static warning text and tick counter; setWarning replaces the text and restarts counting
 * at 60.
 */
package com.dorlavio.daotaddon.client;

public class LimbWarningHud {
    public static String currentWarning = "";
    public static int warningTicks = 0;

    public static void setWarning(String message) {
        currentWarning = message;
        warningTicks = 60; // Ekranda 3 saniye (60 tick) kalacak
    }
}
