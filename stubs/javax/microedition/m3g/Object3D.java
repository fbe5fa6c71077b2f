// Stand-in for the JSR-184 (M3G) API: no registry serves it; this draws nothing, it only lets the game's own code run.
package javax.microedition.m3g;

/** Base of all scene objects: carries a user ID and can be found by it. */
public abstract class Object3D {
    private int userID;

    Object3D() {
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    /** Returns this object if it has the ID, else null; groups also search their children. */
    public Object3D find(int userID) {
        return this.userID == userID ? this : null;
    }

    /** Nothing is animated; the result says the state stays valid for ever. */
    public int animate(int time) {
        return Integer.MAX_VALUE;
    }
}
