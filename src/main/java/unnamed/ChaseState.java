/*
 * Plays a one-off reaction animation, chosen by whether a collider segment lies within 130 of the
 * actor, with a random sound and a drift against the actor's velocity. It keeps animDelay from
 * entry, zeroes it once the animation advances, and restores it on exit.
 */
package unnamed;

public final class ChaseState extends Behavior {
    /**
     * Holds the animDelay read in enter so exit can put it back.
     */
    public int savedFlag = 0;

    public final boolean enter(Actor actor) {
        Mascot mascot = (Mascot)actor;
        this.id = 6;
        Point2 hitPoint = new Point2();
        if(GameEngine.collider.checkAnySegment(actor.position, 130, hitPoint)) {
            mascot.setAnimIndex(32);
        } else {
            mascot.setAnimIndex(34);
        }
        SoundPlayer.playSound(4 + GameEngine.randomBelow(2));
        mascot.setFrame(0);
        this.savedFlag = mascot.animDelay;
        // Integer division rounds each component toward zero, so a velocity x of 250 gives a drift
        // of -2.
        mascot.addDrift(new Vec3(mascot.velocity.x * (-1) / 100, mascot.velocity.y * (-1) / 100, mascot.velocity.z * (-1) / 100));
        return true;
    }

    public final boolean update(Actor actor) {
        if(actor.shouldAdvance()) actor.animDelay = 0;
        return true;
    }

    public final boolean exit(Actor actor) {
        actor.animDelay = this.savedFlag;
        return true;
    }

    public final boolean handleEvent(Actor actor, Event event) {
        switch(event.type) {
            case 4:
            case 8:
            case 9:
                return true;
            default:
                return false;
        }
    }
}
