package unnamed;

/**
 * One animation of a model: its time range in the model's animation, speed and loop count.
 */
public final class Segment {
    public int start;
    public int end;
    public float speed;
    public int loops;

    /**
     * Values are stored as given; nothing here checks that end follows start.
     */
    public Segment(int start, int end, float speed, int loops) {
        this.start = start;
        this.end = end;
        this.speed = speed;
        this.loops = loops;
    }
}
