package unnamed;

/**
 * The part of the background image that scrolls with the camera; setting its bounds turns it on.
 */
public final class BackgroundScroll {
    public boolean active = false;
    public Point2 origin = new Point2();
    public Point2 size = new Point2();

    public final void setBounds(Point2 origin, Point2 size) {
        // The given points are held as they are, not copied. Once set, active stays true here.
        this.origin = origin;
        this.size = size;
        active = true;
    }
}
