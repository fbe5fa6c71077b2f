/*
 * Drives the running game through GameDriver to check the championship fight end to end: the intro
 * and bell, steps and body blows, getting up, knockouts and a TKO, the round break and a decision,
 * pause and forfeit, and the title-challenge menu. Tests read and write game fields by dotted
 * paths, send keys and wait on states, speech bubbles and menus with polling loops and timeouts.
 * Most tests disable the champion first, so only the damage a test applies itself decides the
 * outcome, and tearDown stops the game after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class FightTest {
    /**
     * Assigned at the start of each test; tearDown stops it.
     */
    private GameDriver game;

    @After
    public void tearDown() throws Exception {
        game.stop();
    }

    /** Career screen to the championship ring, with the skill the first challenge needs. */
    private void enterRing() throws Exception {
        game = GameDriver.startAtCareer();
        game.set(game.get("human"), "speed", 26);
        game.go("Championship", "Enter ring", "Continue");
        game.waitMatch();
    }

    /** Waits for the end of the intro, when both boxers may fight. */
    private void waitForBell() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Polls every 10 ms for up to 10 s; Boolean.TRUE.equals also covers a null field read.
        while (System.currentTimeMillis() < end && !Boolean.TRUE.equals(game.at(game.fighter(0), "enabled"))) {
            Thread.sleep(10);
        }
        // Asserted again so that a timeout fails here with the actual value.
        assertEquals(true, game.at(game.fighter(0), "enabled"));
    }

    @Test
    public void introThenStepsAndBodyBlowsLandAgainAfterAKnockback() throws Exception {
        enterRing();
        // Mode 0 and the classes Drill and Boss confirm that the ring holds the player and the
        // champion.
        assertEquals(0, game.get("world.mode"));
        assertEquals("Drill", game.fighter(0).getClass().getSimpleName());
        assertEquals("Boss", game.fighter(1).getClass().getSimpleName());
        assertEquals("Apollo", game.at(game.fighter(1), "name"));
        game.waitBubble("Rocky vs Apollo", 3000);
        // the card girl walks in with the round card
        long end = System.currentTimeMillis() + 3000;
        // Polls for up to 3 s until the world holds an entity; actor 100 must then exist.
        while (System.currentTimeMillis() < end && (Integer) game.get("world.entities.count") == 0) {
            Thread.sleep(10);
        }
        assertNotNull(game.call(game.get("world.entities"), "getActor", 100));
        waitForBell();
        // a body blow plays at its own pace, not at the pace of the state it left
        game.waitState(0, "WaitState", 3000);
        // Key '7' throws the body blow; the delay of 35 in FlinchState shows that the blow did not
        // inherit the wait state's delay.
        game.key('7');
        game.waitState(0, "FlinchState", 2000);
        assertEquals(35, game.at(game.fighter(0), "animDelay"));
        // The round label reads "01" in the first round and the player's name label reads "Rocky".
        assertEquals("01", ((Object[]) game.get("world.boxers.roundLabel.lines"))[0]);
        assertEquals("Rocky", ((Object[]) game.at(((Object[]) game.get("world.boxers.nameLabels"))[0], "lines"))[0]);
        // body blows knock the champion out of reach; steps bring the boxers back and they land again
        int full = game.health(1);
        // Stays -1 until the champion is both hurt and more than 310 units away; it then holds his
        // health at that moment.
        int outOfReachAt = -1;
        end = System.currentTimeMillis() + 60000;
        // Keeps exchanging blows for up to 60 s until that point is reached and his health has
        // dropped again.
        while (System.currentTimeMillis() < end && (outOfReachAt < 0 || game.health(1) == outOfReachAt)) {
            if (outOfReachAt < 0 && game.health(1) < full && (Integer) game.at(game.fighter(1), "partnerDistance") > 310) {
                outOfReachAt = game.health(1);
            }
            game.exchange('7');
        }
        assertTrue(outOfReachAt > 0);
        // A lower health after the knockback proves that blows landed again once the steps closed
        // the gap.
        assertTrue(game.health(1) < outOfReachAt);
        // the champion's bar follows his health on the next frame
        Object bar = ((Object[]) game.get("world.boxers.hudBars"))[1];
        end = System.currentTimeMillis() + 1000;
        // The HUD bar's target is polled for up to 1 s until it equals the champion's health.
        while (System.currentTimeMillis() < end && !Integer.valueOf(game.health(1)).equals(game.at(bar, "target"))) {
            Thread.sleep(10);
        }
        assertEquals(game.health(1), game.at(bar, "target"));
    }

    private void calmChampion() throws Exception {
        // With the champion disabled he stops fighting; the wait for WaitState makes sure he has
        // settled.
        game.set(game.fighter(1), "enabled", false);
        game.waitState(1, "WaitState", 3000);
    }

    private void waitMenuOrFail(int id, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        // Polls until a menu with this id is showing, for up to ms; waitMenu then makes the final
        // check.
        while (System.currentTimeMillis() < end && (game.get("canvas.menu") == null
                || !Integer.valueOf(id).equals(game.get("canvas.menu.menuId")))) {
            Thread.sleep(20);
        }
        game.waitMenu(id);
    }

    @Test
    public void playerDownGetsUpByTappingFive() throws Exception {
        enterRing();
        waitForBell();
        calmChampion();
        // Damage of 1000 with type 4 floors the player.
        game.onFighter(0, "applyDamage", 1000, 4);
        game.waitBubble("Tap 5 to get up!", 5000);
        assertEquals(true, game.get("human.downed"));
        // Taps key '5' until the player is no longer downed, at most 200 times.
        for (int i = 0; i < 200 && Boolean.TRUE.equals(game.get("human.downed")); i++) {
            game.key('5');
        }
        assertEquals(false, game.get("human.downed"));
        game.waitState(0, "WaitState", 5000);
        assertTrue(game.health(0) > 0);
        // A player who is back on his feet has health left and world.boxers.count back at 0.
        assertEquals(0, game.get("world.boxers.count"));
    }

    @Test
    public void countRunningOutIsAKnockoutLossWithHeadlineAndCareer() throws Exception {
        enterRing();
        waitForBell();
        calmChampion();
        game.onFighter(0, "applyDamage", 1000, 4);
        // With no taps the count runs out; the loss is then recorded in the career and the
        // headline names the winner.
        game.waitBubble("Apollo wins by KO!", 20000);
        waitMenuOrFail(23, 10000);
        assertEquals(1, game.get("human.career.losses"));
        String headline = title();
        assertTrue(headline, headline.startsWith("Apollo"));
        game.choose("Continue");
        game.waitMenu(1);
        game.choose("Career");
        game.waitMenu(13);
        // The Career menu's second label shows the new record.
        assertEquals("W:0 (0 KO's) L:1", game.labels()[1]);
    }

    @Test
    public void knockingOutTheChampionWinsTheTitleAndChangesHisAnswer() throws Exception {
        enterRing();
        waitForBell();
        calmChampion();
        // a badly hurt champion rises once, falls back and stays down
        game.set(game.fighter(1), "healthPercent", 20);
        game.onFighter(1, "applyDamage", 1000, 4);
        // States are waited for in order: AttackMove, then GuardMove.
        game.waitState(1, "AttackMove", 10000);
        game.waitState(1, "GuardMove", 10000);
        game.waitBubble("Rocky wins by KO!", 20000);
        waitMenuOrFail(23, 10000);
        assertEquals(1, game.get("human.career.wins"));
        assertEquals(1, game.get("human.career.knockouts"));
        // The career's champion flag is the byte 1 after the title win.
        assertEquals((byte) 1, game.get("human.career.champion"));
        game.choose("Continue");
        game.waitMenu(1);
        game.choose("Championship");
        game.waitMenu(24);
        String answer = game.labels()[0];
        // Either of two answer texts is accepted.
        assertTrue(answer, answer.startsWith("Apollo happily agrees") || answer.startsWith("Apollo gladly accepts"));
    }

    @Test
    public void aFitChampionGetsUpByHisOwnPlan() throws Exception {
        enterRing();
        waitForBell();
        calmChampion();
        game.onFighter(1, "applyDamage", 1000, 4);
        // The champion, at full health, reaches ActionState by his own plan without any key from
        // the test.
        game.waitState(1, "ActionState", 10000);
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end
                && (game.health(1) == 0 || !Integer.valueOf(0).equals(game.get("world.boxers.count")))) {
            Thread.sleep(20);
        }
        assertTrue(game.health(1) > 0);
        assertEquals(0, game.get("world.boxers.count"));
        assertEquals(0, game.get("human.career.wins"));
    }

    @Test
    public void thirdKnockdownInARoundIsATechnicalKnockout() throws Exception {
        enterRing();
        waitForBell();
        calmChampion();
        ((int[]) game.get("world.boxers.roundHits"))[1] = 2;
        game.onFighter(1, "applyDamage", 1000, 4);
        game.waitBubble("Rocky wins by TKO!", 5000);
        FightResult r = lastFight();
        assertEquals(1, r.winner);
        // Winner 1 is the player; outcome 2 is the TKO.
        assertEquals(2, r.outcome);
    }

    /**
     * The winner and outcome bytes of a recorded fight, read by lastFight.
     */
    private static final class FightResult {
        int winner;
        int outcome;
    }

    private FightResult lastFight() throws Exception {
        // Reads the career's fight at index 0, taken here as the one just finished.
        Object f = game.call(game.get("human.career"), "getFight", 0);
        FightResult r = new FightResult();
        r.winner = (Byte) game.at(f, "winner");
        r.outcome = (Byte) game.at(f, "outcome");
        return r;
    }

    @Test
    public void roundEndsInACornerBreakAndTheFifteenthInADecision() throws Exception {
        enterRing();
        waitForBell();
        Object match = game.get("world.boxers");
        // Moving the round start back 61 s makes the round's time run out at once.
        game.set(match, "roundStartTime", (Long) game.callStatic("GameClock", "getTime") - 61000L);
        game.waitBubble("Back to your corners!", 5000);
        assertEquals(2, game.get("world.boxers.roundNumber"));
        game.waitState(0, "KnockdownState", 10000);
        // Setting round 15 and running out its time ends the fight on a decision: winner 2,
        // outcome 3.
        game.set(match, "roundNumber", 15);
        game.set(match, "roundStartTime", (Long) game.callStatic("GameClock", "getTime") - 61000L);
        game.waitBubble("...APOLLO CREED!", 40000);
        FightResult r = lastFight();
        assertEquals(2, r.winner);
        assertEquals(3, r.outcome);
    }

    @Test
    public void menuKeyPausesResumeContinuesAndForfeitLosesTheFight() throws Exception {
        enterRing();
        waitForBell();
        Object apollo = game.fighter(1);
        // Key -6 opens the pause menu, 22.
        game.key(-6);
        game.waitMenu(22);
        assertEquals("Resume", game.labels()[0]);
        assertEquals("Forfeit", game.labels()[1]);
        long paused = (Long) game.callStatic("GameClock", "getTime");
        Thread.sleep(100);
        // The game clock stands still while paused and runs again after Resume.
        assertEquals(paused, game.callStatic("GameClock", "getTime"));
        game.choose("Resume");
        assertEquals(null, game.get("canvas.menu"));
        // The same champion object survives resuming.
        assertSame(apollo, game.fighter(1));
        Thread.sleep(100);
        assertTrue((Long) game.callStatic("GameClock", "getTime") > paused);

        game.key(-6);
        game.waitMenu(22);
        game.choose("Forfeit");
        game.waitMenu(23);
        FightResult r = lastFight();
        assertEquals(2, r.winner);
        // Forfeiting records winner 2 with outcome 4.
        assertEquals(4, r.outcome);
        String headline = title();
        assertTrue(headline, headline.startsWith("Rocky Throws") || headline.startsWith("Apollo Wins By"));
    }

    /** The menu's title (a headline), its wrapped lines joined again. */
    private String title() throws Exception {
        // Each wrapped line is trimmed and the lines are joined with single spaces.
        Object[] lines = (Object[]) game.get("canvas.menu.messageLines");
        String t = "";
        for (int i = 0; i < lines.length; i++) {
            t += (i > 0 ? " " : "") + String.valueOf(lines[i]).trim();
        }
        return t;
    }

    private void showChallenge(final int state) throws Exception {
        final Object canvas = game.get("canvas");
        // challengeState picks the challenge text; backTarget 1 leads to menu 1 on Continue.
        game.set(canvas, "challengeState", state);
        game.set(canvas, "backTarget", 1);
        // showMenu is handed to game.serially; checked exceptions are wrapped because Runnable.run
        // cannot throw them.
        game.serially(new Runnable() {
            public void run() {
                try {
                    game.call(canvas, "showMenu", 24);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        game.waitMenu(24);
    }

    @Test
    public void wimpingOutOfTitleChallengesTwiceStripsTheTitle() throws Exception {
        game = GameDriver.startAtCareer();
        // The player starts as champion, so the challenge offers Wimp out.
        game.set(game.get("human.career"), "champion", (byte) 1);
        game.go();
        showChallenge(5);
        assertTrue(game.labels()[0].startsWith("Apollo has challenged you to a title fight!"));
        game.choose("Wimp out");
        game.waitMenu(27);
        String headline = title();
        assertTrue(headline, headline.startsWith("Rocky"));
        // The first wimp-out gives a headline but keeps the title; the second strips it.
        assertFalse(headline.equals("Rocky's Title Stripped"));
        assertEquals((byte) 1, game.get("human.career.champion"));
        game.choose("Continue");
        game.waitMenu(1);
        showChallenge(5);
        game.choose("Wimp out");
        game.waitMenu(27);
        assertEquals("Rocky's Title Stripped", title());
        assertEquals((byte) 0, game.get("human.career.champion"));

        // State 3, once the title is gone, shows a message with Continue as the second choice.
        showChallenge(3);
        assertEquals("Continue", game.labels()[1]);
        assertTrue(game.labels()[0].length() > 10);
        game.choose("Continue");
        game.waitMenu(1);
    }
}
