// Stand-in for Danny's AoT's titan GeckoLib models: one model per titan class, its files named after the class.
package daot;

import java.util.Locale;
import net.minecraft.class_2960;
import software.bernie.geckolib.model.GeoModel;

public class TitanModel extends GeoModel<TitanEntity> {
    private static String name(TitanEntity titan) {
        return titan.getClass().getSimpleName().replace("Entity", "").toLowerCase(Locale.ROOT);
    }

    @Override public class_2960 getModelResource(TitanEntity titan) { return class_2960.method_60655("dannys-aot", "geo/" + name(titan) + ".geo.json"); }
    @Override public class_2960 getTextureResource(TitanEntity titan) { return class_2960.method_60655("dannys-aot", "textures/entity/" + name(titan) + ".png"); }
    @Override public class_2960 getAnimationResource(TitanEntity titan) { return class_2960.method_60655("dannys-aot", "animations/" + name(titan) + ".animation.json"); }
}
