package unnamed;

/**
 * Step forward (id 14, animation 12): the player's UP key, the champion's approach, and the walk
 * to a spot (Mascot.attacking).
 */
public final class TauntState extends StepState {
    public TauntState() {
        // ahead 1, side 0: straight toward the partner.
        super(14, 12, 1, 0);
    }
}
