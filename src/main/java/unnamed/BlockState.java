package unnamed;

/**
 * The uppercut (id 2), move token 5: an attack like PunchState. It warns the partner when it
 * starts, lands at mid-animation and returns to waiting when the animation ends.
 */
public final class BlockState extends Behavior {
    /**
     * Keeps the hit to one per uppercut, even though update runs every frame until the animation
     * ends.
     */
    public boolean landed = false;
    public int savedDelay = 0;

    public final boolean enter(Actor actor) {
        id = 2;
        Mascot mascot = (Mascot) actor;
        landed = false;
        // exit restores this, so the next state starts with the delay from before the uppercut.
        savedDelay = actor.animDelay;
        // The previous state's exit has just restored its own delay, so set the uppercut's again.
        actor.animDelay = 30;
        if (mascot.getPartner() != null) {
            // Event 6 warns the partner, with a delay of 10.
            GameEngine.world.messenger.post(mascot.getPartner(), 6, 0, 10);
        }
        return true;
    }

    /**
     * Picks the uppercut animation; called before the state is pushed.
     */
    public static void start(Mascot mascot) {
        // animation 5: the uppercut
        mascot.setAnimIndex(5);
        mascot.animDelay = 30;
        mascot.setFrame(0);
    }

    public final boolean update(Actor actor) {
        Mascot mascot = (Mascot) actor;
        // The hit lands once the animation can reach its middle frame. With 8 frames, that is
        // frame 4.
        if (!landed && actor.canReachFrame(actor.getFrameCount() / 2)) {
            landed = true;
            // The partner gets event 10 after a delay of 30. For example, punchPower 50 gives 50 *
            // 60 / 100 = 30.
            if (mascot.getPartner() != null) {
                // twice the share of a plain punch
                GameEngine.world.messenger.post(mascot.getPartner(), 10, mascot.punchPower * 60 / 100, 30);
            }
        }
        if (actor.shouldAdvance()) {
            // Pushing runs this state's exit, which restores the saved delay.
            mascot.queue.push(new WaitState());
        }
        return true;
    }

    public final boolean exit(Actor actor) {
        actor.animDelay = savedDelay;
        return true;
    }

    public final boolean handleEvent(Actor actor, Event event) {
        return false;
    }
}
