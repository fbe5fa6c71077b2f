// Stand-in for the JSR-184 (M3G) API: no registry serves it; this draws nothing, it only lets the game's own code run.
package javax.microedition.m3g;

/** Holds blending and buffer write settings. */
public class CompositingMode extends Object3D {
    public static final int REPLACE = 68;

    private boolean alphaWrite = true;
    private int blending = REPLACE;
    private boolean colorWrite = true;
    private boolean depthTest = true;
    private boolean depthWrite = true;

    public CompositingMode() {
    }

    public void setAlphaWriteEnable(boolean enable) {
        alphaWrite = enable;
    }

    /**
     * Any int is kept; M3G rejects unknown modes.
     */
    public void setBlending(int mode) {
        blending = mode;
    }

    public void setColorWriteEnable(boolean enable) {
        colorWrite = enable;
    }

    public void setDepthTestEnable(boolean enable) {
        depthTest = enable;
    }

    public void setDepthWriteEnable(boolean enable) {
        depthWrite = enable;
    }
}
