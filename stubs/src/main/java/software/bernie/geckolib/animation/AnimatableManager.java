// Stand-in for GeckoLib's AnimatableManager and its ControllerRegistrar.
package software.bernie.geckolib.animation;

public final class AnimatableManager {
    public static final class ControllerRegistrar {}
}
