/*
 * GeckoLib uses this model to pick the geometry, texture and animation of a severed limb entity.
 * Each resource is looked up from LimbVisualRegistry by the entity's titan class, and a fixed
 * asset is used when the lookup returns null.
 */
package com.dorlavio.daotaddon.client;

import com.dorlavio.daotaddon.entity.SeveredLimbEntity;
import com.dorlavio.daotaddon.registry.LimbVisualRegistry;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

/**
 * The three getters each repeat the registry lookup on their own, so no lookup result is kept
 * between calls.
 */
public class SeveredLimbModel extends GeoModel<SeveredLimbEntity> {

    // Fallback assets (attacktitan2) in case class visuals are missing
    private static final class_2960 FALLBACK_MODEL =
            class_2960.method_60655("dannys-aot", "geo/attacktitan2.geo.json");
    private static final class_2960 FALLBACK_TEXTURE =
            class_2960.method_60655("dannys-aot", "textures/entity/attacktitan2.png");
    private static final class_2960 FALLBACK_ANIMATION =
            class_2960.method_60655("dannys-aot", "animations/attacktitan2.animation.json");

    @Override
    public class_2960 getModelResource(SeveredLimbEntity animatable) {
        // When getVisuals returns null, FALLBACK_MODEL is returned.
        var visuals = LimbVisualRegistry.getVisuals(animatable.getTitanClass());
        return visuals != null ? visuals.model() : FALLBACK_MODEL;
    }

    @Override
    public class_2960 getTextureResource(SeveredLimbEntity animatable) {
        var visuals = LimbVisualRegistry.getVisuals(animatable.getTitanClass());
        return visuals != null ? visuals.texture() : FALLBACK_TEXTURE;
    }

    @Override
    public class_2960 getAnimationResource(SeveredLimbEntity animatable) {
        var visuals = LimbVisualRegistry.getVisuals(animatable.getTitanClass());
        // Same rule as above: a null lookup returns FALLBACK_ANIMATION.
        return visuals != null ? visuals.animation() : FALLBACK_ANIMATION;
    }
}
