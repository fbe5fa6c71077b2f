// Stand-in for the JSR-184 (M3G) API: no registry serves it; this draws nothing, it only lets the game's own code run.
package javax.microedition.m3g;

/** Holds the texture and render modes given to it. */
public class Appearance extends Object3D {
    private final Texture2D[] textures = new Texture2D[2];
    private CompositingMode compositingMode;
    private PolygonMode polygonMode;

    public Appearance() {
    }

    /**
     * Two units here; M3G's count varies.
     */
    public void setTexture(int index, Texture2D texture) {
        textures[index] = texture;
    }

    public void setCompositingMode(CompositingMode compositingMode) {
        this.compositingMode = compositingMode;
    }

    public void setPolygonMode(PolygonMode polygonMode) {
        this.polygonMode = polygonMode;
    }
}
