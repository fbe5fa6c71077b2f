package unnamed;

/**
 * The camera's eye (target) and the direction it looks (offset, look point minus eye), each eased
 * toward where the world asks for it by speed percent per call.
 */
public final class CameraRig {
    public Vec3 target = new Vec3();
    public Vec3 offset = new Vec3(0, 0, 1024);
    public int speed = 100;
    public int height = 0;
    private Vec3 lookAt = new Vec3(0, 0, 1024);
    private int shake = 0;

    public final void reset() {
        // The eye is at the origin, looking 1024 along +Z.
        target.set(0, 0, 0);
        lookAt.set(0, 0, 1024);
        offset.set(lookAt);
        speed = 100;
        height = 0;
        shake = 0;
    }

    public final void setHeight(int h) {
        height = h;
    }

    /**
     * How far the eye moved sideways in its last step; the background follows it.
     */
    public final int getShakeAmount() {
        return shake;
    }

    public final void setTargetPosition(Vec3 v) {
        // The look point moves speed percent of the way toward v. At 100 it jumps straight there.
        lookAt = GameEngine.lerpVec(lookAt, v, speed);
        // offset is recomputed so it stays look point minus eye.
        offset = GameEngine.subVec(lookAt, target);
    }

    public final void setCameraPosition(Vec3 v) {
        Vec3 eye = GameEngine.lerpVec(target, v, speed);
        // This call's sideways step, read by getShakeAmount. It is 0 when x did not change.
        shake = eye.x - target.x;
        target = eye;
        offset = GameEngine.subVec(lookAt, target);
    }
}
