// Stand-in for GeckoLib's GeoModel: resources per animatable, one baked model per model id (shared, as GeckoLib's cache).
package software.bernie.geckolib.model;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.class_2960;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

public abstract class GeoModel<T extends GeoAnimatable> {
    private static final Map<class_2960, BakedGeoModel> baked = new HashMap<>();
    private BakedGeoModel current;

    public abstract class_2960 getModelResource(T animatable);
    public abstract class_2960 getTextureResource(T animatable);
    public abstract class_2960 getAnimationResource(T animatable);

    // The baked model for this id; it becomes the one getBone reads from.
    public BakedGeoModel getBakedModel(class_2960 location) {
        return current = baked.computeIfAbsent(location, l -> new BakedGeoModel());
    }

    public Optional<GeoBone> getBone(String name) { return current == null ? Optional.empty() : current.getBone(name); }

    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {}
}
