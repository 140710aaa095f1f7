// Stand-in for Minecraft's PacketCodecs (class_9135).
package net.minecraft;

public interface class_9135 {
    class_9139<class_2540, Boolean> field_48547 = class_9139.method_56438((v, b) -> b.writeBoolean(v), class_2540::readBoolean);
    class_9139<class_2540, Float> field_48552 = class_9139.method_56438((v, b) -> b.writeFloat(v), class_2540::readFloat);
    class_9139<class_2540, String> field_48554 = class_9139.method_56438((v, b) -> b.writeString(v), class_2540::readString);
    class_9139<class_2540, Integer> field_49675 = class_9139.method_56438((v, b) -> b.writeInt(v), class_2540::readInt);
}
