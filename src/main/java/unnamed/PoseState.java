package unnamed;

/**
 * A pose on one animation, held on its last frame or looped; hits and the guard-down and
 * end-of-move events do not break it.
 */
public class PoseState extends Behavior {
    public int savedDelay = 0;
    private final int anim;
    private final boolean hold;

    protected PoseState(int id, int anim, boolean hold) {
        this.id = id;
        this.anim = anim;
        this.hold = hold;
    }

    /**
     * Saves the actor's delay so exit can restore it; the pose plays at 60.
     */
    public final boolean enter(Actor actor) {
        savedDelay = actor.animDelay;
        actor.setAnimIndex(anim);
        actor.animDelay = 60;
        actor.setFrame(0);
        return true;
    }

    public final boolean update(Actor actor) {
        // When holding, a zero delay keeps the last frame once the animation would advance; a
        // looping pose never does this.
        if (hold && actor.shouldAdvance()) {
            actor.animDelay = 0;
        }
        return true;
    }

    public final boolean exit(Actor actor) {
        actor.animDelay = savedDelay;
        return true;
    }

    /**
     * Returning true for these event types keeps hits and move events from breaking the pose.
     */
    public final boolean handleEvent(Actor actor, Event event) {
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
