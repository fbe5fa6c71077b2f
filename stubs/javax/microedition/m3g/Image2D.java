// Stand-in for the JSR-184 (M3G) API: no registry serves it; this draws nothing, it only lets the game's own code run.
package javax.microedition.m3g;

/** Keeps the format and the image it was made from. */
public class Image2D extends Object3D {
    public static final int RGB = 99;

    private final int format;
    final Object image;

    public Image2D(int format, Object image) {
        // Real M3G also rejects non-images.
        if (image == null) {
            throw new NullPointerException("image is null");
        }
        this.format = format;
        this.image = image;
    }
}
