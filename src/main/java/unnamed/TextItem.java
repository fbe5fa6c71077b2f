package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A non-selectable block of text, wrapped to the menu's text width.
 */
public class TextItem extends MenuItem {

    String[] lines;

    public TextItem(String text, MenuScreen menu) {
        super(text, 0, false);
        // Wrapped once here, so a later change to the text width does not rewrap.
        lines = MenuScreen.wrapText(text, menu.textWidth, 20);
        if (lines == null) {
            // wrapText gives null for widths under 20 px.
            lines = new String[] { text };
        }
    }

    public int drawItem(Graphics g, int x, int y, boolean outline, int align, boolean lockScreen) {
        // width ends as the widest drawn line.
        width = 0;
        for (int i = 0; i < lines.length; i++) {
            // Overflowing wrapText output can leave trailing null slots.
            if (lines[i] != null) {
                int w = MenuScreen.drawText(g, lines[i], x, y + i * 12, outline, align, lockScreen);
                if (w > width) {
                    width = w;
                }
            }
        }
        // Height counts every slot, null ones included, at 12 px a line.
        return 12 * lines.length;
    }
}
