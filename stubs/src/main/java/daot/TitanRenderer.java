// Stand-in for Danny's AoT's titan renderer: GeckoLib's entity renderer with the titan's model.
package daot;

import net.minecraft.class_5617;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class TitanRenderer extends GeoEntityRenderer<TitanEntity> {
    public TitanRenderer(class_5617.class_5618 context) { super(context, new TitanModel()); }
}
