/*
 * Sets up the client side: it registers the white steam particle, the severed limb renderer, three
 * key bindings, two tick handlers, five server-to-client receivers and a HUD overlay. The
 * receivers write into the static shake fields here, into LimbWarningHud and ModConfigVals, and
 * into attachments and accessor fields on entities. The tick handlers and the HUD callback read
 * that shared state every tick or frame. The end-of-tick handler turns key presses into screens or
 * a regeneration request, counts down the warning and shake timers, and jitters the player's view.
 * The start-of-tick handler suppresses jump, dodge and awakened-power input while the ridden
 * entity has a leg bit set.
 */
package com.dorlavio.daotaddon;

import com.dorlavio.daotaddon.client.DaotConfigScreen;
import com.dorlavio.daotaddon.client.DamageBalanceScreen;
import com.dorlavio.daotaddon.client.LimbWarningHud;
import com.dorlavio.daotaddon.client.SeveredLimbRenderer;
import com.dorlavio.daotaddon.client.particle.WhiteCampfireSmokeParticle;
import com.dorlavio.daotaddon.network.LimbWarningPayload;
import com.dorlavio.daotaddon.network.ManualRegenPayload;
import com.dorlavio.daotaddon.network.ScreenShakePayload;

import daot.DannysAotClient;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

