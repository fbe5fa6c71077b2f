// Stand-in for the JSR-184 (M3G) API: no registry serves it; this draws nothing, it only lets the game's own code run.
package javax.microedition.m3g;

/** A mesh deformed by a skeleton; here it is a plain mesh. */
public class SkinnedMesh extends Mesh {
    SkinnedMesh() {
    }
}
