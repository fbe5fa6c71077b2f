package unnamed;

/**
 * Hit reaction (id 3) for a landed punch (events 4 and 10). The partner's animation tells the
 * kind of hit: a body blow (45 or 46, event 4) or a punch (event 10).
 */
public final class KnockbackState extends Behavior {
    public int savedDelay = 0;

    public final boolean enter(Actor actor) {
        id = 3;
        Mascot mascot = (Mascot) actor;
        savedDelay = actor.animDelay;
        Actor partner = mascot.getPartner();
        // With no partner, the hit counts as a plain punch.
        if (partner != null && (partner.animIndex == 45 || partner.animIndex == 46)) {
            // Body blow 46 picks variant 1, and 45 picks variant 2.
            AttackState.start(mascot, 4, partner.animIndex == 46 ? 1 : 2);
        } else {
            AttackState.start(mascot, 10, 0);
        }
        return true;
    }

    public final boolean update(Actor actor) {
        if (actor.shouldAdvance()) {
            ((Mascot) actor).queue.push(new WaitState());
        }
        return true;
    }

    public final boolean exit(Actor actor) {
        actor.animDelay = savedDelay;
        return true;
    }

    public final boolean handleEvent(Actor actor, Event event) {
        return false;
    }
}
