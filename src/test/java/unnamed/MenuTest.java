/*
 * Runs the real game headless through GameDriver and checks its menu screens by their ids, labels
 * and focus. Every test starts a fresh MIDlet at the Career screen, walks to its screen with go,
 * choose and key, and ends back on a known menu. Game state is read or seeded by reflection. One
 * test restarts the MIDlet on a file record store to show that options survive a restart. The
 * After method stops the canvas thread of whichever MIDlet the test left running.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

import org.microemu.MIDletBridge;

public class MenuTest {
    private GameDriver game;

    @After
    public void tearDown() throws Exception {
        // Runs after every test, passed or failed, so the canvas thread of this test's MIDlet is
        // stopped before the next test starts its own.
        game.stop();
    }

    /**
     * Deletes depth first: children go before their directory, because File.delete only removes an
     * empty directory; for a plain file listFiles returns null and the loop is skipped.
     */
    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            deleteTree(children[i]);
        }
        f.delete();
    }

    @Test
    public void optionsChangeTheirLabelsAndAreReadBackOnTheNextStart() throws Exception {
        // Clears MicroEmulator's files under user.home so the first start finds no saved options
        // and shows the defaults.
        deleteTree(new File(System.getProperty("user.home"), ".microemulator"));
        // Passing true keeps the record store in files, so the second start below reads back what
        // this run wrote.
        game = GameDriver.startAtCareer(true);
        game.go("Options");
        // the main menu started its music; Sound (disabled) stops it, and a restart keeps it off
        assertTrue(musicPlaying());
        // Choosing an option toggles it in place, so its label flips; the asserted list holds each
        // flipped value.
        game.choose("Sound (enabled)");
        assertFalse(musicPlaying());
        game.choose("Vibration (enabled)");
        game.choose("Camera: Normal");
        game.choose("Controls: Advanced");
        assertArrayEquals(new String[] {"Sound (disabled)", "Vibration (disabled)", "Camera: Shoulder",
            "Controls: Simple", "Reset Career Data", "Back"}, game.labels());
        // the back key (-8) returns to the main menu
        game.key(-8);
        game.waitMenu(1);
        // Ends the first run before the second start, which replaces the current MIDlet.
        game.stop();

        game = GameDriver.startAtCareer(true);
        game.go("Options");
        assertFalse(musicPlaying());
        assertArrayEquals(new String[] {"Sound (disabled)", "Vibration (disabled)", "Camera: Shoulder",
            "Controls: Simple", "Reset Career Data", "Back"}, game.labels());
        game.choose("Back");
        game.waitMenu(1);
    }

    /**
     * Reads the static musicPlayer through the MIDlet's class loader; a null player counts as not
     * playing, otherwise only a getState of 400 does.
     */
    private boolean musicPlaying() throws Exception {
        Object player = game.get(game.loader.loadClass("unnamed.SoundPlayer"), null, "musicPlayer");
        return player != null && Integer.valueOf(400).equals(game.call(player, "getState"));
    }

    @Test
    public void resetCareerAsksFirstThenClearsRecordAndStats() throws Exception {
        game = GameDriver.startAtCareer();
        Object human = game.get("human");
        // Seeds nonzero stats by reflection so the reset has something to clear and the Back path
        // can be shown to leave them alone.
        game.set(human, "strength", 7);
        game.set(game.get("human.career"), "wins", 3);
        game.go("Options", "Reset Career Data");
        // Menu 20 is the confirmation; Back from it returns to Options (menu 2) without touching
        // the stats.
        game.waitMenu(20);
        game.choose("Back");
        game.waitMenu(2);
        assertEquals(7, game.get("human.strength"));
        assertEquals(3, game.get("human.career.wins"));

        game.choose("Reset Career Data");
        game.waitMenu(20);
        // Only this choice clears: menu 31 then reports the reset and both stats read 0.
        game.choose("Reset Everything");
        game.waitMenu(31);
        assertEquals("Career Data Reset", game.at(((Object[]) game.get("canvas.menu.items"))[0], "label"));
        assertEquals(0, game.get("human.strength"));
        assertEquals(0, game.get("human.career.wins"));
        game.choose("Continue");
        game.waitMenu(2);
    }

    @Test
    public void careerScreenShowsRecordTitleAndFame() throws Exception {
        game = GameDriver.startAtCareer();
        Object career = game.get("human.career");
        // The first argument 1 is counted as a win and outcome 2 as a knockout, so win, loss, win
        // gives W:2 (2 KO's) L:1.
        game.call(career, "record", 1, 2, 4, 2);
        game.call(career, "record", 2, 1, 9, 3);
        game.call(career, "record", 1, 2, 2, 2);
        game.go("Career");
        game.waitMenu(13);
        String[] l = game.labels();
        assertEquals("W:2 (2 KO's) L:1", l[1]);
        assertEquals("Heavyweight Champion", l[3]);
        assertEquals("Local Contender (1)", l[5]);
        game.choose("Continue");
        game.waitMenu(1);
    }

    @Test
    public void helpAndAboutShowTheirTextScrollAndReturn() throws Exception {
        game = GameDriver.startAtCareer();
        game.go("Help");
        game.waitMenu(14);
        String[] help = game.labels();
        assertTrue(help.length > 10);
        // The Help menu lists the canvas's helpText lines as its items, one item per line, in the
        // same order.
        assertEquals(Arrays.asList((Object[]) game.get("canvas.helpText")), Arrays.asList(help));
        // Key -2 moves the focus down one item, from 0 to 1; fire on it then leaves to the main
        // menu.
        game.key(-2);
        assertEquals(1, game.get("canvas.menu.focusIndex"));
        game.key(-5);
        game.waitMenu(1);

        game.choose("About");
        game.waitMenu(3);
        assertTrue(Arrays.asList(game.labels()).contains("Version 1.0.0"));
        game.key(-5);
        game.waitMenu(1);
    }

    @Test
    public void trainingScreenShowsStatBarsAndEachControlsScreen() throws Exception {
        game = GameDriver.startAtCareer();
        // The overlay shows 50 plus the stored stamina, so 4 reads 54/100, and speed left at 0
        // reads 30/100.
        game.set(game.get("human"), "stamina", 4);
        game.go("Train");
        game.waitMenu(5);
        Object[] stats = (Object[]) game.get("canvas.trainingOverlay.items");
        assertEquals("Stamina (54/100)", game.at(stats[0], "label"));
        assertEquals(54, game.at(stats[0], "bar.value"));
        assertEquals("Speed (30/100)", game.at(stats[2], "label"));
        assertArrayEquals(new String[] {"Sparring Practice", "Strength Training", "Speed Training", "Back"},
                game.labels());
        // Screen ids in the order of items; the back key -8 from each returns to the training menu
        // (5).
        int[] screens = {11, 10, 9};
        String[] items = {"Sparring Practice", "Strength Training", "Speed Training"};
        for (int i = 0; i < 3; i++) {
            game.choose(items[i]);
            game.waitMenu(screens[i]);
            game.key(-8);
            game.waitMenu(5);
        }
        game.choose("Back");
        game.waitMenu(1);
    }

    @Test
    public void championshipRejectsBelowTheRequiredSkillAndAcceptsAtIt() throws Exception {
        game = GameDriver.startAtCareer();
        game.go("Championship");
        game.waitMenu(24);
        // With the start-up stats the first challenge is refused.
        assertTrue(game.labels()[0].startsWith("Apollo has rejected your challenge."));
        game.choose("Back");
        game.waitMenu(1);

        Object human = game.get("human");
        // (50 + 50 + 30 + 26) / 3 = 52, the skill the first challenge needs
        game.set(human, "speed", 26);
        game.choose("Championship");
        game.waitMenu(24);
        assertTrue(game.labels()[0].startsWith("Apollo has accepted your challenge."));
        game.choose("Enter ring");
        game.waitMenu(12);
        assertEquals("Continue", game.labels()[1]);
    }

    @Test
    public void quitAsksAndYesEndsTheMidlet() throws Exception {
        game = GameDriver.startAtCareer();
        game.go("Quit");
        game.waitMenu(32);
        game.choose("No");
        game.waitMenu(1);
        game.choose("Quit");
        game.waitMenu(32);
        assertEquals("Yes", game.labels()[(Integer) game.get("canvas.menu.focusIndex")]);
        // A press alone is sent; 200 ms later the canvas loop has stopped and MIDletBridge no
        // longer returns this MIDlet.
        game.press(-5);
        Thread.sleep(200);
        assertFalse((Boolean) game.get("canvas.running"));
        assertNotSame(game.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
