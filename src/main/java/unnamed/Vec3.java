/*
 * A mutable integer 3D vector with in-place set and normalize, and an add that returns a new
 * vector.
 */
package unnamed;

/**
 * A fixed-point 3D vector; a unit vector has length 4096.
 */
public final class Vec3 {
    public int x;
    public int y;
    public int z;

    public Vec3() {
    }

    public Vec3(int x, int y, int z) {
        set(x, y, z);
    }

    public Vec3(Vec3 v) {
        set(v);
    }

    public final void set(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public final void set(Vec3 v) {
        set(v.x, v.y, v.z);
    }

    /**
     * Scales to length 4096; a zero vector stays zero.
     */
    public final void normalize() {
        // The squares are taken in long so components above about 46341 do not overflow int; the
        // root is truncated.
        long len = (long) Math.sqrt((double) ((long) x * x + (long) y * y + (long) z * z));
        if (len == 0) {
            return;
        }
        // E.g. (3, 0, 4): len 5 gives (2457, 0, 3276). Division truncates, so the result is at
        // most 4096 long.
        x = (int) (x * 4096L / len);
        y = (int) (y * 4096L / len);
        z = (int) (z * 4096L / len);
    }

    /**
     * Leaves a and b unchanged; the sums wrap on int overflow.
     */
    public static Vec3 add(Vec3 a, Vec3 b) {
        return new Vec3(a.x + b.x, a.y + b.y, a.z + b.z);
    }
}
