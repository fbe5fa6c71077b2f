package unnamed;

/**
 * One straight wall in the floor plane, from start to end (x, z).
 */
public final class WallSegment {
    public Point2 start;
    public Point2 end;
    // direction and length, from prepare()
    private int dx;
    private int dz;
    private int length;

    public WallSegment() {
        start = new Point2();
        end = new Point2();
    }

    public WallSegment(int x1, int z1, int x2, int z2) {
        start = new Point2(x1, z1);
        end = new Point2(x2, z2);
    }

    /**
     * Must run before measure; intersect and crosses call it themselves.
     */
    public final void prepare() {
        dx = end.x - start.x;
        dz = end.y - start.y;
        length = MathUtil.sqrt(dx * dx + dz * dz);
    }

    /**
     * Signed distance from (x, z) to the wall's line; positive on the left going start to end.
     */
    public final int measure(int x, int z) {
        if (length == 0) {
            return 0;
        }
        // Example: wall (0,0) to (100,0) and point (50,30) give 100*30/100 = 30.
        long cross = (long) dx * (z - start.y) - (long) dz * (x - start.x);
        return (int) (cross / length);
    }

    /**
     * True when a circle of radius r at pos + move touches the wall; move is then lengthened so
     * that the circle ends just clear of it.
     */
    public final boolean intersect(Vec3 pos, int r, Point2 move) {
        // Refreshes dx, dz and length in case start or end were moved.
        prepare();
        int px = pos.x + move.x;
        int pz = pos.z + move.y;
        Point2 c = closest(px, pz);
        int ox = px - c.x;
        int oz = pz - c.y;
        int d = MathUtil.sqrt(ox * ox + oz * oz);
        if (d >= r) {
            return false;
        }
        // At zero distance there is no direction away from the wall, so the wall's normal is used.
        if (d == 0) {
            // on the wall: push out along the normal toward the side pos came from
            int side = measure(pos.x, pos.z) >= 0 ? 1 : -1;
            ox = -dz * side;
            oz = dx * side;
            // The normal (-dz, dx) is as long as the wall, hence the division by length; a point
            // wall uses 1.
            d = length == 0 ? 1 : length;
            move.x += ox * r / d;
            move.y += oz * r / d;
            return true;
        }
        // Example: r 20, d 5 and offset (0,5) add (0,15), leaving the end point 20 from the wall.
        move.x += ox * (r - d) / d;
        move.y += oz * (r - d) / d;
        return true;
    }

    /**
     * True when the move from pos crosses the wall or ends within r of it; the move is then
     * cancelled.
     */
    public final boolean crosses(Vec3 pos, int r, Point2 move) {
        prepare();
        int px = pos.x + move.x;
        int pz = pos.z + move.y;
        Point2 c = closest(px, pz);
        int ox = px - c.x;
        int oz = pz - c.y;
        // Ending within r counts as a hit even without a crossing.
        boolean hit = MathUtil.sqrt(ox * ox + oz * oz) < r;
        if (!hit && length != 0) {
            int before = measure(pos.x, pos.z);
            int after = measure(px, pz);
            // A point exactly on the line counts as the non-negative side.
            if ((before < 0) != (after < 0)) {
                // the path changes side of the line: it crosses if it does so between the ends
                long t = (long) (px - start.x) * dx + (long) (pz - start.y) * dz;
                // t is the projection scaled by length, as in closest(), so the ends are at 0 and
                // length squared.
                hit = t >= 0 && t <= (long) length * length;
            }
        }
        if (hit) {
            // The whole move is cancelled, not just the part past the wall.
            move.x = 0;
            move.y = 0;
        }
        return hit;
    }

    private Point2 closest(int x, int z) {
        // A zero-length wall is a point, so start is the closest point.
        if (length == 0) {
            return new Point2(start.x, start.y);
        }
        long t = (long) (x - start.x) * dx + (long) (z - start.y) * dz;
        long l2 = (long) length * length;
        if (t <= 0) {
            return new Point2(start.x, start.y);
        }
        if (t >= l2) {
            return new Point2(end.x, end.y);
        }
        // Example: wall (0,0) to (100,0) and point (40,25) give t 4000, l2 10000 and closest point
        // (40,0).
        return new Point2(start.x + (int) (dx * t / l2), start.y + (int) (dz * t / l2));
    }
}
