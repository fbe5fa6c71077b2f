package unnamed;

/**
 * Side step to the right (id 15): the player's RIGHT key, and a dodge for the champion that
 * event 8 ends.
 */
public final class WeaveState extends Behavior {
    public int savedDelay = 0;

    public final boolean enter(Actor actor) {
        id = 15;
        savedDelay = actor.animDelay;
        // animation 15: side step to the right
        actor.setAnimIndex(15);
        actor.animDelay = 40;
        actor.setFrame(0);
        return true;
    }

    public final boolean update(Actor actor) {
        RecoverState.step((Mascot) actor, 0, 1);
        return true;
    }

    public final boolean exit(Actor actor) {
        actor.animDelay = savedDelay;
        return true;
    }

    public final boolean handleEvent(Actor actor, Event event) {
        if (event.type == 8) {
            ((Mascot) actor).queue.push(new WaitState());
            return true;
        }
        return false;
    }
}
