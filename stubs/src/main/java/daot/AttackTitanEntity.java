// Stand-in for Danny's AoT's AttackTitanEntity: swings or, armed, jabs; its hits go through applyAttackDamage.
package daot;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.class_1299;
import net.minecraft.class_1937;

public class AttackTitanEntity extends TitanEntity {
    public AttackTitanEntity(class_1299<? extends AttackTitanEntity> type, class_1937 world) { super(type, world); }

    @Override public void method_5773() { super.method_5773(); }
    @Override public int getAttackNumber() { return attackNumber; }

    /** Ability 5 hardens the fists into blades (armed) or drops them. */
    @Override
    public void triggerAbility(int skill) {
        super.triggerAbility(skill);
        if (skill == 5) armed = !armed;
    }

    @Override public void dealAttackDamage() { applyAttackDamage(new HashSet<>()); }

    public void applyAttackDamage(Set<UUID> alreadyHit) { hitTargets(ModConfig.get().attackTitanAttackDamage, alreadyHit); }
}
