package com.dorlavio.daotaddon.client;

import com.dorlavio.daotaddon.entity.SeveredLimbEntity;
import com.dorlavio.daotaddon.registry.LimbVisualRegistry;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

public class SeveredLimbModel extends GeoModel<SeveredLimbEntity> {

    @Override
    public class_2960 getModelResource(SeveredLimbEntity animatable) {
        LimbVisualRegistry.TitanVisuals visuals = com.dorlavio.daotaddon.registry.LimbVisualRegistry.getVisuals(animatable.getTitanClass());
        return visuals != null ? visuals.model() : class_2960.method_60655("dannys-aot", "geo/attacktitan2.geo.json");
    }

    @Override
    public class_2960 getTextureResource(SeveredLimbEntity animatable) {
        com.dorlavio.daotaddon.registry.LimbVisualRegistry.TitanVisuals visuals = com.dorlavio.daotaddon.registry.LimbVisualRegistry.getVisuals(animatable.getTitanClass());
        return visuals != null ? visuals.texture() : class_2960.method_60655("dannys-aot", "textures/entity/attacktitan2.png");
    }

    @Override
    public class_2960 getAnimationResource(SeveredLimbEntity animatable) {
        com.dorlavio.daotaddon.registry.LimbVisualRegistry.TitanVisuals visuals = com.dorlavio.daotaddon.registry.LimbVisualRegistry.getVisuals(animatable.getTitanClass());
        return visuals != null ? visuals.animation() : class_2960.method_60655("dannys-aot", "animations/attacktitan2.animation.json");
    }
}
