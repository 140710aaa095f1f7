// Stand-in for GeckoLib's GeoEntityRenderer: runs the model's animations, then renders its bone tree, parents first.
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1297;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_897;
import org.joml.Matrix4f;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;

public class GeoEntityRenderer<T extends class_1297 & GeoAnimatable> extends class_897<T> {
    protected final GeoModel<T> model;
    protected T animatable;
    public final List<String> renderedBones = new ArrayList<>(); // for the host: bones whose cubes the last render drew
    public final Matrix4f pose = new Matrix4f(); // for the host: the pose the last render drew its bones in

    public GeoEntityRenderer(class_5617.class_5618 context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public GeoModel<T> getGeoModel() { return model; }

    @Override
    public void method_3936(T entity, float yaw, float partialTick, class_4587 poseStack, class_4597 bufferSource, int packedLight) {
        animatable = entity;
        BakedGeoModel baked = model.getBakedModel(model.getModelResource(entity));
        model.setCustomAnimations(entity, entity.method_5628(), new AnimationState<>(entity, partialTick));
        renderedBones.clear();
        poseStack.push();
        preRender(poseStack, entity, baked, bufferSource, null, false, partialTick, packedLight, 0, -1);
        pose.set(poseStack.peek());
        for (GeoBone bone : baked.topLevelBones()) renderRecursively(poseStack, bone, packedLight);
        poseStack.pop();
    }

    // A bone, then its children inside its scale.
    private void renderRecursively(class_4587 poseStack, GeoBone bone, int packedLight) {
        poseStack.push();
        // Applies only the bone's scale, unlike GeckoLib, which also translates and rotates each
        // bone about its pivot.
        poseStack.method_22905(bone.getScaleX(), bone.getScaleY(), bone.getScaleZ());
        if (bone.isTrackingMatrices()) bone.setWorldSpaceMatrix(poseStack.peek());
        if (!bone.isHidden()) renderCubesOfBone(poseStack, bone, null, packedLight, 0, -1);
        for (GeoBone child : bone.getChildBones()) renderRecursively(poseStack, child, packedLight);
        poseStack.pop();
    }

    public void preRender(class_4587 poseStack, T animatable, BakedGeoModel model, class_4597 bufferSource, class_4588 buffer,
                          boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {}

    public void renderCubesOfBone(class_4587 poseStack, GeoBone bone, class_4588 buffer, int packedLight, int packedOverlay, int colour) {
        // Only records the bone's name, unlike GeckoLib, which draws the bone's cubes into the
        // buffer.
        renderedBones.add(bone.getName());
    }
}
