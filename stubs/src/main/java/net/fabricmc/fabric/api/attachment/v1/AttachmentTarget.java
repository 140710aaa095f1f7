// Stand-in for Fabric API's AttachmentTarget: data attached to a game object (entities here).
package net.fabricmc.fabric.api.attachment.v1;

public interface AttachmentTarget {
    <A> A getAttached(AttachmentType<A> type);
    <A> A getAttachedOrCreate(AttachmentType<A> type);
    <A> A setAttached(AttachmentType<A> type, A value);
}
