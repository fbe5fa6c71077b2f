package unnamed;

/**
 * The view settings: the saved camera choice, the 3D renderer and the camera rig.
 */
public final class Config {
    /**
     * The camera: 0 normal (wide shot), 1 shoulder (follows the player).
     */
    public static byte cameraMode = 0;
    public static Renderer2 renderer = null;
    public static CameraRig cameraRig = null;
    /**
     * The walking body: radius 60, height 400.
     */
    public static Shape playerShape = new Shape(60, 400);

    /**
     * The size of a walking body: radius in the floor plane and height.
     */
    public static final class Shape {
        public int radius;
        public int height;

        public Shape(int radius, int height) {
            this.radius = radius;
            this.height = height;
        }
    }

    /**
     * Creates the renderer and the camera rig; a camera loaded from the record store is kept.
     */
    public static void init(int width, int height) {
        // cameraMode is left untouched here.
        renderer = new Renderer2();
        cameraRig = new CameraRig();
    }

    public static void toggle() {
        // Flips between 0 and 1. Any other value becomes 1.
        cameraMode = (byte) (cameraMode == 1 ? 0 : 1);
    }

    public static int getHeight() {
        // Returns 0 until init has created the rig.
        return cameraRig == null ? 0 : cameraRig.height;
    }
}
