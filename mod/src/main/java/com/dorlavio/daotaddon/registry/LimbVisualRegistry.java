/*
 * Maps titan entity class names to model, texture and animation identifiers, a visual height and
 * four limb entries. A static block fills the map once through register, which wraps each relative
 * path in an identifier under the "dannys-aot" namespace. After that, callers only read the map
 * through getVisuals and isSupported. isSupported accepts more names than the map holds, so a name
 * it approves can still yield null from getVisuals.
 */
package com.dorlavio.daotaddon.registry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;

/**
 * Every member is static and the map is private, so the contents are fixed by the static block and
 * nothing outside can add entries.
 */
public class LimbVisualRegistry {

    /**
     * Describes one limb by a bone name that must match a bone in its titan's geo model, plus a
     * pivot point, two Y offsets and a rotation. In every registered titan, the arms rotate only
     * about Z (90 for the left-named bone, -90 for the right). The legs use X 80 with Y 20 or -20,
     * so the two sides mirror each other.
     */
    public record LimbConfig(
        String boneName,
        float pivotX, float pivotY, float pivotZ,
        float fallOffsetY, float layOffsetY,
        float rotationX, float rotationY, float rotationZ
    ) {}

    /**
     * Bundles everything stored for one titan. The record keeps the array it is given rather than
     * a copy, so its slots stay writable by anyone holding it.
     */
    public record TitanVisuals(
        class_2960 model,
        class_2960 texture,
        class_2960 animation,
        float modelVisualHeight,
        LimbConfig[] limbs
    ) {}

    /**
     * Keyed by the titan's class name, such as "AttackTitanEntity", and lookups are exact and
     * case-sensitive. register is private and is called only from the static block, so the map is
     * only read once class initialization has finished.
     */
    private static final Map<String, TitanVisuals> REGISTRY = new HashMap<>();

