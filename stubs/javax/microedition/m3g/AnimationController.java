// Stand-in for the JSR-184 (M3G) API: no registry serves it; this draws nothing, it only lets the game's own code run.
package javax.microedition.m3g;

/** Keeps the active interval and speed it is given; it drives nothing. */
public class AnimationController extends Object3D {
    private int activeStart;
    private int activeEnd;
    private float speed = 1.0f;
    private int referenceWorldTime;

    public AnimationController() {
    }

    public void setActiveInterval(int start, int end) {
        if (start > end) {
            throw new IllegalArgumentException("start > end");
        }
        activeStart = start;
        activeEnd = end;
    }

    public void setSpeed(float speed, int worldTime) {
        this.speed = speed;
        this.referenceWorldTime = worldTime;
    }
}
