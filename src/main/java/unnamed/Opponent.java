package unnamed;

/**
 * The corner stool put down where a fighter sits at the break (id 101); it has no model of its
 * own.
 */
public final class Opponent extends Actor {
    /**
     * Sets id 101 on every reset, on top of the base reset.
     */
    public final boolean reset() {
        super.reset();
        // Set after super.reset() so 101 is the value that stays.
        id = 101;
        return true;
    }
}
