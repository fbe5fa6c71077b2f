package unnamed;

/**
 * Integer maths for the 4096-based fixed point: a turn is 4096 and 1.0 is 4096.
 */
public final class MathUtil {
    public static int sqrt(long v) {
        // Zero and negative input give 0.
        if (v <= 0) {
            return 0;
        }
        int r = (int) Math.sqrt((double) v);
        // correct any rounding of the double result to the floor of the root
        while ((long) r * r > v) {
            r--;
        }
        // Gives the floor of the root. For example, 15 gives 3 and 16 gives 4.
        while ((long) (r + 1) * (r + 1) <= v) {
            r++;
        }
        return r;
    }

    /**
     * Sine of the angle times 4096; angle 1024 (a quarter turn) faces +X.
     */
    public static int dirX(int angle) {
        // 2048 is half a turn, so the argument is in radians. Angle 1024 gives 4096, and the cast
        // truncates toward zero.
        return (int) (4096.0 * Math.sin(angle * Math.PI / 2048.0));
    }

    /**
     * Cosine of the angle times 4096; angle 0 faces +Z.
     */
    public static int dirZ(int angle) {
        // Angle 0 gives 4096 and 2048 gives -4096.
        return (int) (4096.0 * Math.cos(angle * Math.PI / 2048.0));
    }

    /**
     * One period of a sine wave over t = 0..4095, scaled to -4096..4096.
     */
    public static int wave(int t) {
        // t = 1024 gives the peak 4096 and t = 3072 the trough -4096.
        return dirX(t);
    }
}
