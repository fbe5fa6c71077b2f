/*
 * GameClock is a static game clock. tick runs once per frame and measures the frame delta against
 * wall time minus all paused spans. It clamps that delta to 1–100 ms and adds it to totalTime,
 * which getTime returns to every timer in the game. It also counts frames over windows longer than
 * one second to give the FPS figure. reset sets the start mark that tick measures from.
 */
package unnamed;

public final class GameClock
{
    /**
     * Milliseconds covered by the last tick, always between 1 and 100; movement and turning scale
     * by it.
     */
    public static long frameTime = 1L;
    private static long lastTickTime = 0L;
    /**
     * Game time in ms; it grows only while unpaused and by at most 100 per tick, so long stalls do
     * not jump timers.
     */
    private static long totalTime = 0L;
    /**
     * Sum of all completed paused spans, subtracted from wall time in tick.
     */
    private static long pausedTotal = 0L;
    private static long pauseStart = 0L;
    private static boolean paused = false;
    private static int fps = 0;
    private static int frameCounter = 0;
    private static long fpsWindowStart = 0L;
    private static long startTime = 0L;

    public static void reset()
    {
        pausedTotal = 0L;
        pauseStart = 0L;
        frameTime = 1L;
        lastTickTime = 0L;
        totalTime = 0L;
        fpsWindowStart = 0L;
        paused = false;
        startTime = System.currentTimeMillis();
    }

    public static void setPaused(boolean isPaused)
    {
        if (isPaused && !paused)
        {
            pauseStart = System.currentTimeMillis();
            paused = true;
        }
        else if (!isPaused && paused)
        {
            // Paused spans are subtracted from wall time so resuming causes no jump; the tick mark
            // falls back to the moment the pause began, and a new FPS window starts there.
            long pausedAt = pauseStart - pausedTotal - startTime;
            pausedTotal += System.currentTimeMillis() - pauseStart;
            lastTickTime = Math.min(lastTickTime, pausedAt);
            fpsWindowStart = pausedAt;
            frameCounter = 0;
            pauseStart = 0L;
            paused = false;
        }
    }

    public static void tick()
    {
        // For example, 5000 ms since start with 1200 ms spent paused gives now = 3800.
        long now = System.currentTimeMillis() - pausedTotal - startTime;
        frameTime = now - lastTickTime;

        // clamp the frame delta to 1..100 ms
        if (frameTime < 1L)
            frameTime = 1L;
        if (frameTime > 100L)
            frameTime = 100L;

        lastTickTime = now;

        // While paused, ticks still move lastTickTime but do not advance game time.
        if (!paused)
            totalTime += frameTime;

        frameCounter++;

        // FPS is the number of frames counted in the window that just passed 1000 ms.
        if (lastTickTime - fpsWindowStart > 1000L)
        {
            fps = frameCounter;
            frameCounter = 0;
            fpsWindowStart = lastTickTime;
        }
    }

    public static long getTime()
    {
        return totalTime;
    }

    public static long getLastTickTime()
    {
        return lastTickTime;
    }

    public static int getFps()
    {
        return fps;
    }
}
