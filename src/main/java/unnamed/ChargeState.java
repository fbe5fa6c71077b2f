package unnamed;

/**
 * A timed guard (id 17): the champion's answer to an incoming punch. Punches landing on it go to
 * recoil(), like the held guard; it lowers the guard by itself when its animation ends.
 */
public final class ChargeState extends Behavior {
    public int savedDelay = 0;

    public final boolean enter(Actor actor) {
        id = 17;
        // exit restores this when the guard drops or another state takes over.
        savedDelay = actor.animDelay;
        // animation 8: raising the guard, played once
        actor.setAnimIndex(8);
        actor.animDelay = 30;
        actor.setFrame(0);
        return true;
    }

    public final boolean update(Actor actor) {
        // The animation plays once. Then IdleState lowers the guard, and that in turn goes on to
        // WaitState.
        if (actor.shouldAdvance()) {
            ((Mascot) actor).queue.push(new IdleState());
        }
        return true;
    }

    public final boolean exit(Actor actor) {
        actor.animDelay = savedDelay;
        return true;
    }

    public final boolean handleEvent(Actor actor, Event event) {
        switch (event.type) {
            case 10:
            case 11:
                ((Mascot) actor).recoil();
                return true;
            default:
                return false;
        }
    }
}
