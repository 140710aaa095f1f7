// Stand-in for Danny's AoT's OgreShifterTitanEntity: a titan with the plain attack combo.
package daot;

import net.minecraft.class_1299;
import net.minecraft.class_1937;

public class OgreShifterTitanEntity extends TitanEntity {
    public OgreShifterTitanEntity(class_1299<? extends OgreShifterTitanEntity> type, class_1937 world) { super(type, world); }
}
