package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Texture2D;

/**
 * Loads an image resource as an M3G texture; texture stays null when the image is missing.
 */
public final class TextureHolder {
    public Texture2D texture = null;

    public TextureHolder(String path) {
        // Any failure, such as a missing resource, is only logged; callers check texture for null.
        try {
            texture = new Texture2D(new Image2D(Image2D.RGB, Image.createImage(path)));
        } catch (Exception e) {
            System.out.println("cannot load texture " + path);
        }
    }
}
