package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class SpeedTest {
    private static final List<String> GLOVE = Arrays.asList("You got all glove, concentrate.",
            "You missed. Ok, wait for the next one.", "Not like that.", "Are you really trying here?");
    private static final List<String> LANDED = Arrays.asList("Ouch.", "Good.", "Nice shot.", "Perfect.",
            "That's it.", "Nose bleed.", "I need a raise.", "I wish we could switch places.",
            "That'll leave a mark.", "Jaw numb.");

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

    /** Waits until the partner has lowered its guard, then stops it raising the guard again. */
    private void holdGuardDown() throws Exception {
        game.waitState(1, "IdleState", 10000);
        game.set(game.fighter(1), "enabled", false);
        game.waitState(1, "WaitState", 3000);
        game.waitState(0, "WaitState", 3000);
    }

    private String punchAndAnswer() throws Exception {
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
        game.waitState(1, "RecoveryAction", 10000);
        game.waitState(1, "IdleState", 10000);
        game.waitState(1, "RecoveryAction", 10000);
        game.waitState(0, "WaitState", 3000);
        int partner = game.health(1);
        assertTrue(GLOVE.contains(punchAndAnswer()));
        assertEquals(partner, game.health(1));
    }

    @Test
    public void landedPunchesAnswerAndEveryThirdSpeedsThePartnerUp() throws Exception {
        startSpeed();
        holdGuardDown();
        assertTrue(LANDED.contains(punchAndAnswer()));
        assertEquals(196, game.health(1));
        game.set(game.fighter(1), "hitCount", 2);
        game.waitState(0, "WaitState", 3000);
        assertEquals("Ok, I'll speed up a little.", punchAndAnswer());
        assertTrue((Integer) game.at(game.fighter(1), "idleDelay") <= 2500);
    }

    @Test
    public void usedUpPointsRefillAndRaiseSpeedThenEndTrainingExitsOnce() throws Exception {
        startSpeed();
        holdGuardDown();
        game.set(game.fighter(1), "remaining", 3);
        game.key('6');
        game.waitBubble("Your Speed has improved! (31)", 5000);
        assertEquals(200, game.health(1));
        assertEquals(1, game.get("human.speed"));
        game.key(-6);
        game.waitMenu(22);
        game.choose("End training");
        game.backToTraining();
        Object[] stats = (Object[]) game.get("canvas.trainingOverlay.items");
        assertEquals("Speed (31/100)", game.at(stats[2], "label"));
        game.choose("Speed Training");
        game.waitMenu(26);
        assertTrue(game.labels()[0].startsWith("You've already done speed training today"));
    }
}
