package com.dorlavio.daotaddon;

import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.dorlavio.daotaddon.entity.SeveredLimbEntity;
import com.dorlavio.daotaddon.registry.LimbVisualRegistry;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1309;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2392;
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
    
    private static final Map<String, Method> METHOD_CACHE = new ConcurrentHashMap<>();


    private static int severLimb(class_3222 player, class_1309 titan, int limbIndex) {
        Integer currentMask = titan.getAttachedOrCreate(ModAttachments.MISSING_LIMBS);

        int regenBit = 0;
        int regenTick = 0;
        if (titan instanceof TitanRegenAccessor accessor) {
            regenBit = accessor.daotaddon$getRegeneratingLimbBit();
            regenTick = accessor.daotaddon$getRegenStartTick();
        }

        // A limb that is missing or currently regrowing cannot be severed again
        int effectiveMask = currentMask | regenBit;
        if ((effectiveMask & (1 << limbIndex)) != 0) {
            player.method_7353(class_2561.method_43470("Bu uzuv zaten kopuk veya su an rejenere oluyor!"), false);
            return 0;
        }

        int newMask = currentMask | (1 << limbIndex);
        titan.setAttached(ModAttachments.MISSING_LIMBS, newMask);
        
        if (titan instanceof TitanRegenAccessor accessor) {
            accessor.daotaddon$setLastDamageTick(titan.field_6012);
            regenBit = accessor.daotaddon$getRegeneratingLimbBit();
            regenTick = accessor.daotaddon$getRegenStartTick();
        }

        String titanClassName = titan.getClass().getSimpleName();
        if (LimbVisualRegistry.isSupported(titanClassName)) {
            SeveredLimbEntity severedLimb = DaotAddonMain.SEVERED_LIMB_ENTITY.method_5883(titan.method_37908());
            if (severedLimb != null) {
                LimbVisualRegistry.TitanVisuals visuals =
                        LimbVisualRegistry.getVisuals(titanClassName);

                float scaleFactor = 1.0f;
                if (visuals != null && visuals.modelVisualHeight() > 0.0f) {
                    scaleFactor = titan.method_17682() / visuals.modelVisualHeight();
                }

                severedLimb.setLimbData(titanClassName, limbIndex, titan.method_17681(), scaleFactor);
                
                boolean hadHammer = false;
                if (titanClassName.equals("WarhammerTitanEntity")) {
                    try {
                        // Looked up reflectively and cached per titan class
                        Method hasHammerMethod = METHOD_CACHE.computeIfAbsent(titan.getClass().getName() + "#hasHammer", k -> {
                            try {
                                return titan.getClass().getMethod("hasHammer");
                            } catch (NoSuchMethodException e) {
                                return null;
                            }
                        });
                        if (hasHammerMethod != null) {
                            hadHammer = (boolean) hasHammerMethod.invoke(titan);
                        }
                    } catch (Exception ignored) {}
                }
                severedLimb.setHadHammer(hadHammer);

                double spawnX = titan.method_23317();
                double spawnY = titan.method_23318();
                double spawnZ = titan.method_23321();

                if (visuals != null && limbIndex < visuals.limbs().length) {
                    LimbVisualRegistry.LimbConfig config = visuals.limbs()[limbIndex];
                    spawnY += config.pivotY() * scaleFactor;
                    
                    // Rotate the horizontal pivot offset by the titan's body yaw
                    class_243 localOffset = new class_243(config.pivotX(), 0, config.pivotZ()).method_1021(scaleFactor);
                    float yawRad = -titan.method_43078() * ((float)Math.PI / 180F);
                    class_243 worldOffset = localOffset.method_1024(yawRad);
                    
                    spawnX += worldOffset.field_1352;
                    spawnZ += worldOffset.field_1350;

                    severedLimb.setSourceTitan(titan, new class_243(config.pivotX(), config.pivotY(), config.pivotZ()).method_1021(scaleFactor));
                }

                severedLimb.method_5808(spawnX, spawnY, spawnZ, titan.method_36454(), 0);
                titan.method_37908().method_8649(severedLimb);
                
                if (titan.method_37908() instanceof class_3218 serverWorld) {
                    serverWorld.method_14199(
                        new class_2392(class_2398.field_11218, class_1802.field_8725.method_7854()),
                        spawnX, spawnY, spawnZ,
                        35, 0.5, 0.5, 0.5, 0.25
                    );
                    titan.method_5783(class_3417.field_14742, 1.5f, 0.8f);
                }
            }
        }
        
        SyncLimbMaskPayload payload = new SyncLimbMaskPayload(titan.method_5628(), newMask, regenBit, regenTick);
        Collection<class_3222> tracking = PlayerLookup.tracking(titan);
        for (class_3222 p : tracking) {
            ServerPlayNetworking.send(p, payload);
        }
        // The rider may not be among the tracking players
        if (player.method_5854() == titan && !tracking.contains(player)) {
            ServerPlayNetworking.send(player, payload);
        }
        
        return 1;
    }

    public static void register() {

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            LiteralArgumentBuilder<class_2168> testlimbNode = class_2170.method_9247("testlimb");

            testlimbNode.then(class_2170.method_9247("leftarm").executes(context -> {
                class_3222 player = context.getSource().method_44023();
                if (player != null && player.method_5854() instanceof class_1309 titan && titan.getClass().getSimpleName().contains("Titan")) {
                    severLimb(player, titan, 0);
                    context.getSource().method_45068(class_2561.method_43470("Titan'in sol kolu koparildi!"));
                    return 1;
                }
                context.getSource().method_45068(class_2561.method_43470("You must be riding a Titan to use this command!"));
                return 0;
            }));

            testlimbNode.then(class_2170.method_9247("rightarm").executes(context -> {
                class_3222 player = context.getSource().method_44023();
                if (player != null && player.method_5854() instanceof class_1309 titan && titan.getClass().getSimpleName().contains("Titan")) {
                    severLimb(player, titan, 1);
                    context.getSource().method_45068(class_2561.method_43470("Titan'in sag kolu koparildi!"));
                    return 1;
                }
                context.getSource().method_45068(class_2561.method_43470("You must be riding a Titan to use this command!"));
                return 0;
            }));

            testlimbNode.then(class_2170.method_9247("leftleg").executes(context -> {
                class_3222 player = context.getSource().method_44023();
                if (player != null && player.method_5854() instanceof class_1309 titan && titan.getClass().getSimpleName().contains("Titan")) {
                    severLimb(player, titan, 2);
                    context.getSource().method_45068(class_2561.method_43470("Titan'in sol bacagi koparildi!"));
                    return 1;
                }
                context.getSource().method_45068(class_2561.method_43470("You must be riding a Titan to use this command!"));
                return 0;
            }));

            testlimbNode.then(class_2170.method_9247("rightleg").executes(context -> {
                class_3222 player = context.getSource().method_44023();
                if (player != null && player.method_5854() instanceof class_1309 titan && titan.getClass().getSimpleName().contains("Titan")) {
                    severLimb(player, titan, 3);
                    context.getSource().method_45068(class_2561.method_43470("Titan'in sag bacagi koparildi!"));
                    return 1;
                }
                context.getSource().method_45068(class_2561.method_43470("You must be riding a Titan to use this command!"));
                return 0;
            }));

            testlimbNode.then(class_2170.method_9247("botharms").executes(context -> {
                class_3222 player = context.getSource().method_44023();
                if (player != null && player.method_5854() instanceof class_1309 titan && titan.getClass().getSimpleName().contains("Titan")) {
                    severLimb(player, titan, 0);
                    severLimb(player, titan, 1);
                    context.getSource().method_45068(class_2561.method_43470("Titan'in iki kolu birden koparildi!"));
                    return 1;
                }
                context.getSource().method_45068(class_2561.method_43470("You must be riding a Titan to use this command!"));
                return 0;
            }));

            dispatcher.register(class_2170.method_9247("daotaddon")
                .requires(source -> source.method_9259(2))

                .then(class_2170.method_9247("config")
                    .executes(context -> {
                        class_2168 src = context.getSource();
                        src.method_45068(class_2561.method_43470("--- Daot Addon Config Menu ---").method_27695(new class_124[]{class_124.field_1065, class_124.field_1067}));

                        BiConsumer<String, Float> printConfig = (name, value) -> {
                            class_5250 text = class_2561.method_43470("  " + name + ": ").method_27692(class_124.field_1054)
                                .method_10852(class_2561.method_43470(String.valueOf(value)).method_27692(class_124.field_1075));

                            class_5250 minus = class_2561.method_43470(" [-] ").method_27692(class_124.field_1061)
                                .method_27694(style -> style
                                    .method_10958(new class_2558(class_2558.class_2559.field_11750, "/daotaddon config set " + name + " " + (value - 0.05f)))
                                    .method_10949(new class_2568(class_2568.class_5247.field_24342, class_2561.method_43470("Decrease by 0.05"))));

                            class_5250 plus = class_2561.method_43470(" [+] ").method_27692(class_124.field_1060)
                                .method_27694(style -> style
                                    .method_10958(new class_2558(class_2558.class_2559.field_11750, "/daotaddon config set " + name + " " + (value + 0.05f)))
                                    .method_10949(new class_2568(class_2568.class_5247.field_24342, class_2561.method_43470("Increase by 0.05"))));

                            src.method_45068(text.method_10852(minus).method_10852(plus));
                        };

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
                                    String prop = StringArgumentType.getString(context, "property");

                                    switch (prop) {
                                        case "limbSeverScalingMultiplier" -> ModConfigVals.limbSeverScalingMultiplier = value;
                                        case "thunderSpearSeverBonus" -> ModConfigVals.thunderSpearSeverBonus = value;
                                        case "titanAttackerSeverBonus" -> ModConfigVals.titanAttackerSeverBonus = value;
                                        case "minimumSeverChance" -> ModConfigVals.minimumSeverChance = value;
                                        case "maximumNonExplosiveSeverChance" -> ModConfigVals.maximumNonExplosiveSeverChance = value;
                                        case "regenStartDelaySeconds" -> ModConfigVals.regenStartDelaySeconds = value;
                                        case "regenDurationSeconds" -> ModConfigVals.regenDurationSeconds = value;
                                        case "limbLossStaminaPenalty" -> ModConfigVals.limbLossStaminaPenalty = value;
                                        case "pureTitanSeverBonus" -> ModConfigVals.pureTitanSeverBonus = value;
                                        case "requireHalfHealthForSever" -> ModConfigVals.requireHalfHealthForSever = value > 0.5f;
                                        default -> {
                                            context.getSource().method_9213(class_2561.method_43470("Unknown property!").method_27692(class_124.field_1061));
                                            return 0;
                                        }
                                    }

                                    ModConfig.save();
                                    context.getSource().method_45068(class_2561.method_43470("Set " + prop + " to " + value).method_27692(class_124.field_1060));

                                    SyncLimbConfigPayload configPayload = new SyncLimbConfigPayload(
                                        ModConfigVals.limbSeverScalingMultiplier, ModConfigVals.thunderSpearSeverBonus, ModConfigVals.titanAttackerSeverBonus,
                                        ModConfigVals.pureTitanSeverBonus, ModConfigVals.minimumSeverChance, ModConfigVals.maximumNonExplosiveSeverChance,
                                        ModConfigVals.requireHalfHealthForSever, ModConfigVals.regenStartDelaySeconds, ModConfigVals.regenDurationSeconds,
                                        ModConfigVals.limbLossStaminaPenalty
                                    );
                                    for (class_3222 p : context.getSource().method_9211().method_3760().method_14571()) {
                                        ServerPlayNetworking.send(p, configPayload);
                                    }

                                    // Show the menu again with the updated values
                                    context.getSource().method_9211().method_3734().method_44252(context.getSource(), "daotaddon config");
                                    return 1;
                                })
                            )
                        )
                    )
                    .then(class_2170.method_9247("reset")
                        .executes(context -> {
                            ModConfigVals.limbSeverScalingMultiplier = 0.5f;
                            ModConfigVals.thunderSpearSeverBonus = 0.5f;
                            ModConfigVals.titanAttackerSeverBonus = 0.05f;
                            ModConfigVals.pureTitanSeverBonus = 0.20f;
                            ModConfigVals.minimumSeverChance = 0.05f;
                            ModConfigVals.maximumNonExplosiveSeverChance = 0.15f;
                            ModConfigVals.regenStartDelaySeconds = 10.0f;
                            ModConfigVals.regenDurationSeconds = 20.0f;
                            ModConfigVals.limbLossStaminaPenalty = 0.15f;
                            ModConfig.save();
                            SyncLimbConfigPayload configPayload = new SyncLimbConfigPayload(
                                ModConfigVals.limbSeverScalingMultiplier, ModConfigVals.thunderSpearSeverBonus, ModConfigVals.titanAttackerSeverBonus,
                                ModConfigVals.pureTitanSeverBonus, ModConfigVals.minimumSeverChance, ModConfigVals.maximumNonExplosiveSeverChance,
                                ModConfigVals.requireHalfHealthForSever, ModConfigVals.regenStartDelaySeconds, ModConfigVals.regenDurationSeconds,
                                ModConfigVals.limbLossStaminaPenalty
                            );
                            for (class_3222 p : context.getSource().method_9211().method_3760().method_14571()) {
                                ServerPlayNetworking.send(p, configPayload);
                            }
                            context.getSource().method_45068(class_2561.method_43470("Limb sever config reset to defaults!").method_27692(class_124.field_1060));
                            return 1;
                        })
                    )
                    .then(class_2170.method_9247("reload")
                        .executes(context -> {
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
                            class_3222 player = context.getSource().method_44023();
                            if (player != null && player.method_5854() instanceof class_1309 titan && titan.getClass().getSimpleName().contains("Titan")) {
                                if (titan instanceof TitanRegenAccessor accessor) {
                                    accessor.daotaddon$setLastDamageTick(-1000);
                                    context.getSource().method_45068(class_2561.method_43470("Regeneration delay skipped! Limbs will start growing back immediately."));
                                }
                                return 1;
                            }
                            context.getSource().method_45068(class_2561.method_43470("You must be riding a Titan to use this command!"));
                            return 0;
                        })
                )
                .then(class_2170.method_9247("info")
                        .executes(context -> {
                            class_3222 player = context.getSource().method_44023();
                            if (player != null && player.method_5854() instanceof class_1309 titan && titan.getClass().getSimpleName().contains("Titan")) {
                                Integer mask = titan.getAttachedOrCreate(ModAttachments.MISSING_LIMBS);
                                int regenBit = 0;
                                int regenTick = 0;
                                if (titan instanceof TitanRegenAccessor accessor) {
                                    regenBit = accessor.daotaddon$getRegeneratingLimbBit();
                                    regenTick = accessor.daotaddon$getRegenStartTick();
                                }
                                context.getSource().method_45068(class_2561.method_43470("Titan Info: Health=" + titan.method_6032() + " Mask=" + mask + " RegenBit=" + regenBit + " RegenStartTick=" + regenTick));
                                return 1;
                            }
                            context.getSource().method_45068(class_2561.method_43470("You must be riding a Titan to use this command!"));
                            return 0;
                        })
                )
                .then(class_2170.method_9247("heal")
                        .executes(context -> {
                            class_3222 player = context.getSource().method_44023();
                            if (player != null && player.method_5854() instanceof class_1309 titan && titan.getClass().getSimpleName().contains("Titan")) {
                                titan.setAttached(ModAttachments.MISSING_LIMBS, 0);
                                if (titan instanceof TitanRegenAccessor accessor) {
                                    accessor.daotaddon$setRegeneratingLimbBit(0);
                                    accessor.daotaddon$setRegenStartTick(0);
                                }
                                titan.method_6033(titan.method_6063());
                                SyncLimbMaskPayload payload = new SyncLimbMaskPayload(titan.method_5628(), 0, 0, 0);
                                Collection<class_3222> tracking = PlayerLookup.tracking(titan);
                                for (class_3222 p : tracking) {
                                    ServerPlayNetworking.send(p, payload);
                                }
                                if (player.method_5854() == titan && !tracking.contains(player)) {
                                    ServerPlayNetworking.send(player, payload);
                                }
                                context.getSource().method_45068(class_2561.method_43470("Titan fully healed!"));
                                return 1;
                            }
                            context.getSource().method_45068(class_2561.method_43470("You must be riding a Titan to use this command!"));
                            return 0;
                        })
                )
            );
        });
    }
}
