// Stand-in for the JSR-184 (M3G) API: no registry serves it; this draws nothing, it only lets the game's own code run.
package javax.microedition.m3g;

/** A camera; it only keeps its perspective settings. */
public class Camera extends Node {
    private float fovy;
    private float aspectRatio;
    private float near;
    private float far;

    public Camera() {
    }

    /**
     * M3G rejects invalid values; unchecked here.
     */
    public void setPerspective(float fovy, float aspectRatio, float near, float far) {
        this.fovy = fovy;
        this.aspectRatio = aspectRatio;
        this.near = near;
        this.far = far;
    }
}
