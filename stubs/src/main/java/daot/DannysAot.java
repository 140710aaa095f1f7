// Stand-in for Danny's AoT's main entrypoint: its particle and its entity types.
package daot;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.class_1299;
import net.minecraft.class_2378;
import net.minecraft.class_2400;
import net.minecraft.class_2960;
import net.minecraft.class_4048;
import net.minecraft.class_7923;

public class DannysAot implements ModInitializer {
    public static final class_2400 PLAYER_DISMOUNT_PARTICLE = FabricParticleTypes.simple();
    /** The titans' entity types by class name (what the host's `spawn` takes). */
    public static final Map<String, class_1299<? extends TitanEntity>> TITANS = new LinkedHashMap<>();
    public static final class_1299<ThunderSpearEntity> THUNDER_SPEAR = register("thunder_spear", ThunderSpearEntity::new, 0.5f, 0.5f);

    static {
        titan(TitanEntity.class, TitanEntity::new, 4f, 12f);
        titan(AttackTitanEntity.class, AttackTitanEntity::new, 5f, 15f);
        titan(ArmoredTitanEntity.class, ArmoredTitanEntity::new, 5f, 15f);
        titan(BeastTitanEntity.class, BeastTitanEntity::new, 6f, 17f);
        titan(CartShifterTitanEntity.class, CartShifterTitanEntity::new, 5f, 6f);
        titan(ColossalTitanEntity.class, ColossalTitanEntity::new, 15f, 60f);
        titan(FemaleTitanEntity.class, FemaleTitanEntity::new, 4.5f, 14f);
        titan(FoundingTitanEntity.class, FoundingTitanEntity::new, 8f, 25f);
        titan(FritzTitanEntity.class, FritzTitanEntity::new, 4f, 12f);
        titan(OgreShifterTitanEntity.class, OgreShifterTitanEntity::new, 6f, 16f);
        titan(TestShifterTitanEntity.class, TestShifterTitanEntity::new, 3f, 5f);
        titan(WarhammerTitanEntity.class, WarhammerTitanEntity::new, 5f, 15f);
    }

    // registered as dannys-aot:attack_titan for AttackTitanEntity, and so on
    private static <T extends TitanEntity> void titan(Class<T> cls, class_1299.class_4049<T> factory, float width, float height) {
        String name = cls.getSimpleName();
        String id = name.replace("Entity", "").replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase(Locale.ROOT);
        TITANS.put(name, register(id, factory, width, height));
    }

    private static <T extends net.minecraft.class_1297> class_1299<T> register(String name, class_1299.class_4049<T> factory, float width, float height) {
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60655("dannys-aot", name),
                new class_1299<>(factory, class_4048.method_18385(width, height)));
    }

    @Override
    public void onInitialize() {
        class_2378.method_10230(class_7923.field_41180, class_2960.method_60655("dannys-aot", "player_dismount"), PLAYER_DISMOUNT_PARTICLE);
    }
}
