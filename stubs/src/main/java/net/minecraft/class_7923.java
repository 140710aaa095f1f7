// Stand-in for Minecraft's Registries (class_7923).
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>(); // entity types
    public static final class_2378<class_2396<?>> field_41180 = new class_2378<>(); // particle types
}
