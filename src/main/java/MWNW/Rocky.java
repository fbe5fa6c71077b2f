package MWNW;

import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameEngine;
import unnamed.RockyCanvas;
import unnamed.SoundPlayer;

/**
 * The MIDlet: sets up the engine on the first start, shows the canvas again on a resume.
 */
public final class Rocky extends MIDlet {
    protected void startApp() {
        // A canvas exists only after a first start, so here startApp is a resume: the existing
        // canvas is shown again and the setup is skipped.
        if (GameEngine.canvas != null) {
            GameEngine.display.setCurrent(GameEngine.canvas);
            return;
        }
        GameEngine.rocky = this;
        GameEngine.display = Display.getDisplay(this);
        GameEngine.random = new Random();
        // The saved game is loaded before the canvas is created and initialised.
        GameEngine.loadGame();
        GameEngine.canvas = new RockyCanvas();
        // the canvas draws on the whole 240x320 screen, its own "Menu" soft key label included
        GameEngine.canvas.setFullScreenMode(true);
        GameEngine.canvas.initialize();
        GameEngine.display.setCurrent(GameEngine.canvas);
    }

    protected void pauseApp() {
        // startApp must have run first, since the canvas is used without a null check.
        GameEngine.canvas.hideNotify();
    }

    public void destroyApp(boolean unconditional) {
        // Sound and the game thread are stopped before saving, so the record is written once play
        // has stopped.
        SoundPlayer.stopAll();
        GameEngine.canvas.stopThread();
        GameEngine.saveGame();
        notifyDestroyed();
    }
}
