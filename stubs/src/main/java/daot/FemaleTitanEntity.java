// Stand-in for Danny's AoT's FemaleTitanEntity.
package daot;

import net.minecraft.class_1299;
import net.minecraft.class_1937;

public class FemaleTitanEntity extends TitanEntity {
    public FemaleTitanEntity(class_1299<? extends FemaleTitanEntity> type, class_1937 world) { super(type, world); }

    @Override public void method_5773() { super.method_5773(); }
    @Override public int getAttackNumber() { return attackNumber; }
    @Override protected double attackDamage() { return ModConfig.get().femaleTitanAttackDamage; }
}
