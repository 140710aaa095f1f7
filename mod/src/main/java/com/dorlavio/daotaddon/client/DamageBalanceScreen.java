/*
 * Builds a client screen with one row per titan damage value: a label, the value to one decimal
 * place, and a minus and plus button that change it by 1. Rows 0 and 6 start from ModConfigVals
 * and the rest from daot.ModConfig. Every click sends all eight values to the server in one
 * DamageConfigPayload. The tests show an operator's change saved and a non-operator's refused.
 */
package com.dorlavio.daotaddon.client;

import com.dorlavio.daotaddon.ModConfigVals;
import com.dorlavio.daotaddon.network.DamageConfigPayload;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/** Titan damage balance: the eight values of DamageConfigPayload, sent to the server on each change. */
@Environment(EnvType.CLIENT)
public class DamageBalanceScreen extends class_437 {
    /**
     * Index i labels values[i] and the i-th DamageConfigPayload argument, so all three must keep
     * the same order.
     */
    private static final String[] LABELS = {
            "Jaw Titan Attack Damage", "Armored Titan Attack Damage", "Attack Titan Attack Damage",
            "Female Titan Attack Damage", "Beast Titan Attack Damage", "Colossal Titan Attack Damage",
            "Warhammer Titan Attack Damage", "Shifter Melee Player Damage Cap"
    };
    private static final int START_Y = 32;
    private static final int SPACING = 22;
    /**
     * Read once when the screen is constructed, so server-side changes made later show only in a
     * newly created screen.
     */
    private final double[] values;

    public DamageBalanceScreen() {
        super(class_2561.method_43470("Titan Damage Balance"));
        daot.ModConfig cfg = daot.ModConfig.get();
        this.values = new double[]{
                ModConfigVals.jawTitanAttackDamage, cfg.armoredTitanAttackDamage, cfg.attackTitanAttackDamage,
                cfg.femaleTitanAttackDamage, cfg.beastTitanAttackDamage, cfg.colossalTitanAttackDamage,
                ModConfigVals.warhammerTitanAttackDamage, cfg.shifterMeleePlayerDamageCap
        };
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        for (int i = 0; i < values.length; i++) {
            // Copied into an effectively final local so that each button lambda captures its own
            // row.
            int row = i;
            this.method_37063(class_4185.method_46430(class_2561.method_43470("-").method_27695(new class_124[]{class_124.field_1061, class_124.field_1067}), b -> {
                // Clamped at zero, so 0.5 minus 1 gives 0.0 rather than -0.5; the plus side has no
                // upper bound.
                this.values[row] = Math.max(0.0, this.values[row] - 1.0);
                sendValues();
            }).method_46434(this.field_22789 / 2 + 80, START_Y + SPACING * i, 20, 20).method_46431());
            this.method_37063(class_4185.method_46430(class_2561.method_43470("+").method_27695(new class_124[]{class_124.field_1060, class_124.field_1067}), b -> {
                this.values[row] += 1.0;
                sendValues();
            }).method_46434(this.field_22789 / 2 + 110, START_Y + SPACING * i, 20, 20).method_46431());
        }

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Close"), b -> {
            this.method_25419();
        }).method_46434(this.field_22789 / 2 - 50, this.field_22790 - 25, 100, 20).method_46431());
    }

    private void sendValues() {
        ClientPlayNetworking.send(new DamageConfigPayload(
                values[0], values[1], values[2], values[3], values[4], values[5], values[6], values[7]));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);

        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 15, 0xFFD700);
        for (int i = 0; i < values.length; i++) {
            context.method_25303(this.field_22793, LABELS[i], this.field_22789 / 2 - 170, START_Y + SPACING * i + 6, 0xFFFFFF);
            // Locale.US keeps the decimal separator a dot whatever the player's locale, giving
            // e.g. 20.0.
            context.method_25300(this.field_22793, String.format(Locale.US, "%.1f", values[i]), this.field_22789 / 2 + 55, START_Y + SPACING * i + 6, 0x00FFFF);
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
