// Stand-in for Danny's AoT's WarhammerTitanEntity: hammer swings (ability 1 forges the hammer), jabs when armed,
// else alternating fists.
package daot;

import net.minecraft.class_1299;
import net.minecraft.class_1937;

public class WarhammerTitanEntity extends TitanEntity {
    private boolean hammer;
    protected int attackCycleIndex;

    public WarhammerTitanEntity(class_1299<? extends WarhammerTitanEntity> type, class_1937 world) { super(type, world); }

    @Override public void method_5773() { super.method_5773(); }
    @Override public int getAttackNumber() { return attackNumber; }

    public boolean hasHammer() { return hammer; }

    public void setHasHammer(boolean hasHammer) {
        if (hammer != hasHammer) say(hasHammer ? "forges its hammer" : "drops its hammer");
        hammer = hasHammer;
    }

    @Override
    public void triggerAbility(int skill) {
        super.triggerAbility(skill);
        if (skill == 1) setHasHammer(true);
        else if (skill == 5) armed = !armed;
    }

    /** Hammer: swings 1-4 (left hand); armed: jabs 15 (right) and 14 (left); bare: fists 6 (left) and 7 (right). */
    @Override
    public void triggerAttack() {
        if (hammer) {
            lastAttackNumber = lastAttackNumber >= 4 ? 1 : lastAttackNumber + 1;
            attackNumber = lastAttackNumber;
        } else if (isArmed()) {
            attackNumber = nextJabIsRight ? 15 : 14;
            nextJabIsRight = !nextJabIsRight;
        } else {
            attackNumber = attackCycleIndex == 0 ? 6 : 7;
            attackCycleIndex = (attackCycleIndex + 1) % 2;
        }
        setTitanAttacking(true);
    }

    @Override public void dealAttackDamage() { super.dealAttackDamage(); }
}
