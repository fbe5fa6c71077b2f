// Stand-in for the JSR-184 (M3G) API: no registry serves it; this draws nothing, it only lets the game's own code run.
package javax.microedition.m3g;

/** The root of a loaded scene. */
public class World extends Group {
    public World() {
    }
}
