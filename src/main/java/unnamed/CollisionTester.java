package unnamed;

/**
 * Tests a body against the ring walls; the walls are flat, so only the radius counts.
 */
public final class CollisionTester {
    public static boolean collides(Vec3 pos, int scale, int radius, int height, Point2 result) {
        // scale widens the radius. For example, radius 60 with scale 10 tests 70.
        return GameEngine.collider.checkCollision(pos, radius + scale, result);
    }
}
