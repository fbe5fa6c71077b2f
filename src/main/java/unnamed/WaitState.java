package unnamed;

// WaitState - the standby waiting style state
public final class WaitState extends Behavior
{
    public int savedState = 0;

    public final boolean enter(Actor actor)
    {
        id = 1;
        savedState = actor.animDelay;
        actor.setAnimIndex(0);
        // The player and the champion (ids 1 and 2) wait at 48 ms per frame, others at 60.
        if (actor.id == 1 || actor.id == 2)
        {
            actor.animDelay = 0x30;
        }
        else
        {
            actor.animDelay = 60;
        }
        // Event 25 notifies the actor that waiting has begun.
        GameEngine.world.messenger.post(actor, 25);
        return true;
    }

    public final boolean update(Actor actor)
    {
        return true;
    }

    public final boolean exit(Actor actor)
    {
        actor.animDelay = savedState;
        return true;
    }

    public final boolean handleEvent(Actor actor, Event event)
    {
        return false;
    }
}
