package unnamed;

// attack behavior: plays an attack animation and restores the actor's animDelay when it ends
public final class AttackMove extends Behavior {
    // animDelay of the actor, saved on start and restored on end
    public int savedFlag = 0;

    // begins the attack by choosing the animation and resetting the frame
    public final boolean enter(Actor actor) {
        id = 7;
        Mascot mascot = (Mascot) actor;
        int targetAnimIndex = mascot.animIndex;
        // the attack animation depends on the animation already playing (47 or 48)
        switch (targetAnimIndex) {
            case 34:
                mascot.setAnimIndex(48);
                break;
            default:
                mascot.setAnimIndex(47);
        }
        // The value is saved before animDelay is overwritten with 60, so onEnd can restore it.
        savedFlag = mascot.animDelay;
        mascot.setFrame(0);
        mascot.animDelay = 60;
        return true;
    }

    // queues a DeathState once the mascot reports shouldAdvance
    public final boolean update(Actor actor) {
        Mascot mascot = (Mascot) actor;
        if (mascot.shouldAdvance()) {
            // A DeathState is pushed on every tick for as long as shouldAdvance holds.
            mascot.queue.push(new DeathState());
        }
        return true;
    }

    // restores the saved animDelay
    public final boolean exit(Actor actor) {
        Mascot mascot = (Mascot) actor;
        mascot.animDelay = savedFlag;
        return true;
    }

    // on event 19 the mascot switches to a GuardMove
    public final boolean handleEvent(Actor actor, Event event) {
        switch (event.type) {
            case 19:
                Mascot mascot = (Mascot) actor;
                mascot.queue.push(new GuardMove());
                break;
        }
        // Returns false for every event, including 19.
        return false;
    }
}
