/*
 * Holds the mutable, process-wide limb and damage settings with their defaults. ModConfig reads
 * and writes them by name through reflection, so renaming a field changes its key in the
 * properties file, and fields must stay float, double or boolean.
 */
package com.dorlavio.daotaddon;

public class ModConfigVals {
    public static float limbSeverScalingMultiplier = 0.5f;
    public static float thunderSpearSeverBonus = 0.5f;
    public static float titanAttackerSeverBonus = 0.05f;
    public static float pureTitanSeverBonus = 0.2f;
    public static float minimumSeverChance = 0.05f;
    public static float maximumNonExplosiveSeverChance = 0.15f;
    public static boolean requireHalfHealthForSever = true;
    public static float regenStartDelaySeconds = 10.0f;
    public static float regenDurationSeconds = 20.0f;
    public static float limbLossStaminaPenalty = 0.15f;
    public static boolean enableRegenPause = true;
    public static double warhammerTitanAttackDamage = 20.0;
    public static double jawTitanAttackDamage = 12.0;
}
