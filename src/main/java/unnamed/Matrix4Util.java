/*
 * Vector and 4x4 matrix helpers for a camera. Three-element float arrays serve as vectors and
 * sixteen-element arrays as matrices stored row by row. lookAt works through the shared static
 * scratch arrays, which each call overwrites.
 */
package unnamed;

public final class Matrix4Util {
    private static float[] tmpA = new float[3];
    private static float[] tmpB = new float[3];
    private static float[] tmpC = new float[3];
    private static final float[] IDENTITY = {
            1, 0, 0, 0,
            0, 1, 0, 0,
            0, 0, 1, 0,
            0, 0, 0, 1
    };

    public static void set(float[] v, float x, float y, float z) {
        v[0] = x;
        v[1] = y;
        v[2] = z;
    }

    private static float length(float[] v) {
        return (float)Math.sqrt(v[0]*v[0] + v[1]*v[1] + v[2]*v[2]);
    }

    private static void normalize(float[] v) {
        float len = length(v);
        // A near-zero vector becomes the unit y axis instead of being divided by its tiny length.
        if(len < 1e-10f) {
            v[0] = 0; v[1] = 1; v[2] = 0;
        } else {
            float inv = 1.0f / len;
            v[0] *= inv;
            v[1] *= inv;
            v[2] *= inv;
        }
    }

    private static void copy(float[] dst, float[] src) {
        System.arraycopy(src, 0, dst, 0, 3);
    }

    private static void cross(float[] out, float[] u, float[] v) {
        out[0] = u[1]*v[2] - u[2]*v[1];
        out[1] = u[2]*v[0] - u[0]*v[2];
        out[2] = u[0]*v[1] - u[1]*v[0];
    }

    private static void subtract(float[] dst, float[] src) {
        dst[0] -= src[0];
        dst[1] -= src[1];
        dst[2] -= src[2];
    }

    public static void setIdentity(float[] m) {
        System.arraycopy(IDENTITY, 0, m, 0, 16);
    }

    // Builds a camera basis from eye, center and up, with the eye position in the last column.
    public static void lookAt(float[] m, float[] eye, float[] center, float[] up) {
        copy(tmpB, center);
        subtract(tmpB, eye);
        normalize(tmpB);

        // Side is forward cross up. If up is parallel to forward the cross product is zero, and
        // normalize turns it into the y axis.
        cross(tmpA, tmpB, up);
        normalize(tmpA);

        // When side and forward are unit length and at right angles, their cross product is
        // already unit length, so it is not normalized.
        cross(tmpC, tmpA, tmpB);

        // Forward is stored negated, so the basis faces along its negative z axis.
        m[0] = tmpA[0];  m[1] = tmpC[0];  m[2] = -tmpB[0];  m[3] = eye[0];
        m[4] = tmpA[1];  m[5] = tmpC[1];  m[6] = -tmpB[1];  m[7] = eye[1];
        m[8] = tmpA[2];  m[9] = tmpC[2];  m[10] = -tmpB[2]; m[11] = eye[2];
        m[12] = 0;       m[13] = 0;       m[14] = 0;        m[15] = 1;
    }
}
