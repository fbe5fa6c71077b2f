/*
 * Actor keeps one figure's position, heading (currentLevel), scale and animation playback, all
 * timed against GameClock.getTime(). Frame counts come from an ActionTable and the drawn model
 * from an ActorModel. update steps the animation through advanceFrame and turns currentLevel
 * toward targetLevel; render then poses the mesh at currentFrame and hands it to Renderer2.
 * Behaviors use setFrame, canReachFrame and shouldAdvance to time events inside an animation and
 * to tell when it has played out. Subclasses override reset, update and handleEvent and call the
 * base versions.
 */
package unnamed;

import javax.microedition.m3g.Transform;

public class Actor
{
    /**
     * Game-time milliseconds between frame steps in advanceFrame; 0 stops the animation from
     * advancing.
     */
    public int animDelay = 20;
    private ActorModel mesh = null;
    public Vec3 position;

    private ActionTable animation = null;
    /**
     * Cached frame count of the current action, refreshed by countFrames and getFrameCount;
     * advanceFrame reads this cache rather than recomputing it.
     */
    private int frameCount = 0;
    public int currentFrame = 0;
    public Actor partner = null;
    /**
     * Heading used for the model's yaw and for MathUtil.dirX/dirZ; update turns it toward
     * targetLevel at a rate set by levelSpeed.
     */
    public int currentLevel = 0;
    public int targetLevel = 0;
    public int levelSpeed = 0;
    public int walkSpeed;
    public int animIndex;
    public boolean isMoving;
    public int stage;
    public int tempo;
    public long nextFrameTime;
    public long delayUntil;
    public long hideUntil;
    public int remaining;
    public Vec3 scale;
    public int id;
    public Vec3 velocity;
    /**
     * 0 plays frames forward and 1 plays them backward, in advanceFrame, canReachFrame and
     * shouldAdvance; any other value leaves the frame unchanged.
     */
    public int playMode;
    /**
     * Frame before the last step; together with currentFrame it marks the span of frames crossed
     * by that step.
     */
    public int lastFrame;
    public boolean isSmooth;
    /**
     * -1 means no override; any other value replaces the action's frame count, as set by
     * setFrameCountPercent.
     */
    public int frameOverride;

    public Actor()
    {
        position = new Vec3(0, 0, 0);
        animation = null;
        frameCount = 0;
        currentFrame = 0;
        partner = null;
        currentLevel = 0;
        targetLevel = 0;
        levelSpeed = 0;
        // 4096 on each axis is the same default scale that reset applies.
        scale = new Vec3(4096, 4096, 4096);
        velocity = new Vec3();
    }

    /**
     * Returns true even when path is null, which leaves any earlier track in place; returns false
     * only if loading throws. frameCount is taken for the current animIndex.
     */
    public final boolean loadTrack(String name, String path)
    {
        try
        {
            if (path != null)
            {
                animation = new ActionTable(path);
                frameCount = countFrames();
            }
            return true;
        }
        catch (Exception e)
        {
            System.out.println("Class : Entity    Method : load");
            return false;
        }
    }

    /**
     * Loads the model with its track when trackPath is given and without one otherwise; the body
     * texture goes in slot 0 only when texturePath is not null.
     */
    public final boolean loadMesh(String meshPath, String texturePath, String trackPath)
    {
        try
        {
            if (trackPath != null)
            {
                mesh = new ActorModel(meshPath, trackPath);
                if (texturePath != null)
                {
                    mesh.setBodyTexture(texturePath, 0);
                }
            }
            else
            {
                if (texturePath != null)
                {
                    mesh = new ActorModel(meshPath);
                    mesh.setBodyTexture(texturePath, 0);
                }
                else
                {
                    mesh = new ActorModel(meshPath);
                }
            }
            return true;
        }
        catch (Exception e)
        {
            System.out.println("Class :  Entity   Method : load_");
            return false;
        }
    }

    /**
     * Loads the track at path exactly as loadTrack does.
     */
    public final boolean loadTrackSet(String[] names, String path)
    {
        try
        {
            if (path != null)
            {
                animation = new ActionTable(path);
                frameCount = this.countFrames();
            }
            return true;
        }
        catch (Exception e)
        {
            System.out.println("Class : Entity    Method : load");
            return false;
        }
    }

    /**
     * For example, a stored length of 0x180000 gives 24 frames; with no track the count is 0.
     */
    public final int countFrames()
    {
        if (animation != null)
        {
            // action lengths are stored as 16.16 fixed point
            return animation.getAction(animIndex) / 0x10000;
        }
        return 0;
    }

    public final void render(Renderer2 renderer2)
    {
        // hideUntil of 0 never hides, because game time is never negative.
        if (hideUntil > GameClock.getTime())
        {
            return;
        }
        if (mesh == null)
        {
            return;
        }

        if (animation != null)
        {
            // The frame index is passed back in the same 16.16 fixed point that countFrames
            // divides out.
            mesh.advance(animIndex, currentFrame * 0x10000);
        }

        TransformBuilder transform = new TransformBuilder();

        transform.reset();
        transform.setYaw(currentLevel);
        transform.setTranslation(position.x, position.y, position.z);
        transform.setScale(scale.x, scale.y, scale.z);

        Transform finalXform = transform.build();
        renderer2.drawMesh(mesh, finalXform);
    }

