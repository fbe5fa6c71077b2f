package unnamed;

/**
 * One hit spark: a sprite flying from where a punch landed until expiresAt.
 */
public final class Particle {
    public Vec3 position = new Vec3();
    public Vec3 velocity = new Vec3();
    public long expiresAt = 0;
    public Point2 size = new Point2();
    public Point2 offset = new Point2();
    public int frame = 0;

    /**
     * Keeps the given Point2 itself, so later changes to s show here.
     */
    public final void setSize(Point2 s) {
        size = s;
    }

    /**
     * Makes a new Point2 rather than writing into the default one.
     */
    public final void setOffset(int x, int y) {
        offset = new Point2(x, y);
    }

    public final void setStartFrame(int f) {
        frame = f;
    }
}
