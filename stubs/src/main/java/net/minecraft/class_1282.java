// Stand-in for Minecraft's DamageSource (class_1282).
package net.minecraft;

public class class_1282 {
    private final class_1297 source, attacker;
    private final class_243 position;

    // source: what hit (a projectile, or the attacker itself); attacker: who is to blame; position: where, if fixed
    public class_1282(class_1297 source, class_1297 attacker, class_243 position) {
        this.source = source;
        this.attacker = attacker;
        this.position = position;
    }

    public class_1297 method_5526() { return source; }
    public class_1297 method_5529() { return attacker; }
    public class_243 method_5510() { return position != null ? position : source != null ? source.method_19538() : null; }
}
