package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The canvas's link to the match: loads an arena into the world, runs and paints it, and hands the
 * keys to the human player.
 */
public final class GameRenderer {
    /**
     * Arena 0 is the championship, 1 sparring, 2 the heavy bag and 3 speed training.
     */
    public final boolean load(int width, int height, int arena) {
        GameEngine.world.setMode(arena);
        GameEngine.world.stage = arena;
        // false means the arena did not load.
        return GameEngine.world.load();
    }

    public final void render(Graphics g) {
        GameEngine.world.render(g);
        // The speech bubble paints after the world, so it stays on top.
        GameEngine.world.scoreBoard.paint(g);
    }

    public static void update() {
        GameEngine.world.update();
    }

    public static boolean onKeyPressed(int action) {
        return GameEngine.human.pressKey(action);
    }

    public static boolean onKeyReleased(int action) {
        return GameEngine.human.releaseKey(action);
    }

    /**
     * The world's speech bubble wraps its text to the new width.
     */
    public final void resize(int width, int height) {
        // The width is capped at the screen width. The height stays the bubble's current one.
        GameEngine.world.scoreBoard.setSize(Math.min(width, GameEngine.screenWidth), GameEngine.world.scoreBoard.bounds.height);
    }

    /**
     * Frees the match: pending messages, extra actors, sparks and both fighters.
     */
    public static void release() {
        GameEngine.world.messenger.clear();
        GameEngine.world.entities.clear();
        GameEngine.world.sparks.clear();
        for (int i = 0; i < GameEngine.world.boxers.fighters.length; i++) {
            // Slots are set to null, not removed, so the array keeps its length.
            GameEngine.world.boxers.fighters[i] = null;
        }
    }
}
