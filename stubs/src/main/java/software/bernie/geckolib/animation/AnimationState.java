// Stand-in for GeckoLib's AnimationState: the animatable and partial tick of one render.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationState<T extends GeoAnimatable> {
    public final T animatable;
    public final float partialTick;

    public AnimationState(T animatable, float partialTick) { this.animatable = animatable; this.partialTick = partialTick; }
}
