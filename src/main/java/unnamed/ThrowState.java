package unnamed;

/**
 * The player's victory pose (id 20, which raises the view), after event 22: plays and holds.
 */
public final class ThrowState extends Behavior {
    public int savedDelay = 0;

    public final boolean enter(Actor actor) {
        id = 20;
        savedDelay = actor.animDelay;
        // animation 37: victory pose
        actor.setAnimIndex(37);
        actor.animDelay = 60;
        actor.setFrame(0);
        return true;
    }

    public final boolean update(Actor actor) {
        // holds the last frame; exit restores the delay
        if (actor.shouldAdvance()) {
            actor.animDelay = 0;
        }
        return true;
    }

    public final boolean exit(Actor actor) {
        actor.animDelay = savedDelay;
        return true;
    }

    public final boolean handleEvent(Actor actor, Event event) {
        // the pose is not broken by hits or by the guard-down and end-of-move events
        switch (event.type) {
            case 4:
            case 8:
            case 9:
            case 10:
            case 11:
                return true;
            default:
                return false;
        }
    }
}
