package unnamed;

/**
 * Step forward (id 14): walks toward the partner, or toward the spot the fighter is sent to
 * (Mascot.attacking), while held or until event 8 or arrival ends it.
 */
public final class TauntState extends Behavior {
    public int savedDelay = 0;

    public final boolean enter(Actor actor) {
        id = 14;
        savedDelay = actor.animDelay;
        // animation 12: stepping forward
        actor.setAnimIndex(12);
        actor.animDelay = 40;
        actor.setFrame(0);
        return true;
    }

    public final boolean update(Actor actor) {
        RecoverState.step((Mascot) actor, 1, 0);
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
