package unnamed;

import java.util.Vector;

/**
 * The world's timed message queue: events wait until their game clock time comes, then go to
 * their target actor, or to the world when they have none.
 */
public final class Messenger {
    public GameSession owner = null;
    private Vector pending = new Vector();

    public final void enqueue(Event e, int delay) {
        // Counted from now on the game clock. Delay 0 is delivered by the next process call.
        e.dueTime = GameClock.getTime() + delay;
        // keep the queue ordered by due time; of events due together the last queued comes first,
        // so a message queued earlier for the same moment stays on top
        int i = pending.size();
        // Example: pending due 5, 10, 10. A new event due 10 goes in at index 1, ahead of both.
        while (i > 0 && ((Event) pending.elementAt(i - 1)).dueTime >= e.dueTime) {
            i--;
        }
        pending.insertElementAt(e, i);
    }

    public final void schedule(Actor target, int type, int value, Object payload, int delay) {
        Event e = new Event();
        e.target = target;
        e.type = type;
        e.value = value;
        e.payload = payload;
        enqueue(e, delay);
    }

    /**
     * Every overload below ends in the five-argument schedule.
     */
    public final void schedule(Actor target, int type, int value, int delay) {
        schedule(target, type, value, null, delay);
    }

    public final void enqueue(Actor target, int type, int value, int delay) {
        schedule(target, type, value, null, delay);
    }

    public final void post(Actor target, int type, int value, int delay) {
        schedule(target, type, value, null, delay);
    }

    public final void post(Actor target, int type) {
        schedule(target, type, 0, null, 0);
    }

    public final void send(Actor target, int type, int value, int delay) {
        schedule(target, type, value, null, delay);
    }

    public final void send(Actor target, int type, int value) {
        schedule(target, type, value, null, 0);
    }

    /**
     * Drops what is still pending for this actor.
     */
    public final void cancelPending(Actor actor) {
        // Backwards, so removals do not skip an event.
        for (int i = pending.size() - 1; i >= 0; i--) {
            if (((Event) pending.elementAt(i)).target == actor) {
                pending.removeElementAt(i);
            }
        }
    }

    public final void clear() {
        // Drops everything, targetless events included.
        pending.removeAllElements();
    }

    /**
     * Delivers every event that is due. Events queued while delivering wait for the next call.
     */
    public final void process() {
        long now = GameClock.getTime();
        Vector due = new Vector();
        // Due events are taken out before any is delivered, so handlers that enqueue cannot change
        // this round.
        while (pending.size() > 0 && ((Event) pending.elementAt(0)).dueTime <= now) {
            due.addElement(pending.elementAt(0));
            pending.removeElementAt(0);
        }
        for (int i = 0; i < due.size(); i++) {
            Event e = (Event) due.elementAt(i);
            if (e.target == null) {
                // owner must be set before a targetless event falls due, or this throws
                // NullPointerException.
                owner.onMessage(e);
            } else {
                // Delivered even to an actor since dropped from the world, unless cancelPending
                // removed the event first.
                e.target.handleEvent(e);
            }
        }
    }
}
