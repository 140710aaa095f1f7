package com.dorlavio.daotaddon.registry;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps each supported titan class to its 4 limb chains, indexed by limb group:
 *
 *   index 0 — left  arm
 *   index 1 — right arm
 *   index 2 — left  leg
 *   index 3 — right leg
 *
 * Classes without an entry fall back to the generic chain set.
 */
public class LimbChainRegistry {

    /**
     * Shared zero-length result for out-of-range limb indexes.
     */
    private static final String[] EMPTY_ARRAY = new String[0];

    // Default/fallback: generic 3-bone titan chain
    private static final String[][] BASE_CHAIN = {
        { "arm_l", "forearm_l", "hand_l" },  // index 0 = left arm
        { "arm_r", "forearm_r", "hand_r" },  // index 1 = right arm
        { "leg_l", "leg2_l",    "heel_l" },  // index 2 = left leg
        { "leg_r", "leg2_r",    "heel_r" },  // index 3 = right leg
    };

    /**
     * Keyed by simple class name, so a renamed entity class silently falls back to BASE_CHAIN.
     * Filled once in the static block and only read afterwards.
     */
    private static final Map<String, String[][]> REGISTRY = new HashMap<>();

    static {
        // ── Warhammer Titan ──────────────────────────────────────────────────
        // Each side has a 3-bone chain: upper, lower, hand/foot.
        // arm_l  = leftupperarm + leftlowerarm + lefthand   (3 bones)
        // arm_r  = rightupperarm + rightlowerarm + righthand
        // leg_l  = leftleg + leftlowerleg + leftfoot
        // leg_r  = rightleg + rightlowerleg + rightfoot
        // Warhammer Chain
        String[][] warhammerChain = {
            {"leftupperarm", "leftlowerarm", "lefthand"},
            {"rightupperarm", "rightlowerarm", "righthand"},
            {"leftleg", "leftlowerleg", "leftfoot"},
            {"rightleg", "rightlowerleg", "rightfoot"}
        };

        // ── Colossal Titan ───────────────────────────────────────────────────
        // arm_l  = lefthand + leftupperarm + lowerlefthand + leftwrist
        // arm_r  = righthand + rightupperarm + lowerrighthand + rightwrist
        // leg_l  = leftleg + lowerleftleg + leftfoot
        // leg_r  = rightleg + lowerrightleg + rightfoot
        // Colossal Chain
        // lefthand is the root, the chain runs up to the wrist.
        String[][] colossalChain = {
            {"lefthand", "leftupperarm", "lowerlefthand", "leftwrist"},
            {"righthand", "rightupperarm", "lowerrighthand", "rightwrist"},
            {"leftleg", "lowerleftleg", "leftfoot"},
            {"rightleg", "lowerrightleg", "rightfoot"}
        };

        // ── Fritz Titan ──────────────────────────────────────────────────────
        // Each side has a 3-bone chain: upper, lower, hand/foot.
        // arm_l  = Left_Upper_Arm + Left_Lower_Arm + Left_Hand
        // arm_r  = Right_Upper_Arm + Right_Lower_Arm + Right_Hand
        // leg_l  = Left_Thigh + Left_Calf + Left_Foot
        // leg_r  = Right_Thigh + Right_Calf + Right_Foot
        // Fritz Titan Chain
        String[][] fritzChain = {
            {"Left_Upper_Arm", "Left_Lower_Arm", "Left_Hand"},
            {"Right_Upper_Arm", "Right_Lower_Arm", "Right_Hand"},
            {"Left_Thigh", "Left_Calf", "Left_Foot"},
            {"Right_Thigh", "Right_Calf", "Right_Foot"}
        };

        // ── Yellow Titan / Small Titan ───────────────────────────────────────
        // Each side has 1 bone: hand or leg.
        // Yellow Titan Chain
        String[][] yellowChain = {
            {"lefthand"},
            {"righthand"},
            {"leftleg"},
            {"rightleg"}
        };

        // ── Register by simple class names ───────────────────────────────────
        REGISTRY.put("ColossalTitanEntity", colossalChain);
        // Chain lengths vary by class (Colossal and Armored arms have 4 bones, legs have 3), so
        // callers must use the array length rather than assume 3.
        REGISTRY.put("FritzTitanEntity", fritzChain);
        REGISTRY.put("WarhammerTitanEntity", warhammerChain);
        REGISTRY.put("YellowTitanEntity", yellowChain);
        // Small and Yellow share one array instance. Changing an element changes both.
        REGISTRY.put("SmallTitanEntity", yellowChain);
        
        // Arms use four bones here, legs three.
        REGISTRY.put("TestShifterTitanEntity", new String[][] {
            {"lefthand", "lefthand2", "lefthand3", "lefthand4"},
            {"righthand", "righthand2", "righthand3", "righthand4"},
            {"leftleg", "leftleg2", "leftleg3"},
            {"rightleg", "rightleg2", "rightleg3"}
        });
        
        // Same names as SadTitanEntity but a separate array, so editing one does not affect the
        // other.
        REGISTRY.put("CartShifterTitanEntity", new String[][] {
            {"lefthand", "lefthand2", "lefthand3"},
            {"righthand", "righthand2", "righthand3"},
            {"leftleg", "leftleg2", "leftleg3"},
            {"rightleg", "rightleg2", "rightleg3"}
        });
        
        REGISTRY.put("SadTitanEntity", new String[][] {
            {"lefthand", "lefthand2", "lefthand3"},
            {"righthand", "righthand2", "righthand3"},
            {"leftleg", "leftleg2", "leftleg3"},
            {"rightleg", "rightleg2", "rightleg3"}
        });
        
        // ── Armored Titan ────────────────────────────────────────────────────
        // arm_l  = arm_l + arm_l2 + forearm_l + hand_l
        // arm_r  = arm_r + arm_r4 + forearm_r + hand_r
        // leg_l  = leg_l + leg2_l + heel_l
        // leg_r  = leg_r + leg2_r + heel_r
        REGISTRY.put("ArmoredTitanEntity", new String[][] {
            {"arm_l", "arm_l2", "forearm_l", "hand_l"},
            {"arm_r", "arm_r4", "forearm_r", "hand_r"},
            {"leg_l", "leg2_l", "heel_l"},
            {"leg_r", "leg2_r", "heel_r"}
        });
    }

    /**
     * Returns the limb chain bone names for the given titan class and limb index.
     *
     * @param titanClassName simple class name of the entity, e.g. "ColossalTitanEntity"
     * @param limbIndex      0=left arm, 1=right arm, 2=left leg, 3=right leg
     * @return array of bone names for that limb chain; empty array if the index is out of range
     */
    public static String[] getLimbChain(String titanClassName, int limbIndex) {
        // An unregistered name, including null (HashMap accepts a null key), gets the generic
        // chain.
        String[][] chains = REGISTRY.get(titanClassName);
        if (chains == null) {
            // Fallback: use the standard 3-bone chain
            chains = BASE_CHAIN;
        }
        // Every registered set and the fallback have 4 chains, so only indexes outside 0..3 give
        // the empty array.
        if (limbIndex < 0 || limbIndex >= chains.length) return EMPTY_ARRAY;
        // The registry's own array is returned, not a copy. Writing into it alters the chain for
        // every later lookup of that class.
        return chains[limbIndex];
    }
}
