// Stand-in for the game side that Fabric Loader hands over to: the integrated server and client, driven by typed lines.
package net.fabricmc.loader.launch;

import daot.DannysAot;
import daot.DannysAotClient;
import daot.ShifterDodgeManager;
import daot.TitanDashTracker;
import daot.TitanEntity;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class GameHost {
    public static PrintStream out = System.out;
    private static final String USAGE = "Lines: /<command> | op <level> | spawn <TitanClass> | mount | dismount"
            + " | hit <amount> <sword|spear|titan> [high|low] [left|right] | nape <amount> | attack | ability <n> | climb"
            + " | sprint | dodge [0|1|2] | dash | key <I|K|O|jump|dodge|awaken> | tuner <use|sneak|hit> | save | particle <id> | tick [n] | screen"
            + " | click <label> [#n] | mouse <x> <y> | entities | quit";
    private static MinecraftServer server;
    private static class_3222 player;
    private static class_310 client;
    private static int mouseX, mouseY;
    private static final List<String> frame = new ArrayList<>();
    private static final Map<class_1299<?>, class_897<?>> renderers = new HashMap<>();

    // Point 3 of a start: server, world, player, client; the entrypoints; command registration; the player joins.
    public static void start(List<String> main, List<String> clientEntrypoints, PrintStream output) throws Exception {
        out = output;
        server = new MinecraftServer();
        player = new class_3222(server, server.world);
        server.world.method_8649(player);
        server.method_3760().method_14571().add(player);
        client = new class_310();
        client.field_1687 = new class_638();
        player.networkHandler.clientHandler = new class_634(client, player.networkHandler);
        client.field_1724 = new class_746(client.field_1687, player.networkHandler.clientHandler);
        client.field_1724.setId(player.method_5628());
        client.field_1687.method_8649(client.field_1724);
        // Entrypoints run only after the server, world, player and client already exist, whereas
        // the game runs them at startup before any world is loaded.
        for (String name : main) entrypoint(name, "onInitialize");
        for (String name : clientEntrypoints) entrypoint(name, "onInitializeClient");
        // Commands are registered once, here; the game fires this callback each time a server's
        // command manager is built, so also on a data pack reload.
        for (CommandRegistrationCallback c : CommandRegistrationCallback.EVENT.listeners()) c.register(server.method_3734().dispatcher, null, null);
        for (ServerPlayConnectionEvents.Join j : ServerPlayConnectionEvents.JOIN.listeners()) j.onPlayReady(player.networkHandler, null, server);
        copy();
        out.println("Started " + main.size() + " main and " + clientEntrypoints.size() + " client entrypoints; player #" + player.method_5628() + " joined.");
    }

    private static void entrypoint(String name, String method) throws Exception {
        Object instance = Class.forName(name, true, GameHost.class.getClassLoader()).getDeclaredConstructor().newInstance();
        instance.getClass().getMethod(method).invoke(instance);
    }

    // Runs one typed line and returns what it printed.
    public static String line(String typed) {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        PrintStream previous = out, console = System.out;
        out = new PrintStream(buf, true, StandardCharsets.UTF_8);
        System.setOut(out); // what the mod prints to the console is part of what the line printed
        class_437 screen = client.field_1755;
        try {
            exec(typed.trim());
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            if (typedWrong(e)) out.println(USAGE);
            else fault(e);
        } catch (IllegalArgumentException | IllegalStateException e) {
            if (typedWrong(e)) out.println("error: " + e.getMessage());
            else fault(e);
        } catch (Exception e) {
            fault(e);
        } finally {
            if (client.field_1755 != screen) {
                out.println(client.field_1755 == null ? "[screen] closed" : "[screen] opened " + client.field_1755.getClass().getSimpleName());
            }
            out = previous;
            System.setOut(console);
        }
        return buf.toString(StandardCharsets.UTF_8);
    }

    // Whether the host threw it while reading the typed line: the first frame outside the JDK is the host's own.
    private static boolean typedWrong(Exception e) {
        for (StackTraceElement f : e.getStackTrace()) {
            String module = f.getModuleName();
            if (module == null || !module.startsWith("java.")) return f.getClassName().startsWith(GameHost.class.getName());
        }
        return false;
    }

    // A fault in the game or the mod: its stack trace, and one line for the player.
    private static void fault(Exception e) {
        Throwable cause = e instanceof InvocationTargetException i ? i.getCause() : e;
        cause.printStackTrace();
        out.println("error: " + cause);
    }

    private static void exec(String typed) throws Exception {
        if (typed.startsWith("/")) {
            client.field_1724.field_3944.method_45731(typed.substring(1));
            return;
        }
        String[] a = typed.split(" +");
        switch (a[0]) {
            case "op" -> {
                player.permissionLevel = client.field_1724.permissionLevel = Integer.parseInt(a[1]);
                out.println("Permission level " + player.permissionLevel);
            }
            case "spawn" -> spawn(a[1]);
            case "mount" -> {
                class_1309 titan = titan();
                player.startRiding(titan);
                copy();
                out.println("Riding " + describe(titan));
            }
            case "dismount" -> {
                player.stopRiding();
                copy();
                out.println("Dismounted");
            }
            case "hit" -> hit(Float.parseFloat(a[1]), a[2], List.of(a).contains("low"), List.of(a).contains("right"));
            case "nape" -> {
                TitanEntity titan = titan();
                class_243 behind = facing(titan).method_1021(-(titan.method_17681() / 2 + 1));
                class_1657 soldier = soldier(titan.method_19538().method_1019(behind).method_1031(0, titan.method_17682() * 0.9, 0), titan);
                titan.hurtFromNape(new class_1282(soldier, soldier, null), Float.parseFloat(a[1]));
                out.println("Nape hit " + describe(titan));
            }
            case "attack" -> titan().triggerAttack();
            case "ability" -> titan().triggerAbility(Integer.parseInt(a[1]));
            case "climb" -> {
                titan().setTitanClimbing(true);
                out.println("climbing=" + titan().isTitanClimbing());
            }
            case "sprint" -> {
                titan().method_5728(true);
                titan().setTitanSprinting(true);
                out.println("sprinting=" + titan().method_5624());
            }
            case "dodge" -> ShifterDodgeManager.tryStart(player, a.length > 1 ? Integer.parseInt(a[1]) : 0);
            case "dash" -> out.println("dash=" + TitanDashTracker.activate(player));
            case "key" -> key(a[1]);
            case "tuner" -> tuner(a[1]);
            case "save" -> { // the world is saved and loaded: each entity but the living comes back from its NBT data
                for (class_1297 e : List.copyOf(server.world.entities)) {
                    if (e instanceof class_1309) continue;
                    class_1297 loaded = e.type.method_5883(server.world);
                    loaded.method_5651(e.method_5647(new class_2487()));
                    loaded.method_5808(e.method_23317(), e.method_23318(), e.method_23321(), e.method_36454(), e.method_36455());
                    server.world.entities.remove(e);
                    server.world.method_8649(loaded);
                    out.println("Saved and loaded " + describe(loaded));
                }
                copy();
            }
            case "particle" -> { // the game's /particle <id> at the player, sent by the server to the client
                class_2396<?> type = class_7923.field_41180.entries.get(class_2960.method_60655(a[1].split(":")[0], a[1].split(":")[1]));
                if (!(type instanceof class_2394 effect)) throw new IllegalArgumentException("no particle " + a[1]);
                server.world.method_14199(effect, player.method_23317(), player.method_23318() + 2, player.method_23321(), 1, 0.5, 0.5, 0.5, 0.01);
            }
            case "tick" -> {
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) tick();
            }
            case "screen" -> {
                if (frame.isEmpty()) out.println("(nothing drawn)");
                frame.forEach(out::println);
            }
            case "click" -> click(typed.substring(5).trim());
            case "mouse" -> {
                mouseX = Integer.parseInt(a[1]);
                mouseY = Integer.parseInt(a[2]);
                render();
            }
            case "entities" -> entities();
            case "quit" -> { }
            default -> out.println(USAGE);
        }
    }

    // One tick: the server, the entity copy to the client, the client tick with its events, then one frame.
    private static void tick() {
        // Server and client tick in turn on this one thread, always server first; the game's
        // integrated server runs on its own thread, so there the two need not alternate like this.
        server.world.tick();
        copy();
        for (ClientTickEvents.StartTick l : ClientTickEvents.START_CLIENT_TICK.listeners()) l.onStartTick(client);
        client.field_1687.tick();
        for (ClientTickEvents.EndTick l : ClientTickEvents.END_CLIENT_TICK.listeners()) l.onEndTick(client);
        render();
    }

    // The client's entity tracker: each server entity has a copy (same id, same type) with its state; the own
    // player keeps its own position and rotation, as the client is the authority for those.
    private static void copy() {
        class_638 world = client.field_1687;
        // Every server entity reaches the client on each call, whatever its distance from the
        // player; the game's tracker limits this by tracking range and update rate.
        for (class_1297 s : server.world.entities) {
            class_1297 c = world.method_8469(s.method_5628());
            if (c == null) {
                c = s.type.method_5883(world);
                if (c == null) continue;
                c.setId(s.method_5628());
                world.method_8649(c);
            }
            if (c != client.field_1724) c.copyFrom(s);
        }
        world.entities.removeIf(c -> server.world.method_8469(c.method_5628()) == null);
        for (class_1297 c : world.entities) {
            class_1297 vehicle = server.world.method_8469(c.method_5628()).method_5854();
            class_1297 copy = vehicle == null ? null : world.method_8469(vehicle.method_5628());
            if (c.method_5854() != copy) {
                if (copy == null) c.stopRiding();
                else c.startRiding(copy);
            }
        }
    }

    // One frame: the open screen, the HUD, and each client entity through its registered renderer.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void render() {
        frame.clear();
        class_4184 camera = client.field_1773.method_19418();
        camera.update(client.field_1724);
        if (client.field_1755 != null) {
            class_332 context = new class_332();
            client.field_1755.method_25394(context, mouseX, mouseY, 1.0f);
            frame.add("screen " + client.field_1755.getClass().getSimpleName() + ":");
            context.drawn.forEach(s -> frame.add("  " + s));
            for (class_4185 b : client.field_1755.children) frame.add("  button " + b.x + "," + b.y + " " + b.getMessage().getString());
        }
        class_332 hud = new class_332();
        for (HudRenderCallback h : HudRenderCallback.EVENT.listeners()) h.onHudRender(hud, 1.0f);
        hud.drawn.forEach(s -> frame.add("hud " + s));
        for (class_1297 e : client.field_1687.entities) {
            class_5617 factory = EntityRendererRegistry.FACTORIES.get(e.type);
            if (factory == null) continue;
            class_897 renderer = renderers.computeIfAbsent(e.type, t -> factory.create(new class_5617.class_5618()));
            class_4587 matrices = new class_4587();
            class_243 at = e.method_19538().method_1020(camera.method_19326());
            matrices.method_46416((float) at.field_1352, (float) at.field_1351, (float) at.field_1350);
            renderer.method_3936(e, e.method_36454(), 1.0f, matrices, new class_4597() {}, 0xF000F0);
            if (renderer instanceof GeoEntityRenderer geo) {
                StringBuilder bones = new StringBuilder("entity #" + e.method_5628() + " " + e.getClass().getSimpleName() + " bones:");
                listBones(bones, geo.getGeoModel().getBakedModel(geo.getGeoModel().getModelResource((GeoAnimatable) e)).topLevelBones());
                org.joml.Vector3f rot = geo.pose.getNormalizedRotation(new org.joml.Quaternionf()).getEulerAnglesXYZ(new org.joml.Vector3f());
                GeoAnimatable g = (GeoAnimatable) e;
                frame.add(bones + " drawn=" + geo.renderedBones + String.format(" rot=%.0f,%.0f,%.0f ", Math.toDegrees(rot.x), Math.toDegrees(rot.y),
                        Math.toDegrees(rot.z)) + geo.getGeoModel().getModelResource(g) + " " + geo.getGeoModel().getTextureResource(g) + " " + geo.getGeoModel().getAnimationResource(g));
            }
        }
    }

    // Each bone's name and scale, parents before children.
    private static void listBones(StringBuilder out, List<GeoBone> bones) {
        for (GeoBone b : bones) {
            out.append(String.format(" %s=%.2f%s", b.getName(), b.getScaleY(), b.isHidden() ? "(hidden)" : ""));
            listBones(out, b.getChildBones());
        }
    }

    private static void spawn(String name) throws Exception {
        class_1299<?> type = DannysAot.TITANS.get(name);
        if (type == null) throw new IllegalArgumentException("titans: " + DannysAot.TITANS.keySet());
        class_1297 titan = type.method_5883(server.world);
        titan.method_5808(player.method_23317() + 10, 0, player.method_23321(), 90, 0);
        server.world.method_8649(titan);
        copy();
        out.println("Spawned " + describe(titan));
    }

    // The hit lands on the ridden (else last spawned) titan at its left or right side, high or low, from a soldier's
    // sword (melee from there), a thunder spear there (thrown by a soldier), or another titan standing there.
    private static void hit(float amount, String kind, boolean low, boolean right) throws Exception {
        TitanEntity titan = titan();
        float yaw = (float) Math.toRadians(titan.method_43078());
        class_243 side = new class_243(-Math.cos(yaw), 0, -Math.sin(yaw)).method_1021((right ? 1 : -1) * (titan.method_17681() / 2 + 1));
        class_243 spot = titan.method_19538().method_1019(side).method_1031(0, titan.method_17682() * (low ? 0.2 : 0.8), 0);
        class_1282 source = switch (kind) {
            case "sword" -> {
                class_1657 soldier = soldier(spot, titan);
                yield new class_1282(soldier, soldier, null);
            }
            case "spear" -> {
                class_1297 spear = DannysAot.THUNDER_SPEAR.method_5883(server.world);
                spear.method_5808(spot.field_1352, spot.field_1351, spot.field_1350, 0, 0);
                yield new class_1282(spear, soldier(spot, titan), null);
            }
            case "titan" -> {
                class_1309 other = DannysAot.TITANS.get("AttackTitanEntity").method_5883(server.world);
                other.method_5808(spot.field_1352, spot.field_1351 - other.method_17682() * 0.85, spot.field_1350, 0, 0);
                yield new class_1282(other, other, null);
            }
            default -> throw new IllegalArgumentException("hit: sword, spear or titan");
        };
        boolean hurt = titan.method_5643(source, amount);
        out.println((hurt ? "Hit " : "No damage to ") + describe(titan));
    }

    // A soldier of the Survey Corps (not in the world) with its eyes at the spot, looking at the titan's axis.
    private static class_1657 soldier(class_243 eyes, class_1297 target) {
        class_1657 soldier = new class_1657(server.world) {};
        class_243 d = target.method_19538().method_1020(eyes);
        soldier.method_5808(eyes.field_1352, eyes.field_1351 - 1.8 * 0.85, eyes.field_1350, (float) Math.toDegrees(Math.atan2(-d.field_1352, d.field_1350)), 0);
        return soldier;
    }

    private static class_243 facing(class_1297 e) {
        double yaw = Math.toRadians(e.method_43078());
        return new class_243(-Math.sin(yaw), 0, Math.cos(yaw));
    }

    // The ridden titan, else the last one spawned (a shared host keeps earlier ones).
    private static TitanEntity titan() {
        if (player.method_5854() instanceof TitanEntity t) return t;
        return server.world.entities.stream().filter(e -> e instanceof TitanEntity).map(e -> (TitanEntity) e)
                .max(Comparator.comparingInt(class_1297::method_5628))
                .orElseThrow(() -> new IllegalStateException("no titan; spawn one first"));
    }

    // A key goes down, the client ticks once, the key comes back up.
    private static void key(String name) {
        class_304 key = switch (name.toLowerCase()) {
            case "jump" -> client.field_1690.field_1903;
            case "dodge" -> DannysAotClient.SHIFTER_DODGE_KEY;
            case "awaken" -> DannysAotClient.AWAKENED_POWER_KEY;
            default -> KeyBindingHelper.REGISTERED.stream()
                    .filter(k -> name.length() == 1 ? k.getKeyCode() == Character.toUpperCase(name.charAt(0)) : k.getTranslationKey().endsWith(name))
                    .findFirst().orElseThrow(() -> new IllegalArgumentException("no key " + name));
        };
        // The key is down for exactly one client tick and is then released; in the game a held key
        // stays pressed until the player lets it go.
        key.press();
        tick();
        out.println(key.getTranslationKey() + (key.method_1434() ? " held" : " released") + " during the tick");
        key.method_23481(false);
    }

    // The player holds the "Limb Tuner" stick and uses it (sneaking or not) on, or hits, the nearest severed limb.
    private static void tuner(String action) {
        class_1799 stick = class_1802.field_8600.method_7854();
        stick.customName = class_2561.method_43470("Limb Tuner");
        player.mainHand = stick;
        class_1297 limb = server.world.entities.stream().filter(e -> !(e instanceof class_1309))
                .min(Comparator.comparingDouble(e -> e.method_19538().method_1020(player.method_19538()).method_1027()))
                .orElseThrow(() -> new IllegalStateException("no severed limb"));
        player.sneaking = action.equals("sneak");
        if (action.equals("hit")) limb.method_5643(new class_1282(player, player, null), 1.0f);
        else limb.method_5688(player, class_1268.field_5808);
        player.sneaking = false;
    }

    private static void click(String label) {
        if (client.field_1755 == null) throw new IllegalStateException("no screen open");
        int n = 1, hash = label.lastIndexOf(" #");
        if (hash > 0) {
            n = Integer.parseInt(label.substring(hash + 2));
            label = label.substring(0, hash);
        }
        String wanted = label;
        List<class_4185> buttons = client.field_1755.children.stream().filter(b -> b.getMessage().getString().equals(wanted)).toList();
        if (buttons.size() < n) throw new IllegalArgumentException("no button " + label + (n > 1 ? " #" + n : ""));
        buttons.get(n - 1).onPress();
        if (client.field_1755 != null) render();
    }

    private static void entities() {
        out.println("server:");
        server.world.entities.forEach(e -> out.println("  " + describe(e)));
        out.println("client:");
        client.field_1687.entities.forEach(e -> out.println("  " + describe(e)));
        out.println("client saw: " + client.field_1687.seen);
        client.field_1687.particles.forEach(p -> out.printf("  particle %s age=%d/%d alpha=%.2f%n", p.getClass().getSimpleName(), p.field_3866, p.field_3847, p.field_3841));
        client.field_1687.seen.clear();
    }

    private static String describe(class_1297 e) {
        StringBuilder s = new StringBuilder(String.format("#%d %s (%.1f, %.1f, %.1f) age=%d", e.method_5628(),
                e.getClass().getSimpleName(), e.method_23317(), e.method_23318(), e.method_23321(), e.field_6012));
        if (e instanceof class_1309 l) s.append(String.format(" health=%.1f/%.1f", l.method_6032(), l.method_6063()));
        if (e.method_5854() != null) s.append(" riding=#").append(e.method_5854().method_5628());
        if (e instanceof class_746 p) s.append(String.format(" yaw=%.1f pitch=%.1f", p.method_36454(), p.method_36455()));
        if (e instanceof class_3222 p) s.append(String.format(" stamina=%.2f", daot.network.ModNetworking.getStamina(p.method_5667())));
        for (AttachmentType<?> t : AttachmentRegistry.TYPES.values()) {
            Object v = e.getAttached(t);
            if (v != null) s.append(' ').append(t.identifier().path()).append('=').append(v);
        }
        if (e instanceof TitanEntity) {
            try {
                s.append(" regen=").append(invoke(e, "daotaddon$getRegeneratingLimbBit"))
                        .append(" start=").append(invoke(e, "daotaddon$getRegenStartTick"))
                        .append(" paused=").append(invoke(e, "daotaddon$isRegenPaused"));
            } catch (Exception ignored) {
                s.append(" (no TitanRegenAccessor)");
            }
        }
        return s.toString();
    }

    // The mod's TitanRegenAccessor, which its mixin gives every living entity, read without naming the mod's type.
    private static Object invoke(Object target, String name) throws Exception { return target.getClass().getMethod(name).invoke(target); }

    // Text as the player reads it, without formatting codes; a part that runs a command when clicked is followed by it.
    public static String plain(class_2561 text) {
        StringBuilder s = new StringBuilder((text instanceof class_5250 m ? m.literal : text.getString()).replaceAll("\u00a7.", ""));
        if (text.getStyle().clickEvent() != null) s.append("(click: ").append(text.getStyle().clickEvent().value()).append(')');
        for (class_2561 part : text.getSiblings()) s.append(plain(part));
        return s.toString();
    }
}
