// Stand-in for the JSR-184 (M3G) API: no registry serves it; this draws nothing, it only lets the game's own code run.
package javax.microedition.m3g;

/** Holds culling, shading, lighting and winding settings. */
public class PolygonMode extends Object3D {
    public static final int CULL_FRONT = 161;
    public static final int SHADE_FLAT = 164;
    public static final int WINDING_CW = 169;

    private int culling;
    private int shading;
    private boolean twoSidedLighting;
    private int winding;

    public PolygonMode() {
    }

    /**
     * Unchecked here; M3G rejects unknown modes.
     */
    public void setCulling(int mode) {
        culling = mode;
    }

    public void setShading(int mode) {
        shading = mode;
    }

    public void setTwoSidedLightingEnable(boolean enable) {
        twoSidedLighting = enable;
    }

    public void setWinding(int mode) {
        winding = mode;
    }
}
