// Stand-in for Danny's AoT's CartShifterTitanEntity: a titan with the plain attack combo.
package daot;

import net.minecraft.class_1299;
import net.minecraft.class_1937;

public class CartShifterTitanEntity extends TitanEntity {
    public CartShifterTitanEntity(class_1299<? extends CartShifterTitanEntity> type, class_1937 world) { super(type, world); }
}
