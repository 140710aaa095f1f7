// Stand-in for Minecraft's LivingEntity (class_1309): health, hurt timers, falling and moving.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    private static final class_2940<Float> HEALTH = class_2945.method_12791(class_1309.class, class_2943.field_13320);
    public int field_6235, field_6008;
    public class_1799 mainHand = class_1799.field_8037; // set by the host
    private boolean jumping;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        method_6033(method_6063());
    }

    @Override protected void method_5693(class_2945.class_9222 builder) { builder.method_56912(HEALTH, 1.0f); }
    @Override protected void method_5749(class_2487 nbt) { if (nbt.method_10545("Health")) method_6033(nbt.method_10583("Health")); }
    @Override protected void method_5652(class_2487 nbt) { nbt.method_10548("Health", method_6032()); }

    public float method_6032() { return field_6011.method_12789(HEALTH); }
    /**
     * Fixed at 20 here; Minecraft reads the maximum from the entity's attribute.
     */
    public float method_6063() { return 20.0f; }
    public void method_6033(float health) { field_6011.method_12778(HEALTH, Math.max(0, Math.min(health, method_6063()))); }
    public void method_6100(boolean jumping) { this.jumping = jumping; }
    public class_1799 method_6047() { return mainHand; }

    @Override public boolean method_5805() { return super.method_5805() && method_6032() > 0; }

    @Override
    public void method_5773() {
        super.method_5773();
        if (field_6235 > 0) field_6235--;
        if (field_6008 > 0) field_6008--;
        if (method_5854() == null) {
            if (jumping && method_24828()) method_18799(method_18798().method_1031(0, 0.42, 0));
            method_6091(class_243.field_1353);
        }
        if (method_6032() <= 0 && !method_37908().field_9236) method_31472();
    }

    // A hit within the first half of the 20 invulnerable ticks after the last one does nothing.
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // A stronger hit inside the window is refused too; Minecraft applies the part above the
        // last hit's amount.
        if (method_37908().field_9236 || !method_5805() || field_6008 > 10) return false;
        field_6008 = 20;
        field_6235 = 10;
        method_6033(method_6032() - amount);
        return true;
    }

    // movementInput is relative to where the entity faces; then gravity and drag.
    public void method_6091(class_243 movementInput) {
        method_18799(method_18798().method_1019(movementInput.method_1024(-method_36454() * 0.017453292f)));
        method_5784(class_1313.field_6308, method_18798());
        class_243 v = method_18798();
        // Drag is 0.91 on the ground too, where Minecraft uses the block's slipperiness.
        method_18800(v.field_1352 * 0.91, method_5740() ? v.field_1351 : (v.field_1351 - 0.08) * 0.98, v.field_1350 * 0.91);
    }
}
