// Stand-in for GeckoLib's GeoBone: a named bone with scale, hidden flag and tracked world position.
package software.bernie.geckolib.cache.object;

import java.util.List;
import org.joml.Matrix4f;
import org.joml.Vector3d;

public class GeoBone {
    private final String name;
    private float scaleX = 1, scaleY = 1, scaleZ = 1;
    private boolean hidden, trackingMatrices;
    private Matrix4f worldSpaceMatrix;

    public GeoBone(String name) { this.name = name; }

    public String getName() { return name; }
    // The stand-in cannot read the geo json, so its bones are all top-level: no parent, no children.
    public GeoBone getParent() { return null; }
    public List<GeoBone> getChildBones() { return List.of(); }

    public float getScaleX() { return scaleX; }
    public float getScaleY() { return scaleY; }
    public float getScaleZ() { return scaleZ; }
    public void setScaleX(float v) { scaleX = v; }
    public void setScaleY(float v) { scaleY = v; }
    public void setScaleZ(float v) { scaleZ = v; }
    public boolean isHidden() { return hidden; }
    public void setHidden(boolean hidden) { this.hidden = hidden; }

    public boolean isTrackingMatrices() { return trackingMatrices; }
    public void setTrackingMatrices(boolean track) { trackingMatrices = track; }
    public void setWorldSpaceMatrix(Matrix4f m) { worldSpaceMatrix = new Matrix4f(m); }

    // Camera-relative position from the last render that tracked this bone, or null before that.
    public Vector3d getWorldPosition() {
        return worldSpaceMatrix == null ? null : new Vector3d(worldSpaceMatrix.m30(), worldSpaceMatrix.m31(), worldSpaceMatrix.m32());
    }
}
