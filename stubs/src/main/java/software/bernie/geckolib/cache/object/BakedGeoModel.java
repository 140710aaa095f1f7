// Stand-in for GeckoLib's BakedGeoModel: bones by name, made on first request (no geo json is read).
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class BakedGeoModel {
    private final Map<String, GeoBone> bones = new LinkedHashMap<>();

    public Optional<GeoBone> getBone(String name) { return Optional.of(bones.computeIfAbsent(name, GeoBone::new)); }

    public List<GeoBone> topLevelBones() { return new ArrayList<>(bones.values()); }
}
