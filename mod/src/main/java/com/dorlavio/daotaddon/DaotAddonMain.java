/*
 * Runs common setup: it registers the severed limb entity type, particles, attachments, seven
 * payload types, the config, debug commands and two client-to-server receivers. When a player
 * joins, they receive a snapshot of the ModConfigVals limb settings, which the client copies into
 * its own ModConfigVals. A DamageConfigPayload from a permission-level-2 player rewrites titan
 * damage values in both daot.ModConfig and this mod's config and saves both. A ManualRegenPayload
 * starts regrowing one missing limb of the titan the sender rides and pushes the new state to the
 * clients that watch it.
 */
package com.dorlavio.daotaddon;

import com.dorlavio.daotaddon.entity.SeveredLimbEntity;
import com.dorlavio.daotaddon.network.DamageConfigPayload;
import com.dorlavio.daotaddon.network.LimbWarningPayload;
import com.dorlavio.daotaddon.network.ManualRegenPayload;
import com.dorlavio.daotaddon.network.ScreenShakePayload;

import java.util.Collection;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_4048;
import net.minecraft.class_7923;

public class DaotAddonMain implements ModInitializer {
    /**
     * Registered when the class loads: a 1x1 hitbox, tracked by players within 64 blocks, updated
     * every 2 ticks, without forced velocity syncing.
     */
    public static final class_1299<SeveredLimbEntity> SEVERED_LIMB_ENTITY = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655("daotaddon", "severed_limb"),
            FabricEntityTypeBuilder.create(class_1311.field_17715, SeveredLimbEntity::new)
                    .dimensions(class_4048.method_18385(1.0f, 1.0f))
                    .trackRangeBlocks(64)
                    .trackedUpdateRate(2)
                    .forceTrackedVelocityUpdates(false)
                    .build()
    );

    @Override
    public void onInitialize() {
        ModParticles.register();
        ModAttachments.initialize();
        // Payload types must be registered here before any code sends them or registers a receiver
        // for them: five go server-to-client and two go client-to-server.
        PayloadTypeRegistry.playS2C().register(SyncLimbMaskPayload.ID, SyncLimbMaskPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SyncLimbPausePayload.ID, SyncLimbPausePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ScreenShakePayload.ID, ScreenShakePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SyncLimbConfigPayload.ID, SyncLimbConfigPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(LimbWarningPayload.ID, LimbWarningPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(DamageConfigPayload.ID, DamageConfigPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ManualRegenPayload.ID, ManualRegenPayload.CODEC);

        // Runs during initialisation, before any player can join, so the join handler always reads
        // values after it.
        ModConfig.init();

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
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
            // The snapshot is sent only to the joining player, taken from the connection's player
            // field.
            ServerPlayNetworking.send(handler.field_14140, configPayload);
        });

        DebugCommands.register();

        registerDamageConfigReceiver();
        registerManualRegenReceiver(); // To start the regeneration process manually.
    }

    private void registerDamageConfigReceiver() {
        ServerPlayNetworking.registerGlobalReceiver(DamageConfigPayload.ID, (payload, context) -> {
            // The check runs in the network handler before the hand-off; a rejected request gets a
            // chat reply and changes nothing.
            if (!context.player().method_5687(2)) {
                context.player().method_7353(class_2561.method_43470("[DaotAddon] You need operator permissions to change this setting."), false);
                return;
            }
            // Config fields are written on the server thread.
            context.server().execute(() -> {
                daot.ModConfig serverConfig = daot.ModConfig.get();
                serverConfig.armoredTitanAttackDamage = payload.armored();
                serverConfig.attackTitanAttackDamage = payload.attack();
                serverConfig.femaleTitanAttackDamage = payload.female();
                serverConfig.beastTitanAttackDamage = payload.beast();
                serverConfig.colossalTitanAttackDamage = payload.colossal();
                serverConfig.shifterMeleePlayerDamageCap = payload.playerCap();
                // The external config gets six values and is saved first; the warhammer and jaw
                // values go into ModConfigVals and are saved through this mod's ModConfig.
                daot.ModConfig.save();
                ModConfigVals.warhammerTitanAttackDamage = payload.warhammer();
                ModConfigVals.jawTitanAttackDamage = payload.jaw();
                ModConfig.save();

                context.player().method_7353(class_2561.method_43470("[DaotAddon] Titan damage balance has been updated and saved."), false);
            });
        });
    }
    private void registerManualRegenReceiver() { // Starts the regeneration process manually.
        ServerPlayNetworking.registerGlobalReceiver(ManualRegenPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                // Each guard returns silently: no player, not riding a class_1309, or no missing
                // limbs (null or 0).
                if (player == null) return;

                class_1297 playerVehicle = player.method_5854();
                if (!(playerVehicle instanceof class_1309 titan)) return;

                Integer currentMask = ((AttachmentTarget) titan).getAttached(ModAttachments.MISSING_LIMBS);
                if (currentMask == null || currentMask == 0) return;

                // Only one limb regrows at a time; while a regeneration bit is set, further
                // requests are ignored.
                if (titan instanceof TitanRegenAccessor accessor && accessor.daotaddon$getRegeneratingLimbBit() == 0) {
                    // Takes the lowest missing limb first: with mask 12 (0b1100) lowestOneBit
                    // gives 4, and bit 8 waits for a later request.
                    int lowestBit = Integer.lowestOneBit(currentMask);
                    if (lowestBit != 0) {
                        accessor.daotaddon$setRegeneratingLimbBit(lowestBit);
                        // The start tick is the titan's current field_6012, and clients receive
                        // the same value in the payload.
                        accessor.daotaddon$setRegenStartTick(titan.field_6012);

                        // The mask is sent unchanged alongside the new regeneration bit and start
                        // tick.
                        SyncLimbMaskPayload syncPayload = new SyncLimbMaskPayload(
                                titan.method_5628(),
                                currentMask,
                                lowestBit,
                                titan.field_6012
                        );

                        Collection<class_3222> trackingPlayers = PlayerLookup.tracking(titan);
                        for (class_3222 p : trackingPlayers) {
                            ServerPlayNetworking.send(p, syncPayload);
                        }

                        // The titan's rider gets the payload too if it is not in the tracking set;
                        // the contains check avoids sending it twice.
                        class_1297 titanVehicle = titan.method_31483();
                        if (titanVehicle instanceof class_3222 p && !trackingPlayers.contains(p)) {
                            ServerPlayNetworking.send(p, syncPayload);
                        }
                    }
                }
            });
        });
    }
}
