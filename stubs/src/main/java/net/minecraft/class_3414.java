// Stand-in for Minecraft's SoundEvent (class_3414); named after the field it stands for.
package net.minecraft;

public record class_3414(String name) {}
