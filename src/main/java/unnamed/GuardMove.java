package unnamed;

/**
 * Falling back down from the knee (id 6, down again): plays the second half of the fall that
 * matches the rise (34 for 48, else 32) and holds its last frame, so AttackMove can rise again.
 */
public final class GuardMove extends Behavior {
    public int savedDelay = 0;

    public final boolean enter(Actor actor) {
        id = 6;
        savedDelay = actor.animDelay;
        // Fall 34 goes with rise 48. Any other rise, 47 included, uses fall 32.
        actor.setAnimIndex(actor.animIndex == 48 ? 34 : 32);
        actor.animDelay = 60;
        // from the knee, not from standing
        actor.setFrame(actor.getFrameCount() / 2);
        return true;
    }

    public final boolean update(Actor actor) {
        if (actor.shouldAdvance()) {
            // Holds the last frame. With 12 frames, play runs from 6 to 11.
            actor.animDelay = 0;
        }
        return true;
    }

    public final boolean exit(Actor actor) {
        actor.animDelay = savedDelay;
        return true;
    }

    public final boolean handleEvent(Actor actor, Event event) {
        switch (event.type) {
            case 4:
            case 8:
            case 9:
            case 10:
            case 11:
                // Hits and events 8 and 9 are swallowed while down.
                return true;
            default:
                return false;
        }
    }
}
