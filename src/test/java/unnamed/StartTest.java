/*
 * Starts the game at the career screen and checks that every entry in SoundPlayer's soundData
 * array was filled at startup. It then picks Continue and checks the main menu's seven labels and
 * how its focus index moves under keys -2 and -1. tearDown stops the game after each test.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.After;
import org.junit.Test;

public class StartTest {
    private GameDriver game;

    @After
    public void tearDown() throws Exception {
        game.stop();
    }

    @Test
    public void logosLeadToCareerThenMainMenuWithMovingFocus() throws Exception {
        game = GameDriver.startAtCareer();
        // every sound effect was read at the start
        for (Object sound : (Object[]) game.get(game.loader.loadClass("unnamed.SoundPlayer"), null, "soundData")) {
            assertNotNull(sound);
        }
        assertEquals("Continue", game.labels()[6]);
        game.choose("Continue");
        game.waitMenu(1);
        assertArrayEquals(new String[] {"Championship", "Train", "Career", "Options", "Help", "About", "Quit"},
                game.labels());
        assertEquals(0, game.get("canvas.menu.focusIndex"));
        game.key(-2);
        assertEquals(1, game.get("canvas.menu.focusIndex"));
        // Two presses starting from index 1 are expected to land on 6, the last label, so focus
        // wraps past 0 to the end.
        game.key(-1);
        game.key(-1);
        assertEquals(6, game.get("canvas.menu.focusIndex"));
    }
}
