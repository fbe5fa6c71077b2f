package unnamed;

/**
 * A fighter's state machine: one current state at a time; push leaves it and enters the next.
 * Events go to the current state first and, when it does not consume them, to the handler.
 */
public final class ActionQueue {
    public Actor owner;
    public Behavior current = null;
    public Behavior handler = null;

    public ActionQueue(Actor owner) {
        this.owner = owner;
    }

    public final void setHandler(Behavior b) {
        handler = b;
    }

    /**
     * The old state's exit runs before the new state's enter. A value restored by exit can
     * therefore be overwritten again by enter.
     */
    public final void push(Behavior b) {
        if (current != null) {
            current.exit(owner);
        }
        current = b;
        b.enter(owner);
    }

    /**
     * False until a state has been pushed.
     */
    public final boolean has(int id) {
        return current != null && current.id == id;
    }

    public final void update() {
        if (current != null) {
            current.update(owner);
        }
    }

    public final void dispatch(Event e) {
        // The handler sees an event only when there is no current state or the current state
        // returned false.
        if (current != null && current.handleEvent(owner, e)) {
            return;
        }
        if (handler != null) {
            handler.handleEvent(owner, e);
        }
    }
}
