package unnamed;

/**
 * A message for the world or for one actor: its type, a value, an optional text and payload, and
 * where and when the messenger delivers it.
 */
public final class Event {
    public int type;
    /**
     * For hit events 4, 10 and 11 this is the damage.
     */
    public int value;
    public String text;
    public Object payload;
    // null sends the event to the world, else to this actor
    public Actor target;
    // game clock time at which the messenger delivers it
    public long dueTime;
}
