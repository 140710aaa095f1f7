/*
 * Registers operator commands under /daotaddon for testing titan limb loss and for changing sever
 * settings while the server runs. The testlimb subcommands call severLimb. It sets a bit in the
 * titan's missing-limb attachment, stamps the regen accessor and broadcasts a SyncLimbMaskPayload.
 * For titan classes known to LimbVisualRegistry, it also spawns a SeveredLimbEntity at the limb's
 * rotated pivot, with particles and a sound. The config subcommands write the static fields of
 * ModConfigVals, persist them through ModConfig and push every value to all online players as one
 * SyncLimbConfigPayload. forceregen, info and heal act on the titan the calling player rides,
 * through the same attachment and accessor state.
 */
package com.dorlavio.daotaddon;

import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.dorlavio.daotaddon.entity.SeveredLimbEntity;
import com.dorlavio.daotaddon.registry.LimbVisualRegistry;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2392;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_5250;

public class DebugCommands {

    /**
     * Holds reflective method lookups keyed by the full class name plus "#member". A concurrent
     * map is used because computeIfAbsent runs inside command handlers.
     */
    private static final Map<String, Method> METHOD_CACHE = new ConcurrentHashMap<>();

    /**
     * Severs one limb of the titan and returns 1, or returns 0 after messaging the player when the
     * limb is already gone or regrowing. The testlimb commands pass index 0 for the left arm, 1
     * for the right arm, 2 for the left leg and 3 for the right leg, so the mask bit is 1 <<
     * limbIndex; index 3, for example, is bit value 8.
     */
    private static int severLimb(class_3222 player, class_1309 titan, int limbIndex) {
        // For a titan never marked before, this yields 0 through the initializer in
        // ModAttachments, meaning no limb is missing.
        int currentMask = titan.getAttachedOrCreate(ModAttachments.MISSING_LIMBS);

        // These stay 0 for entities without the regen accessor, so only the stored mask is checked
        // for them.
        int regenBit = 0;
        int regenTick = 0;
        if (titan instanceof TitanRegenAccessor accessor) {
            regenBit = accessor.daotaddon$getRegeneratingLimbBit();
            regenTick = accessor.daotaddon$getRegenStartTick();
        }

        // A limb that is missing or currently regrowing cannot be severed again
        int effectiveMask = currentMask | regenBit;

        // Worked case: currentMask 0b0001 (left arm gone), regenBit 0b0100 (left leg regrowing),
        // limbIndex 2 gives effectiveMask 0b0101, and 0b0101 & 0b0100 is nonzero, so the call is
        // refused.
        if ((effectiveMask & (1 << limbIndex)) != 0) {
            player.method_7353(class_2561.method_43470("Bu uzuv zaten kopuk veya su an rejenere oluyor!"), false);
            return 0;
        }

        // Built from currentMask, not effectiveMask, so a regrowing bit is never written into the
        // stored mask. For example, currentMask 0b0010 with limbIndex 0 becomes 0b0011.
        int newMask = currentMask | (1 << limbIndex);
        titan.setAttached(ModAttachments.MISSING_LIMBS, newMask);

        if (titan instanceof TitanRegenAccessor accessor) {
            // Stamps the titan's current tick counter as the time of last damage. The forceregen
            // command overrides this value to skip the delay.
            accessor.daotaddon$setLastDamageTick(titan.field_6012);

            // The regen bit and start tick are read again after the stamp, so the payload carries
            // the accessor's values as they stand after this sever.
            regenBit = accessor.daotaddon$getRegeneratingLimbBit();
            int regenStart = accessor.daotaddon$getRegenStartTick();
            SyncLimbMaskPayload payload = new SyncLimbMaskPayload(titan.method_5628(), newMask, regenBit, regenStart);

            // The sync only runs on a server world. Tracking players may not include the entity
            // itself, so a titan that is itself a player gets its own copy.
            if (titan.method_37908() instanceof class_3218) {
                for (class_3222 p : PlayerLookup.tracking(titan)) {
                    ServerPlayNetworking.send(p, payload);
                }
                if (titan instanceof class_3222 sp) {
                    ServerPlayNetworking.send(sp, payload);
                }
            }
        }

        // Visual data is looked up by simple class name. Unsupported titans still lose the limb in
        // the mask but get no dropped limb, particles or sound.
        String titanClassName = titan.getClass().getSimpleName();
        if (LimbVisualRegistry.isSupported(titanClassName)) {
            // Entity creation can return null, in which case every visual step below is skipped.
            SeveredLimbEntity severedLimb = DaotAddonMain.SEVERED_LIMB_ENTITY.method_5883(titan.method_37908());
            if (severedLimb != null) {
                LimbVisualRegistry.TitanVisuals visuals = LimbVisualRegistry.getVisuals(titanClassName);
                // Scales registry offsets from model units to world size. A titan 15 blocks tall
                // with modelVisualHeight 5 gives 3.0. A missing entry or a height of 0 or less
                // falls back to 1.0, which also avoids dividing by zero.
                float scaleFactor = (visuals != null && visuals.modelVisualHeight() > 0)
                        ? titan.method_17682() / visuals.modelVisualHeight()
                        : 1.0f;

                // Hands the limb its titan type, index, the titan's width and the derived scale.
                severedLimb.setLimbData(titanClassName, limbIndex, titan.method_17681(), scaleFactor);

                // Stays false for every titan class except WarhammerTitanEntity.
                boolean hadHammer = false;
                if (titan.getClass().getSimpleName().equals("WarhammerTitanEntity")) {
                    try {
                        // Looked up reflectively and cached per titan class
                        Method hasHammerMethod = METHOD_CACHE.computeIfAbsent(titan.getClass().getName() + "#hasHammer", k -> {
                            try {
                                return titan.getClass().getMethod("hasHammer");
                            } catch (NoSuchMethodException e) {
                                // Returning null from computeIfAbsent stores no entry, so a class
                                // without a public hasHammer repeats the lookup on each sever.
                                return null;
                            }
                        });
                        // Any failure while invoking or casting the result is swallowed by the
                        // catch below, leaving hadHammer false.
                        if (hasHammerMethod != null) {
                            hadHammer = (boolean) hasHammerMethod.invoke(titan);
                        }
                    } catch (Exception ignored) {
                    }
                }
                severedLimb.setHadHammer(hadHammer);

                // The base spawn point is the titan's own position. It is used unchanged when the
                // registry has no config for this limb.
                double spawnX = titan.method_23317();
                double spawnY = titan.method_23318();
                double spawnZ = titan.method_23321();

                // The bounds check lets a registry entry list fewer limbs than the commands use;
                // such limbs spawn at the base point and are not bound to the titan.
                if (visuals != null && limbIndex < visuals.limbs().length) {
                    LimbVisualRegistry.LimbConfig config = visuals.limbs()[limbIndex];
                    // The Y pivot is only scaled, not rotated, since the yaw turn is about the
                    // vertical axis.
                    spawnY += config.pivotY() * scaleFactor;
                    // Rotate the horizontal pivot offset by the titan's body yaw
                    class_243 localOffset = new class_243(config.pivotX(), 0, config.pivotZ()).method_1021(scaleFactor);
                    float yawRad = -titan.method_43078() * 0.017453292F; // degrees to radians
                    // With pivot x 2, z 0, scale 1 and body yaw 0, the offset stays (2, 0). With
                    // yaw 180 the angle is about -3.14 and the offset flips to about (-2, 0).
                    class_243 worldOffset = localOffset.method_1024(yawRad);
                    spawnX += worldOffset.field_1352;
                    spawnZ += worldOffset.field_1350;

                    // Bind the limb to the source titan at its scaled pivot
                    severedLimb.setSourceTitan(titan, new class_243(config.pivotX(), config.pivotY(), config.pivotZ()).method_1021(scaleFactor));
                }

                // The entity is placed at the computed point facing the titan's yaw with pitch 0.
                // This happens before spawning so it enters the world already in place.
                severedLimb.method_5808(spawnX, spawnY, spawnZ, titan.method_36454(), 0f);
                titan.method_37908().method_8649(severedLimb);

                if (titan.method_37908() instanceof class_3218 serverWorld) {
                    // Builds an item particle from a fixed item stack.
                    class_2394 bloodParticle = new class_2392(class_2398.field_11218, class_1802.field_8725.method_7854());

                    // Emits 35 particles spread 0.5 on each axis at speed 0.25, centred on the
                    // spawn point, then plays a sound at volume 1.5 and pitch 0.8 from the titan.
                    serverWorld.method_14199(bloodParticle, spawnX, spawnY, spawnZ, 35, 0.5D, 0.5D, 0.5D, 0.25D);
                    titan.method_5783(class_3417.field_14742, 1.5f, 0.8f);
                }
            }
        }

        // A second sync is sent whether or not a limb entity spawned. It carries the new mask,
        // regenBit as last read, and the regen tick read before the sever.
        SyncLimbMaskPayload payload = new SyncLimbMaskPayload(titan.method_5628(), newMask, regenBit, regenTick);
        for (class_3222 p : PlayerLookup.tracking(titan)) {
            ServerPlayNetworking.send(p, payload);
        }

        // The rider may not be among the tracking players
        if (player.method_5854() == titan) {
            // Skips the send when the rider already got the payload as a tracker, so they do not
            // receive it twice.
            if (!PlayerLookup.tracking(titan).contains(player)) {
                ServerPlayNetworking.send(player, payload);
            }
        }

        // Callers treat 1 as success and show their own confirmation message.
        return 1;
    }

