// Stand-in for Minecraft's Entity (class_1297), with Fabric API's attachments. As in Fabric API, Entity implements
// AttachmentTarget at run time through a mixin (AttachmentTargetsMixin): the mod's Java 17 code tests for it with instanceof.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;

public abstract class class_1297 {
    private static int nextId = 1;
    public final class_1299<?> type;
    private int id = nextId++;
    private final UUID uuid = UUID.randomUUID();
    private final class_1937 world;
    private class_243 pos = class_243.field_1353, velocity = class_243.field_1353;
    private float yaw, pitch;
    private boolean onGround, sprinting;
    boolean removed;
    public boolean sneaking; // set by the host
    public int field_6012;
    public boolean field_6037, field_6007;
    public final class_5819 field_5974 = new class_5819();
    protected final class_2945 field_6011;
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222();
        method_5693(builder);
        field_6011 = builder.build();
    }

    protected abstract void method_5693(class_2945.class_9222 builder);
    protected abstract void method_5749(class_2487 nbt);
    protected abstract void method_5652(class_2487 nbt);

    public class_1937 method_37908() { return world; }
    public int method_5628() { return id; }
    public void setId(int id) { this.id = id; } // the host gives a client copy its server entity's id
    public UUID method_5667() { return uuid; }

    public class_4048 method_18377(class_4050 pose) { return type.dimensions; }
    public float method_17681() { return method_18377(class_4050.field_18076).width; }
    public float method_17682() { return method_18377(class_4050.field_18076).height; }

    public double method_23317() { return pos.field_1352; }
    public double method_23318() { return pos.field_1351; }
    public double method_23321() { return pos.field_1350; }
    public double method_23320() { return pos.field_1351 + method_17682() * 0.85; }
    public class_243 method_19538() { return pos; }
    public class_243 method_33571() { return new class_243(pos.field_1352, method_23320(), pos.field_1350); }

    public class_238 method_5829() {
        double w = method_17681() / 2.0;
        return new class_238(pos.field_1352 - w, pos.field_1351, pos.field_1350 - w,
                pos.field_1352 + w, pos.field_1351 + method_17682(), pos.field_1350 + w);
    }

    /**
     * tickDelta is ignored and the current angles are used; Minecraft's Entity blends last tick's
     * and this tick's angles by it.
     */
    public class_243 method_5828(float tickDelta) {
        double p = Math.toRadians(pitch), y = Math.toRadians(-yaw);
        return new class_243(Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void method_36457(float pitch) { this.pitch = pitch; }
    public float method_43078() { return yaw; }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        pos = new class_243(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 velocity) { this.velocity = velocity; }
    public void method_18800(double x, double y, double z) { velocity = new class_243(x, y, z); }
    public boolean method_24828() { return onGround; }
    public boolean method_5740() { return false; }

    // The world is a flat floor at y = 0: landing on it stops the fall.
    public void method_5784(class_1313 type, class_243 movement) {
        pos = pos.method_1019(movement);
        onGround = pos.field_1351 <= 0 && movement.field_1351 <= 0;
        if (onGround) {
            pos = new class_243(pos.field_1352, 0, pos.field_1350);
            velocity = velocity.method_18805(1, 0, 1);
        }
    }

    public class_1297 method_5854() { return vehicle; }
    public List<class_1297> method_5685() { return Collections.unmodifiableList(passengers); }
    public class_1297 method_31483() { return passengers.isEmpty() ? null : passengers.get(0); }
    // A player riding in front steers.
    public class_1297 method_5642() { return method_31483() instanceof class_1657 p ? p : null; }

    /**
     * Always succeeds and returns nothing, even when given this entity itself; Minecraft's
     * startRiding returns a boolean and can refuse.
     */
    public void startRiding(class_1297 vehicle) {
        stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
    }

    public void stopRiding() {
        if (vehicle != null) vehicle.passengers.remove(this);
        vehicle = null;
    }

    public void method_5773() {
        for (class_1297 p : passengers) p.pos = pos.method_1031(0, method_17682(), 0);
    }

    public boolean method_5643(class_1282 source, float amount) { return false; }
    public class_1269 method_5688(class_1657 player, class_1268 hand) { return class_1269.field_5811; }
    /**
     * Only the subclass's own data is written or read here; Minecraft's Entity also saves and
     * loads position, motion, rotation and UUID around that call.
     */
    public class_2487 method_5647(class_2487 nbt) { method_5652(nbt); return nbt; } // saved with the world
    public void method_5651(class_2487 nbt) { method_5749(nbt); } // loaded with the world

    public void method_5783(class_3414 sound, float volume, float pitch) {
        world.method_43128(null, method_23317(), method_23318(), method_23321(), sound, class_3419.field_15251, volume, pitch);
    }

    public void method_31472() {
        removed = true;
        stopRiding();
        for (class_1297 p : List.copyOf(passengers)) p.stopRiding();
    }

    public boolean method_5805() { return !removed; }
    public boolean method_5624() { return sprinting; }
    public void method_5728(boolean sprinting) { this.sprinting = sprinting; }
    public boolean method_5715() { return sneaking; }

    // The host's entity tracker: what a server entity's client copy receives each tick.
    public void copyFrom(class_1297 server) {
        pos = server.pos;
        velocity = server.velocity;
        yaw = server.yaw;
        pitch = server.pitch;
        onGround = server.onGround;
        field_6011.copyFrom(server.field_6011);
    }

    /**
     * Attachments stay in this map only: method_5647 does not save them and copyFrom does not pass
     * them on, unlike Fabric API, which can persist types set up for it.
     */
    @SuppressWarnings("unchecked")
    public <A> A getAttached(AttachmentType<A> type) { return (A) attachments.get(type); }

    @SuppressWarnings("unchecked")
    public <A> A getAttachedOrCreate(AttachmentType<A> type) {
        return (A) attachments.computeIfAbsent(type, t -> type.initializer().get());
    }

    @SuppressWarnings("unchecked")
    public <A> A setAttached(AttachmentType<A> type, A value) {
        return (A) (value == null ? attachments.remove(type) : attachments.put(type, value));
    }
}