    public final Vec3 getOffset()
    {
        // Unit direction of the current heading in the XZ plane, with y always 0.
        return new Vec3(MathUtil.dirX(currentLevel), 0, MathUtil.dirZ(currentLevel));
    }

    public final int angleTo(Actor other)
    {
        // Angle of the vector from other to this actor in the XZ plane.
        return GameEngine.angleOf(position.x - other.position.x, position.z - other.position.z);
    }

    public final int distanceTo(Actor other)
    {
        int dx = position.x - other.position.x;
        int dz = position.z - other.position.z;
        // Horizontal distance only; y is ignored. dx*dx + dz*dz must fit in an int, which holds
        // for distances up to about 46340 units.
        return MathUtil.sqrt(dx * dx + dz * dz);
    }

    public final int distanceToPoint(Vec3 other)
    {
        int dx = position.x - other.x;
        int dz = position.z - other.z;
        return MathUtil.sqrt(dx * dx + dz * dz);
    }

    public void handleEvent(Event event) { }

    /**
     * Restores defaults (20 walk speed, 30 ms per frame, 30 turn speed, no override) and recounts
     * frames for action 0; subclasses reload their resources after calling this.
     */
    public boolean reset()
    {
        isSmooth = false;
        playMode = 0;
        currentLevel = 0;
        targetLevel = 0;
        walkSpeed = 0x14;
        animIndex = 0;
        frameCount = countFrames();
        currentFrame = 0;
        animDelay = 0x1e;
        nextFrameTime = 0L;
        stage = 0;
        tempo = 20;
        delayUntil = 0L;
        remaining = 1;
        setScale(4096, 4096, 4096);
        partner = null;
        hideUntil = 0L;
        id = 0;
        levelSpeed = 30;
        isMoving = false;
        velocity.set(0, 0, 0);
        lastFrame = 0;
        frameOverride = -1;
        return true;
    }

    public final void setAnimIndex(int i)
    {
        // Switching to another action restarts it from frame 0; keeping the same one keeps the
        // current frame.
        if (animIndex != i)
        {
            currentFrame = 0;
        }

        animIndex = i;

        // The override is cleared first so getFrameCount returns the new action's real length. For
        // example, frame 30 of a 24-frame action becomes 6; with 0 frames the divisor becomes 1.
        frameOverride = -1;
        currentFrame = currentFrame % (getFrameCount() == 0 ? 1 : getFrameCount());
        // Setting lastFrame equal to currentFrame means no span counts as crossed until the next
        // step.
        lastFrame = currentFrame;
    }