    static {
        // Each entry lists four limbs in the order left arm, right arm, left leg, right leg, and
        // the pivot X usually flips sign between the sides. Bone names differ from model to model
        // (arm_l, leftarm, lefthand, Left_Upper_Arm) because each one must name a bone in that
        // entry's own geo file.
        register("AttackTitanEntity", "geo/attacktitan2.geo.json", "textures/entity/attacktitan2.png", "animations/attacktitan2.animation.json", 13.76F, new LimbConfig[]{
            new LimbConfig("arm_l", 1.715f, 11.373f, 0.090f, 0f, 0f, 0, 0, 90),
            new LimbConfig("arm_r", -1.715f, 11.373f, 0.090f, 0f, 0f, 0, 0, -90),
            new LimbConfig("leg_l", 0.630f, 7.478f, 0.117f, 0f, 1f, 80, 20, 0),
            new LimbConfig("leg_r", -0.630f, 7.478f, 0.117f, 0f, 1f, 80, -20, 0)
        });

        register("ArmoredTitanEntity", "geo/armoredtitan.geo.json", "textures/entity/armoredtitan.png", "animations/armoredtitan.animation.json", 14.93F, new LimbConfig[]{
            new LimbConfig("arm_l", 1.863f, 11.571f, 0.229f, 0f, 0f, 0, 0, 90),
            new LimbConfig("arm_r", -1.863f, 11.571f, 0.229f, 0f, 0f, 0, 0, -90),
            new LimbConfig("leg_l", 0.976f, 6.768f, 0.196f, 2f, 1f, 80, 20, 0),
            new LimbConfig("leg_r", -0.976f, 6.768f, 0.196f, 2f, 1f, 80, -20, 0)
        });

        register("BeastTitanEntity", "geo/beast_titan.geo.json", "textures/entity/beasttitan.png", "animations/beasttitan.animation.json", 15.9F, new LimbConfig[]{
            new LimbConfig("arm_l", 3.211f, 14.289f, 1.062f, 2f, 0f, 0, 0, 90),
            new LimbConfig("arm_r", -3.211f, 14.289f, 1.062f, 2f, 0f, 0, 0, -90),
            new LimbConfig("leg_l", 0.999f, 7.19f, 1.390f, 1f, -1f, 80, 20, 0),
            new LimbConfig("leg_r", -0.999f, 7.19f, 1.390f, 1f, -1f, 80, -20, 0)
        });

        register("CartShifterTitanEntity", "geo/cart.geo.json", "textures/entity/cart.png", "animations/cart.animation.json", 11.87F, new LimbConfig[]{
            new LimbConfig("leftarm", 1.200f, 8.500f, 0.000f, 0f, 0f, 0, 0, 90),
            new LimbConfig("rightarm", -1.200f, 8.500f, 0.000f, 0f, 0f, 0, 0, -90),
            new LimbConfig("leftleg", -0.750f, 6.396f, 0.063f, 0f, 0f, 80, 20, 0),
            new LimbConfig("rightleg", 0.750f, 6.396f, 0.063f, 0f, 0f, 80, -20, 0)
        });

        // Colossal is the largest entry, with a visual height of 56.81 against 13.76 for the
        // Attack titan. Its pivots and fall offsets of 20 are scaled up to match.
        register("ColossalTitanEntity", "geo/colossal.geo.json", "textures/entity/colossal.png", "animations/colossal.animation.json", 56.81F, new LimbConfig[]{
            new LimbConfig("lefthand", 7.709f, 49.635f, -0.619f, 20f, 0f, 0, 0, 90),
            new LimbConfig("righthand", -7.718f, 49.635f, -0.619f, 20f, 0f, 0, 0, -90),
            new LimbConfig("leftleg", 4.235f, 27.062f, -0.523f, 20f, 4f, 80, 20, 0),
            new LimbConfig("rightleg", -4.235f, 27.062f, -0.523f, 20f, 4f, 80, -20, 0)
        });

        register("FemaleTitanEntity", "geo/femaletitan.geo.json", "textures/entity/femaletitan.png", "animations/femaletitan.animation.json", 12.74F, new LimbConfig[]{
            new LimbConfig("arm_l", 1.012f, 11.075f, -0.071f, 0f, 0f, 0, 0, 90),
            new LimbConfig("arm_r", -1.012f, 11.075f, -0.071f, 0f, 0f, 0, 0, -90),
            new LimbConfig("leg_l", 0.635f, 7.796f, -0.109f, 3f, 1f, 80, 20, 0),
            new LimbConfig("leg_r", -0.635f, 7.796f, -0.109f, 3f, 1f, 80, -20, 0)
        });

        // Founding reuses the Attack titan's animation file, visual height and limb values
        // unchanged; only the model and texture switch to the oattack assets.
        register("FoundingTitanEntity", "geo/oattack.geo.json", "textures/entity/oattack.png", "animations/attacktitan2.animation.json", 13.76F, new LimbConfig[]{
            new LimbConfig("arm_l", 1.715f, 11.373f, 0.090f, 0f, 0f, 0, 0, 90),
            new LimbConfig("arm_r", -1.715f, 11.373f, 0.090f, 0f, 0f, 0, 0, -90),
            new LimbConfig("leg_l", 0.630f, 7.478f, 0.117f, 0f, 1f, 80, 20, 0),
            new LimbConfig("leg_r", -0.630f, 7.478f, 0.117f, 0f, 1f, 80, -20, 0)
        });

        register("FritzTitanEntity", "geo/titanfritz.geo.json", "textures/entity/titanfritz.png", "animations/titanfritz.animation.json", 14.84F, new LimbConfig[]{
            new LimbConfig("Left_Upper_Arm", 1.945f, 11.587f, -0.129f, 1f, 0f, 0, 0, 90),
            new LimbConfig("Right_Upper_Arm", -1.945f, 11.587f, -0.129f, 1f, 0f, 0, 0, -90),
            new LimbConfig("Left_Thigh", 0.813f, 6.375f, -0.563f, 2f, 0f, 80, 20, 0),
            new LimbConfig("Right_Thigh", -0.813f, 6.375f, -0.563f, 2f, 0f, 80, -20, 0)
        });

        register("OgreShifterTitanEntity", "geo/ogre.geo.json", "textures/entity/ogre.png", "animations/ogre.animation.json", 9.3F, new LimbConfig[]{
            new LimbConfig("arm_l", 1.035f, 7.717f, 0.211f, 1f, 0f, 0, 0, 90),
            new LimbConfig("arm_r", -1.035f, 7.717f, 0.211f, 1f, 0f, 0, 0, -90),
            new LimbConfig("leg_l", 0.542f, 5.199f, 0.161f, 2f, 2f, 80, 20, 0),
            new LimbConfig("leg_r", -0.542f, 5.199f, 0.161f, 2f, 2f, 80, -20, 0)
        });

        register("TestShifterTitanEntity", "geo/jawtitan.geo.json", "textures/entity/jawtitan.png", "animations/jawtitan.animation.json", 8.65F, new LimbConfig[]{
            new LimbConfig("lefthand", 0.987f, 7.021f, 0.023f, 1f, 0f, 0, 0, 90),
            new LimbConfig("righthand", -0.987f, 7.021f, 0.023f, 1f, 0f, 0, 0, -90),
            new LimbConfig("leftleg", 0.563f, 4.573f, 0.021f, 2f, 0f, 80, 20, 0),
            new LimbConfig("rightleg", -0.563f, 4.573f, 0.021f, 2f, 0f, 80, -20, 0)
        });

        register("WarhammerTitanEntity", "geo/warhammertitan.geo.json", "textures/entity/warhammertitan.png", "animations/warhammertitan.animation.json", 17.03F, new LimbConfig[]{
            new LimbConfig("lefthand", 1.180f, 14.890f, -0.043f, 2f, 0f, 0, 0, 90),
            new LimbConfig("righthand", -1.180f, 14.890f, -0.043f, 2f, 0f, 0, 0, -90),
            new LimbConfig("leftleg", 0.203f, 10.650f, -0.414f, 3f, 2f, 80, 20, 0),
            new LimbConfig("rightleg", -0.203f, 10.650f, -0.414f, 3f, 2f, 80, -20, 0)
        });

        // Yellow has the smallest visual height, 4.53. SmallTitanEntity below repeats this entry
        // exactly, in a separate array.
        register("YellowTitanEntity", "geo/yellowtitan.geo.json", "textures/entity/yellowtitan.png", "animations/yellowtitan.animation.json", 4.53F, new LimbConfig[]{
            new LimbConfig("lefthand", 0.289f, 3.613f, 0.063f, 0.5f, 0f, 0, 0, 90),
            new LimbConfig("righthand", -0.289f, 3.613f, 0.063f, 0.5f, 0f, 0, 0, -90),
            new LimbConfig("leftleg", 0.281f, 2.344f, -0.117f, 1f, 0f, 80, 20, 0),
            new LimbConfig("rightleg", -0.281f, 2.344f, -0.117f, 1f, 0f, 80, -20, 0)
        });

        register("SadTitanEntity", "geo/sadtitan.geo.json", "textures/entity/sadtitan.png", "animations/sadtitan.animation.json", 5.12F, new LimbConfig[]{
            new LimbConfig("lefthand", -0.684f, 3.997f, 0.125f, 0.5f, 0f, 0, 0, 90),
            new LimbConfig("righthand", 0.684f, 3.997f, 0.125f, 0.5f, 0f, 0, 0, -90),
            new LimbConfig("leftleg", -0.313f, 2.510f, 0.141f, 1f, 0f, 80, 20, 0),
            new LimbConfig("rightleg", 0.313f, 2.510f, 0.141f, 1f, 0f, 80, -20, 0)
        });

        // Shared limbs for generic titans
        LimbConfig[] basicTitanLimbs = new LimbConfig[]{
            new LimbConfig("arm_l", 1.715f, 11.373f, 0.090f, 0f, 0f, 0, 0, 90),
            new LimbConfig("arm_r", -1.715f, 11.373f, 0.090f, 0f, 0f, 0, 0, -90),
            new LimbConfig("leg_l", 0.630f, 7.478f, 0.117f, 0f, 1f, 80, 20, 0),
            new LimbConfig("leg_r", -0.630f, 7.478f, 0.117f, 0f, 1f, 80, -20, 0)
        };
        // TitanEntity and AbnormalTitanEntity receive the same array object, so a write into one
        // entry's limbs array shows up in the other. Both use the oattack model with the Attack
        // titan's animation, height and limb values.
        register("TitanEntity", "geo/oattack.geo.json", "textures/entity/oattack.png", "animations/attacktitan2.animation.json", 13.76F, basicTitanLimbs);
        register("AbnormalTitanEntity", "geo/oattack.geo.json", "textures/entity/oattack.png", "animations/attacktitan2.animation.json", 13.76F, basicTitanLimbs);
        // Copies YellowTitanEntity's assets, height and limb values into a new array rather than
        // sharing one.
        register("SmallTitanEntity", "geo/yellowtitan.geo.json", "textures/entity/yellowtitan.png", "animations/yellowtitan.animation.json", 4.53F, new LimbConfig[]{
            new LimbConfig("lefthand", 0.289f, 3.613f, 0.063f, 0.5f, 0f, 0, 0, 90),
            new LimbConfig("righthand", -0.289f, 3.613f, 0.063f, 0.5f, 0f, 0, 0, -90),
            new LimbConfig("leftleg", 0.281f, 2.344f, -0.117f, 1f, 0f, 80, 20, 0),
            new LimbConfig("rightleg", -0.281f, 2.344f, -0.117f, 1f, 0f, 80, -20, 0)
        });
    }

