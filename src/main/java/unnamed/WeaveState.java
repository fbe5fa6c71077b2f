package unnamed;

/**
 * Side step to the right (id 15, animation 15): the player's RIGHT key, and a dodge for the
 * champion.
 */
public final class WeaveState extends StepState {
    public WeaveState() {
        super(15, 15, 0, 1);
    }
}
