// Stand-in for GeckoLib's GeoModel: resources per animatable, one baked model per model id (shared, as GeckoLib's cache).
package software.bernie.geckolib.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.class_2960;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

public abstract class GeoModel<T extends GeoAnimatable> {
    private static final Map<class_2960, BakedGeoModel> baked = new HashMap<>();
    private BakedGeoModel current;

    public abstract class_2960 getModelResource(T animatable);
    public abstract class_2960 getTextureResource(T animatable);
    public abstract class_2960 getAnimationResource(T animatable);

    // The baked model for this id; it becomes the one getBone reads from.
    public BakedGeoModel getBakedModel(class_2960 location) {
        return current = baked.computeIfAbsent(location, GeoModel::bake);
    }

    // Bakes the bone tree of the geo json at assets/<namespace>/<path> on the class path (no file: no bones yet).
    private static BakedGeoModel bake(class_2960 location) {
        Map<String, String> parents = new LinkedHashMap<>();
        InputStream in = GeoModel.class.getResourceAsStream("/assets/" + location.namespace() + "/" + location.path());
        if (in != null) try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject geometry = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
            for (JsonElement e : geometry.getAsJsonArray("bones")) {
                JsonObject bone = e.getAsJsonObject();
                parents.put(bone.get("name").getAsString(), bone.has("parent") ? bone.get("parent").getAsString() : null);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new BakedGeoModel(parents);
    }

    public Optional<GeoBone> getBone(String name) { return current == null ? Optional.empty() : current.getBone(name); }

    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {}
}
