/*
 * Renderer2 wraps the M3G Graphics3D singleton and a gym background. Each frame, the caller binds
 * a Graphics target, clears the buffers with the background, draws each ActorModel with its
 * Transform and then releases the target. Graphics3D requires binding before clearing or drawing
 * and release before the target is used elsewhere.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Transform;

public final class Renderer2
{
    public Graphics3D graphics3D;
    private BackgroundImage background;

    public Renderer2()
    {
        graphics3D = Graphics3D.getInstance();
        this.loadBackground("/gym_bg.png");
    }

    public final void loadBackground(String path)
    {
        try
        {
            // If loading throws, the error is printed and background keeps its previous value,
            // which is null on first use.
            Image bgImage = Image.createImage(path);
            // The 240x275 size must match the background image.
            Image2D image2D = new Image2D(Image2D.RGB, bgImage);
            // Collects garbage between the large image allocations.
            System.gc();
            background = new BackgroundImage(image2D, 240, 275);
            System.gc();
            // Both depth and color are cleared along with the background.
            background.background.setDepthClearEnable(true);
            background.background.setColorClearEnable(true);
            return;
        }
        catch (Exception error)
        {
            System.out.println("error loading backgound " + path + "   " + error.toString());
            return;
        }
    }

    public final void drawMesh(ActorModel mesh, Transform transform)
    {
        mesh.render(graphics3D, transform);
    }

    public final void bindTarget(Graphics graphics)
    {
        graphics3D.bindTarget(graphics);
    }

    /**
     * If loadBackground failed, background is null and the buffers are cleared without an image.
     */
    public final void clearBuffers(int x, int y)
    {
        if (background != null) background.setPosition(x, y);
        graphics3D.clear(background != null ? background.background : null);
    }

    public final void release()
    {
        graphics3D.releaseTarget();
    }
}
