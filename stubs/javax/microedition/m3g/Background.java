// Stand-in for the JSR-184 (M3G) API: no registry serves it; this draws nothing, it only lets the game's own code run.
package javax.microedition.m3g;

/** Keeps the clear colour, image, crop and clear flags it is given. */
public class Background extends Object3D {
    int color;
    private boolean depthClear = true;
    boolean colorClear = true;
    Image2D image;
    int cropX;
    int cropY;
    private int cropWidth;
    private int cropHeight;

    public Background() {
    }

    public void setColor(int argb) {
        color = argb;
    }

    public void setDepthClearEnable(boolean enable) {
        depthClear = enable;
    }

    public void setColorClearEnable(boolean enable) {
        colorClear = enable;
    }

    /**
     * M3G accepts only RGB or RGBA; this keeps any.
     */
    public void setImage(Image2D image) {
        this.image = image;
    }

    public void setCrop(int x, int y, int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("negative crop size");
        }
        cropX = x;
        cropY = y;
        cropWidth = width;
        cropHeight = height;
    }
}
