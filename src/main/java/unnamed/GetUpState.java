package unnamed;

/**
 * The worn-out sparring partner leans and holds (id 0, so event 8 from the handler ends it).
 */
public final class GetUpState extends Behavior {
    public int savedDelay = 0;

    public final boolean enter(Actor actor) {
        id = 0;
        savedDelay = actor.animDelay;
        // animation 36: leaning, worn out
        actor.setAnimIndex(36);
        actor.animDelay = 60;
        actor.setFrame(0);
        return true;
    }

    public final boolean update(Actor actor) {
        // holds the last frame; exit restores the delay
        if (actor.shouldAdvance()) {
            // Once the animation ends, delay 0 holds the last frame. exit restores the saved
            // delay.
            actor.animDelay = 0;
        }
        return true;
    }

    public final boolean exit(Actor actor) {
        actor.animDelay = savedDelay;
        return true;
    }

    public final boolean handleEvent(Actor actor, Event event) {
        // Consumes nothing, so every event goes on to the handler.
        return false;
    }
}
