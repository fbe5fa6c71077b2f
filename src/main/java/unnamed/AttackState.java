/*
 * Plays one attack. The static start sets the animation, a delay of 80 and the first frame, and
 * the behavior instance only queues IdleState once the actor says to advance.
 */
package unnamed;

public final class AttackState extends Behavior {
    public final boolean enter(Actor actor) {
        this.id = 3;
        return true;
    }

    public final boolean update(Actor actor) {
        Mascot mascot = (Mascot)actor;
        if(actor.shouldAdvance()) mascot.queue.push(new IdleState());
        return true;
    }

    public final boolean exit(Actor actor) {
        return true;
    }

    public final boolean handleEvent(Actor actor, Event event) {
        return false;
    }

    public static void start(Mascot mascot, int attackType, int attackVariant) {
        int animIndex = 3;
        SoundPlayer.playSound(7);
        // Type 10 uses animation 4, and type 4 uses 1 for variant 1, else 0. Every other type, 11
        // included, keeps 3.
        switch(attackType) {
            case 10:
                animIndex = 4;
                break;
            case 4:
                animIndex = attackVariant == 1 ? 1 : 0;
                break;
            case 11:
                animIndex = 3;
                break;
            default:
                break;
        }
        mascot.setAnimIndex(animIndex);
        mascot.animDelay = 80;
        mascot.setFrame(0);
    }
}
