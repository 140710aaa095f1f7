// Stand-in for Danny's AoT's TestShifterTitanEntity (the Jaw Titan): an Attack Titan with a two-way pounce.
package daot;

import net.minecraft.class_1299;
import net.minecraft.class_1937;

public class TestShifterTitanEntity extends AttackTitanEntity {
    protected boolean pounceUseSecondVariant;

    public TestShifterTitanEntity(class_1299<? extends TestShifterTitanEntity> type, class_1937 world) { super(type, world); }

    /** Ability 1 pounces, leading with the right arm, or with the left one in the second variant. */
    @Override
    public void triggerAbility(int skill) {
        super.triggerAbility(skill);
        if (skill == 1) say("pounces with the " + (pounceUseSecondVariant ? "left" : "right") + " arm");
    }
}
