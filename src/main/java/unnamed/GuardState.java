/*
 * A guard behavior. start picks animation 6 or 7 and cuts the frame count to 88 percent. The
 * instance sends the partner message 29 on entry, then message 11 with 120 percent of punchPower
 * at 30 percent of the frames, and queues WaitState when done. animDelay is saved and restored.
 */
package unnamed;

public final class GuardState extends Behavior {
    public boolean guarding = false;

    public int savedState = 0;

    public final boolean enter(Actor actor) {
        this.id = 2;
        Mascot mascot = (Mascot)actor;
        this.guarding = false;
        this.savedState = actor.animDelay;
        if(mascot.getPartner() != null) GameEngine.world.messenger.schedule(mascot.getPartner(), 29, 0, 10);
        return true;
    }

    public final boolean update(Actor actor) {
        Mascot mascot = (Mascot)actor;
        // guarding stops a second send. The trigger frame is 30 percent of the count, so 40 frames
        // give 12.
        if(!this.guarding && actor.canReachFrame(actor.getFrameCount() * 30 / 100)) {
            this.guarding = true;
            // punchPower 63 sends 75, since 7560 / 100 rounds down.
            if(mascot.getPartner() != null) GameEngine.world.messenger.schedule(mascot.getPartner(), 11, mascot.punchPower * 120 / 100, 0);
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

    public static void start(Mascot mascot, int guardType) {
        // Types 1 and 2 fix animation 7 or 6, and type 0 picks one at random. Any other type still
        // sets delay 44 and 88 percent.
        switch(guardType) {
            case 0:
                mascot.setAnimIndex(GameEngine.randomBelow(2) == 0 ? 7 : 6);
                break;
            case 1:
                mascot.setAnimIndex(7);
                break;
            case 2:
                mascot.setAnimIndex(6);
                break;
        }
        mascot.animDelay = 44;
        mascot.setFrame(0);
        mascot.setFrameCountPercent(88);
    }
}
