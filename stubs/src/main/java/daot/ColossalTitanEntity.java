// Stand-in for Danny's AoT's ColossalTitanEntity: a three-swing combo, a kick (ability 2) and an arm drag (ability 3).
package daot;

import java.util.HashSet;
import net.minecraft.class_1299;
import net.minecraft.class_1937;

public class ColossalTitanEntity extends TitanEntity {
    public ColossalTitanEntity(class_1299<? extends ColossalTitanEntity> type, class_1937 world) { super(type, world); }

    @Override public void method_5773() { super.method_5773(); }
    @Override public int getAttackNumber() { return attackNumber; }
    @Override protected int comboAttackCount() { return 3; }
    @Override protected double attackDamage() { return ModConfig.get().colossalTitanAttackDamage; }
    @Override public void setAttackNumber(int attackNumber) { super.setAttackNumber(attackNumber); } // a mixin hooks it
    @Override public void dealAttackDamage() { performSmash(); } // declared here too (a mixin hooks it)

    /** The Colossal's swing: its hands smash down on everything within reach. */
    public void performSmash() { super.dealAttackDamage(); }

    @Override
    public void triggerAbility(int skill) {
        super.triggerAbility(skill);
        if (skill == 2) triggerKickAbility();
        else if (skill == 3) triggerArmDragAbility();
    }

    public void triggerKickAbility() {
        say("kicks");
        hitTargets(attackDamage(), new HashSet<>());
    }

    public void triggerArmDragAbility() {
        say("drags its arm");
        hitTargets(attackDamage(), new HashSet<>());
    }
}
