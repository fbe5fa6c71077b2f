package unnamed;

/**
 * Side step to the left (id 16, animation 16): the player's LEFT key, and a dodge for the
 * champion.
 */
public final class SwingState extends StepState {
    public SwingState() {
        // ahead 0, side -1: a pure sideways step to the fighter's left.
        super(16, 16, 0, -1);
    }
}
