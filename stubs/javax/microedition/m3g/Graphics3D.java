// Stand-in for the JSR-184 (M3G) API: no registry serves it; this draws no 3D, only the background clear, and lets the game's own code run.
package javax.microedition.m3g;

/** The single renderer: it remembers its target and camera; of a frame it draws only the background. */
public class Graphics3D {
    private static Graphics3D instance;

    private Object target;
    private Camera camera;
    private Transform cameraTransform;

    private Graphics3D() {
    }

    public static Graphics3D getInstance() {
        if (instance == null) {
            instance = new Graphics3D();
        }
        return instance;
    }

    /**
     * Takes any non-null object, even over a bound one; M3G throws in both cases.
     */
    public void bindTarget(Object target) {
        if (target == null) {
            throw new NullPointerException("target is null");
        }
        this.target = target;
    }

    public void releaseTarget() {
        target = null;
    }

    /** Fills the target with the background: its image at the crop position, else its colour. */
    public void clear(Background background) {
        if (!(target instanceof javax.microedition.lcdui.Graphics) || background == null || !background.colorClear) {
            return;
        }
        javax.microedition.lcdui.Graphics g = (javax.microedition.lcdui.Graphics) target;
        if (background.image != null && background.image.image instanceof javax.microedition.lcdui.Image) {
            g.drawImage((javax.microedition.lcdui.Image) background.image.image, -background.cropX, -background.cropY,
                    javax.microedition.lcdui.Graphics.TOP | javax.microedition.lcdui.Graphics.LEFT);
        } else {
            g.setColor(background.color);
            g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
        }
    }

    public void setCamera(Camera camera, Transform transform) {
        this.camera = camera;
        this.cameraTransform = transform;
    }

    public void render(Node node, Transform transform) {
        if (node == null) {
            throw new NullPointerException("node is null");
        }
    }
}
