/*
 * WallPath builds a chain of up to 10 wall segments from successive points. The first point is
 * only stored as the chain's start. Each later point adds one segment from the previous end to the
 * new point, sharing that end's Point2 object. checkCollision tests every segment and zeroes the
 * push at corners, while checkAnySegment stops at the first crossing.
 */
package unnamed;

// WallPath - manages a list of wall segments
public final class WallPath
{
    public WallSegment[] walls = null;
    public int wallCount = 0;
    /**
     * (0, 0) means no start point has been set yet, so a first point exactly at the origin is not
     * kept and the next point becomes the start.
     */
    public Point2 lastPoint = new Point2();

    public final boolean init()
    {
        walls = new WallSegment[10];
        wallCount = 0;
        // a new path starts from no point, so the next match does not join the last one's end
        lastPoint = new Point2();
        return true;
    }

    public final int addPoint(Point2 point)
    {
        // Once all 10 slots are used, further points are dropped and -1 is returned.
        if (wallCount == walls.length)
        {
            return -1;
        }

        if (lastPoint.x == 0 && lastPoint.y == 0)
        {
            lastPoint = new Point2(point.x, point.y);
            return 0;
        }

        // Segment objects are reused across init calls where they already exist.
        if (walls[wallCount] == null)
        {
            walls[wallCount] = new WallSegment();
        }

        if (wallCount == 0)
        {
            walls[wallCount].start = lastPoint;
        }
        else
        {
            // The start is the previous segment's own end object, so moving one also moves the
            // other.
            walls[wallCount].start = walls[wallCount - 1].end;
        }

        walls[wallCount].end = new Point2(point.x, point.y);
        wallCount += 1;
        // Returns the index of the segment just added.
        return wallCount - 1;
    }

    public final boolean checkCollision(Vec3 pos, int radius, Point2 result)
    {
        boolean hit = false;

        for (int i = 0; i < wallCount; i++)
        {
            if (walls[i] == null)
            {
                continue;
            }

            // Each intersect writes into result, so a later hit overwrites an earlier push.
            if (walls[i].intersect(pos, radius, result))
            {
                // touching a neighbouring segment as well means a corner: cancel the push
                if (wallCount > 1 && (walls[GameEngine.mod(i + 1, wallCount)].intersect(pos, radius, result) ||
                    walls[GameEngine.mod(i - 1, wallCount)].intersect(pos, radius, result)))
                {
                    result.x = 0;
                    result.y = 0;
                }
                hit = true;
            }
        }

        return hit;
    }

    public final boolean checkAnySegment(Vec3 pos, int radius, Point2 result)
    {
        for (int i = 0; i < wallCount; i++)
        {
            // Only slots below wallCount are read, and addPoint fills every one of them.
            if (walls[i].crosses(pos, radius, result))
            {
                return true;
            }
        }
        return false;
    }
}
