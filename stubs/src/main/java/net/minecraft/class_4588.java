// Stand-in for Minecraft's VertexConsumer (class_4588); nothing is drawn to pixels here.
package net.minecraft;

public interface class_4588 {}
