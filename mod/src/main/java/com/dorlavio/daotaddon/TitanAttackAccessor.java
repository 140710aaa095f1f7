/*
 * Declares a single getter for an int attack number, prefixed daotaddon$.
 */
package com.dorlavio.daotaddon;

public interface TitanAttackAccessor {
    int daotaddon$getAttackNumber();
}
