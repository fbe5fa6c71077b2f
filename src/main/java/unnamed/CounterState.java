/*
 * Plays the reaction to a heavy hit once, then pushes WaitState; the animation delay saved on
 * enter is restored on exit, after AttackState.start has set its own.
 */
package unnamed;

/**
 * Hit reaction (id 3) for a heavy hit (event 11).
 */
public final class CounterState extends Behavior {
    public int savedDelay = 0;

    public final boolean enter(Actor actor) {
        id = 3;
        savedDelay = actor.animDelay;
        AttackState.start((Mascot) actor, 11, 0);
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
     * Consumes no event, so the queue's handler still gets every one.
     */
    public final boolean handleEvent(Actor actor, Event event) {
        return false;
    }
}
