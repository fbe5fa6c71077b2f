package unnamed;

/**
 * Guard down (id 18): lowers the guard, then waits. Pushed by event 9 and when the player lets go
 * of the block key.
 */
public final class IdleState extends Behavior {
    public int savedDelay = 0;

    public final boolean enter(Actor actor) {
        id = 18;
        savedDelay = actor.animDelay;
        // animation 10: lowering the guard
        actor.setAnimIndex(10);
        actor.animDelay = 30;
        actor.setFrame(0);
        return true;
    }

    public final boolean update(Actor actor) {
        // With the guard down it goes back to waiting. Pushing runs exit first, which restores the
        // delay.
        if (actor.shouldAdvance()) {
            ((Mascot) actor).queue.push(new WaitState());
        }
        return true;
    }

    public final boolean exit(Actor actor) {
        actor.animDelay = savedDelay;
        return true;
    }

    public final boolean handleEvent(Actor actor, Event event) {
        // Consumes nothing, so events go on to the handler.
        return false;
    }
}
