/*
 * Checks the three bone names returned for each titan class; the wording and case of the names
 * differ from one model to the next.
 */
package com.dorlavio.daotaddon;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.lang.reflect.Method;
import net.fabricmc.loader.launch.Knot;
import org.junit.jupiter.api.Test;

class LimbBoneRegistryTest {
    @Test
    void limbBonesFollowTheTitanClass() throws Exception {
        // Loads the class through the class loader from Knot.boot and calls its static method by
        // reflection, passing the entity's simple class name.
        Method bones = Class.forName("com.dorlavio.daotaddon.LimbBoneRegistry", true, Knot.boot())
                .getMethod("getLimbBones", String.class);
        assertArrayEquals(new String[]{"lefthand", "righthand", "leftleg"}, (String[]) bones.invoke(null, "WarhammerTitanEntity"));
        assertArrayEquals(new String[]{"leftupperarm", "rightupperarm", "leftleg"}, (String[]) bones.invoke(null, "ColossalTitanEntity"));
        assertArrayEquals(new String[]{"Left_Upper_Arm", "Right_Upper_Arm", "Left_Thigh"}, (String[]) bones.invoke(null, "FritzTitanEntity"));
        assertArrayEquals(new String[]{"arm_l", "arm_r", "leg_l"}, (String[]) bones.invoke(null, "AttackTitanEntity"));
    }
}
