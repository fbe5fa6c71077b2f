/*
 * Keeps an eye point, a look-at point and a fixed +Y up vector, and apply turns them into a
 * look-at matrix through Matrix4Util, loads it into a Transform and sets it with the camera on the
 * Graphics3D. Position and target may be set in any order, because only apply reads them.
 */
package unnamed;

import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

/**
 * An M3G camera placed by eye position and look point.
 */
public final class ViewCamera {
    private Camera camera = new Camera();
    private Transform transform = new Transform();
    private float[] eye = new float[3];
    private float[] center = new float[3];
    private float[] up = {0, 1, 0};
    /**
     * The matrix and transform buffers are reused, so apply allocates nothing each frame.
     */
    private float[] matrix = new float[16];

    public final void setPerspective(float fovy, float aspect, float near, float far) {
        camera.setPerspective(fovy, aspect, near, far);
    }

    public final void setPosition(int x, int y, int z) {
        Matrix4Util.set(eye, x, y, z);
    }

    public final void setTarget(int x, int y, int z) {
        Matrix4Util.set(center, x, y, z);
    }

    public final void apply(Graphics3D g3d) {
        Matrix4Util.lookAt(matrix, eye, center, up);
        transform.set(matrix);
        g3d.setCamera(camera, transform);
    }
}
