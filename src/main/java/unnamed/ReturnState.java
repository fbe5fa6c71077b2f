/*
 * Plays animation 35 from its first frame and, once shouldAdvance reports true, pushes a WaitState
 * onto the mascot's queue. exit puts back the delay the previous state was using.
 */
package unnamed;

/**
 * Getting up from the knee (id 12, like ActionState), then waiting.
 */
public final class ReturnState extends Behavior {
    public int savedDelay = 0;

    public final boolean enter(Actor actor) {
        id = 12;
        // Kept so that exit hands the next state the pace it had before the override to 60.
        savedDelay = actor.animDelay;
        // animation 35: from one knee to standing
        actor.setAnimIndex(35);
        actor.animDelay = 60;
        actor.setFrame(0);
        return true;
    }

    public final boolean update(Actor actor) {
        if (actor.shouldAdvance()) {
            ((Mascot) actor).queue.push(new WaitState());
        }
        return true;
    }

    public final boolean exit(Actor actor) {
        actor.animDelay = savedDelay;
        return true;
    }

    /**
     * Returning true for events 4 and 8 to 11 consumes them, so none of these ends the get-up;
     * every other event returns false and is left to the caller.
     */
    public final boolean handleEvent(Actor actor, Event event) {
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
