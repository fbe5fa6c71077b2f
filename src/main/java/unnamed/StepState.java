package unnamed;

/**
 * A step in one direction on its own animation, pushing the fighter a little every frame, until
 * the next state replaces it or event 8 ends it.
 */
public class StepState extends Behavior {
    public int savedDelay = 0;
    private final int anim;
    private final int ahead;
    private final int side;

    /**
     * ahead 1 steps toward the partner, -1 away; side 1 to the fighter's right, -1 to its left.
     */
    protected StepState(int id, int anim, int ahead, int side) {
        this.id = id;
        this.anim = anim;
        this.ahead = ahead;
        this.side = side;
    }

    public final boolean enter(Actor actor) {
        savedDelay = actor.animDelay;
        actor.setAnimIndex(anim);
        actor.animDelay = 40;
        actor.setFrame(0);
        return true;
    }

    /**
     * About 3 units a 50 ms frame, which the knockback decay turns into a walk of about 10 units
     * a frame.
     */
    public final boolean update(Actor actor) {
        Mascot mascot = (Mascot) actor;
        Vec3 v = mascot.velocity;
        long dt = GameClock.frameTime;
        long x = (long) ahead * v.x - (long) side * v.z;
        long z = (long) ahead * v.z + (long) side * v.x;
        mascot.addDrift(new Vec3((int) (x * dt / 65536L), 0, (int) (z * dt / 65536L)));
        return true;
    }

    public final boolean exit(Actor actor) {
        actor.animDelay = savedDelay;
        return true;
    }

    public final boolean handleEvent(Actor actor, Event event) {
        // the champion's steps end with event 8; the player's when the key is released
        if (event.type == 8) {
            ((Mascot) actor).queue.push(new WaitState());
            return true;
        }
        return false;
    }
}
