/*
 * A flinch behavior. start picks animation 45 or 46 and shortens the frame count to 96 percent.
 * The instance sends the partner message 6 on entry, then message 4 with 80 percent of punchPower
 * near mid-animation, and queues WaitState when done. animDelay is saved on entry and restored on
 * exit.
 */
package unnamed;

public final class FlinchState extends Behavior {
    public boolean stunned = false;

    public int savedState = 0;

    public final boolean enter(Actor actor) {
        this.id = 2;
        Mascot mascot = (Mascot)actor;
        this.stunned = false;
        this.savedState = actor.animDelay;
        if(mascot.getPartner() != null) GameEngine.world.messenger.schedule(mascot.getPartner(), 6, 0, 10);
        return true;
    }

    public final boolean update(Actor actor) {
        Mascot mascot = (Mascot)actor;
        // stunned makes the send happen once. The trigger is half the frame count minus 2, so 40
        // frames give frame 18.
        if(!this.stunned && actor.canReachFrame(actor.getFrameCount() / 2 - 2)) {
            this.stunned = true;
            // With integer math, punchPower 90 sends 72.
            if(mascot.getPartner() != null) GameEngine.world.messenger.schedule(mascot.getPartner(), 4, mascot.punchPower * 80 / 100, 1);
        }
        if(mascot.shouldAdvance()) mascot.queue.push(new WaitState());
        return true;
    }

    public final boolean exit(Actor actor) {
        actor.animDelay = this.savedState;
        return true;
    }

    public final boolean handleEvent(Actor actor, Event event) {
        return false;
    }

    public static void start(Mascot mascot, int flinchType) {
        switch(flinchType) {
            case 0:
                // Type 0 picks either animation at random. Other values outside 0 to 2 keep the
                // current animation but still reset delay and frame.
                mascot.setAnimIndex(GameEngine.randomBelow(2) == 0 ? 46 : 45);
                break;
            case 1:
                mascot.setAnimIndex(46);
                break;
            case 2:
                mascot.setAnimIndex(45);
                break;
        }
        mascot.animDelay = 35;
        mascot.setFrame(0);
        mascot.setFrameCountPercent(96);
    }
}
