/*
 * Models a limb cut from a titan: it is launched on a scenario-specific path, spins while
 * airborne, settles on landing with sound, particles and a screen-shake packet, and despawns after
 * 600 ticks. Whoever spawns it should call setLimbData, setHadHammer, determineLaunchScenario and
 * optionally setSourceTitan before the server tick reads them when the age reaches 1. All
 * persistent values live in synced tracker entries that are saved to and restored from NBT. The
 * server moves the limb and spawns the tether and impact effects, while the client derives spin
 * angles and a lay progress that other code reads through public getters. A held item displayed as
 * "Limb Tuner" lets a player cycle a tuning mode by attacking the limb and nudge the offsets or
 * rotations by right-clicking it.
 */
package com.dorlavio.daotaddon.entity;

import com.dorlavio.daotaddon.network.ScreenShakePayload;

import daot.DannysAot;

import java.util.Random;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1313;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2388;
import net.minecraft.class_2392;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3532;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class SeveredLimbEntity extends class_1297 implements GeoEntity {
    private static final Logger LOGGER = LoggerFactory.getLogger("daotaddon");
    /**
     * One GeckoLib instance cache is kept per entity and is handed back by
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Client-only progress from 0 to 1 that rises by 0.05 per grounded tick, so it reaches 1 after
     * 20 ticks on the ground; prevLayProgress holds the value from the previous tick.
     */
    public float layProgress = 0.0F;
    public float prevLayProgress = 0.0F;

    /**
     * Every tracker key below is registered against this class, so the values are synced to
     * clients and their defaults come from method_5693.
     */
    public static final class_2940<String> TITAN_CLASS = class_2945.method_12791(SeveredLimbEntity.class,
            class_2943.field_13326);
    /**
     * Read as 0 = left arm, 1 = right arm, 2 = left leg, and 3 (or any other value) = right leg,
     * as printTune and the launch code show; values of 1 or less count as arms.
     */
    public static final class_2940<Integer> LIMB_INDEX = class_2945.method_12791(SeveredLimbEntity.class,
            class_2943.field_13327);
    public static final class_2940<Boolean> HAD_HAMMER = class_2945.method_12791(SeveredLimbEntity.class,
            class_2943.field_13323);
    public static final class_2940<Float> TITAN_WIDTH = class_2945.method_12791(SeveredLimbEntity.class,
            class_2943.field_13320);
    /**
     * Also set through setLimbData, but no code in this class reads it back except the NBT writer.
     */
    public static final class_2940<Float> SCALE_FACTOR = class_2945.method_12791(SeveredLimbEntity.class,
            class_2943.field_13320);
    // Launch params: scenario and cause
    public static final class_2940<Integer> LAUNCH_SCENARIO = class_2945.method_12791(SeveredLimbEntity.class,
            class_2943.field_13327);
    /**
     * Holds 0 for an ODM blow, 1 for a Thunder Spear and 2 for a titan attacker, as written by
     * determineLaunchScenario.
     */
    public static final class_2940<Integer> LAUNCH_CAUSE = class_2945.method_12791(SeveredLimbEntity.class,
            class_2943.field_13327);

    // Limb Tuner dev params: 0=X offset, 1=Y offset, 2=Z offset,
    // 3=Rot X, 4=Rot Y, 5=Rot Z
    public static final class_2940<Integer> TUNE_MODE = class_2945.method_12791(SeveredLimbEntity.class,
            class_2943.field_13327);
    // Limb Tuner dev params: tuned offsets and rotations
    public static final class_2940<Float> TUNE_X = class_2945.method_12791(SeveredLimbEntity.class,
            class_2943.field_13320);
    public static final class_2940<Float> TUNE_Y = class_2945.method_12791(SeveredLimbEntity.class,
            class_2943.field_13320);
    public static final class_2940<Float> TUNE_Z = class_2945.method_12791(SeveredLimbEntity.class,
            class_2943.field_13320);
    public static final class_2940<Float> TUNE_ROT_X = class_2945.method_12791(SeveredLimbEntity.class,
            class_2943.field_13320);
    public static final class_2940<Float> TUNE_ROT_Y = class_2945.method_12791(SeveredLimbEntity.class,
            class_2943.field_13320);
    public static final class_2940<Float> TUNE_ROT_Z = class_2945.method_12791(SeveredLimbEntity.class,
            class_2943.field_13320);

    private float spinYaw = 0.0F;
    private float spinPitch = 0.0F;

    public SeveredLimbEntity(class_1299<?> type, class_1937 world) {
        super(type, world);
        this.spinYaw = world.field_9229.method_43057() * 360f;
        this.spinPitch = world.field_9229.method_43057() * 360f;
    }

    /**
     * Defaults apply until setLimbData or the NBT reader overwrite them; a limb with no data
     * reports titan class "AttackTitanEntity", limb 0, width 1 and scale 1.
     */
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(TITAN_CLASS, "AttackTitanEntity");
        builder.method_56912(LIMB_INDEX, 0);
        builder.method_56912(HAD_HAMMER, false);
        builder.method_56912(TITAN_WIDTH, 1.0f);
        builder.method_56912(SCALE_FACTOR, 1.0f);
        builder.method_56912(LAUNCH_SCENARIO, 0);
        builder.method_56912(LAUNCH_CAUSE, 0);
        builder.method_56912(TUNE_MODE, 0);
        builder.method_56912(TUNE_X, 0.0f);
        builder.method_56912(TUNE_Y, 0.0f);
        builder.method_56912(TUNE_Z, 0.0f);
        builder.method_56912(TUNE_ROT_X, 0.0f);
        builder.method_56912(TUNE_ROT_Y, 0.0f);
        builder.method_56912(TUNE_ROT_Z, 0.0f);
    }

    /**
     * Each key is optional, so a tag missing a key leaves that entry at its tracker default.
     * TUNE_MODE is neither read here nor written by method_5652, so it always restarts at mode 0
     * (X offset) after a reload.
     */
    @Override
    protected void method_5749(class_2487 nbt) {
        if (nbt.method_10545("TitanClass"))
            this.field_6011.method_12778(TITAN_CLASS, nbt.method_10558("TitanClass"));
        if (nbt.method_10545("LimbIndex"))
            this.field_6011.method_12778(LIMB_INDEX, nbt.method_10550("LimbIndex"));
        if (nbt.method_10545("HadHammer"))
            this.field_6011.method_12778(HAD_HAMMER, nbt.method_10577("HadHammer"));
        if (nbt.method_10545("TitanWidth"))
            this.field_6011.method_12778(TITAN_WIDTH, nbt.method_10583("TitanWidth"));
        if (nbt.method_10545("ScaleFactor"))
            this.field_6011.method_12778(SCALE_FACTOR, nbt.method_10583("ScaleFactor"));
        if (nbt.method_10545("LaunchScenario"))
            this.field_6011.method_12778(LAUNCH_SCENARIO, nbt.method_10550("LaunchScenario"));
        if (nbt.method_10545("LaunchCause"))
            this.field_6011.method_12778(LAUNCH_CAUSE, nbt.method_10550("LaunchCause"));
        if (nbt.method_10545("TuneX"))
            this.field_6011.method_12778(TUNE_X, nbt.method_10583("TuneX"));
        if (nbt.method_10545("TuneY"))
            this.field_6011.method_12778(TUNE_Y, nbt.method_10583("TuneY"));
        if (nbt.method_10545("TuneZ"))
            this.field_6011.method_12778(TUNE_Z, nbt.method_10583("TuneZ"));
        if (nbt.method_10545("TuneRotX"))
            this.field_6011.method_12778(TUNE_ROT_X, nbt.method_10583("TuneRotX"));
        if (nbt.method_10545("TuneRotY"))
            this.field_6011.method_12778(TUNE_ROT_Y, nbt.method_10583("TuneRotY"));
        if (nbt.method_10545("TuneRotZ"))
            this.field_6011.method_12778(TUNE_ROT_Z, nbt.method_10583("TuneRotZ"));
    }

    /**
     * Writes the same keys the reader looks for, keeping the two methods symmetric apart from
     * TUNE_MODE.
     */
    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10582("TitanClass", getTitanClass());
        nbt.method_10569("LimbIndex", getLimbIndex());
        nbt.method_10556("HadHammer", hadHammer());
        nbt.method_10548("TitanWidth", getTitanWidth());
        nbt.method_10548("ScaleFactor", getScaleFactor());
        nbt.method_10569("LaunchScenario", getLaunchScenario());
        nbt.method_10569("LaunchCause", getLaunchCause());
        nbt.method_10548("TuneX", getTuneX());
        nbt.method_10548("TuneY", getTuneY());
        nbt.method_10548("TuneZ", getTuneZ());
        nbt.method_10548("TuneRotX", getTuneRotX());
        nbt.method_10548("TuneRotY", getTuneRotY());
        nbt.method_10548("TuneRotZ", getTuneRotZ());
    }

    public float getTuneX() {
        return this.field_6011.method_12789(TUNE_X);
    }

    public float getTuneY() {
        return this.field_6011.method_12789(TUNE_Y);
    }

    public float getTuneZ() {
        return this.field_6011.method_12789(TUNE_Z);
    }

    public float getTuneRotX() {
        return this.field_6011.method_12789(TUNE_ROT_X);
    }

    public float getTuneRotY() {
        return this.field_6011.method_12789(TUNE_ROT_Y);
    }

    public float getTuneRotZ() {
        return this.field_6011.method_12789(TUNE_ROT_Z);
    }

    /**
     * Right-click handler for the tuning tool; any other held item falls through to the default
     * interaction.
     */
    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // The tool is matched by both item type and displayed name, so a renamed copy of the same
        // item is the only thing that triggers tuning.
        if (stack.method_31574(class_1802.field_8600) && stack.method_7964().getString().equals("Limb Tuner")) {
            // Values change only on the server, where tracker writes are synced back to clients;
            // the client just reports success.
            if (!this.method_37908().field_9236) {
                if (player.method_5715()) {
                    applyTune(-1); // Sneak + Right Click to decrement
                    printTune(player);
                } else {
                    applyTune(1); // Right Click to increment
                    printTune(player);
                }
            }
            // Success is returned on both sides so the click is consumed and nothing else handles
            // it.
            return class_1269.field_5812;
        }
        return super.method_5688(player, hand);
    }

    /**
     * Attacks from a player holding the tuning tool in the main hand are turned into a mode switch
     * instead of damage.
     */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (source.method_5529() instanceof class_1657 player) {
            class_1799 stack = player.method_6047();
            if (stack.method_31574(class_1802.field_8600) && stack.method_7964().getString().equals("Limb Tuner")) {
                if (!this.method_37908().field_9236) {
                    int mode = this.field_6011.method_12789(TUNE_MODE);
                    // Cycles through the six modes and wraps around; for example mode 5 becomes (5
                    // + 1) % 6 = 0, back to X offset.
                    mode = (mode + 1) % 6;
                    this.field_6011.method_12778(TUNE_MODE, mode);
                    String modeStr = switch (mode) {
                        case 0 -> "X Offset";
                        case 1 -> "Y Offset";
                        case 2 -> "Z Offset";
                        case 3 -> "Rot X";
                        case 4 -> "Rot Y";
                        case 5 -> "Rot Z";
                        default -> "Unknown";
                    };
                    player.method_7353(
                            class_2561.method_43470("§e[Limb Tuner] Mode changed to: §a" + modeStr),
                            true);
                }
                // Returning false means the hit deals no damage, on both client and server.
                return false;
            }
        }
        return super.method_5643(source, amount);
    }

    /**
     * Adds one step in the current mode's direction, 0.05 blocks for offsets or 5 degrees for
     * rotations; for example in mode 1 with dir -1, TUNE_Y drops from 0.20 to 0.15. A mode outside
     * 0 to 5 changes nothing.
     */
    private void applyTune(int dir) {
        int mode = this.field_6011.method_12789(TUNE_MODE);
        float stepPos = 0.05f;
        float stepRot = 5.0f;
        switch (mode) {
            case 0 -> this.field_6011.method_12778(TUNE_X, getTuneX() + dir * stepPos);
            case 1 -> this.field_6011.method_12778(TUNE_Y, getTuneY() + dir * stepPos);
            case 2 -> this.field_6011.method_12778(TUNE_Z, getTuneZ() + dir * stepPos);
            case 3 -> this.field_6011.method_12778(TUNE_ROT_X, getTuneRotX() + dir * stepRot);
            case 4 -> this.field_6011.method_12778(TUNE_ROT_Y, getTuneRotY() + dir * stepRot);
            case 5 -> this.field_6011.method_12778(TUNE_ROT_Z, getTuneRotZ() + dir * stepRot);
        }
    }

    private void printTune(class_1657 player) {
        String titan = getTitanClass();
        int idx = getLimbIndex();
        // Any index other than 0, 1 or 2 is labelled right leg, so an unexpected index still
        // prints.
        String bone = (idx == 0 ? "Left Arm" : idx == 1 ? "Right Arm" : idx == 2 ? "Left Leg" : "Right Leg");
        player.method_7353(class_2561.method_43470(
                String.format("§b[%s - %s] §fX: §a%.2f §fY: §a%.2f §fZ: §a%.2f §f| RotX: §e%s §fRotY: §e%s §fRotZ: §e%s",
                        titan, bone, getTuneX(), getTuneY(), getTuneZ(), getTuneRotX(), getTuneRotY(), getTuneRotZ())),
                false);
    }

    /**
     * Sets the four identity values in one call; the launch code reads the limb index on the tick
     * when the age is 1, so this must run before then.
     */
    public void setLimbData(String titanClass, int limbIndex, float titanWidth, float scaleFactor) {
        this.field_6011.method_12778(TITAN_CLASS, titanClass);
        this.field_6011.method_12778(LIMB_INDEX, limbIndex);
        this.field_6011.method_12778(TITAN_WIDTH, titanWidth);
        this.field_6011.method_12778(SCALE_FACTOR, scaleFactor);
    }

    public void setHadHammer(boolean has) {
        this.field_6011.method_12778(HAD_HAMMER, has);
    }

    public boolean hadHammer() {
        return this.field_6011.method_12789(HAD_HAMMER);
    }

    public String getTitanClass() {
        return this.field_6011.method_12789(TITAN_CLASS);
    }

    public int getLimbIndex() {
        return this.field_6011.method_12789(LIMB_INDEX);
    }

    public float getTitanWidth() {
        return this.field_6011.method_12789(TITAN_WIDTH);
    }

    public float getScaleFactor() {
        return this.field_6011.method_12789(SCALE_FACTOR);
    }

    public int getLaunchScenario() {
        return this.field_6011.method_12789(LAUNCH_SCENARIO);
    }

    public void setLaunchScenario(int scenario) {
        this.field_6011.method_12778(LAUNCH_SCENARIO, scenario);
    }

    public int getLaunchCause() {
        return this.field_6011.method_12789(LAUNCH_CAUSE);
    }

    public void setLaunchCause(int cause) {
        this.field_6011.method_12778(LAUNCH_CAUSE, cause);
    }

    /**
     * Records the launch cause and randomly picks a launch scenario depending on
     * what severed the limb.
     * Scenario IDs mapped here:
     * 0 = Standard 360 Anchor Spin
     * 1 = Volatile Gyroscope Cartwheeling
     * 2 = Trebuchet (Projectile Launcher)
     * 3 = Ethereal Drift (Slow-motion Floater)
     *
     * @param isThunderSpear Whether a Thunder Spear caused the slice
     * @param isTitanAttacker Whether a Titan delivered the blow
     */
    public void determineLaunchScenario(boolean isThunderSpear, boolean isTitanAttacker) {
        // Compute cause category (ODM only when neither other cause applies)
        int cause = isThunderSpear ? 1 : isTitanAttacker ? 2 : 0;
        this.field_6011.method_12778(LAUNCH_CAUSE, cause);

        // A single roll in [0, 1) is compared against cumulative thresholds; for example a roll of
        // 0.70 from a Thunder Spear is at least 0.55 but below 0.85, so scenario 1 is chosen.
        float roll = this.field_5974.method_43057();
        int scenario;
        if (isThunderSpear) {
            // Thunder Spear: 55% Trebuchet, 30% Gyroscope, 15% anchor spin
            if (roll < 0.55f) scenario = 2;
            else if (roll < 0.85f) scenario = 1;
            else scenario = 0;
        } else if (isTitanAttacker) {
            // Titan attacks: 60% gyroscope, 25% anchor spin, 15% drift
            if (roll < 0.60f) scenario = 1;
            else if (roll < 0.85f) scenario = 0;
            else scenario = 3;
        } else {
            // ODM physical blow: 45% anchor spin, 20% gyro, 15% drift, 20% trebuchet
            if (roll < 0.45f) scenario = 0;
            else if (roll < 0.65f) scenario = 1;
            else if (roll < 0.80f) scenario = 3;
            else scenario = 2;
        }

        // The server tick reads this only when the age is 1, so calling this later changes the
        // stored value but not the launch already applied.
        this.field_6011.method_12778(LAUNCH_SCENARIO, scenario);
    }

    /**
     * Latches once per side: on the client it is set by the spin-wrapping branch, and on the
     * server by the impact branch, so the ground impact runs at most once.
     */
    private boolean hasHitGround = false;
    private float spinX = 0.0f;
    private float spinY = 0.0f;
    private float spinZ = 0.0f;
    /**
     * Per-tick spin increments in degrees, filled once on the client from an id-seeded random.
     */
    private float airSpinSpeedX = 0.0f;
    private float airSpinSpeedY = 0.0f;
    private float airSpinSpeedZ = 0.0f;
    private boolean initializedSpin = false;

    // Tether particle fields
    private int sourceTitanId = -1;
    /**
     * Offset from the source titan's position, in the titan's unrotated frame; it is rotated by
     * the titan's yaw each tick before use.
     */
    private class_243 localShoulderOffset = class_243.field_1353;

    /**
     * Only the titan's id is kept, so the titan is looked up again on every tick and the tether
     * stops once it is gone or dead. The id and offset are not saved to NBT.
     */
    public void setSourceTitan(class_1297 titan, class_243 offset) {
        this.sourceTitanId = titan.method_5628();
        this.localShoulderOffset = offset;
    }

    /**
     * Per tick: vanilla base tick, one-time client spin setup, one-time server launch, client
     * visuals, server tether particles, then gravity, movement, ground or air damping, velocity
     * sync and despawn.
     */
    @Override
    public void method_5773() {
        super.method_5773();

        // Deterministic spin speeds seeded from the entity id
        if (this.method_37908().field_9236 && !initializedSpin) {
            initializedSpin = true;
            // Seeding with id × 31 gives every client watching this entity the same spin speeds
            // without sending them over the network.
            Random syncedRandom = new Random(this.method_5628() * 31L);
            // Each speed is (r − 0.5) × range, so X and Z fall in [−7, 7) degrees per tick and Y
            // in [−4, 4).
            airSpinSpeedX = (syncedRandom.nextFloat() - 0.5f)
                    * 14.0f;
            airSpinSpeedY = (syncedRandom.nextFloat() - 0.5f)
                    * 8.0f;
            airSpinSpeedZ = (syncedRandom.nextFloat() - 0.5f)
                    * 14.0f;
        }

        // Launch physics (4 unique scenarios for unique ripping motion)
        if (this.field_6012 == 1 && !this.method_37908().field_9236) {
            int limbIdx = getLimbIndex();
            int scenario = getLaunchScenario();

            // Arms are indices 0 and 1; they get stronger sideways and upward pushes than legs in
            // scenarios 0 and 1.
            boolean isArm = limbIdx <= 1;
            // Right-side limbs (indices 1 and 3) fly toward negative X before rotation, left-side
            // limbs toward positive X.
            double lateralDir = (limbIdx == 1 || limbIdx == 3) ? -1.0 : 1.0;

            double speed;
            double pushX, pushY, pushZ;

            // The push values only choose a direction, because the vector is normalized below;
            // speed alone sets how fast the limb leaves.
            switch (scenario) {
                case 1: // Volatile Gyroscope Cartwheeling
                    speed = 0.55 + (this.field_5974.method_43058() * 0.35);
                    pushX = lateralDir * (isArm ? 1.2 + (this.field_5974.method_43058() * 0.6)
                            : 0.7 + (this.field_5974.method_43058() * 0.4));
                    pushY = isArm ? 0.15 + (this.field_5974.method_43058() * 0.2)
                            : 0.05 + (this.field_5974.method_43058() * 0.10);
                    pushZ = (this.field_5974.method_43058() - 0.5) * 0.80;
                    break;

                case 2: // Trebuchet (High Pop)
                    speed = 0.60 + (this.field_5974.method_43058() * 0.50);
                    pushX = lateralDir * (0.20 + (this.field_5974.method_43058() * 0.30)); 
                    pushY = 1.50 + (this.field_5974.method_43058() * 0.80);
                    pushZ = (this.field_5974.method_43058() - 0.5) * 0.40; 
                    break;

                case 3: // Ethereal Drift (Slow-motion Floater)
                    speed = 0.05 + (this.field_5974.method_43058() * 0.08);
                    pushX = lateralDir * (0.1 + (this.field_5974.method_43058() * 0.15));
                    pushY = 0.02 + (this.field_5974.method_43058() * 0.05);
                    pushZ = (this.field_5974.method_43058() - 0.5) * 0.10;
                    break;

                case 0: // Standard 360 Anchor Spin (ODM)
                default:
                    speed = 0.25 + (this.field_5974.method_43058() * 0.25);
                    pushX = lateralDir * (isArm ? 0.8 + (this.field_5974.method_43058() * 0.4)
                            : 0.4 + (this.field_5974.method_43058() * 0.3));
                    pushY = isArm ? 0.20 + (this.field_5974.method_43058() * 0.25)
                            : 0.10 + (this.field_5974.method_43058() * 0.15);
                    pushZ = (this.field_5974.method_43058() - 0.5) * 0.60;
                    break;
            }

            // For example a scenario 2 push of (0.2, 1.5, 0) has length about 1.513, normalizes to
            // about (0.132, 0.991, 0), and with speed 0.6 becomes about (0.079, 0.595, 0).
            class_243 launch = new class_243(pushX, pushY, pushZ).method_1029().method_1021(speed);
            // 0.017453292 converts degrees to radians; rotating by the negated yaw turns the local
            // push into world space so the sideways direction follows the limb's facing.
            launch = launch.method_1024(-this.method_36454() * 0.017453292f);
            this.method_18799(launch);
        }

        // Client-side lay progress and particles
        if (this.method_37908().field_9236) {
            // The previous value is stored before any change so it can serve as the start of an
            // interpolation.
            this.prevLayProgress = this.layProgress;
            // Progress advances only while on the ground and is clamped, so an increment past 1 is
            // cut back to exactly 1.
            if (this.layProgress < 1.0f && this.method_24828()) {
                this.layProgress += 0.05f;
                if (this.layProgress > 1.0f)
                    this.layProgress = 1.0f;
            }

            // Apply spin if airborne, return to normal form if landed
            if (!this.method_24828()) {
                spinX += airSpinSpeedX;
                spinY += airSpinSpeedY;
                spinZ += airSpinSpeedZ;
            } else {
                // On the first grounded client tick each accumulated angle is folded into about
                // −180 to 180 so that the easing below turns the short way; for example 560
                // becomes 200 and then −160, and −200 becomes 160.
                if (!hasHitGround) {
                    hasHitGround = true;
                    spinX %= 360.0f;
                    if (spinX > 180.0f)
                        spinX -= 360.0f;
                    else if (spinX < -180.0f)
                        spinX += 360.0f;

                    spinY %= 360.0f;
                    if (spinY > 180.0f)
                        spinY -= 360.0f;
                    else if (spinY < -180.0f)
                        spinY += 360.0f;

                    spinZ %= 360.0f;
                    if (spinZ > 180.0f)
                        spinZ -= 360.0f;
                    else if (spinZ < -180.0f)
                        spinZ += 360.0f;
                }
                // Ease spin back to zero on the ground
                spinX = class_3532.method_16439(0.2f, spinX, 0f);
                // The lerp moves each angle 20% of the way to zero per grounded tick, e.g. 100,
                // 80, 64, approaching zero without reaching it in a fixed number of ticks.
                spinY = class_3532.method_16439(0.2f, spinY, 0f);
                spinZ = class_3532.method_16439(0.2f, spinZ, 0f);
            }

            // Spawn particles
            if (this.field_6012 <= 60) {
                // For the first 60 ticks the client emits four item-break particles per tick
                // around the limb, with an upward bias of 0.2 to 0.4.
                class_2392 beefParticle = new class_2392(class_2398.field_11218,
                        class_1802.field_8046.method_7854());
                for (int i = 0; i < 4; i++) {
                    this.method_37908().method_8406(beefParticle,
                            this.method_23317() + (this.field_5974.method_43058() - 0.5) * 1.5,
                            this.method_23318() + this.field_5974.method_43058() * 1.5,
                            this.method_23321() + (this.field_5974.method_43058() - 0.5) * 1.5,
                            (this.field_5974.method_43058() - 0.5) * 0.3, 0.2 + this.field_5974.method_43058() * 0.2,
                            (this.field_5974.method_43058() - 0.5) * 0.3);
                }
            } else {
                // After tick 60, three of the mod's dismount particles per tick rise slowly from
                // the limb for the rest of its life.
                for (int i = 0; i < 3; i++) {
                    this.method_37908().method_8406(DannysAot.PLAYER_DISMOUNT_PARTICLE,
                            this.method_23317() + (this.field_5974.method_43058() - 0.5),
                            this.method_23318() + this.field_5974.method_43058() * 2.0,
                            this.method_23321() + (this.field_5974.method_43058() - 0.5), 0.0, 0.05, 0.0);
                }
            }
        }

        // Tether particles at the source titan's shoulder, spawned on the server
        if (!this.method_37908().field_9236 && sourceTitanId != -1) {
            // The titan may have unloaded or died, so a missing or dead entity silently skips the
            // tether for this tick.
            class_1297 titan = this.method_37908().method_8469(sourceTitanId);
            if (titan != null && titan.method_5805()) {
                // The same degree-to-radian conversion as the launch, with the titan's yaw negated
                // so the offset turns with the titan.
                float yawRad = -titan.method_43078() * ((float) Math.PI / 180F);
                class_243 worldOffset = localShoulderOffset.method_1024(yawRad);
                double tX = titan.method_23317() + worldOffset.field_1352;
                double tY = titan.method_23318() + worldOffset.field_1351;
                double tZ = titan.method_23321() + worldOffset.field_1350;

                if (this.method_37908() instanceof class_3218 serverWorld) {
                    // Tether bursts run in two phases, item particles up to tick 60 and dismount
                    // particles from 61 to 120, and nothing after that.
                    if (this.field_6012 <= 60) {
                        serverWorld.method_14199(
                                new class_2392(class_2398.field_11218,
                                        class_1802.field_8725.method_7854()),
                                tX, tY, tZ, 5, 0.3, 0.3, 0.3, 0.1);
                        serverWorld.method_14199(new class_2392(class_2398.field_11218,
                                class_1802.field_8046.method_7854()), tX, tY, tZ, 2, 0.3, 0.3, 0.3, 0.1);
                    } else if (this.field_6012 <= 120) {
                        serverWorld.method_14199(DannysAot.PLAYER_DISMOUNT_PARTICLE, tX, tY, tZ, 2, 0.3, 0.3,
                                0.3, 0.05);
                    }
                }
            }
        }

        if (!this.method_5740()) {
            // A fixed 0.08 pull is added before the move, unless the limb is flagged to ignore
            // gravity.
            this.method_18799(this.method_18798().method_1031(0.0D, -0.08D, 0.0D)); // Gravity
        }

        // Moving after the launch and gravity lets the collision step decide whether the limb is
        // on the ground this tick.
        this.method_5784(class_1313.field_6308, this.method_18798());

        if (this.method_24828()) {
            // While grounded, horizontal speed halves every tick and vertical speed is zeroed, so
            // sliding dies out within a few ticks.
            this.method_18799(this.method_18798().method_18805(0.5D, 0.0D, 0.5D));
            if (!hasHitGround) {
                // Reached once per side; on the client the flag is already set by the spin branch,
                // so only the server runs the impact block.
                hasHitGround = true;

                // Ground impact effects (Server only)
                if (!this.method_37908().field_9236) {
                    // Every impact effect scales with the titan width; for example a width of 2
                    // gives volume 1.8, pitch 0.7, shake intensity 3 and a radius of 5 + 16 = 21
                    // blocks.
                    float physicalSize = getTitanWidth();

                    // Impact Sounds — volume scales with physical size, pitch lowers
                    float baseVol = 1.0F + (physicalSize * 0.4F);
                    // Pitch drops 0.1 per unit of width and is held at a floor of 0.1 once the
                    // width reaches 8.
                    float basePitch = Math.max(0.1F, 0.9F - (physicalSize * 0.1F));
                    this.method_5783(class_3417.field_15152.comp_349(), baseVol,
                            basePitch);
                    this.method_5783(class_3417.field_21076, baseVol * 1.2F, basePitch + 0.1F);

                    float shakeIntensity = 1.0F + physicalSize;

                    // Screen shake radius grows with titan width
                    int shakeRadius = 5 + (int) (physicalSize * 8);

                    // Dust and dirt particles for large titans
                    if (physicalSize > 2.5f
                            && this.method_37908() instanceof class_3218 serverWorld) {
                        // Only widths above 2.5 make dust; a width of 3 yields 45 of the first
                        // particle and 90 block particles, spread by the width horizontally.
                        serverWorld.method_14199(class_2398.field_17430,
                                this.method_23317(), this.method_23318(), this.method_23321(),
                                (int) (physicalSize * 15), physicalSize, 1.0, physicalSize, 0.05);

                        serverWorld.method_14199(
                                new class_2388(class_2398.field_11217,
                                        class_2246.field_10566.method_9564()),
                                this.method_23317(), this.method_23318(), this.method_23321(),
                                (int) (physicalSize * 30), physicalSize, 0.5, physicalSize, 0.15);
                    }

                    // Each player within the shake radius gets its own payload carrying the
                    // intensity and radius.
                    PlayerLookup
                            .around((class_3218) this.method_37908(),
                                    this.method_19538(), shakeRadius)
                            .forEach(p -> {
                                ServerPlayNetworking.send(
                                        p, new ScreenShakePayload(
                                                shakeIntensity, shakeRadius));
                            });
                }
            }
        } else {
            // Air drag
            this.method_18799(this.method_18798().method_1021(0.88D));
        }

        if (!this.method_37908().field_9236) {
            // A squared speed above 0.0001 means faster than 0.01 blocks per tick; while airborne
            // or faster than that, the server flags the velocity as changed so clients keep
            // receiving updates.
            if (!this.method_24828() || this.method_18798().method_1027() > 0.0001D) {
                this.field_6007 = true;
                this.field_6037 = true;
            }
        }

        // After 600 ticks, or 30 seconds at the normal 20 ticks per second, the server removes the
        // limb.
        if (this.field_6012 > 600 && !this.method_37908().field_9236) {
            this.method_31472(); // Despawn
        }
    }

    /**
     * Spin angles exist only on the client; on the server these getters always return 0.
     */
    public float getAirSpinX() {
        return spinX;
    }

    public float getAirSpinY() {
        return spinY;
    }

    public float getAirSpinZ() {
        return spinZ;
    }

    /**
     * No animation controllers are registered, so GeckoLib runs no animations for this entity.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
