package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Paints the world's hit sparks over the scene: update projects each spark through the camera
 * onto the screen, paint draws them.
 */
public final class EffectLayer {
    /**
     * At most 20 sparks are drawn per frame. The rest are skipped.
     */
    private int[] screenX = new int[20];
    private int[] screenY = new int[20];
    private int[] screenSize = new int[20];
    private int shown = 0;

    public final void clear() {
        // This also empties the world's spark list, not just what is on screen.
        GameEngine.world.sparks.clear();
        shown = 0;
    }

    public final void update() {
        // Reset every frame. Until the rig exists, nothing is drawn.
        shown = 0;
        CameraRig rig = Config.cameraRig;
        if (rig == null) {
            return;
        }
        // The eye is raised 20 and the direction lowered 20, so the point looked at stays the
        // same.
        float[] eye = {rig.target.x, rig.target.y + 20, rig.target.z};
        float[] f = {rig.offset.x, rig.offset.y - 20, rig.offset.z};
        normalize(f);
        // right = forward x up, up' = right x forward, as the camera's look-at basis
        float[] r = {-f[2], 0, f[0]};
        // Looking straight up or down makes r zero. normalize then leaves it as it is.
        normalize(r);
        float[] u = {r[1] * f[2] - r[2] * f[1], r[2] * f[0] - r[0] * f[2], r[0] * f[1] - r[1] * f[0]};
        // focal length in pixels for the 65 degree view over half the screen height
        float focal = (GameEngine.screenHeight / 2) / 0.637F;
        Particle[] effects = GameEngine.world.sparks.effects;
        for (int i = 0; i < effects.length && shown < screenX.length; i++) {
            if (effects[i] == null) {
                continue;
            }
            float dx = effects[i].position.x - eye[0];
            float dy = effects[i].position.y - eye[1];
            float dz = effects[i].position.z - eye[2];
            float depth = dx * f[0] + dy * f[1] + dz * f[2];
            // Sparks behind the eye or closer than 5 are skipped. This also keeps the divisions
            // away from zero.
            if (depth < 5) {
                continue;
            }
            // Perspective divide. On a 320-high screen focal is about 251, so a point 100 to the
            // right at depth 251 lands 100 pixels right of centre.
            screenX[shown] = GameEngine.centerX + (int) (focal * (dx * r[0] + dy * r[1] + dz * r[2]) / depth);
            // Screen y grows downward, so the up component is subtracted.
            screenY[shown] = GameEngine.centerY - (int) (focal * (dx * u[0] + dy * u[1] + dz * u[2]) / depth);
            // Shrinks with distance but is at least 2 pixels. For example, size 40 at depth 80
            // gives 4.
            screenSize[shown] = Math.max(2, (int) (effects[i].size.x * 8 / depth));
            shown++;
        }
    }

    public final void paint(Graphics g) {
        g.setColor(0xFFE080);
        for (int i = 0; i < shown; i++) {
            // A square centred on the projected point.
            g.fillRect(screenX[i] - screenSize[i] / 2, screenY[i] - screenSize[i] / 2, screenSize[i], screenSize[i]);
        }
    }

    private static void normalize(float[] v) {
        float len = (float) Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
        // A zero-length vector is left as it is rather than divided by zero.
        if (len > 0) {
            v[0] /= len;
            v[1] /= len;
            v[2] /= len;
        }
    }
}
