/*
 * Shows a client-side panel of ten limb-severing and regeneration settings, each row made of a
 * label, a current value and buttons that change it. A click first adjusts the screen's own copy
 * of the value, then sendCommand sends a "daotaddon config set" command string through
 * field_3944.method_45731 and writes the same value into the static fields of ModConfigVals. Every
 * call to method_25394 copies all ten values back from ModConfigVals before drawing, so
 * ModConfigVals, not the screen fields, decides what is displayed. Buttons, labels, numbers and
 * the tooltip hit test all share one row grid: the first row is at y 32 and each later row is 22
 * pixels lower.
 */
package com.dorlavio.daotaddon.client;

import com.dorlavio.daotaddon.ModConfigVals;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class DaotConfigScreen extends class_437 {

    /**
     * Working copies of the ten settings, each captured from ModConfigVals when the screen object
     * is constructed; button handlers change them, but method_25394 overwrites them from
     * ModConfigVals on every frame.
     */
    private float limbSeverScalingMultiplier = ModConfigVals.limbSeverScalingMultiplier;
    private float maximumNonExplosiveSeverChance = ModConfigVals.maximumNonExplosiveSeverChance;
    private float thunderSpearSeverBonus = ModConfigVals.thunderSpearSeverBonus;
    private float titanAttackerSeverBonus = ModConfigVals.titanAttackerSeverBonus;
    private float pureTitanSeverBonus = ModConfigVals.pureTitanSeverBonus;
    private float minimumSeverChance = ModConfigVals.minimumSeverChance;
    /**
     * The only boolean setting; it reaches sendCommand as 1.0f or 0.0f because that method takes
     * only a float.
     */
    private boolean requireHalfHealthForSever = ModConfigVals.requireHalfHealthForSever;
    /**
     * The two regen timing fields step by whole units of 1.0 in their handlers, while every other
     * numeric setting steps by 0.05.
     */
    private float regenStartDelaySeconds = ModConfigVals.regenStartDelaySeconds;
    private float regenDurationSeconds = ModConfigVals.regenDurationSeconds;
    private float limbLossStaminaPenalty = ModConfigVals.limbLossStaminaPenalty;

    public DaotConfigScreen() {
        super(class_2561.method_43470("Limb Severing & Regen Config"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Row grid shared with method_25394, which declares the same two numbers: row i sits at
        // startY + spacing * i, so row 9 lands at 32 + 198 = 230, and changing them here only
        // would misalign buttons and labels.
        int startY = 32;
        int spacing = 22;
        // Square 20x20 step buttons; "-" starts at field_22789 / 2 + 80 and "+" at + 110, so "-"
        // ends at + 100 and leaves a 10 pixel gap before "+".
        int btnWidth = 20;
        int btnHeight = 20;

        // 0. limbSeverScalingMultiplier
        this.method_37063(class_4185.method_46430(class_2561.method_43470("-").method_27695(new class_124[]{class_124.field_1061, class_124.field_1067}), b -> {
            // Decrease is clamped at zero with Math.max, and the clamped value is what gets sent:
            // from 0.03, 0.03 - 0.05 = -0.02 becomes 0.0.
            this.limbSeverScalingMultiplier = Math.max(0.0f, this.limbSeverScalingMultiplier - 0.05f);
            // sendCommand also mirrors the value into ModConfigVals; without that mirror the next
            // frame would copy the old ModConfigVals value back into this field.
            sendCommand("limbSeverScalingMultiplier", this.limbSeverScalingMultiplier);
        }).method_46434(this.field_22789 / 2 + 80, startY, btnWidth, btnHeight).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("+").method_27695(new class_124[]{class_124.field_1060, class_124.field_1067}), b -> {
            // Repeated float additions of 0.05f can drift slightly from exact multiples of 0.05;
            // the "%.2f" formatting in sendCommand and method_25394 rounds both the sent and the
            // shown text to two decimals.
            this.limbSeverScalingMultiplier += 0.05f;
            sendCommand("limbSeverScalingMultiplier", this.limbSeverScalingMultiplier);
        }).method_46434(this.field_22789 / 2 + 110, startY, btnWidth, btnHeight).method_46431());

        // 1. maximumNonExplosiveSeverChance
        this.method_37063(class_4185.method_46430(class_2561.method_43470("-").method_27695(new class_124[]{class_124.field_1061, class_124.field_1067}), b -> {
            this.maximumNonExplosiveSeverChance = Math.max(0.0f, this.maximumNonExplosiveSeverChance - 0.05f);
            sendCommand("maximumNonExplosiveSeverChance", this.maximumNonExplosiveSeverChance);
        }).method_46434(this.field_22789 / 2 + 80, startY + spacing, btnWidth, btnHeight).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("+").method_27695(new class_124[]{class_124.field_1060, class_124.field_1067}), b -> {
            this.maximumNonExplosiveSeverChance += 0.05f;
            sendCommand("maximumNonExplosiveSeverChance", this.maximumNonExplosiveSeverChance);
        }).method_46434(this.field_22789 / 2 + 110, startY + spacing, btnWidth, btnHeight).method_46431());

        // 2. thunderSpearSeverBonus
        this.method_37063(class_4185.method_46430(class_2561.method_43470("-").method_27695(new class_124[]{class_124.field_1061, class_124.field_1067}), b -> {
            this.thunderSpearSeverBonus = Math.max(0.0f, this.thunderSpearSeverBonus - 0.05f);
            sendCommand("thunderSpearSeverBonus", this.thunderSpearSeverBonus);
        }).method_46434(this.field_22789 / 2 + 80, startY + spacing * 2, btnWidth, btnHeight).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("+").method_27695(new class_124[]{class_124.field_1060, class_124.field_1067}), b -> {
            this.thunderSpearSeverBonus += 0.05f;
            sendCommand("thunderSpearSeverBonus", this.thunderSpearSeverBonus);
        }).method_46434(this.field_22789 / 2 + 110, startY + spacing * 2, btnWidth, btnHeight).method_46431());

        // 3. titanAttackerSeverBonus
        this.method_37063(class_4185.method_46430(class_2561.method_43470("-").method_27695(new class_124[]{class_124.field_1061, class_124.field_1067}), b -> {
            this.titanAttackerSeverBonus = Math.max(0.0f, this.titanAttackerSeverBonus - 0.05f);
            sendCommand("titanAttackerSeverBonus", this.titanAttackerSeverBonus);
        }).method_46434(this.field_22789 / 2 + 80, startY + spacing * 3, btnWidth, btnHeight).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("+").method_27695(new class_124[]{class_124.field_1060, class_124.field_1067}), b -> {
            this.titanAttackerSeverBonus += 0.05f;
            sendCommand("titanAttackerSeverBonus", this.titanAttackerSeverBonus);
        }).method_46434(this.field_22789 / 2 + 110, startY + spacing * 3, btnWidth, btnHeight).method_46431());

        // 4. pureTitanSeverBonus
        this.method_37063(class_4185.method_46430(class_2561.method_43470("-").method_27695(new class_124[]{class_124.field_1061, class_124.field_1067}), b -> {
            this.pureTitanSeverBonus = Math.max(0.0f, this.pureTitanSeverBonus - 0.05f);
            sendCommand("pureTitanSeverBonus", this.pureTitanSeverBonus);
        }).method_46434(this.field_22789 / 2 + 80, startY + spacing * 4, btnWidth, btnHeight).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("+").method_27695(new class_124[]{class_124.field_1060, class_124.field_1067}), b -> {
            this.pureTitanSeverBonus += 0.05f;
            sendCommand("pureTitanSeverBonus", this.pureTitanSeverBonus);
        }).method_46434(this.field_22789 / 2 + 110, startY + spacing * 4, btnWidth, btnHeight).method_46431());

        // 5. minimumSeverChance
        this.method_37063(class_4185.method_46430(class_2561.method_43470("-").method_27695(new class_124[]{class_124.field_1061, class_124.field_1067}), b -> {
            this.minimumSeverChance = Math.max(0.0f, this.minimumSeverChance - 0.05f);
            sendCommand("minimumSeverChance", this.minimumSeverChance);
        }).method_46434(this.field_22789 / 2 + 80, startY + spacing * 5, btnWidth, btnHeight).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("+").method_27695(new class_124[]{class_124.field_1060, class_124.field_1067}), b -> {
            this.minimumSeverChance += 0.05f;
            sendCommand("minimumSeverChance", this.minimumSeverChance);
        }).method_46434(this.field_22789 / 2 + 110, startY + spacing * 5, btnWidth, btnHeight).method_46431());

        // 6. requireHalfHealthForSever (Toggle Button)
        this.method_37063(class_4185.method_46430(
                this.requireHalfHealthForSever ? class_2561.method_43470("ON").method_27692(class_124.field_1060) : class_2561.method_43470("OFF").method_27692(class_124.field_1061),
                b -> {
                    // Flips the flag, then passes the matching ON/OFF text to b.method_25355 so
                    // the clicked button's text follows the new state instead of keeping the text
                    // chosen when it was built.
                    this.requireHalfHealthForSever = !this.requireHalfHealthForSever;
                    b.method_25355(this.requireHalfHealthForSever ? class_2561.method_43470("ON").method_27692(class_124.field_1060) : class_2561.method_43470("OFF").method_27692(class_124.field_1061));
                    // Encoded as 1.0f or 0.0f for the float-only sendCommand; formatted, this is
                    // "1.00" or "0.00", and the local mirror decodes it with value > 0.5f.
                    sendCommand("requireHalfHealthForSever", this.requireHalfHealthForSever ? 1.0f : 0.0f);
                }
        ).method_46434(this.field_22789 / 2 + 80, startY + spacing * 6, 60, btnHeight).method_46431());

        // 7. regenStartDelaySeconds
        this.method_37063(class_4185.method_46430(class_2561.method_43470("-").method_27695(new class_124[]{class_124.field_1061, class_124.field_1067}), b -> {
            // Seconds step by 1.0 with the same zero floor: from 0.5, 0.5 - 1.0 = -0.5 becomes
            // 0.0.
            this.regenStartDelaySeconds = Math.max(0.0f, this.regenStartDelaySeconds - 1.0f);
            sendCommand("regenStartDelaySeconds", this.regenStartDelaySeconds);
        }).method_46434(this.field_22789 / 2 + 80, startY + spacing * 7, btnWidth, btnHeight).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("+").method_27695(new class_124[]{class_124.field_1060, class_124.field_1067}), b -> {
            this.regenStartDelaySeconds += 1.0f;
            sendCommand("regenStartDelaySeconds", this.regenStartDelaySeconds);
        }).method_46434(this.field_22789 / 2 + 110, startY + spacing * 7, btnWidth, btnHeight).method_46431());

        // 8. regenDurationSeconds
        this.method_37063(class_4185.method_46430(class_2561.method_43470("-").method_27695(new class_124[]{class_124.field_1061, class_124.field_1067}), b -> {
            this.regenDurationSeconds = Math.max(0.0f, this.regenDurationSeconds - 1.0f);
            sendCommand("regenDurationSeconds", this.regenDurationSeconds);
        }).method_46434(this.field_22789 / 2 + 80, startY + spacing * 8, btnWidth, btnHeight).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("+").method_27695(new class_124[]{class_124.field_1060, class_124.field_1067}), b -> {
            this.regenDurationSeconds += 1.0f;
            sendCommand("regenDurationSeconds", this.regenDurationSeconds);
        }).method_46434(this.field_22789 / 2 + 110, startY + spacing * 8, btnWidth, btnHeight).method_46431());

        // 9. limbLossStaminaPenalty
        this.method_37063(class_4185.method_46430(class_2561.method_43470("-").method_27695(new class_124[]{class_124.field_1061, class_124.field_1067}), b -> {
            this.limbLossStaminaPenalty = Math.max(0.0f, this.limbLossStaminaPenalty - 0.05f);
            sendCommand("limbLossStaminaPenalty", this.limbLossStaminaPenalty);
        }).method_46434(this.field_22789 / 2 + 80, startY + spacing * 9, btnWidth, btnHeight).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("+").method_27695(new class_124[]{class_124.field_1060, class_124.field_1067}), b -> {
            this.limbLossStaminaPenalty += 0.05f;
            sendCommand("limbLossStaminaPenalty", this.limbLossStaminaPenalty);
        }).method_46434(this.field_22789 / 2 + 110, startY + spacing * 9, btnWidth, btnHeight).method_46431());

        // --- FOOTER ---

        // Reset to Defaults Button
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Reset to Defaults").method_27692(class_124.field_1065), b -> {
            // The reset command is sent only when field_22787 and its field_1724 are both
            // non-null; the method_25419 call below runs either way, and ModConfigVals is not
            // changed here.
            if (this.field_22787 != null && this.field_22787.field_1724 != null) {
                // Ask the server to reset the config
                this.field_22787.field_1724.field_3944.method_45731("daotaddon config reset");
            }
            this.method_25419();
        }).method_46434(this.field_22789 / 2 - 100, this.field_22790 - 25, 100, 20).method_46431());

        // Close Screen Button
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Close"), b -> {
            // Close makes only the method_25419 call; each click has already sent its own command,
            // so nothing is held back to send at this point. Both footer buttons sit 25 pixels
            // above field_22790, Close starting 5 pixels right of the centre and Reset ending at
            // it.
            this.method_25419();
        }).method_46434(this.field_22789 / 2 + 5, this.field_22790 - 25, 100, 20).method_46431());
    }

    /**
     * Shared by every button handler: formats the value, sends "daotaddon config set <property>
     * <value>", then updates the one ModConfigVals field whose name equals property.
     */
    private void sendCommand(String property, float value) {
        // Locale.US fixes the decimal separator to a dot, so 0.15 is sent as "0.15" and never as
        // "0,15" under a comma-decimal locale, keeping the command text the same on every client.
        String formattedVal = String.format(Locale.US, "%.2f", value);
        // With no field_22787 or no field_1724, nothing is sent and nothing is mirrored, so the
        // next frame restores the old ModConfigVals value over the field the click changed.
        if (this.field_22787 != null && this.field_22787.field_1724 != null) {
            this.field_22787.field_1724.field_3944.method_45731("daotaddon config set " + property + " " + formattedVal);

            // Mirror the new value locally so the screen shows it right away
            if (property.equals("limbSeverScalingMultiplier")) ModConfigVals.limbSeverScalingMultiplier = value;
            // Each property is checked with an exact, case-sensitive equals; a name not listed is
            // still sent but mirrored nowhere. These assignments store the raw float, not the
            // two-decimal text that was sent.
            if (property.equals("maximumNonExplosiveSeverChance")) ModConfigVals.maximumNonExplosiveSeverChance = value;
            if (property.equals("thunderSpearSeverBonus")) ModConfigVals.thunderSpearSeverBonus = value;
            if (property.equals("titanAttackerSeverBonus")) ModConfigVals.titanAttackerSeverBonus = value;
            if (property.equals("pureTitanSeverBonus")) ModConfigVals.pureTitanSeverBonus = value;
            if (property.equals("minimumSeverChance")) ModConfigVals.minimumSeverChance = value;
            // The boolean is decoded by threshold: 1.0 gives true and 0.0 gives false, matching
            // the encoding used by the toggle handler.
            if (property.equals("requireHalfHealthForSever")) ModConfigVals.requireHalfHealthForSever = value > 0.5f;
            if (property.equals("regenStartDelaySeconds")) ModConfigVals.regenStartDelaySeconds = value;
            if (property.equals("regenDurationSeconds")) ModConfigVals.regenDurationSeconds = value;
            if (property.equals("limbLossStaminaPenalty")) ModConfigVals.limbLossStaminaPenalty = value;
        }
    }

    /**
     * Draws in a fixed order each frame: copy the ten values from ModConfigVals, call super, then
     * draw the title, the labels, the numbers and, last of all, at most one tooltip.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Refresh core variables every frame
        this.limbSeverScalingMultiplier = ModConfigVals.limbSeverScalingMultiplier;
        this.maximumNonExplosiveSeverChance = ModConfigVals.maximumNonExplosiveSeverChance;
        this.thunderSpearSeverBonus = ModConfigVals.thunderSpearSeverBonus;
        this.titanAttackerSeverBonus = ModConfigVals.titanAttackerSeverBonus;
        this.pureTitanSeverBonus = ModConfigVals.pureTitanSeverBonus;
        this.minimumSeverChance = ModConfigVals.minimumSeverChance;
        this.requireHalfHealthForSever = ModConfigVals.requireHalfHealthForSever;
        this.regenStartDelaySeconds = ModConfigVals.regenStartDelaySeconds;
        this.regenDurationSeconds = ModConfigVals.regenDurationSeconds;
        this.limbLossStaminaPenalty = ModConfigVals.limbLossStaminaPenalty;

        int startY = 32;
        int spacing = 22;
        // Labels start 170 pixels left of the centre; the number column is at + 55, and the
        // tooltip hit area runs from textX to field_22789 / 2 + 50.
        int textX = this.field_22789 / 2 - 170;

        super.method_25394(context, mouseX, mouseY, delta);

        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 15, 0xFFD700);

        // Each label is drawn at startY + 6 + spacing * i, 6 pixels below its row's button top;
        // the grey " [?]" suffix marks the label as a tooltip target.
        context.method_27535(this.field_22793, class_2561.method_43470("Base Sever Multiplier (Core Engine)").method_10852(class_2561.method_43470(" [?]").method_27692(class_124.field_1080)), textX, startY + 6, 0xFFFFFF);
        context.method_27535(this.field_22793, class_2561.method_43470("Maximum Sever Cap (Swords & Punches)").method_10852(class_2561.method_43470(" [?]").method_27692(class_124.field_1080)), textX, startY + spacing + 6, 0xFFFFFF);
        context.method_27535(this.field_22793, class_2561.method_43470("Thunder Spear Extra Chance").method_10852(class_2561.method_43470(" [?]").method_27692(class_124.field_1080)), textX, startY + spacing * 2 + 6, 0xFFFFFF);
        context.method_27535(this.field_22793, class_2561.method_43470("Titan vs Titan Extra Chance").method_10852(class_2561.method_43470(" [?]").method_27692(class_124.field_1080)), textX, startY + spacing * 3 + 6, 0xFFFFFF);
        context.method_27535(this.field_22793, class_2561.method_43470("Pure Titan Extra Chance").method_10852(class_2561.method_43470(" [?]").method_27692(class_124.field_1080)), textX, startY + spacing * 4 + 6, 0xFFFFFF);
        context.method_27535(this.field_22793, class_2561.method_43470("Minimum Sever Guarantee").method_10852(class_2561.method_43470(" [?]").method_27692(class_124.field_1080)), textX, startY + spacing * 5 + 6, 0xFFFFFF);
        context.method_27535(this.field_22793, class_2561.method_43470("Require < 50% Health For Severing").method_10852(class_2561.method_43470(" [?]").method_27692(class_124.field_1080)), textX, startY + spacing * 6 + 6, 0xFFFFFF);

        // Regen section
        context.method_27535(this.field_22793, class_2561.method_43470("Regeneration Start Delay").method_10852(class_2561.method_43470(" [?]").method_27692(class_124.field_1080)), textX, startY + spacing * 7 + 6, 0xFFFFFF);
        context.method_27535(this.field_22793, class_2561.method_43470("Regeneration Duration").method_10852(class_2561.method_43470(" [?]").method_27692(class_124.field_1080)), textX, startY + spacing * 8 + 6, 0xFFFFFF);
        context.method_27535(this.field_22793, class_2561.method_43470("Missing Limb Stamina Penalty").method_10852(class_2561.method_43470(" [?]").method_27692(class_124.field_1080)), textX, startY + spacing * 9 + 6, 0xFFFFFF);

        // Neatly formatted numbers using English locale explicitly
        context.method_25300(this.field_22793, String.format(Locale.US, "%.2f", this.limbSeverScalingMultiplier), this.field_22789 / 2 + 55, startY + 6, 0x00FFFF);
        context.method_25300(this.field_22793, String.format(Locale.US, "%.2f", this.maximumNonExplosiveSeverChance), this.field_22789 / 2 + 55, startY + spacing + 6, 0x00FFFF);
        context.method_25300(this.field_22793, String.format(Locale.US, "%.2f", this.thunderSpearSeverBonus), this.field_22789 / 2 + 55, startY + spacing * 2 + 6, 0x00FFFF);
        context.method_25300(this.field_22793, String.format(Locale.US, "%.2f", this.titanAttackerSeverBonus), this.field_22789 / 2 + 55, startY + spacing * 3 + 6, 0x00FFFF);
        context.method_25300(this.field_22793, String.format(Locale.US, "%.2f", this.pureTitanSeverBonus), this.field_22789 / 2 + 55, startY + spacing * 4 + 6, 0x00FFFF);
        context.method_25300(this.field_22793, String.format(Locale.US, "%.2f", this.minimumSeverChance), this.field_22789 / 2 + 55, startY + spacing * 5 + 6, 0x00FFFF);
        // Row 6 is skipped in the number column: the boolean has no numeric cell, and its state
        // appears only as the toggle's ON/OFF text.
        context.method_25300(this.field_22793, String.format(Locale.US, "%.2f", this.regenStartDelaySeconds), this.field_22789 / 2 + 55, startY + spacing * 7 + 6, 0x00FFFF);
        context.method_25300(this.field_22793, String.format(Locale.US, "%.2f", this.regenDurationSeconds), this.field_22789 / 2 + 55, startY + spacing * 8 + 6, 0x00FFFF);
        context.method_25300(this.field_22793, String.format(Locale.US, "%.2f", this.limbLossStaminaPenalty), this.field_22789 / 2 + 55, startY + spacing * 9 + 6, 0x00FFFF);

        // Tooltips Generator
        if (mouseX >= textX && mouseX <= this.field_22789 / 2 + 50) {
            // Ten iterations, one per row, including the toggle row 6, matching the ten labels
            // drawn above.
            for (int i = 0; i < 10; i++) {
                // Same label y as the drawing code: row 2 gives 32 + 6 + 44 = 82.
                int labelY = startY + 6 + (i * spacing);
                // Hit band from labelY - 2 to labelY + 10, 13 pixels tall; for row 2 that is 80 to
                // 92. Bands are 22 apart, so they never overlap and at most one row matches per
                // frame.
                if (mouseY >= labelY - 2 && mouseY <= labelY + 10) {
                    class_2561 tooltipText = null;
                    // Case numbers follow the row order of initialisation and drawing; reordering
                    // rows means changing all three places together.
                    switch (i) {
                        case 0 -> tooltipText = class_2561.method_43470("Multiplier applied when converting sword/punch damage into sever chance.");
                        case 1 -> tooltipText = class_2561.method_43470("Hard cap limit for sever chances. Prevents swords from cutting off limbs too easily.");
                        case 2 -> tooltipText = class_2561.method_43470("Bonus sever chance added to Thunder Spear attacks.");
                        case 3 -> tooltipText = class_2561.method_43470("Bonus sever chance added when a Titan hits another Titan.");
                        case 4 -> tooltipText = class_2561.method_43470("Bonus sever chance added when attacking a Pure/Abnormal Titan instead of a player.");
                        case 5 -> tooltipText = class_2561.method_43470("Guaranteed minimum sever chance for sword attacks.");
                        case 6 -> tooltipText = class_2561.method_43470("If ON, limbs can only be severed when the victim's health is below 50%.");
                        case 7 -> tooltipText = class_2561.method_43470("Time in seconds before limb regeneration begins.");
                        case 8 -> tooltipText = class_2561.method_43470("Time in seconds required to fully regenerate a limb.");
                        case 9 -> tooltipText = class_2561.method_43470("Stamina drain percentage upon losing a limb (e.g. 0.15 = 15%).");
                    }
                    if (tooltipText != null) {
                        // The tooltip is placed at the cursor position, after all labels and
                        // numbers have been drawn.
                        context.method_51438(this.field_22793, tooltipText, mouseX, mouseY);
                    }
                }
            }
        }
    }

    @Override
    public boolean method_25421() {
        // Returns a constant false, independent of any setting or screen state.
        return false;
    }
}
