// Stand-in for GeckoLib's BakedGeoModel: the bone tree baked from a geo json; a name it lacks finds no bone.
package software.bernie.geckolib.cache.object;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class BakedGeoModel {
    private final Map<String, GeoBone> bones = new LinkedHashMap<>();

    // parents: each bone's name to its parent's name (null for a root).
    public BakedGeoModel(Map<String, String> parents) { parents.keySet().forEach(name -> bone(name, parents)); }

    private GeoBone bone(String name, Map<String, String> parents) {
        GeoBone bone = bones.get(name);
        if (bone == null) {
            String parent = parents.get(name);
            bones.put(name, bone = new GeoBone(parent == null ? null : bone(parent, parents), name));
        }
        return bone;
    }

    public Optional<GeoBone> getBone(String name) { return Optional.ofNullable(bones.get(name)); }

    public List<GeoBone> topLevelBones() { return bones.values().stream().filter(b -> b.getParent() == null).toList(); }
}
