package unnamed;

import javax.microedition.m3g.Background;
import javax.microedition.m3g.Image2D;

/**
 * An M3G background showing a width x height crop of an image.
 */
public final class BackgroundImage {
    public Background background = new Background();
    private int width;
    private int height;

    public BackgroundImage(Image2D image, int width, int height) {
        this.width = width;
        this.height = height;
        background.setImage(image);
        // The crop starts at the image's top-left corner.
        background.setCrop(0, 0, width, height);
    }

    public final void setPosition(int x, int y) {
        // This moves the crop window over the image. The size stays as given to the constructor.
        background.setCrop(x, y, width, height);
    }
}
