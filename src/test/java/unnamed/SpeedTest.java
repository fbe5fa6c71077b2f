/*
 * Plays the speed training match through GameDriver. Fighter 0, of class Drill, is the one the
 * keys move. Fighter 1, of class PlayerBoxer, is the partner, whose guard cycles between
 * RecoveryAction and IdleState and whose remaining points start at 200. One test punches into the
 * raised guard and expects one of the GLOVE lines with no damage. The other lands punches on an
 * open guard until the partner's points run out, then checks the speed raise, its label on the
 * training screen and the refusal to train speed again that day.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class SpeedTest {
    /**
     * Any one of these bubble lines counts as the answer to a punch that hits the raised guard.
     */
    private static final List<String> GLOVE = Arrays.asList("You got all glove, concentrate.",
            "You missed. Ok, wait for the next one.", "Not like that.", "Are you really trying here?");

    private GameDriver game;

    @After
    public void tearDown() throws Exception {
        game.stop();
    }

    private void startSpeed() throws Exception {
        game = GameDriver.startAtCareer();
        game.go("Train", "Speed Training", "Continue");
        game.waitMatch();
        assertEquals(3, game.get("world.mode"));
        assertEquals("Drill", game.fighter(0).getClass().getSimpleName());
        assertEquals("PlayerBoxer", game.fighter(1).getClass().getSimpleName());
        assertEquals(200, game.health(1));
    }

    /**
     * Steps in when out of reach, waits until the partner has lowered its guard and punches with 4;
     * returns whether the punch landed.
     */
    private boolean punchOpenGuard() throws Exception {
        // Beyond 300 the punch would not reach, so the player first holds UP until within 270.
        if ((Integer) game.at(game.fighter(0), "partnerDistance") > 300) {
            game.stepIn();
        }
        game.waitState(1, "IdleState", 10000);
        int before = game.health(1);
        game.key('4');
        long end = System.currentTimeMillis() + 1000;
        // Polls for up to a second; any change in the partner's points counts as a landed punch.
        while (System.currentTimeMillis() < end && game.health(1) == before) {
            Thread.sleep(5);
        }
        return game.health(1) != before;
    }

    private String punchAndAnswer() throws Exception {
        // Clearing the lines makes bubble return an empty string, so whatever text appears next is
        // the answer to this punch.
        game.set(game.get("world.scoreBoard"), "lines", null);
        game.key('4');
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end && game.bubble().length() == 0) {
            Thread.sleep(5);
        }
        return game.bubble();
    }

    @Test
    public void guardRisesAndFallsAndAPunchIntoItHitsTheGlove() throws Exception {
        startSpeed();
        // Recovery, idle, recovery again: the guard has gone down and come back up, so the punch
        // below meets it.
        game.waitState(1, "RecoveryAction", 10000);
        game.waitState(1, "IdleState", 10000);
        game.waitState(1, "RecoveryAction", 10000);
        game.waitState(0, "WaitState", 3000);
        int partner = game.health(1);
        assertTrue(GLOVE.contains(punchAndAnswer()));
        assertEquals(partner, game.health(1));
    }

    @Test
    public void landedPunchesKnockThePartnerBackStepsKeepThemLandingAndUsedUpPointsRaiseSpeed() throws Exception {
        startSpeed();
        // a held step key walks at a steady pace, about 10 units a 50 ms frame
        game.waitState(0, "WaitState", 3000);
        int distance = (Integer) game.at(game.fighter(0), "partnerDistance");
        // Held for 500 ms, about 10 frames at 10 units each, about 100 units; the check asks only
        // for more than 60.
        game.press(-2);
        Thread.sleep(500);
        game.release(-2);
        assertTrue((Integer) game.at(game.fighter(0), "partnerDistance") > distance + 60);
        int landed = 0;
        boolean outOfReach = false;
        for (int i = 0; i < 20 && landed < 6; i++) {
            // the last punch's knockback settles, then the player steps in when out of reach
            Thread.sleep(400);
            // Records whether any knockback pushed the partner past 310 at least once, which
            // forces the step-in path.
            outOfReach |= (Integer) game.at(game.fighter(0), "partnerDistance") > 310;
            if (punchOpenGuard()) {
                landed++;
            }
        }
        assertEquals(6, landed);
        assertTrue(outOfReach);
        // every third landed punch speeds the partner up
        assertTrue((Integer) game.at(game.fighter(1), "idleDelay") < 3000);
        // the last of its points
        game.set(game.fighter(1), "remaining", 4);
        // Up to five tries, each waiting for the guard to drop again.
        for (int i = 0; i < 5 && !punchOpenGuard(); i++) {
            // the guard went up again before the punch
        }
        // 31 is the base 30 plus the stored speed, which went from 0 to 1.
        game.waitBubble("Your Speed has improved! (31)", 5000);
        assertEquals(200, game.health(1));
        assertEquals(1, game.get("human.speed"));
        // Ends through the pause menu; backToTraining also handles a championship event shown
        // first.
        game.key(-6);
        game.waitMenu(22);
        game.choose("End training");
        game.backToTraining();
        Object[] stats = (Object[]) game.get("canvas.trainingOverlay.items");
        assertEquals("Speed (31/100)", game.at(stats[2], "label"));
        game.choose("Speed Training");
        // Menu 26 refuses a second speed training on the same day.
        game.waitMenu(26);
        assertTrue(game.labels()[0].startsWith("You've already done speed training today"));
    }
}
