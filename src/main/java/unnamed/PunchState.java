/*
 * PunchState covers one punch. enter saves the current animDelay and posts event 6 to the partner
 * after 10 ms. setupPunch picks the action for the punch type (type 0 picks 1 or 2 at random),
 * sets the speed and restarts the action at frame 0. update posts event 10 carrying 30% of
 * punchPower to the partner when the frame reaches the count / 2 − 7 mark, then queues WaitState
 * once the action has played out; exit restores the saved delay.
 */
package unnamed;

// PunchState - the state for throwing a punch
public final class PunchState extends Behavior
{
    public boolean warned = false;
    public int savedState = 0;

    public final boolean enter(Actor actor)
    {
        id = 2;
        Mascot mascot = (Mascot)actor;
        warned = false;
        savedState = actor.animDelay;

        if (mascot.getPartner() != null)
        {
            GameEngine.world.messenger.post(mascot.getPartner(), 6, 0, 10);
        }

        return true;
    }

    public static void setupPunch(Mascot mascot, int punchType)
    {
        switch (punchType)
        {
            case 0:
                if (GameEngine.randomBelow(2) == 0)
                    mascot.setAnimIndex(1);
                else
                    mascot.setAnimIndex(2);
                break;
            case 1:
                mascot.setAnimIndex(1);
                break;
            case 2:
                mascot.setAnimIndex(2);
                break;
        }

        // The player punches at 23 ms per frame.
        mascot.animDelay = 23;
        // Any fighter but the player (id 1) punches slower.
        if (mascot.id != 1)
        {
            mascot.animDelay = 35;
        }
        mascot.setFrame(0);
    }

    public final boolean update(Actor actor)
    {
        Mascot mascot = (Mascot)actor;

        // notify the partner once the punch reaches the middle of its animation
        if (!warned && actor.canReachFrame(actor.getFrameCount() / 2 - 7))
        {
            warned = true;
            if (mascot.getPartner() != null)
            {
                // For example, punchPower 80 sends 24, delivered after 30 ms.
                GameEngine.world.messenger.post(mascot.getPartner(), 10, mascot.punchPower * 30 / 100, 30);
            }
        }

        if (mascot.shouldAdvance())
        {
            mascot.queue.push(new WaitState());
        }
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
