/*
 * CardGirl is the actor that carries the round card. reset loads the textures named by the current
 * round number, places her and posts event 47 to herself, which starts a walk with the walking
 * action. Event 48 switches to action 1, turns her heading toward 0 and stops her. Each update
 * moves her along her heading before the base turn and animation step.
 */
package unnamed;

public final class CardGirl extends Actor
{
    public final boolean reset()
    {
        super.reset();
        System.gc();
        String bmpPath = "/card" + GameEngine.world.boxers.roundNumber + ".bmp";
        // Returning false on a failed load lets the caller know the actor is not ready.
        if (!loadTrackSet(new String[]{bmpPath, "/cardgirl.bmp"}, "/cardgirl.mtra"))
        {
            return false;
        }
        System.gc();
        String pngPath = "/card" + GameEngine.world.boxers.roundNumber + ".png";
        System.gc();
        if (loadMesh("/cardgirl_mesh2.m3g", pngPath, "/cardgirl_mesh2.mtra"))
        {
            System.gc();
            position.y = -320;
            // x is shifted from its current value, which the base reset does not touch.
            position.x = position.x - 380;
            setUniformScale(4096);
            id = 100;
            // Heading and target both start at 1024, so she does not turn before event 47 arrives.
            setTargetLevel(1024);
            isMoving = true;
            GameEngine.world.messenger.post(this, 47);
            levelSpeed = 40;
            return true;
        }
        return false;
    }

    public final void update()
    {
        // 10 while walking after event 47, 0 after event 48.
        moveWithCollision(walkSpeed);
        super.update();
    }

    public final void handleEvent(Event event)
    {
        switch (event.type)
        {
            case 47:
                setAnimIndex(2);
                targetLevel = 1024;
                walkSpeed = 10;
                break;
            case 48:
                setAnimIndex(1);
                targetLevel = 0;
                walkSpeed = 0;
                break;
        }
        super.handleEvent(event);
    }
}
