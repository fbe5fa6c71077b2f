package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One line of text in a MenuScreen.
 */
public class MenuItem {

    public String label;
    public int id;
    public boolean enabled = true;
    public int width;

    public MenuItem(String label) {
        // The defaults are id 0 and enabled.
        this(label, 0, true);
    }

    public MenuItem(String label, int id) {
        this(label, id, true);
    }

    public MenuItem(String label, int id, boolean enabled) {
        this.label = label;
        this.id = id;
        this.enabled = enabled;
    }

    public int drawItem(Graphics g, int x, int y, boolean outline, int align, boolean lockScreen) {
        // drawText returns 0 when the line is off-screen, so width is then 0 too.
        width = MenuScreen.drawText(g, label, x, y, outline, align, lockScreen);
        // Every item takes 12 pixels of height, whether drawn or not.
        return 12;
    }
}
