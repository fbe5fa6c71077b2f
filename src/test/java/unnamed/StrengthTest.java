/*
 * Exercises the strength drill through GameDriver. Each test enters Train, Strength Training,
 * Continue and waits for world mode 2, with a PunchDrill facing a BagTrainer. It then reads and
 * writes the drill's fields by name. The tests cover a right, a wrong and a missed call, the
 * rating after the twentieth call with and without a raise, and the pause menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class StrengthTest {
    // the key for each called punch: jab left/right, punch right/left, body right/left, uppercut
    private static final int[] KEY_FOR = {'1', '3', '6', '4', '9', '7', '2'};

    private GameDriver game;

    @After
    public void tearDown() throws Exception {
        game.stop();
    }

    /**
     * Every test must call this first, because it assigns game, which tearDown stops.
     */
    private Object startBag() throws Exception {
        game = GameDriver.startAtCareer();
        game.go("Train", "Strength Training", "Continue");
        game.waitMatch();
        assertEquals(2, game.get("world.mode"));
        assertEquals("PunchDrill", game.fighter(0).getClass().getSimpleName());
        assertEquals("BagTrainer", game.fighter(1).getClass().getSimpleName());
        game.waitBubble("Let's work the bag to increase muscle mass.", 5000);
        return game.fighter(0);
    }

    /** Waits for the next called punch and returns its number, 0 to 6. */
    private int waitCall(Object drill) throws Exception {
        // Polls every 5 ms for up to 10 s until a punch has started, the drill is enabled and
        // fighter 0 is in WaitState. A timeout is caught only if currentPunch is then negative.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && ((Long) game.at(drill, "punchStart") == -1L
                || !Boolean.TRUE.equals(game.at(drill, "enabled")) || !"WaitState".equals(game.state(0)))) {
            Thread.sleep(5);
        }
        int punch = (Integer) game.at(drill, "currentPunch");
        assertTrue(punch >= 0);
        return punch;
    }

    private String hitsText(Object drill) throws Exception {
        return ((Object[]) game.at(drill, "textBox.lines"))[0].toString();
    }

    @Test
    public void calledPunchCountsAnotherIsWrongAndNoneIsTooSlow() throws Exception {
        Object drill = startBag();
        int punch = waitCall(drill);
        // pressed twice at once, the called punch counts once
        game.press(KEY_FOR[punch]);
        game.release(KEY_FOR[punch]);
        game.key(KEY_FOR[punch]);
        // Waiting for WaitState lets the punch resolve before the counters are read.
        game.waitState(0, "WaitState", 3000);
        assertEquals(1, game.at(drill, "hits"));
        assertEquals("Hits: 1 of 1", hitsText(drill));

        punch = waitCall(drill);
        // (punch + 1) % 7 always names another punch; call 6 gives key index 0, '1', so the drill
        // must count a miss.
        game.key(KEY_FOR[(punch + 1) % 7]);
        game.waitBubble("Wrong! Get ready...", 3000);
        assertEquals(1, game.at(drill, "misses"));

        // No key follows this call, so it times out, and the tally reads 1 hit of 3 calls.
        waitCall(drill);
        game.waitBubble("Too slow! Get ready...", 5000);
        assertEquals(2, game.at(drill, "misses"));
        assertEquals("Hits: 1 of 3", hitsText(drill));
    }

    @Test
    public void twentiethCallRatesTheDrillRaisesStrengthAndOkExitsOnce() throws Exception {
        Object drill = startBag();
        // With 17 hits and 2 misses preset, the next call is the twentieth; hitting it gives 18 of
        // 20, the 90% expected below.
        game.set(drill, "hits", 17);
        game.set(drill, "misses", 2);
        int punch = waitCall(drill);
        game.key(KEY_FOR[punch]);
        game.waitBubble("Final punch rating: 90%", 5000);
        game.waitBubble("Great job. You feel stronger.", 10000);
        game.waitBubble("(press OK to exit)", 10000);
        assertEquals(2, game.get("human.strength"));
        long end = System.currentTimeMillis() + 5000;
        // Key -5 is sent only after waitingForTap turns true, so the OK press is not lost before
        // the game waits for it.
        while (System.currentTimeMillis() < end && !Boolean.TRUE.equals(game.get("human.waitingForTap"))) {
            Thread.sleep(10);
        }
        game.key(-5);
        game.backToTraining();
        Object[] stats = (Object[]) game.get("canvas.trainingOverlay.items");
        assertEquals("Strength (52/100)", game.at(stats[1], "label"));
        // Choosing the drill again must bring up menu 26 with the "Your arms ache." text, not a
        // new drill.
        game.choose("Strength Training");
        game.waitMenu(26);
        assertTrue(game.labels()[0].startsWith("Your arms ache."));
    }

    @Test
    public void belowEightyPercentRaisesNothing() throws Exception {
        Object drill = startBag();
        // With 10 hits and 9 misses, the next call is the twentieth; key (punch + 3) % 7 is always
        // wrong, leaving 10 of 20, the 50% rating.
        game.set(drill, "hits", 10);
        game.set(drill, "misses", 9);
        int punch = waitCall(drill);
        game.key(KEY_FOR[(punch + 3) % 7]);
        game.waitBubble("Final punch rating: 50%", 5000);
        game.waitBubble("(no skills raised)", 15000);
        assertEquals(0, game.get("human.strength"));
    }

    @Test
    public void pauseMenuResumesOrEndsTheDrill() throws Exception {
        startBag();
        // Key -6 is expected to open menu 22; Resume must clear canvas.menu, and End training must
        // lead to menu 5.
        game.key(-6);
        game.waitMenu(22);
        game.choose("Resume");
        assertEquals(null, game.get("canvas.menu"));
        game.key(-6);
        game.waitMenu(22);
        game.choose("End training");
        game.waitMenu(5);
    }
}
