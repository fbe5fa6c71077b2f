package unnamed;

/**
 * The champion's or the partner's celebration and taunt (id 21), after event 21: plays and holds.
 */
public final class DodgeState extends Behavior {
    public int savedDelay = 0;

    public final boolean enter(Actor actor) {
        id = 21;
        savedDelay = actor.animDelay;
        // animation 38: taunt / celebration
        actor.setAnimIndex(38);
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
