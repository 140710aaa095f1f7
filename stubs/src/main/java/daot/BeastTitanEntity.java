// Stand-in for Danny's AoT's BeastTitanEntity: swings, grabs rocks (abilities 1-3) and throws them (ability 4).
package daot;

import java.util.HashSet;
import net.minecraft.class_1299;
import net.minecraft.class_1937;

public class BeastTitanEntity extends TitanEntity {
    private String heldRock;

    public BeastTitanEntity(class_1299<? extends BeastTitanEntity> type, class_1937 world) { super(type, world); }

    @Override public int getAttackNumber() { return lastAttackNumber; }
    @Override protected double attackDamage() { return ModConfig.get().beastTitanAttackDamage; }

    @Override
    public void triggerAbility(int skill) {
        super.triggerAbility(skill);
        switch (skill) {
            case 1 -> triggerRockGrab();
            case 2 -> triggerFireRockGrab();
            case 3 -> triggerBigRockGrab();
            case 4 -> triggerThrow();
            default -> { }
        }
    }

    public void triggerRockGrab() { grab("rock"); }
    public void triggerFireRockGrab() { grab("fire rock"); }
    public void triggerBigRockGrab() { grab("big rock"); }

    private void grab(String rock) {
        heldRock = rock;
        say("grabs a " + rock);
    }

    public void triggerThrow() {
        if (heldRock == null) return;
        say("throws the " + heldRock);
        heldRock = null;
        hitTargets(attackDamage(), new HashSet<>());
    }
}
