/*
 * Plays the sparring match of the training menu through GameDriver and checks how it ends and what
 * it saves. Each test reaches the match from the Career screen via Train, Sparring Practice and
 * Continue, then waits through the intro bubbles until the player's fighter takes keys. From there
 * it fights with keys or sets state by reflection: the partner's health, its hit count, the round
 * clock. Then it waits for the bubble lines that announce each outcome.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class SparringTest {
    private GameDriver game;

    @After
    public void tearDown() throws Exception {
        game.stop();
    }

    /**
     * Checks that the match is mode 1 with a Boss as fighter 1, then waits for the intro bubbles
     * in order and for the bell.
     */
    private void startSparring() throws Exception {
        game = GameDriver.startAtCareer();
        game.go("Train", "Sparring Practice", "Continue");
        game.waitMatch();
        assertEquals(1, game.get("world.mode"));
        assertEquals("Boss", game.fighter(1).getClass().getSimpleName());
        game.waitBubble("You can build up stamina with a three round sparring match.", 5000);
        game.waitBubble("Start!", 5000);
        game.waitForBell();
    }

    @Test
    public void partnerDownRaisesStaminaAndBeatenPlayerExitsToTrainingOnce() throws Exception {
        startSparring();
        // the player walks in, blocks the partner's punches and lands body blows until it is down
        long end = System.currentTimeMillis() + 120000;
        // Each exchange blocks, steps in or punches with 7, so this ends once the partner's
        // remaining health is 0, or after two minutes.
        while (System.currentTimeMillis() < end && game.health(1) > 0) {
            game.exchange('7');
        }
        // 51 is 50 plus the stored stamina, which went from 0 to 1.
        game.waitBubble("Your Stamina has improved! (51)", 8000);
        assertEquals(1, game.get("human.stamina"));
        // the partner gets up again
        end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end && game.health(1) == 0) {
            Thread.sleep(20);
        }
        assertTrue(game.health(1) > 0);

        // applyDamage runs on the display's event thread, so it cannot race the game's paint.
        game.onFighter(0, "applyDamage", 1000, 4);
        game.waitBubble("You look beat. No more sparring for today.", 10000);
        game.waitBubble("Press OK to exit.", 5000);
        end = System.currentTimeMillis() + 5000;
        // Fire is sent only once the game waits for a tap, so it is not consumed before the exit
        // prompt takes it.
        while (System.currentTimeMillis() < end && !Boolean.TRUE.equals(game.get("human.waitingForTap"))) {
            Thread.sleep(10);
        }
        game.key(-5);
        game.backToTraining();
        Object[] stats = (Object[]) game.get("canvas.trainingOverlay.items");
        assertEquals("Stamina (51/100)", game.at(stats[0], "label"));
        // the raise was saved: reading the store back gives it again
        game.set(game.get("human"), "stamina", 0);
        // loadGame refills human from the record store; stamina coming back as 1 shows the raise
        // was written there.
        game.callStatic("GameEngine", "loadGame");
        assertEquals(1, game.get("human.stamina"));
        game.choose("Sparring Practice");
        // Menu 26 refuses a second sparring on the same day.
        game.waitMenu(26);
        assertTrue(game.labels()[0].startsWith("Your body isn't ready for more legwork yet"));
    }

    @Test
    public void fifthKnockdownOfThePartnerCallsItADay() throws Exception {
        startSparring();
        ((int[]) game.get("world.boxers.totalHits"))[1] = 4;
        game.onFighter(1, "applyDamage", 1000, 4);
        game.waitBubble("Rocky, I think you broke something. Let's call it a day.", 10000);
        game.waitBubble("Press OK to exit", 5000);
    }

    /** Lets a minute of the round pass as soon as the round clock runs. */
    private void endRound() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Waits until clockPaused is no longer true; after 10 seconds the start time is moved
        // anyway.
        while (System.currentTimeMillis() < end && Boolean.TRUE.equals(game.get("world.boxers.clockPaused"))) {
            Thread.sleep(10);
        }
        // With the game clock at T, a start of T minus 61000 reads as 61 seconds into the round.
        game.set(game.get("world.boxers"), "roundStartTime", (Long) game.callStatic("GameClock", "getTime") - 61000L);
    }

    @Test
    public void roundsHaveABreatherAndEndAfterTheThird() throws Exception {
        startSparring();
        endRound();
        game.waitBubble("Let's take a little breather.", 5000);
        assertEquals(2, game.get("world.boxers.roundNumber"));
        game.waitBubble("Ok, you ready?", 10000);
        // Jumps straight to the third round, so the next round end is the last.
        game.set(game.get("world.boxers"), "roundNumber", 3);
        endRound();
        game.waitBubble("Rocky, that was three rounds. Let's call it a day.", 5000);
        game.waitBubble("Press OK to exit", 8000);
    }

    @Test
    public void pauseMenuResumesOrEndsTraining() throws Exception {
        startSparring();
        // The left soft key (-6) opens the pause menu (22); Resume closes it at once, so
        // canvas.menu is already null.
        game.key(-6);
        game.waitMenu(22);
        assertEquals("End training", game.labels()[1]);
        game.choose("Resume");
        assertEquals(null, game.get("canvas.menu"));
        game.key(-6);
        game.waitMenu(22);
        game.choose("End training");
        game.waitMenu(5);
    }
}
