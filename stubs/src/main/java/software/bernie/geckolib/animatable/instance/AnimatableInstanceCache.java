// Stand-in for GeckoLib's AnimatableInstanceCache (animation state of one animatable; none is kept here).
package software.bernie.geckolib.animatable.instance;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimatableInstanceCache {
    /**
     * The animatable is dropped here, while GeckoLib's cache keeps it.
     */
    public AnimatableInstanceCache(GeoAnimatable animatable) {}
}
