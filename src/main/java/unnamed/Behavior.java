package unnamed;

/**
 * One state of a fighter's state machine: entered when pushed, updated every frame, left when the
 * next state is pushed. handleEvent returns true when it consumed the event.
 */
public abstract class Behavior {
    /**
     * ActionQueue.has compares against this. Each state sets it in enter, so it reads 0 until the
     * state is entered.
     */
    public int id = 0;

    public abstract boolean enter(Actor actor);

    public abstract boolean update(Actor actor);

    public abstract boolean exit(Actor actor);

    public abstract boolean handleEvent(Actor actor, Event event);
}
