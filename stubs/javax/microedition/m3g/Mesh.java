// Stand-in for the JSR-184 (M3G) API: no registry serves it; this draws nothing, it only lets the game's own code run.
package javax.microedition.m3g;

/** A mesh with a single submesh; it has no geometry here. */
public class Mesh extends Node {
    private final Appearance[] appearances = new Appearance[1];

    /**
     * Real Mesh constructors need vertices.
     */
    Mesh() {
    }

    public void setAppearance(int index, Appearance appearance) {
        appearances[index] = appearance;
    }

    public Appearance getAppearance(int index) {
        return appearances[index];
    }
}
