package com.dorlavio.daotaddon.client;

import com.dorlavio.daotaddon.entity.SeveredLimbEntity;
import com.dorlavio.daotaddon.registry.LimbVisualRegistry;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_7833;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Draws one severed limb from a full titan model: only the bone named in the limb config for this
 * limb index, plus that bone's descendants.
 */
public class SeveredLimbRenderer extends GeoEntityRenderer<SeveredLimbEntity> {

    public SeveredLimbRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new SeveredLimbModel());
    }

    private boolean loggedOnce = false;

    /**
     * Pose-stack operations act on vertices in reverse order of the calls. Vertices are first
     * shifted by minus the pivot, then given the lay-down rotation, then the air spin, then the
     * growth scale, then the lift and tune offsets. So both rotations turn about the pivot.
     */
    @Override
    public void preRender(class_4587 poseStack, SeveredLimbEntity animatable, BakedGeoModel model, class_4597 bufferSource, class_4588 buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, colour);

        String titanClass = animatable.getTitanClass();
        int limbIndex = animatable.getLimbIndex();

        LimbVisualRegistry.TitanVisuals visuals = LimbVisualRegistry.getVisuals(titanClass);
        // If the titan class has no visuals, or the index is outside its limb array, the pose is
        // left as is, and renderCubesOfBone then draws nothing.
        if (visuals == null || limbIndex < 0 || limbIndex >= visuals.limbs().length) return;

        LimbVisualRegistry.LimbConfig limbConfig = visuals.limbs()[limbIndex];
        String targetBoneName = limbConfig.boneName();

        // Find the bone for this limb
        GeoBone targetBone = model.getBone(targetBoneName).orElse(null);
        // Scales are reset on the target subtree so the growth scale enters only once, through the
        // pose stack. Leftover bone scales would multiply with it.
        if (targetBone != null) {
            // Recursively reset the target bone and its descendants to scale 1.0 and not hidden
            // Önce bone scale temizle (iç içe scale zinciri önlemi)
            this.resetBoneScales(targetBone);

            // Bone-specific rotation pivot
            float px = limbConfig.pivotX();
            float py = limbConfig.pivotY();
            float pz = limbConfig.pivotZ();

            // Lay-down progress, interpolated over the partial tick
            float progress = class_3532.method_16439(partialTick, animatable.prevLayProgress, animatable.layProgress);
            // Scale with growing titan — both pivot and vertical offset scale equally
            // so the body shape stays proportional across all growth sizes
            float scaleFactor = animatable.getScaleFactor();

            // Vertical offset — lerp between fall offset and lay offset by lay-down progress
            float currentOffset = class_3532.method_16439(progress, limbConfig.fallOffsetY(), limbConfig.layOffsetY());
            // The lift is scaled by hand because it is translated before the pose-stack scale. For
            // example, fall 0.5 and lay 0.2 at progress 0.5 give 0.35, and at scale 3 that becomes
            // 1.05.
            float absoluteLift = currentOffset * scaleFactor;

            // The tune offsets are added after scaling in vertex order, so they stay in unscaled
            // units whatever the titan size.
            poseStack.method_46416(
                    animatable.getTuneX(),
                    absoluteLift + animatable.getTuneY(),
                    animatable.getTuneZ()
            );

            // Apply growth scale (pivot scales linearly so offsets match)
            poseStack.method_22905(scaleFactor, scaleFactor, scaleFactor);

            // Colossal için tek seferlik hata ayıklama çıktısı
            if (!loggedOnce && titanClass.equals("ColossalTitanEntity")) {
                System.out.println("[DEBUG-SeveredLimbRenderer] Titan: " + titanClass);
                System.out.println("[DEBUG-SeveredLimbRenderer] scaleFactor: " + scaleFactor);
                System.out.println("[DEBUG-SeveredLimbRenderer] pre-render translate: X=" + animatable.getTuneX()
                        + ", Y=" + (absoluteLift + animatable.getTuneY()) + ", Z=" + animatable.getTuneZ());
                System.out.println("[DEBUG-SeveredLimbRenderer] pre-render pivot: px=" + px + ", py=" + py + ", pz=" + pz);
                loggedOnce = true;
            }

            // Air spin — Euler rotation applied before the lay-down rotation
            // Havadaki dönüş açıları
            float spinX = animatable.getAirSpinX();
            float spinY = animatable.getAirSpinY();
            float spinZ = animatable.getAirSpinZ();

            // A zero angle is skipped. Air spin is applied X, then Y, then Z.
            if (spinX != 0.0f) poseStack.method_22907(class_7833.field_40714.rotationDegrees(spinX));
            if (spinY != 0.0f) poseStack.method_22907(class_7833.field_40716.rotationDegrees(spinY));
            if (spinZ != 0.0f) poseStack.method_22907(class_7833.field_40718.rotationDegrees(spinZ));

            // Lay-down rotation — applied around pivot point, weighted by progress
            // Uzvun Düşme Dönüşü (Fall Rotation)
            if (progress > 0.0f) {
                // The tuned rotation adds to the configured one and is weighted by progress. For
                // example, 90° at progress 0.5 turns 45°.
                float finalRotX = limbConfig.rotationX() + animatable.getTuneRotX();
                float finalRotY = limbConfig.rotationY() + animatable.getTuneRotY();
                float finalRotZ = limbConfig.rotationZ() + animatable.getTuneRotZ();

                if (finalRotX != 0.0f) poseStack.method_22907(class_7833.field_40714.rotationDegrees(finalRotX * progress));
                if (finalRotY != 0.0f) poseStack.method_22907(class_7833.field_40716.rotationDegrees(finalRotY * progress));
                if (finalRotZ != 0.0f) poseStack.method_22907(class_7833.field_40718.rotationDegrees(finalRotZ * progress));
            }

            // Apply pivot offset
            // Çizimi pivot noktasına göre kaydırır
            poseStack.method_46416(-px, -py, -pz);
        }
    }

    /**
     * DFS from the given bone through its descendants, resetting scale to 1.0 and clearing hidden.
     */
    /** Bone ağacını özyinelemeli olarak dolaşıp scale'i 1.0'a sıfırlar. */
    private void resetBoneScales(GeoBone bone) {
        // Also clears hidden, so a bone hidden on the source model still draws on the limb.
        if (bone == null) return;
        bone.setScaleX(1.0f);
        bone.setScaleY(1.0f);
        bone.setScaleZ(1.0f);
        bone.setHidden(false);
        for (GeoBone child : bone.getChildBones()) {
            this.resetBoneScales(child);
        }
    }

    /** Bir bone'un verilen kök bone'un alt zincirinde olup olmadığını kontrol eder. */
    /** Check if {@code bone} is a descendant of (or equal to) the bone named {@code ancestorName}. */
    private static boolean isDescendantOf(GeoBone bone, String ancestorName) {
        // The walk starts at the bone itself, so the target bone counts as its own descendant. Its
        // cost grows with the bone's depth, and it runs once for every bone drawn.
        GeoBone cur = bone;
        while (cur != null) {
            if (ancestorName.equals(cur.getName())) return true;
            // Değilse parent'ını kontrol et
            cur = cur.getParent();
        }
        return false;
    }

    private Set<String> printedBones = new HashSet<>();

    /**
     * Decides, bone by bone, whether that bone's own cubes are drawn. It returns before drawing
     * when no animatable is set, or when the visuals or the limb index do not resolve.
     */
    @Override
    public void renderCubesOfBone(class_4587 poseStack, GeoBone bone,
                                    class_4588 buffer, int packedLight, int packedOverlay, int colour) {
        SeveredLimbEntity animatable = this.animatable;
        if (animatable == null) return;

        String titanClass = animatable.getTitanClass();
        int limbIndex = animatable.getLimbIndex();
        LimbVisualRegistry.TitanVisuals visuals = LimbVisualRegistry.getVisuals(titanClass);
        if (visuals == null || limbIndex < 0 || limbIndex >= visuals.limbs().length) return;

        String targetBoneName = visuals.limbs()[limbIndex].boneName();
        // The hammer bones are tested before ancestry, so they stay hidden even inside the target
        // subtree unless this is limb 0 of a titan that had a hammer.
        String currentBoneName = bone.getName();

        // HAMMER GİZLEME MANTIĞI: Çekiç yalnızca çekiçli 0. uzuvda çizilir
        // Hammer bones are only rendered on limb 0 of a titan that had a hammer
        if ((currentBoneName.equals("hammer")
                || currentBoneName.equals("hammer_hitbox")
                || currentBoneName.equals("group"))
                && !(animatable.hadHammer() && limbIndex == 0)) {
            return;
        }

        // Only render the target bone and its descendants
        if (!isDescendantOf(bone, targetBoneName)) return;

        super.renderCubesOfBone(poseStack, bone, buffer, packedLight, packedOverlay, colour);
    }
}
