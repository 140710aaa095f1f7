// Stand-in for Danny's AoT's ThunderSpearEntity: the explosive spear, here only as the direct source of a hit.
package daot;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2945;

public class ThunderSpearEntity extends class_1297 {
    public ThunderSpearEntity(class_1299<? extends ThunderSpearEntity> type, class_1937 world) { super(type, world); }

    @Override protected void method_5693(class_2945.class_9222 builder) {}
    @Override protected void method_5749(class_2487 nbt) {}
    @Override protected void method_5652(class_2487 nbt) {}
}
