/*
 * A behavior that picks its animation from the actor's current one and, once the actor says to
 * advance, queues the next behavior. handleEvent answers true for event types 4, 8 and 9 and false
 * for all others.
 */
package unnamed;

public final class ActionState extends Behavior {
    public final boolean enter(Actor actor) {
        this.id = 12;
        // Animation 34 leads to 48, and any other current animation leads to 33.
        switch(actor.animIndex) {
            case 34:
                actor.setAnimIndex(48);
                break;
            default:
                actor.setAnimIndex(33);
                break;
        }
        actor.setFrame(0);
        return true;
    }

    public final boolean update(Actor actor) {
        Mascot mascot = (Mascot)actor;
        if(actor.shouldAdvance()) {
            // Only the 48 branch set up by enter goes on to ReturnState; 33 or any other index
            // goes to WaitState.
            switch(actor.animIndex) {
                case 48:
                    mascot.queue.push(new ReturnState());
                    break;
                default:
                    mascot.queue.push(new WaitState());
                    break;
            }
        }
        return true;
    }

    public final boolean exit(Actor actor) {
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
