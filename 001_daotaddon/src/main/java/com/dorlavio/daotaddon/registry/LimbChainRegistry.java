package com.dorlavio.daotaddon.registry;

import java.util.HashMap;
import java.util.Map;

public class LimbChainRegistry {

    private static final Map<String, String[][]> REGISTRY = new HashMap<>();

    static {
        // Default Chain
        String[][] baseChain = {
            {"arm_l", "forearm_l", "hand_l"},
            {"arm_r", "forearm_r", "hand_r"},
            {"leg_l", "leg2_l", "heel_l"},
            {"leg_r", "leg2_r", "heel_r"}
        };

        // Warhammer Chain
        String[][] warhammerChain = {
            {"leftupperarm", "leftlowerarm", "lefthand"},
            {"rightupperarm", "rightlowerarm", "righthand"},
            {"leftleg", "leftlowerleg", "leftfoot"},
            {"rightleg", "rightlowerleg", "rightfoot"}
        };

        // Colossal Chain
        // lefthand is the root, the chain runs up to the wrist.
        String[][] colossalChain = {
            {"lefthand", "leftupperarm", "lowerlefthand", "leftwrist"},
            {"righthand", "rightupperarm", "lowerrighthand", "rightwrist"},
            {"leftleg", "lowerleftleg", "leftfoot"},
            {"rightleg", "lowerrightleg", "rightfoot"}
        };

        // Fritz Titan Chain
        String[][] fritzChain = {
            {"Left_Upper_Arm", "Left_Lower_Arm", "Left_Hand"},
            {"Right_Upper_Arm", "Right_Lower_Arm", "Right_Hand"},
            {"Left_Thigh", "Left_Calf", "Left_Foot"},
            {"Right_Thigh", "Right_Calf", "Right_Foot"}
        };

        // Yellow Titan Chain
        String[][] yellowChain = {
            {"lefthand"},
            {"righthand"},
            {"leftleg"},
            {"rightleg"}
        };

        REGISTRY.put("ColossalTitanEntity", colossalChain);
        REGISTRY.put("FritzTitanEntity", fritzChain);
        REGISTRY.put("WarhammerTitanEntity", warhammerChain);
        REGISTRY.put("YellowTitanEntity", yellowChain);
        REGISTRY.put("SmallTitanEntity", yellowChain);
        
        REGISTRY.put("TestShifterTitanEntity", new String[][] {
            {"lefthand", "lefthand2", "lefthand3", "lefthand4"},
            {"righthand", "righthand2", "righthand3", "righthand4"},
            {"leftleg", "leftleg2", "leftleg3"},
            {"rightleg", "rightleg2", "rightleg3"}
        });
        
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
        
        REGISTRY.put("ArmoredTitanEntity", new String[][] {
            {"arm_l", "arm_l2", "forearm_l", "hand_l"},
            {"arm_r", "arm_r4", "forearm_r", "hand_r"},
            {"leg_l", "leg2_l", "heel_l"},
            {"leg_r", "leg2_r", "heel_r"}
        });
    }

    public static String[] getLimbChain(String titanClassName, int limbIndex) {
        String[][] chains = REGISTRY.getOrDefault(titanClassName, new String[][] {
            {"arm_l", "forearm_l", "hand_l"},
            {"arm_r", "forearm_r", "hand_r"},
            {"leg_l", "leg2_l", "heel_l"},
            {"leg_r", "leg2_r", "heel_r"}
        });
        
        if (limbIndex >= 0 && limbIndex < chains.length) {
            return chains[limbIndex];
        }
        return new String[0];
    }
}
