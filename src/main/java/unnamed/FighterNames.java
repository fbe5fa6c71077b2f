package unnamed;

import java.util.Vector;

/**
 * The world's extra actors (the card girl, corner props), found by their id; an
 * actor marked complete is skipped and dropped on the next update.
 */
public final class FighterNames {
    private Vector actors = new Vector();
    public int count = 0;

    public final boolean add(Actor a) {
        return acquire(a) != null;
    }

    /**
     * Resets the actor and keeps it when it loads; returns it, or null when it failed.
     */
    public final Actor acquire(Actor a) {
        // An actor whose reset fails is not added, and count stays unchanged.
        if (!a.reset()) {
            return null;
        }
        actors.addElement(a);
        count = actors.size();
        return a;
    }

    public final Actor getActor(int id) {
        for (int i = 0; i < actors.size(); i++) {
            Actor a = (Actor) actors.elementAt(i);
            // Actors already complete but not yet dropped are never returned.
            if (a.id == id && !a.isComplete()) {
                return a;
            }
        }
        return null;
    }

    public final void clear() {
        actors.removeAllElements();
        count = 0;
    }

    public final void update() {
        // Runs backwards, so removing an element does not skip the one after it.
        for (int i = actors.size() - 1; i >= 0; i--) {
            Actor a = (Actor) actors.elementAt(i);
            if (a.isComplete()) {
                actors.removeElementAt(i);
            } else {
                a.update();
            }
        }
        // count always mirrors the list size after a change.
        count = actors.size();
    }

    public final void render(Renderer2 renderer) {
        for (int i = 0; i < actors.size(); i++) {
            ((Actor) actors.elementAt(i)).render(renderer);
        }
    }

    public final void handleEvent(Event e) {
        // Every listed actor gets the event, including completed ones not yet dropped.
        for (int i = 0; i < actors.size(); i++) {
            ((Actor) actors.elementAt(i)).handleEvent(e);
        }
    }

    public static String getName(byte id) {
        switch (id) {
            case 1: return "Rocky";
            case 2: return "Apollo";
            // Unknown ids give an empty name.
            default: return "";
        }
    }
}
