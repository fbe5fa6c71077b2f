/*
 * Draws a framed bar whose fill shows where value sits between min and top, and eases value toward
 * target by step on each update call, both clamped into that range. Callers set the range and
 * bounds, call update once a frame and then paint; setValue jumps at once with no easing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A framed horizontal bar whose value eases toward a target.
 */
public class ProgressBar {

    public Rect bounds = new Rect(0, 0, 0, 0);
    /**
     * top is the upper end of the value range, not a screen coordinate; step is how far value may
     * move toward target in one update call.
     */
    public int min, top, value, target, step = 1;
    // the share of the range, in percent, that fills the bar; 100 shows the whole range
    public int max = 100;
    public int backgroundColor = 0x000000;
    public int frameColor = 0xFFFFFF;
    public int fillColor = 0x00C000;

    public void setRange(int min, int top) {
        this.min = min;
        this.top = top;
    }

    public void setBounds(int x, int y, int w, int h) {
        bounds.x = x;
        bounds.y = y;
        bounds.width = w;
        bounds.height = h;
    }

    public void setColors(int bg, int frame, int fill) {
        backgroundColor = bg;
        frameColor = frame;
        fillColor = fill;
    }

    public void setColor(int r, int g, int b) {
        fillColor = (r << 16) | (g << 8) | b;
    }

    public void setValue(int v) {
        value = v;
        target = v;
    }

    public void update() {
        // Both are clamped first, so a target outside the range stops at the edge: with min 0, top
        // 100 and target 150, value climbs to 100 and stays there.
        value = clamp(value);
        target = clamp(target);
        if (value < target) {
            value = Math.min(value + step, target);
        } else if (value > target) {
            value = Math.max(value - step, target);
        }
    }

    private int clamp(int v) {
        return v < min ? min : (v > top ? top : v);
    }

    public void paint(Graphics g) {
        int x = bounds.x, y = bounds.y, w = bounds.width, h = bounds.height;
        g.setColor(backgroundColor);
        g.fillRect(x, y, w, h);
        g.setColor(frameColor);
        // The width and height are one less because drawRect covers width + 1 pixels, so the
        // outline fills exactly w by h and leaves inner = w - 2 pixels for the fill.
        g.drawRect(x, y, w - 1, h - 1);
        int inner = w - 2;
        long span = (long) (top - min) * max;
        // Long math keeps inner * value * 100 from overflowing; e.g. w 102, range 0..200, value
        // 50: max 100 gives 100*50*100/20000 = 25 px, while max 50 gives 50 px, so the bar is full
        // at value 100.
        int fill = span <= 0 ? 0 : (int) ((long) inner * (value - min) * 100 / span);
        // value may be written directly (PunchDrill), so keep the fill inside the frame.
        if (fill > inner) {
            fill = inner;
        }
        // A value below min gives a negative fill, which draws nothing.
        if (fill > 0) {
            g.setColor(fillColor);
            g.fillRect(x + 1, y + 1, fill, h - 2);
        }
    }
}
