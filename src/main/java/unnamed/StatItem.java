package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A non-selectable label with a progress bar on the line below it.
 */
public class StatItem extends MenuItem {

    public MenuScreen owner;
    public ProgressBar bar;
    int max, value;

    public StatItem(String label, int max, int value, MenuScreen owner) {
        super(label, 0, false);
        this.max = max;
        this.value = value;
        this.owner = owner;
    }

    public void init() {
        bar = new ProgressBar();
        bar.setRange(0, max);
        bar.setValue(value);
        // Without an owner the bar keeps zero size until drawItem sizes it.
        if (owner != null) {
            // The bar is 20 px narrower than the menu's text width.
            bar.setBounds(0, 0, owner.textWidth - 20, 8);
        }
    }

    public int drawItem(Graphics g, int x, int y, boolean outline, int align, boolean lockScreen) {
        width = MenuScreen.drawText(g, label, x, y, outline, align, lockScreen);
        // Built lazily so drawing works even when init() was never called.
        if (bar == null) {
            init();
        }
        // Without an owner the width set earlier is kept.
        int w = owner != null ? owner.textWidth - 20 : bar.bounds.width;
        // Same anchoring as the text: left at x, centred on x, or ending at x.
        int bx = align == 1 ? x - w / 2 : (align == 2 ? x - w : x);
        bar.setBounds(bx, y + 12, w, 8);
        bar.paint(g);
        // Height used: 12 for the label line, 8 for the bar and 4 of gap.
        return 12 + 8 + 4;
    }
}
