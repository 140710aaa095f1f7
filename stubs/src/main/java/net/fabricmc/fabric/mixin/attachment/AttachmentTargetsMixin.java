// Stand-in for Fabric API's mixin that makes every entity an AttachmentTarget (class_1297 holds the methods).
package net.fabricmc.fabric.mixin.attachment;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.minecraft.class_1297;
import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_1297.class)
public abstract class AttachmentTargetsMixin implements AttachmentTarget {}
