/*
 * Gathers a translation, a yaw about Y in 4096ths of a turn and a per-axis scale where 4096 means
 * 1.0, and turns them into an M3G Transform. Call reset before use: the fields start at zero,
 * which would build a zero scale.
 */
package unnamed;

import javax.microedition.m3g.Transform;

/**
 * Builds a model's placement: a translation, a turn about Y (4096 a turn) and a scale (4096 = 1.0).
 */
public final class TransformBuilder {
    private int yaw;
    private int tx;
    private int ty;
    private int tz;
    private int sx;
    private int sy;
    private int sz;

    public final void reset() {
        yaw = 0;
        tx = 0;
        ty = 0;
        tz = 0;
        sx = 4096;
        sy = 4096;
        sz = 4096;
    }

    public final void setYaw(int angle) {
        yaw = angle;
    }

    public final void setTranslation(int x, int y, int z) {
        tx = x;
        ty = y;
        tz = z;
    }

    public final void setScale(int x, int y, int z) {
        sx = x;
        sy = y;
        sz = z;
    }

    public final Transform build() {
        Transform t = new Transform();
        t.setIdentity();
        // Each step is post-multiplied, so a point is first scaled, then turned, then moved to the
        // translation.
        t.postTranslate(tx, ty, tz);
        // For example, yaw 1024 becomes 1024 * 360 / 4096 = 90 degrees.
        t.postRotate(yaw * 360.0F / 4096.0F, 0, 1, 0);
        t.postScale(sx / 4096.0F, sy / 4096.0F, sz / 4096.0F);
        return t;
    }
}
