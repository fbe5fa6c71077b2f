// Stand-in for the JSR-184 (M3G) API: no registry serves it; this draws nothing, it only lets the game's own code run.
package javax.microedition.m3g;

/** A scene graph node. */
public abstract class Node extends Object3D {
    Node() {
    }
}
