// Stand-in for Danny's AoT's TitanEntity: a rideable titan; its rider (first passenger) triggers attacks and abilities.
package daot;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.fabricmc.loader.launch.GameHost;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class TitanEntity extends class_1588 implements GeoEntity {
    private static final double REACH = 12.0;
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    protected int lastAttackNumber;
    protected int attackNumber;
    protected boolean nextJabIsRight = true;
    protected boolean armed;
    private boolean titanAttacking, titanClimbing;

    public TitanEntity(class_1299<? extends TitanEntity> type, class_1937 world) { super(type, world); }

    @Override public float method_6063() { return 200.0f; }

    @Override
    public void method_5773() {
        super.method_5773();
        if (titanAttacking) setTitanAttacking(false); // an attack lasts one tick here
    }

    @Override // Danny's titans declare their own damage (the mod injects into it)
    public boolean method_5643(class_1282 source, float amount) { return super.method_5643(source, amount); }

    /** A hit on the nape: it bypasses the body and its invulnerable ticks. */
    public void hurtFromNape(class_1282 source, float amount) {
        method_6033(method_6032() - amount);
        say("nape hit for " + amount + ", health " + method_6032());
    }

    @Override public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {}
    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }

    public boolean isArmed() { return armed; }
    public int getAttackNumber() { return attackNumber; } // the shifters declare their own too (a mixin shadows it)
    public void setAttackNumber(int attackNumber) { this.attackNumber = attackNumber; }
    protected int comboAttackCount() { return 2; }

    /** The next attack of the combo: a jab from the next hand when armed, else the next numbered swing. */
    public void triggerAttack() {
        if (isArmed()) {
            setAttackNumber(nextJabIsRight ? 11 : 10);
            nextJabIsRight = !nextJabIsRight;
        } else {
            lastAttackNumber = lastAttackNumber >= comboAttackCount() ? 1 : lastAttackNumber + 1;
            setAttackNumber(lastAttackNumber);
        }
        setTitanAttacking(true);
    }

    public void setTitanAttacking(boolean attacking) {
        titanAttacking = attacking;
        if (attacking) {
            say("attack " + attackNumber + " started");
            dealAttackDamage();
        }
    }

    public void triggerAbility(int skill) { say("ability " + skill + " used"); }

    public boolean isTitanClimbing() { return titanClimbing; }

    public void setTitanClimbing(boolean climbing) {
        if (climbing != titanClimbing) say(climbing ? "starts climbing" : "stops climbing");
        titanClimbing = climbing;
    }

    public void setTitanSprinting(boolean sprinting) { method_5728(sprinting); }

    public void dealAttackDamage() { hitTargets(attackDamage(), new HashSet<>()); }

    protected double attackDamage() { return ModConfig.get().attackTitanAttackDamage; }

    /** Damages every living thing within reach (not this titan nor its riders) that is not in alreadyHit. */
    protected void hitTargets(double amount, Set<UUID> alreadyHit) {
        for (class_1297 e : List.copyOf(method_37908().entities)) { // a hit may spawn entities
            if (!(e instanceof class_1309 target) || e == this || e.method_5854() == this || !e.method_5805()) continue;
            if (e.method_19538().method_1020(method_19538()).method_1027() > REACH * REACH || !alreadyHit.add(e.method_5667())) continue;
            float dealt = (float) (e instanceof class_1657 ? Math.min(amount, ModConfig.get().shifterMeleePlayerDamageCap) : amount);
            target.method_5643(new class_1282(this, this, null), dealt);
            say("hits " + e.getClass().getSimpleName() + " for " + dealt);
        }
    }

    /** What Danny's AoT logs about this titan's actions. */
    protected void say(String what) { GameHost.out.println("[dannys-aot] " + getClass().getSimpleName() + " " + what); }
}
