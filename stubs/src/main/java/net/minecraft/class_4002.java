// Stand-in for Minecraft's SpriteProvider (class_4002): the sprites of one particle type.
package net.minecraft;

public interface class_4002 {}