    /**
     * Adds the command tree through Fabric's registration callback. The callback builds fresh
     * nodes each time commands are registered.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {

            // --- testlimb commands ---
            LiteralArgumentBuilder<class_2168> testlimbNode = class_2170.method_9247("testlimb");
            // Each limb subcommand resolves the ridden titan, severs its fixed index and reports
            // success. On refusal it returns 0 with no extra text, because severLimb already
            // messaged the player.
            testlimbNode.then(class_2170.method_9247("leftarm").executes(context -> {
                // A source that is not a player, such as the console, yields null and falls
                // through to the riding error.
                class_3222 player = context.getSource().method_44023();
                if (player != null) {
                    class_1297 vehicle = player.method_5854();
                    // A titan is any living entity whose simple class name contains "Titan"; the
                    // same test guards every command below.
                    if (vehicle instanceof class_1309 titan && titan.getClass().getSimpleName().contains("Titan")) {
                        if (severLimb(player, titan, 0) == 0) return 0;
                        context.getSource().method_45068(class_2561.method_43470("Titan'in sol kolu koparildi!"));
                        return 1;
                    }
                }
                context.getSource().method_45068(class_2561.method_43470("You must be riding a Titan to use this command!"));
                return 0;
            }));
            // Same flow as leftarm, with limb index 1.
            testlimbNode.then(class_2170.method_9247("rightarm").executes(context -> {
                class_3222 player = context.getSource().method_44023();
                if (player != null) {
                    class_1297 vehicle = player.method_5854();
                    if (vehicle instanceof class_1309 titan && titan.getClass().getSimpleName().contains("Titan")) {
                        if (severLimb(player, titan, 1) == 0) return 0;
                        context.getSource().method_45068(class_2561.method_43470("Titan'in sag kolu koparildi!"));
                        return 1;
                    }
                }
                context.getSource().method_45068(class_2561.method_43470("You must be riding a Titan to use this command!"));
                return 0;
            }));
            // Same flow, with limb index 2.
            testlimbNode.then(class_2170.method_9247("leftleg").executes(context -> {
                class_3222 player = context.getSource().method_44023();
                if (player != null) {
                    class_1297 vehicle = player.method_5854();
                    if (vehicle instanceof class_1309 titan && titan.getClass().getSimpleName().contains("Titan")) {
                        if (severLimb(player, titan, 2) == 0) return 0;
                        context.getSource().method_45068(class_2561.method_43470("Titan'in sol bacagi koparildi!"));
                        return 1;
                    }
                }
                context.getSource().method_45068(class_2561.method_43470("You must be riding a Titan to use this command!"));
                return 0;
            }));
            // Same flow, with limb index 3.
            testlimbNode.then(class_2170.method_9247("rightleg").executes(context -> {
                class_3222 player = context.getSource().method_44023();
                if (player != null) {
                    class_1297 vehicle = player.method_5854();
                    if (vehicle instanceof class_1309 titan && titan.getClass().getSimpleName().contains("Titan")) {
                        if (severLimb(player, titan, 3) == 0) return 0;
                        context.getSource().method_45068(class_2561.method_43470("Titan'in sag bacagi koparildi!"));
                        return 1;
                    }
                }
                context.getSource().method_45068(class_2561.method_43470("You must be riding a Titan to use this command!"));
                return 0;
            }));
            // Severs both arms in one command.
            testlimbNode.then(class_2170.method_9247("botharms").executes(context -> {
                class_3222 player = context.getSource().method_44023();
                if (player != null) {
                    class_1297 vehicle = player.method_5854();
                    if (vehicle instanceof class_1309 titan && titan.getClass().getSimpleName().contains("Titan")) {
                        // Bitwise OR, unlike ||, runs both severs even if the first fails. If the
                        // left arm is already gone, 0 | 1 is 1 and the success text still shows.
                        if ((severLimb(player, titan, 0) | severLimb(player, titan, 1)) == 0) return 0;
                        context.getSource().method_45068(class_2561.method_43470("Titan'in iki kolu birden koparildi!"));
                        return 1;
                    }
                }
                context.getSource().method_45068(class_2561.method_43470("You must be riding a Titan to use this command!"));
                return 0;
            }));

            // Permission level 2 on the root node gates the whole tree, including the testlimb
            // node attached below, since no child can be reached without passing the root.
            dispatcher.register(class_2170.method_9247("daotaddon")
                    .requires(source -> source.method_9259(2))
                    .then(class_2170.method_9247("config")
                            .executes(context -> {
                                class_2168 src = context.getSource();
                                // Prints a bold header, then one line per shown setting.
                                src.method_45068(class_2561.method_43470("--- Daot Addon Config Menu ---").method_27695(class_124.field_1065, class_124.field_1067));

                                // Prints one setting as its name, its value and two clickable
                                // buttons. Each button runs the set command with a changed value,
                                // so a click saves, syncs and redraws the menu.
                                BiConsumer<String, Float> printConfig = (name, value) -> {
                                    class_5250 line = class_2561.method_43470("  " + name + ": ").method_27692(class_124.field_1054)
                                            .method_10852(class_2561.method_43470(String.valueOf(value)).method_27692(class_124.field_1075));

                                    // The [-] button subtracts 0.05 with no clamp, so repeated
                                    // clicks can go below zero. For example, minimumSeverChance
                                    // 0.05 produces "set minimumSeverChance 0.0".
                                    class_5250 minus = class_2561.method_43470(" [-] ").method_27692(class_124.field_1061)
                                            .method_27694(style -> style.method_10958(new class_2558(class_2558.class_2559.field_11750, "/daotaddon config set " + name + " " + (value - 0.05f)))
                                                    .method_10949(new class_2568(class_2568.class_5247.field_24342, class_2561.method_43470("Decrease by 0.05"))));

                                    // The [+] button adds 0.05, with no upper bound either.
                                    class_5250 plus = class_2561.method_43470(" [+] ").method_27692(class_124.field_1060)
                                            .method_27694(style -> style.method_10958(new class_2558(class_2558.class_2559.field_11750, "/daotaddon config set " + name + " " + (value + 0.05f)))
                                                    .method_10949(new class_2568(class_2568.class_5247.field_24342, class_2561.method_43470("Increase by 0.05"))));

                                    src.method_45068(line.method_10852(minus).method_10852(plus));
                                };

                                // Only four of the ten settable properties are listed. The rest
                                // are changed only by typing the set command.
                                printConfig.accept("limbSeverScalingMultiplier", ModConfigVals.limbSeverScalingMultiplier);
                                printConfig.accept("thunderSpearSeverBonus", ModConfigVals.thunderSpearSeverBonus);
                                printConfig.accept("titanAttackerSeverBonus", ModConfigVals.titanAttackerSeverBonus);
                                printConfig.accept("minimumSeverChance", ModConfigVals.minimumSeverChance);

                                src.method_45068(class_2561.method_43470("Click buttons to change, or use:").method_27692(class_124.field_1080));
                                src.method_45068(class_2561.method_43470("/daotaddon config set <name> <value>").method_27692(class_124.field_1080));

                                return 1;
                            })
                            .then(class_2170.method_9247("set")
                                    .then(class_2170.method_9244("property", StringArgumentType.string())
                                            .then(class_2170.method_9244("value", FloatArgumentType.floatArg())
                                                    .executes(context -> {
                                                        float value = FloatArgumentType.getFloat(context, "value");
                                                        // The property argument accepts one word or a quoted
                                                        // string and must match a case label exactly,
                                                        // including case.
                                                        String prop = StringArgumentType.getString(context, "property");

                                                        switch (prop) {
                                                            case "limbSeverScalingMultiplier":
                                                                ModConfigVals.limbSeverScalingMultiplier = value;
                                                                break;
                                                            case "thunderSpearSeverBonus":
                                                                ModConfigVals.thunderSpearSeverBonus = value;
                                                                break;
                                                            case "titanAttackerSeverBonus":
                                                                ModConfigVals.titanAttackerSeverBonus = value;
                                                                break;
                                                            case "minimumSeverChance":
                                                                ModConfigVals.minimumSeverChance = value;
                                                                break;
                                                            case "maximumNonExplosiveSeverChance":
                                                                ModConfigVals.maximumNonExplosiveSeverChance = value;
                                                                break;
                                                            case "regenStartDelaySeconds":
                                                                ModConfigVals.regenStartDelaySeconds = value;
                                                                break;
                                                            case "regenDurationSeconds":
                                                                ModConfigVals.regenDurationSeconds = value;
                                                                break;
                                                            case "limbLossStaminaPenalty":
                                                                ModConfigVals.limbLossStaminaPenalty = value;
                                                                break;
                                                            case "pureTitanSeverBonus":
                                                                ModConfigVals.pureTitanSeverBonus = value;
                                                                break;
                                                            case "requireHalfHealthForSever":
                                                                // This boolean takes a float: values above 0.5 mean
                                                                // true. 1 gives true, while 0.5 or 0 gives false.
                                                                ModConfigVals.requireHalfHealthForSever = value > 0.5f;
                                                                break;
                                                            default:
                                                                // An unknown name returns before save and sync, so
                                                                // nothing is persisted or sent.
                                                                context.getSource().method_9213(class_2561.method_43470("Unknown property!").method_27692(class_124.field_1061));
                                                                return 0;
                                                        }
                                                        // Saves only after the field is assigned, so the
                                                        // written file and the payload below both carry the
                                                        // new value.
                                                        ModConfig.save();
                                                        context.getSource().method_45068(class_2561.method_43470("Set " + prop + " to " + value).method_27692(class_124.field_1060));

                                                        // Sync all configurations to clients
                                                        SyncLimbConfigPayload configPayload = new SyncLimbConfigPayload(
                                                                ModConfigVals.limbSeverScalingMultiplier,
                                                                ModConfigVals.thunderSpearSeverBonus,
                                                                ModConfigVals.titanAttackerSeverBonus,
                                                                ModConfigVals.pureTitanSeverBonus,
                                                                ModConfigVals.minimumSeverChance,
                                                                ModConfigVals.maximumNonExplosiveSeverChance,
                                                                ModConfigVals.requireHalfHealthForSever,
                                                                ModConfigVals.regenStartDelaySeconds,
                                                                ModConfigVals.regenDurationSeconds,
                                                                ModConfigVals.limbLossStaminaPenalty
                                                        );
                                                        // Sends to every online player, not just those near
                                                        // a titan, because the settings are global.
                                                        for (class_3222 p : context.getSource().method_9211().method_3760().method_14571()) {
                                                            ServerPlayNetworking.send(p, configPayload);
                                                        }

                                                        // Show the menu again with the updated values
                                                        context.getSource().method_9211().method_3734().method_44252(context.getSource(), "daotaddon config");
                                                        // The menu is redrawn by running the config command
                                                        // again with the same source, so its values reflect
                                                        // the assignment above.
                                                        return 1;
                                                    })
                                            )
                                    )
                            )
                            .then(class_2170.method_9247("reset")
                                    .executes(context -> {
                                        // Writes hard-coded defaults to all ten fields, then saves
                                        // and syncs them the same way set does.
                                        ModConfigVals.limbSeverScalingMultiplier = 0.5f;
                                        ModConfigVals.thunderSpearSeverBonus = 0.5f;
                                        ModConfigVals.titanAttackerSeverBonus = 0.05f;
                                        ModConfigVals.pureTitanSeverBonus = 0.2f;
                                        ModConfigVals.minimumSeverChance = 0.05f;
                                        ModConfigVals.maximumNonExplosiveSeverChance = 0.15f;
                                        ModConfigVals.requireHalfHealthForSever = true;
                                        ModConfigVals.regenStartDelaySeconds = 10.0f;
                                        ModConfigVals.regenDurationSeconds = 20.0f;
                                        ModConfigVals.limbLossStaminaPenalty = 0.15f;
                                        ModConfig.save();
                                        // Sync all configurations to clients
                                        SyncLimbConfigPayload configPayload = new SyncLimbConfigPayload(
                                                ModConfigVals.limbSeverScalingMultiplier,
                                                ModConfigVals.thunderSpearSeverBonus,
                                                ModConfigVals.titanAttackerSeverBonus,
                                                ModConfigVals.pureTitanSeverBonus,
                                                ModConfigVals.minimumSeverChance,
                                                ModConfigVals.maximumNonExplosiveSeverChance,
                                                ModConfigVals.requireHalfHealthForSever,
                                                ModConfigVals.regenStartDelaySeconds,
                                                ModConfigVals.regenDurationSeconds,
                                                ModConfigVals.limbLossStaminaPenalty
                                        );
                                        for (class_3222 p : context.getSource().method_9211().method_3760().method_14571()) {
                                            ServerPlayNetworking.send(p, configPayload);
                                        }

                                        // Unlike set and reload, reset confirms with text only and
                                        // does not redraw the menu.
                                        context.getSource().method_45068(class_2561.method_43470("Limb sever config reset to defaults!").method_27692(class_124.field_1060));
                                        return 1;
                                    })
                            )
                            .then(class_2170.method_9247("reload")
                                    .executes(context -> {
                                        // Reads the saved file back into the fields, then redraws
                                        // the menu with the loaded values.
                                        ModConfig.load();
                                        context.getSource().method_45068(class_2561.method_43470("Daot Addon config reloaded!"));
                                        context.getSource().method_9211().method_3734().method_44252(context.getSource(), "daotaddon config");
                                        return 1;
                                    })
                            )
                    )
                    .then(testlimbNode)
                    .then(class_2170.method_9247("forceregen")
                            .executes(context -> {
                                // Works only for a player riding a titan, like the other titan
                                // commands.
                                class_3222 player = context.getSource().method_44023();
                                if (player != null) {
                                    class_1297 vehicle = player.method_5854();
                                    if (vehicle instanceof class_1309 titan && titan.getClass().getSimpleName().contains("Titan")) {
                                        if (titan instanceof TitanRegenAccessor accessor) {
                                            // Set to old timestamp to trigger immediate regeneration
                                            accessor.daotaddon$setLastDamageTick(-1000);
                                            context.getSource().method_45068(class_2561.method_43470("Regeneration delay skipped! Limbs will start growing back immediately."));
                                        }
                                        // Returns 1 for any ridden titan, whether or not it
                                        // carries the regen accessor.
                                        return 1;
                                    }
                                }
                                context.getSource().method_45068(class_2561.method_43470("You must be riding a Titan to use this command!"));
                                return 0;
                            })
                    )
                    .then(class_2170.method_9247("info")
                            .executes(context -> {
                                // Prints the ridden titan's raw health, missing-limb mask and
                                // regen state on one line.
                                class_3222 player = context.getSource().method_44023();
                                if (player != null) {
                                    class_1297 vehicle = player.method_5854();
                                    if (vehicle instanceof class_1309 titan && titan.getClass().getSimpleName().contains("Titan")) {
                                        // The mask prints in decimal: with both arms missing it
                                        // shows 3, and with only the left leg missing it shows 4.
                                        int mask = titan.getAttachedOrCreate(ModAttachments.MISSING_LIMBS);
                                        int regenBit = 0;
                                        int regenTick = 0;
                                        if (titan instanceof TitanRegenAccessor accessor) {
                                            regenBit = accessor.daotaddon$getRegeneratingLimbBit();
                                            regenTick = accessor.daotaddon$getRegenStartTick();
                                        }
                                        context.getSource().method_45068(class_2561.method_43470(
                                                "Titan Info: Health=" + titan.method_6032() + " Mask=" + mask + " RegenBit=" + regenBit + " RegenStartTick=" + regenTick));
                                        return 1;
                                    }
                                }
                                context.getSource().method_45068(class_2561.method_43470("You must be riding a Titan to use this command!"));
                                return 0;
                            })
                    )
                    .then(class_2170.method_9247("heal")
                            .executes(context -> {
                                // Restores a ridden titan to no missing limbs, no regeneration and
                                // full health.
                                class_3222 player = context.getSource().method_44023();
                                if (player != null) {
                                    class_1297 vehicle = player.method_5854();
                                    if (vehicle instanceof class_1309 titan && titan.getClass().getSimpleName().contains("Titan")) {
                                        // Clear the missing-limb mask
                                        titan.setAttached(ModAttachments.MISSING_LIMBS, 0);
                                        // Tells clients right away that the mask and regen fields
                                        // are all zero.
                                        SyncLimbMaskPayload healPayload = new SyncLimbMaskPayload(titan.method_5628(), 0, 0, 0);
                                        // As in severLimb, this sync is limited to server worlds,
                                        // and a titan that is a player also receives it.
                                        if (titan.method_37908() instanceof class_3218) {
                                            for (class_3222 p : PlayerLookup.tracking(titan)) {
                                                ServerPlayNetworking.send(p, healPayload);
                                            }
                                            if (titan instanceof class_3222 sp) {
                                                ServerPlayNetworking.send(sp, healPayload);
                                            }
                                        }
                                        // Reset regeneration state
                                        if (titan instanceof TitanRegenAccessor accessor) {
                                            // Clearing the regen bit and start tick stops any
                                            // regrowth in progress from reporting a limb after the
                                            // heal.
                                            accessor.daotaddon$setRegeneratingLimbBit(0);
                                            accessor.daotaddon$setRegenStartTick(0);
                                        }
                                        // Restore full health
                                        titan.method_6033(titan.method_6063());

                                        // Broadcast reset mask 0 to tracking clients/owner
                                        SyncLimbMaskPayload payload = new SyncLimbMaskPayload(titan.method_5628(), 0, 0, 0);
                                        // A second zero payload goes out after health and regen
                                        // state are reset. It reaches the rider too if they are
                                        // not among the trackers.
                                        for (class_3222 p : PlayerLookup.tracking(titan)) {
                                            ServerPlayNetworking.send(p, payload);
                                        }
                                        if (player.method_5854() == titan) {
                                            if (!PlayerLookup.tracking(titan).contains(player)) {
                                                ServerPlayNetworking.send(player, payload);
                                            }
                                        }

                                        // Confirmation only; the return value of 1 marks success
                                        // for the command source.
                                        context.getSource().method_45068(class_2561.method_43470("Titan fully healed!"));
                                        return 1;
                                    }
                                }
                                context.getSource().method_45068(class_2561.method_43470("You must be riding a Titan to use this command!"));
                                return 0;
                            })
                    )
            );
        });
    }
}