    /**
     * Resource paths are given relative and always receive the "dannys-aot" namespace here, so
     * "geo/ogre.geo.json" becomes dannys-aot:geo/ogre.geo.json. HashMap.put replaces any earlier
     * entry under the same class name, so a repeated name keeps only its last registration.
     */
    private static void register(String className, String modelPath, String texturePath, String animationPath, float modelVisualHeight, LimbConfig[] limbs) {
        REGISTRY.put(className, new TitanVisuals(
            class_2960.method_60655("dannys-aot", modelPath),
            class_2960.method_60655("dannys-aot", texturePath),
            class_2960.method_60655("dannys-aot", animationPath),
            modelVisualHeight,
            limbs
        ));
    }

    /**
     * Returns null for any name that was not registered, including null itself and names that
     * isSupported accepts by pattern. For example, "RogueTitanEntity" passes isSupported but
     * yields null here, so callers must check the result.
     */
    public static TitanVisuals getVisuals(String titanClassName) {
        return REGISTRY.get(titanClassName);
    }
    
    /**
     * A registered name returns true before the helper-part filter runs. Any other name must
     * contain "Titan" (case-sensitive) and none of Nape, Eye, Grab or Dummy. So "TitanNapeEntity"
     * is rejected, "titanEntity" is rejected because of the lowercase t, and "RogueTitanEntity" is
     * accepted. The null check comes first because contains would throw on a null name.
     */
    public static boolean isSupported(String titanClassName) {
        if (titanClassName == null) return false;
        // Unregistered titan-like classes are accepted unless they are helper parts (nape, eye, grab, dummy)
        return REGISTRY.containsKey(titanClassName) || (titanClassName.contains("Titan") && !titanClassName.contains("Nape") && !titanClassName.contains("Eye") && !titanClassName.contains("Grab") && !titanClassName.contains("Dummy"));
    }
}