public class DaotAddonClient implements ClientModInitializer {
    /**
     * Remaining ticks of view shake, set by ScreenShakePayload and decremented once per end tick,
     * but only while a player exists, so it pauses with no player loaded.
     */
    public static int shakeTicks = 0;
    /**
     * Maximum offset per axis added to the two view angles on each shaking tick.
     */
    public static float shakeIntensity = 0.0f;
    /**
     * Bindings are kept so the tick handler can poll them; they stay null until onInitializeClient
     * runs.
     */
    private static class_304 openDamageBalanceKey;
    private static class_304 openConfigMenuKey;
    private static class_304 manualRegenKey;
    @Override
    public void onInitializeClient() {
        ParticleFactoryRegistry.getInstance().register(ModParticles.WHITE_STEAM, WhiteCampfireSmokeParticle.Factory::new);
        EntityRendererRegistry.register(DaotAddonMain.SEVERED_LIMB_ENTITY, SeveredLimbRenderer::new);
        openConfigMenuKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.daotaddon.config_menu",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_I,
                "key.categories.daotaddon"
        ));
        manualRegenKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.daotaddon.manual_regen",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_K,
                "key.categories.daotaddon"
        ));
        openDamageBalanceKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.daotaddon.damage_balance",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_O,
                "key.categories.daotaddon"
        ));
        ClientTickEvents.END_CLIENT_TICK.register((client) -> { // Opens the config menu.
            // The while loop drains every queued press in this tick, so presses made while a
            // screen is open are discarded rather than replayed later. A screen opens only when
            // none is showing, and the config screen also needs permission level 2; otherwise the
            // player gets a red chat message.
            while (openConfigMenuKey.method_1436()) {
                if (client.field_1755 == null) {
                    if (client.field_1724 != null && client.field_1724.method_5687(2)) {
                        client.method_1507(new DaotConfigScreen());
                    } else if (client.field_1724 != null) {
                        client.field_1724.method_7353(class_2561.method_43470("Bu menuyu acmak icin yonetici (OP) yetkisi gerekiyor! (Hilelerin acik olmasi lazim)").method_27692(class_124.field_1061), false);
                    }
                }
            }
            // No permission check is made here; the server checks the permission when a
            // DamageConfigPayload arrives.
            while (openDamageBalanceKey.method_1436()) {
                if (client.field_1755 == null) {
                    client.method_1507(new DamageBalanceScreen());
                }
            }
            // A request is sent only while the player rides a class_1309. The server repeats that
            // check and also needs at least one missing limb.
            while (manualRegenKey.method_1436()) {
                if (client.field_1724 != null && client.field_1724.method_5854() instanceof class_1309) {
                    ClientPlayNetworking.send(new ManualRegenPayload(true));
                }
            }

            // Counted down here, the HUD callback fades the text over the last 10 ticks.
            if (LimbWarningHud.warningTicks > 0) {
                LimbWarningHud.warningTicks--;
            }
            if (shakeTicks > 0 && client.field_1724 != null) {
                // Math.random() is in [0,1), so each offset lies in [-intensity, intensity); with
                // intensity 1.5 up to ±1.5 is added to each angle per tick. The offsets add up, so
                // the view drifts rather than returning to where it started.
                float shakeX = (float) ((Math.random() - 0.5) * 2.0 * shakeIntensity);
                float shakeY = (float) ((Math.random() - 0.5) * 2.0 * shakeIntensity);
                client.field_1724.method_36456(client.field_1724.method_36454() + shakeX);
                client.field_1724.method_36457(client.field_1724.method_36455() + shakeY);
                shakeTicks--;
            }
        });
        ClientTickEvents.START_CLIENT_TICK.register((client) -> {
            // Only the player's vehicle is inspected, and it must accept attachments.
            if (client.field_1724 == null) return;
            class_1297 vehicle = client.field_1724.method_5854();
            if (!(vehicle instanceof AttachmentTarget target)) return;
            Integer rawMask = target.getAttached(ModAttachments.MISSING_LIMBS);
            int regenBit = 0;
            if (vehicle instanceof TitanRegenAccessor accessor) {
                regenBit = accessor.daotaddon$getRegeneratingLimbBit();
            }
            // The regrowing limb still counts as missing: with no stored mask and regenBit 4, mask
            // is 4 and 4 & 0xC is non-zero, so input stays blocked until regrowth finishes.
            int mask = (rawMask == null ? 0 : rawMask) | regenBit;
            // Leg bits: a titan missing a leg can't jump, dodge or use its awakened power
            if ((mask & 0xC) != 0) {
                if (client.field_1690.field_1903.method_1434()) {
                    // The warning is reset only if it is not already showing, so holding jump does
                    // not restart its timer every tick.
                    if (LimbWarningHud.warningTicks == 0 || !LimbWarningHud.currentWarning.equals("Cannot jump without legs!")) {
                        LimbWarningHud.setWarning("Cannot jump without legs!");
                    }
                }
                // Drains queued jump presses so none of them fire after the legs return.
                while (client.field_1690.field_1903.method_1436()) {
                }
                // Forces the three keys to released for this tick, so holding them has no effect.
                client.field_1690.field_1903.method_23481(false);
                DannysAotClient.SHIFTER_DODGE_KEY.method_23481(false);
                DannysAotClient.AWAKENED_POWER_KEY.method_23481(false);
            }
        });
        ClientPlayNetworking.registerGlobalReceiver(SyncLimbMaskPayload.ID, (payload, context) -> {
            // Packet handlers run off the client thread; execute moves the world and entity
            // changes onto it.
            context.client().execute(() -> {
                // Updates for a missing world or an entity that is not loaded are dropped, not
                // queued.
                if (context.client().field_1687 == null) return;
                class_1297 entity = context.client().field_1687.method_8469(payload.entityId());
                if (entity == null) return;

                ((AttachmentTarget) entity).setAttached(ModAttachments.MISSING_LIMBS, payload.mask());

                // Regeneration fields are set only on entities that implement the accessor; the
                // mask attachment is set on any entity found.
                if (entity instanceof TitanRegenAccessor accessor) {
                    accessor.daotaddon$setRegeneratingLimbBit(payload.regeneratingLimbBit());
                    accessor.daotaddon$setRegenStartTick(payload.regenStartTick());
                }
            });
        });
        ClientPlayNetworking.registerGlobalReceiver(SyncLimbConfigPayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                // Replaces the client's copy of the limb settings with the server's values, sent
                // on join.
                ModConfigVals.limbSeverScalingMultiplier = payload.limbSeverScalingMultiplier();
                ModConfigVals.thunderSpearSeverBonus = payload.thunderSpearSeverBonus();
                ModConfigVals.titanAttackerSeverBonus = payload.titanAttackerSeverBonus();
                ModConfigVals.pureTitanSeverBonus = payload.pureTitanSeverBonus();
                ModConfigVals.minimumSeverChance = payload.minimumSeverChance();
                ModConfigVals.maximumNonExplosiveSeverChance = payload.maximumNonExplosiveSeverChance();
                ModConfigVals.requireHalfHealthForSever = payload.requireHalfHealthForSever();
                ModConfigVals.regenStartDelaySeconds = payload.regenStartDelaySeconds();
                ModConfigVals.regenDurationSeconds = payload.regenDurationSeconds();
                ModConfigVals.limbLossStaminaPenalty = payload.limbLossStaminaPenalty();
            });
        });
        ClientPlayNetworking.registerGlobalReceiver(SyncLimbPausePayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                // A pause update for an unknown entity or an entity without the accessor is
                // ignored.
                if (context.client().field_1687 == null) return;
                class_1297 entity = context.client().field_1687.method_8469(payload.entityId());
                if (entity instanceof TitanRegenAccessor accessor) {
                    accessor.daotaddon$setRegenPaused(payload.isPaused());
                    accessor.daotaddon$setPausedVisualProgress(payload.pausedVisualProgress());
                }
            });
        });
        ClientPlayNetworking.registerGlobalReceiver(ScreenShakePayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                // A new shake replaces the duration and intensity of any running shake instead of
                // adding to them.
                shakeTicks = payload.duration();
                shakeIntensity = payload.intensity();
            });
        });
        ClientPlayNetworking.registerGlobalReceiver(LimbWarningPayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                LimbWarningHud.setWarning(payload.message());
            });
        });
        HudRenderCallback.EVENT.register((drawContext, tickDelta) -> {
            if (LimbWarningHud.warningTicks > 0) {
                class_310 client = class_310.method_1551();
                int width = client.method_22683().method_4486();
                int height = client.method_22683().method_4502();

                // The text is centred horizontally and drawn 60 scaled pixels above the bottom of
                // the window.
                int x = width / 2;
                int y = height - 60;

                // Fade out quickly during the last 10 ticks
                float opacity = Math.min(1.0f, LimbWarningHud.warningTicks / 10.0f);
                // Alpha goes in the top byte: at warningTicks 5 opacity is 0.5, alpha is 127, and
                // at 10 or more it is fully opaque.
                int alpha = (int)(opacity * 255) << 24;
                int color = 0xFF5555 | alpha; // Pastel red with calculated alpha

                class_327 tr = client.field_1772;
                String msg = LimbWarningHud.currentWarning;
                int textWidth = tr.method_1727(msg);

                // Subtracting half the text width centres the message on x.
                drawContext.method_25303(tr, msg, x - textWidth / 2, y, color);
            }
        });
    }
}
