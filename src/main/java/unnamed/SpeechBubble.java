/*
 * Shows wrapped text for a limited time. show wraps the string to the current width and stores an
 * absolute deadline, and paint draws the lines until that deadline passes, through the renderer if
 * one is set and through MenuScreen otherwise.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SpeechBubble {
    public String[] lines = null;
    public long timeout = 0;
    /**
     * Starts at 33, 3 with the full screen size; setPosition and setSize overwrite these.
     */
    public Rect bounds = new Rect(33, 3, GameEngine.screenWidth, GameEngine.screenHeight);
    public int textAlign = 1;
    public Renderer renderer = null;


    public final void reset() {
        this.timeout = 0;
        this.lines = null;
    }

    public final void setPosition(int x, int y) {
        this.bounds.x = x;
        this.bounds.y = y;
    }

    public final int getX() {
        return this.bounds.x;
    }

    public final void setSize(int width, int height) {
        this.bounds.width = width;
        this.bounds.height = height;
    }

    public final boolean show(String text, int timeout) {
        // Wrapping uses the width at this moment, so setSize must come before show to change the
        // lines.
        this.lines = MenuScreen.wrapText(text, this.bounds.width, 10);
        if(timeout != 0) {
            this.timeout = timeout;
        } else {
            // Without a given timeout it allows 60 per character with a floor of 1600, so 10
            // characters give 1600 and 40 give 2400.
            this.timeout = 60 * text.length();
            if (this.timeout < 1600L) {
                this.timeout = 1600L;
            }
        }
        // timeout becomes a deadline on GameClock time, which paint compares with.
        this.timeout += GameClock.getTime();
        return true;
    }

    public final boolean showAt(String text, int timeout) {
        return show(text, timeout);
    }

    public final void paint(Graphics graphics) {
        // After reset the lines are null, so nothing draws until the next show.
        if(this.lines == null) {
            return;
        }
        if(this.timeout > GameClock.getTime()) {
            if(this.renderer != null) {
                renderer.drawLines(graphics, this.lines, this.bounds.x, this.bounds.y, this.bounds.width, false, this.textAlign, false);
            } else {
                MenuScreen.drawLines(graphics, this.lines, this.bounds.x, this.bounds.y, this.bounds.width, false, this.textAlign, false);
            }
        }
    }
}
