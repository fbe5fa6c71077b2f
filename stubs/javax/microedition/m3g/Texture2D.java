// Stand-in for the JSR-184 (M3G) API: no registry serves it; this draws nothing, it only lets the game's own code run.
package javax.microedition.m3g;

/** Keeps the image it was made from. */
public class Texture2D extends Object3D {
    private final Image2D image;

    public Texture2D(Image2D image) {
        // M3G requires power-of-two sizes.
        if (image == null) {
            throw new NullPointerException("image is null");
        }
        this.image = image;
    }
}
