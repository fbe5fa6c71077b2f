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
    private long carryX;
    private long carryZ;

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
        // Steps play at delay 40; exit restores the saved delay.
        actor.animDelay = 40;
        actor.setFrame(0);
        return true;
    }

    /**
     * Walks about 10 units a 50 ms frame, at any frame time and in any facing: the drift along each
     * axis is topped up to this frame's share of the walk, and what the integer units leave over
     * carries to the next frame.
     */
    public final boolean update(Actor actor) {
        Mascot mascot = (Mascot) actor;
        Vec3 v = mascot.velocity;
        long dt = GameClock.frameTime;
        // Turns the walk by the facing; example: velocity (0, 0, 4096), ahead 1, dt 50 gives z =
        // 204800, which is 10 units.
        long x = ((long) ahead * v.x - (long) side * v.z) * dt + carryX;
        long z = ((long) ahead * v.z + (long) side * v.x) * dt + carryZ;
        // Remainders keep their sign; example: dt 33 gives 135168, which is 6 units with 12288
        // carried.
        carryX = x % 20480L;
        carryZ = z % 20480L;
        // Only the shortfall against the current knockback is added, so a step does not stack on a
        // push.
        mascot.addDrift(new Vec3(topUp((int) (x / 20480L), mascot.knockback.x), 0,
                topUp((int) (z / 20480L), mascot.knockback.z)));
        return true;
    }

    /**
     * What one axis of the drift needs to move want units this frame: a drift beyond it is left,
     * and one the other way (a hit) is not cancelled.
     */
    private static int topUp(int want, int drift) {
        // Example: want 10 with drift 4 gives 6, drift 12 gives 0, and drift -5 gives 10, leaving
        // the hit alone.
        if (want > 0) {
            return Math.max(0, want - Math.max(drift, 0));
        }
        // The mirror for a backward want; want 0 always gives 0.
        return Math.min(0, want - Math.min(drift, 0));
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
