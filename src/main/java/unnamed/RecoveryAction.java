package unnamed;

/**
 * The raised guard (id 17): held while the player holds 8, or until event 9 lowers it for the
 * champion and the sparring partner. A punch that lands on it is taken by recoil() instead of the
 * event handler. Body blows (event 4) are let through: they cannot be blocked.
 */
public final class RecoveryAction extends Behavior {
    public int savedDelay = 0;

    public final boolean enter(Actor actor) {
        // The id is set on each enter, as there is no constructor.
        id = 17;
        savedDelay = actor.animDelay;
        // animation 8: raising the guard; its last frame is held
        actor.setAnimIndex(8);
        // The guard rises at delay 30 and exit restores the delay saved above.
        actor.animDelay = 30;
        actor.setFrame(0);
        return true;
    }

    public final boolean update(Actor actor) {
        // Once raised, the guard stays on its last frame; exit restores the delay.
        if (actor.shouldAdvance()) {
            actor.animDelay = 0;
        }
        return true;
    }

    public final boolean exit(Actor actor) {
        actor.animDelay = savedDelay;
        return true;
    }

    public final boolean handleEvent(Actor actor, Event event) {
        // Punches landing on the guard go to recoil() and are consumed; the cast assumes only a
        // Mascot takes this state.
        switch (event.type) {
            case 10:
            case 11:
                ((Mascot) actor).recoil();
                return true;
            // Everything else, events 4 and 9 included, is left to other handling.
            default:
                return false;
        }
    }
}
