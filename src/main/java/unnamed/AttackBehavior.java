package unnamed;

/**
 * Resting in the corner when fresh (id 22, keeps the view lowered like KnockdownState): loops
 * until event 33 walks the fighter back out (Mascot.attacking pushes the step forward).
 */
public final class AttackBehavior extends Behavior {
    public int savedDelay = 0;

    public final boolean enter(Actor actor) {
        id = 22;
        savedDelay = actor.animDelay;
        // animation 42: ready breathing on the stool, looping
        actor.setAnimIndex(42);
        actor.animDelay = 60;
        actor.setFrame(0);
        return true;
    }

    public final boolean update(Actor actor) {
        // loops on its own; the step forward replaces it when the fighter is walked out
        return true;
    }

    public final boolean exit(Actor actor) {
        actor.animDelay = savedDelay;
        return true;
    }

    public final boolean handleEvent(Actor actor, Event event) {
        // the pose is not broken by hits or by the guard-down and end-of-move events
        switch (event.type) {
            case 4:
            case 8:
            case 9:
            case 10:
            case 11:
                return true;
            default:
                return false;
        }
    }
}