    /**
     * True when target was on or passed during the last step. Forward, the span is (lastFrame,
     * currentFrame]: lastFrame 5, currentFrame 8, target 7 gives true. After a wrap such as 22 to
     * 1, the span is empty and only target == currentFrame matches.
     */
    public final boolean canReachFrame(int target)
    {
        if (target == currentFrame)
        {
            return true;
        }

        switch (playMode)
        {
            case 0:
                if (target > lastFrame && target <= currentFrame)
                {
                    return true;
                }
                return false;
            case 1:
                if (target < lastFrame && target >= currentFrame)
                {
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    public final boolean moveWithCollision(int speed)
    {
        // Distance scales with frame time: speed 10 over a 40 ms frame moves 4 units.
        int dist = (int)((long)speed * GameClock.frameTime / 100L);
        int dx = MathUtil.dirX(currentLevel);
        int dz = MathUtil.dirZ(currentLevel);
        boolean freeMove = true;

        Point2 result = new Point2();
        // First pushes the actor out of any overlap, then moves along the heading; the result is
        // true only when neither test reported contact.
        if (CollisionTester.collides(position, getTempoScale(), Config.playerShape.radius,
                      Config.playerShape.height, result))
        {
            freeMove = false;
            result.x = -result.x;

            if (GameEngine.collider.checkAnySegment(position, getTempoScale(), result))
            {
                position.x += result.x;
                position.z += result.y;
            }
        }

        // dx and dz are 4096-based direction values, so this divides them back down to whole units
        // along the heading.
        result.x = (dist * dx) / 4096;
        result.y = (dist * dz) / 4096;

        // checkAnySegment may rewrite result, and the step is applied either way.
        if (GameEngine.collider.checkAnySegment(position, dist, result))
        {
            freeMove = false;
        }

        position.x += result.x;
        position.z += result.y;
        return freeMove;
    }

    public final void setDelay(int delay)
    {
        // A delay of 0 clears the wait, so isDelayOver falls back to the animation's own end.
        if (delay == 0)
        {
            delayUntil = delay;
        }
        else
        {
            delayUntil = GameClock.getTime() + delay;
        }
    }

    public final boolean isDelayOver()
    {
        if (delayUntil == 0L)
        {
            return shouldAdvance();
        }

        if (GameClock.getTime() > delayUntil)
        {
            return true;
        }

        return false;
    }

    public final int getTempoScale()
    {
        return tempo * 0;
    }

    /**
     * Jumps to frame and restarts the frame timer; since lastFrame equals frame, canReachFrame
     * matches only this frame until the next step.
     */
    public final void setFrame(int frame)
    {
        currentFrame = frame;
        lastFrame = frame;
        nextFrameTime = GameClock.getTime() + animDelay;
    }

    /**
     * True once the action has played out and the next step is due. Forward with 24 frames, this
     * stays false while currentFrame is below 23 and has not wrapped. Backward, it stays false
     * while the frame is in (0, lastFrame]. With no track it is always false.
     */
    public final boolean shouldAdvance()
    {
        if (animation == null)
        {
            return false;
        }

        int maxFrame = frameOverride != -1 ? frameOverride : this.frameCount;
        int minFrame = 0;

        if (playMode == 1)
        {
            if (currentFrame > minFrame && currentFrame <= this.lastFrame)
            {
                return false;
            }
            if (nextFrameTime < GameClock.getTime())
            {
                return true;
            }
            return false;
        }
        else
        {
            if (currentFrame + 1 < maxFrame && currentFrame >= lastFrame)
            {
                return false;
            }
            if (nextFrameTime < GameClock.getTime())
            {
                return true;
            }
            return false;
        }
    }

    public final void setScale(int x, int y, int z)
    {
        scale.x = x;
        scale.y = y;
        scale.z = z;
    }

    public final void setUniformScale(int scale)
    {
        this.scale.x = scale;
        this.scale.y = scale;
        this.scale.z = scale;
    }

    public final void setPosition(Vec3 vec)
    {
        position.x = vec.x;
        position.y = vec.y;
        position.z = vec.z;
    }

    public final void setPositionXZ(int x, int z)
    {
        position.x = x;
        position.z = z;
    }

    public final void setTargetLevel(int level)
    {
        currentLevel = level;
        targetLevel = level;
    }

    public final int getPartnerAngle()
    {
        if (partner != null)
        {
            // partner.angleTo(this) gives the angle of the vector from this actor to its partner.
            return partner.angleTo(this);
        }
        return 0;
    }

    /**
     * Refreshes the frameCount cache as a side effect unless an override is set.
     */
    public final int getFrameCount()
    {
        if (frameOverride != -1)
        {
            return frameOverride;
        }

        frameCount = (animation != null) ? countFrames() : 0;
        return frameCount;
    }

    public final void advanceFrame()
    {
        if (animDelay == 0 || animation == null)
        {
            return;
        }

        // The step is not due until game time passes nextFrameTime.
        if (nextFrameTime >= GameClock.getTime())
        {
            return;
        }

        int frameStep = 1;
        lastFrame = currentFrame;

        if (isSmooth)
        {
            // catch up on every frame that elapsed since the last step
            frameStep = (int)((GameClock.getTime() - nextFrameTime) / animDelay + 1L);
        }

        int frameCount = this.frameCount;
        // Single-frame or empty actions only rearm the timer.
        if (frameCount <= 1)
        {
            nextFrameTime = GameClock.getTime() + animDelay;
            return;
        }

        switch (playMode)
        {
            case 0:
                currentFrame = (currentFrame + frameStep) % frameCount;
                // A multi-frame step that wraps past the end stops on the last frame instead, so
                // that frame is not skipped and shouldAdvance sees the end. For example, 24
                // frames, lastFrame 22 and step 3 gives 25 % 24 = 1, which becomes 23.
                if (frameStep > 1 && lastFrame != frameCount - 1 && currentFrame < lastFrame)
                {
                    currentFrame = frameCount - 1;
                }
                break;
            case 1:
                currentFrame = GameEngine.mod(currentFrame - frameStep, frameCount);
                // The backward counterpart: a multi-frame step that wraps below 0 stops on frame
                // 0.
                if (frameStep > 1 && lastFrame != 0 && currentFrame > lastFrame)
                {
                    currentFrame = 0;
                }
                break;
        }

        nextFrameTime = GameClock.getTime() + animDelay;
    }

    public final boolean isFinished()
    {
        if (remaining <= 0)
        {
            return true;
        }
        return false;
    }

    public void update()
    {
        advanceFrame();

        if (currentLevel != targetLevel)
        {
            // Turning happens only while moving or once stage is nonzero. The step is levelSpeed
            // scaled by frame time over 50 ms, so 30 over a 50 ms frame gives 30 units.
            if (isMoving || stage != 0)
            {
                currentLevel = GameEngine.approachAngle(currentLevel, targetLevel, (int)((long)levelSpeed * GameClock.frameTime / 50L));
            }
        }
    }

    public final boolean isComplete()
    {
        // Stage 2 marks completion, as set by complete.
        if (stage == 2)
        {
            return true;
        }
        return false;
    }

    public final void complete()
    {
        stage = 2;
    }

    public final void setFrameCountPercent(int percent)
    {
        // The override is cleared first so the percentage applies to the full length: 50% of 24
        // frames gives 12. Without a track, nothing changes.
        if (animation != null)
        {
            frameOverride = -1;
            frameOverride = getFrameCount() * percent / 100;
        }
    }
}
