package unnamed;

/**
 * On one knee (id 8): holds the last frame of the rise (47 or 48) until the fighter gets up
 * (ReturnState) or falls back (GuardMove; event 19 when the fight is lost).
 */
public final class DeathState extends Behavior {
    public int savedDelay = 0;

    public final boolean enter(Actor actor) {
        id = 8;
        savedDelay = actor.animDelay;
        // keeps the rising animation and stops on its last frame
        actor.setFrame(actor.getFrameCount() > 0 ? actor.getFrameCount() - 1 : 0);
        // Delay 0 holds this frame until another state is pushed. exit puts the saved delay back.
        actor.animDelay = 0;
        return true;
    }

    public final boolean update(Actor actor) {
        return true;
    }

    public final boolean exit(Actor actor) {
        actor.animDelay = savedDelay;
        return true;
    }

    public final boolean handleEvent(Actor actor, Event event) {
        switch (event.type) {
            case 19:
                ((Mascot) actor).queue.push(new GuardMove());
                return true;
            case 4:
            case 8:
            case 9:
            case 10:
            case 11:
                // Hits and events 8 and 9 are swallowed while kneeling, so the handler never sees
                // them.
                return true;
            default:
                return false;
        }
    }
}
