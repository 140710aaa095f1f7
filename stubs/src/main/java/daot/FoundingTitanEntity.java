// Stand-in for Danny's AoT's FoundingTitanEntity: a titan with the plain attack combo.
package daot;

import net.minecraft.class_1299;
import net.minecraft.class_1937;

public class FoundingTitanEntity extends TitanEntity {
    public FoundingTitanEntity(class_1299<? extends FoundingTitanEntity> type, class_1937 world) { super(type, world); }
}
