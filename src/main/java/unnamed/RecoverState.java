package unnamed;

/**
 * Step back (id 13): walks away from the partner while held or until event 8 ends it. Also holds
 * the shared push used by the other stepping states.
 */
public final class RecoverState extends Behavior {
    public int savedDelay = 0;

    public final boolean enter(Actor actor) {
        id = 13;
        savedDelay = actor.animDelay;
        // animation 11: stepping back
        actor.setAnimIndex(11);
        actor.animDelay = 40;
        actor.setFrame(0);
        return true;
    }

    public final boolean update(Actor actor) {
        step((Mascot) actor, -1, 0);
        return true;
    }

    public final boolean exit(Actor actor) {
        actor.animDelay = savedDelay;
        return true;
    }

    public final boolean handleEvent(Actor actor, Event event) {
        // The champion's steps end with event 8; the player's end when the key is released.
        if (event.type == 8) {
            ((Mascot) actor).queue.push(new WaitState());
            return true;
        }
        return false;
    }

    /**
     * Pushes the fighter a little, scaled by the frame time: ahead 1 toward the partner, -1 away;
     * side 1 to its right, -1 to its left. About 3 units a 50 ms frame, which the knockback decay
     * turns into a walk of about 10 units a frame.
     */
    public static void step(Mascot mascot, int ahead, int side) {
        Vec3 v = mascot.velocity;
        long dt = GameClock.frameTime;
        long x = (long) ahead * v.x - (long) side * v.z;
        long z = (long) ahead * v.z + (long) side * v.x;
        mascot.addDrift(new Vec3((int) (x * dt / 65536L), 0, (int) (z * dt / 65536L)));
    }
}
