// Stand-in for Danny's AoT's ArmoredTitanEntity: always armed, it jabs left and right.
package daot;

import net.minecraft.class_1299;
import net.minecraft.class_1937;

public class ArmoredTitanEntity extends TitanEntity {
    public ArmoredTitanEntity(class_1299<? extends ArmoredTitanEntity> type, class_1937 world) { super(type, world); }

    @Override public int getAttackNumber() { return attackNumber; }
    @Override public boolean isArmed() { return true; }
    @Override protected double attackDamage() { return ModConfig.get().armoredTitanAttackDamage; }
}
