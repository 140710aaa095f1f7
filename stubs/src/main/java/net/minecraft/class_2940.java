// Stand-in for Minecraft's TrackedData (class_2940): the key of one value in an entity's data tracker.
package net.minecraft;

public final class class_2940<T> {}
