// Stand-in for the JSR-184 (M3G) API: no registry serves it; this draws nothing, it only lets the game's own code run.
package javax.microedition.m3g;

import java.util.Vector;

/** A node holding child nodes (and, when loaded, the other loaded objects). */
public class Group extends Node {
    private final Vector<Object3D> children = new Vector<Object3D>();

    public Group() {
    }

    /**
     * M3G also refuses World nodes, parented nodes and ancestors.
     */
    public void addChild(Node child) {
        if (child == null) {
            throw new NullPointerException("child is null");
        }
        if (child == this) {
            throw new IllegalArgumentException("a group cannot be its own child");
        }
        children.addElement(child);
    }

    /** Used by Loader: keeps any loaded object, so that find reaches non-node objects too. */
    void attach(Object3D obj) {
        children.addElement(obj);
    }

    public Object3D find(int userID) {
        Object3D found = super.find(userID);
        for (int i = 0; found == null && i < children.size(); i++) {
            found = children.elementAt(i).find(userID);
        }
        return found;
    }
}
