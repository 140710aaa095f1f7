// Stand-in for Danny's AoT's FritzTitanEntity: a titan with the plain attack combo.
package daot;

import net.minecraft.class_1299;
import net.minecraft.class_1937;

public class FritzTitanEntity extends TitanEntity {
    public FritzTitanEntity(class_1299<? extends FritzTitanEntity> type, class_1937 world) { super(type, world); }
}
