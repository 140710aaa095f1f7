/*
 * Maps a titan entity's simple class name to the three model bone names used for its limbs. Four
 * names share one set, two classes have their own sets, and any other name gets a default set.
 */
package com.dorlavio.daotaddon;

public class LimbBoneRegistry {

    /**
     * Returns a new array on each call, in the order left arm, right arm, left leg. A null name
     * throws on the first equals call.
     */
    public static String[] getLimbBones(String entityClassName) {
        if (entityClassName.equals("WarhammerTitanEntity") ||
                entityClassName.equals("YellowTitanEntity") ||
                entityClassName.equals("SadTitanEntity") ||
                entityClassName.equals("TestShifterTitanEntity")) {
            return new String[]{"lefthand", "righthand", "leftleg"};
        } else if (entityClassName.equals("ColossalTitanEntity")) {
            return new String[]{"leftupperarm", "rightupperarm", "leftleg"};
        } else if (entityClassName.equals("FritzTitanEntity")) {
            return new String[]{"Left_Upper_Arm", "Right_Upper_Arm", "Left_Thigh"};
        } else {
            return new String[]{"arm_l", "arm_r", "leg_l"};
        }
    }
}
