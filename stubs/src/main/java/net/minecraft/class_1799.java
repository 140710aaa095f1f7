// Stand-in for Minecraft's ItemStack (class_1799).
package net.minecraft;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162); // empty
    public final class_1792 item;
    public class_2561 customName; // the host renames a stick to "Limb Tuner" through this

    public class_1799(class_1792 item) { this.item = item; }

    public boolean method_31574(class_1792 item) { return this.item == item; }
    public class_2561 method_7964() { return customName != null ? customName : class_2561.method_43470(item.name); }
}
