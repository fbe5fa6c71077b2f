package unnamed;

/**
 * Step back (id 13, animation 11): the player's DOWN key, and the champion's step away when too
 * close.
 */
public final class RecoverState extends StepState {
    public RecoverState() {
        // ahead -1, side 0: straight back, away from the partner.
        super(13, 11, -1, 0);
    }
}
