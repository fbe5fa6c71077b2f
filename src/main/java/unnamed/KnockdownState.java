/*
 * KnockdownState plays action 39 from frame 0 at 35 ms per frame and spawns an Opponent at the
 * actor's position. It keeps the previous animDelay so exit can restore it. When the action has
 * played out, update queues IdleBehavior if the Mascot's energy is below 30 and AttackBehavior
 * otherwise.
 */
package unnamed;

// KnockdownState - the state for being knocked down
public final class KnockdownState extends Behavior
{
    public int savedTarget;

    public final boolean enter(Actor actor)
    {
        id = 22;
        actor.setAnimIndex(39);
        savedTarget = actor.animDelay;
        actor.setFrame(0);
        actor.animDelay = 35;
        Opponent opponent;
        // acquire may return null, in which case nothing is placed.
        if ((opponent = (Opponent)GameEngine.world.entities.acquire(new Opponent())) != null)
        {
            opponent.setPosition(actor.position);
        }
        return true;
    }

    public final boolean update(Actor actor)
    {
        if (actor.shouldAdvance())
        {
            // The actor must be a Mascot, or this cast throws.
            Mascot mascot = (Mascot)actor;
            if (mascot.energy < 30)
            {
                mascot.queue.push(new IdleBehavior());
            }
            else
            {
                mascot.queue.push(new AttackBehavior());
            }
        }
        return true;
    }

    public final boolean exit(Actor actor)
    {
        actor.animDelay = savedTarget;
        return true;
    }

    public final boolean handleEvent(Actor actor, Event event)
    {
        return false;
    }
}
