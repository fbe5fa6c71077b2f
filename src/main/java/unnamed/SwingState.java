package unnamed;

/**
 * Side step to the left (id 16): the player's LEFT key, and a dodge for the champion that event
 * 8 ends.
 */
public final class SwingState extends Behavior {
    public int savedDelay = 0;

    public final boolean enter(Actor actor) {
        id = 16;
        savedDelay = actor.animDelay;
        // animation 16: side step to the left
        actor.setAnimIndex(16);
        actor.animDelay = 40;
        actor.setFrame(0);
        return true;
    }

    public final boolean update(Actor actor) {
        RecoverState.step((Mascot) actor, 0, -1);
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
