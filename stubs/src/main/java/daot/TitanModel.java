// Stand-in for Danny's AoT's titan GeckoLib models: one model per titan class.
package daot;

import java.util.Locale;
import java.util.Map;
import net.minecraft.class_2960;
import software.bernie.geckolib.model.GeoModel;

public class TitanModel extends GeoModel<TitanEntity> {
    // The model files whose names are not the class name (the placeholder geo models in assets/dannys-aot/geo).
    private static final Map<String, String> GEO = Map.of("AttackTitanEntity", "attacktitan2", "BeastTitanEntity", "beast_titan",
            "CartShifterTitanEntity", "cart", "ColossalTitanEntity", "colossal", "FoundingTitanEntity", "oattack",
            "FritzTitanEntity", "titanfritz", "OgreShifterTitanEntity", "ogre", "TestShifterTitanEntity", "jawtitan");

    private static String name(TitanEntity titan) {
        return titan.getClass().getSimpleName().replace("Entity", "").toLowerCase(Locale.ROOT);
    }

    @Override public class_2960 getModelResource(TitanEntity titan) {
        return class_2960.method_60655("dannys-aot", "geo/" + GEO.getOrDefault(titan.getClass().getSimpleName(), name(titan)) + ".geo.json");
    }
    @Override public class_2960 getTextureResource(TitanEntity titan) { return class_2960.method_60655("dannys-aot", "textures/entity/" + name(titan) + ".png"); }
    @Override public class_2960 getAnimationResource(TitanEntity titan) { return class_2960.method_60655("dannys-aot", "animations/" + name(titan) + ".animation.json"); }
}
