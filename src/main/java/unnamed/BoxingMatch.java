/*
 * Runs one boxing session: it picks fighter types from the world mode, loads their assets, lays
 * out health bars and text labels, and queues a timed script of messages and numbered events on
 * the world messenger. update advances the fighters each frame, moves the health bars toward each
 * fighter's remaining value, runs the round clock unless it is paused, and drives a one-second
 * count after a knockdown. handleEvent takes numbered events that pause or reset the clock, heal,
 * raise skills, record knockdowns and start or stop the count. Knockdowns end in a KO or TKO in
 * championship mode and in training outcomes otherwise. start must succeed before the other
 * methods run, because it fills the fighter slots and creates the labels.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BoxingMatch {

    /**
     * The mode constants are compared with GameEngine.world.mode in start and handleEvent to
     * choose the fighter types, the scripted intro and the knockdown handling.
     */
    private static final int MODE_CHAMPIONSHIP = 0;
    private static final int MODE_SPAR = 1;
    private static final int MODE_BAG = 2;
    private static final int MODE_SPEED = 3;
    /**
     * When a round's real-time minute ends and roundNumber is already at this value or above,
     * updateClock calls onDecision instead of starting a break.
     */
    private static final int MAX_ROUNDS = 15;
    /**
     * In every mode that start handles, slot 0 holds the player's boxer and slot 1 the opponent or
     * bag, and the two are linked as partners. The slot index is also the index used for hudBars,
     * nameLabels and the hit counters.
     */
    public Mascot[] fighters = new Mascot[2];
    public ProgressBar[] hudBars = new ProgressBar[]{new ProgressBar(),
                                                     new ProgressBar()};
    /**
     * The time the current round's clock counts from. setClockPaused moves it forward by the
     * length of each pause, so paused time is left out of the elapsed time.
     */
    public long roundStartTime;
    public SpeechBubble clockLabel = null;
    public SpeechBubble stageLabel = null;
    public SpeechBubble[] nameLabels = null;
    public SpeechBubble roundLabel = null;
    /**
     * onTrainingKnockdown compares the knocked-down index with this value to tell the player's
     * knockdowns from the opponent's.
     */
    public int playerIndex = -1;
    /**
     * Both counters are indexed by the fighter that was knocked down. The round counter is cleared
     * by event 39, while the total lasts the whole session.
     */
    public int[] totalHits = new int[2];
    public int[] roundHits = new int[2];
    public int roundNumber = 0;
    public boolean clockPaused = false;
    public long clockPausedAt = 0;
    /**
     * Holds the last displayed clock second. start sets it to Integer.MAX_VALUE, which no seconds
     * value from 0 to 59 can match, so the first updateClock call always redraws the label.
     */
    public int lastClockSecond = 0;
    /**
     * Holds the number shown in stageLabel during a count. It is 0 when no count is running.
     */
    public int count = 0;
    /**
     * Holds the absolute time of the next count tick. Zero means no count is running, and in that
     * case paint also hides stageLabel.
     */
    public long nextTickTime = 0;

    /**
     * Returns false as soon as a fighter reset, an asset load or a canContinue check fails, and at
     * that point the session is only partly set up. Returns true once the HUD and the scripted
     * events are in place.
     */
    public final boolean start() {
        clearFighters();

        clockLabel = new SpeechBubble();
        stageLabel = new SpeechBubble();
        nameLabels = new SpeechBubble[]{new SpeechBubble(),
                                        new SpeechBubble()};
        roundLabel = new SpeechBubble();

        // A single renderer with the round-number font is shared by roundLabel and stageLabel. The
        // name and clock labels keep whatever renderer they were created with.
        Renderer renderer = new Renderer();
        renderer.loadImage("/font_round_numbers_256.png");
        roundLabel.renderer = renderer;
        stageLabel.renderer = renderer;
        nextTickTime = 0;
        count = 0;

        // The clock starts paused, and clockPausedAt is recorded so that unpausing later shifts
        // roundStartTime by the length of the pause.
        clockPaused = true;
        clockPausedAt = GameClock.getTime();
        playerIndex = 0;

        // Championship and spar use the same fighter types. Speed pairs Drill with PlayerBoxer,
        // and bag pairs PunchDrill with BagTrainer.
        int mode = GameEngine.world.mode;
        if (mode == MODE_CHAMPIONSHIP || mode == MODE_SPAR) {
            fighters[0] = new Drill();
            fighters[1] = new Boss();
        }

        if (mode == MODE_SPEED) {
            fighters[0] = new Drill();
            fighters[1] = new PlayerBoxer();
        }

        if (mode == MODE_BAG) {
            fighters[0] = new PunchDrill();
            fighters[1] = new BagTrainer();
        }

        // Each present fighter is reset, its hit counters are zeroed, and it learns its slot index
        // before any assets load.
        for (int i = 0; i < 2; i++) {
            if (fighters[i] != null) {
                if (!fighters[i].reset()) {
                    return false;
                }
                totalHits[i] = 0;
                roundHits[i] = 0;
                fighters[i].index = i;
            }
        }

        // Collection is requested around each large asset load so that memory from earlier steps
        // can be reclaimed before the next allocation.
        System.gc();

        // Fighter 0 gets the same model, animation and skin in every mode and is loaded with mode
        // argument 0.
        fighters[0].setMascotAssets("/rocky.mbac", "/rocky.mtra",
                                    "/rockyskin.bmp");
        fighters[0].setM3gAssets("/rocky_mesh2.m3g", "/rocky_mesh2.mtra",
                                 "/rockyskin.png");

        System.gc();

        if (!fighters[0].loadByMode(0)) {
            return false;
        }

        if (fighters[1] != null) {
            System.gc();
            // Slot 1's loadByMode argument is 1 in championship, 3 for the bag, and 2 for spar and
            // speed. The boxers share the same M3G mesh and differ only in skin, while the bag has
            // its own mesh and passes a null skin.
            if (mode == MODE_CHAMPIONSHIP) {
                fighters[1].setMascotAssets("/apollo.mbac",
                                            "/apollo.mtra",
                                            "/apolloskin01.bmp");
                fighters[1].setM3gAssets("/rocky_mesh2.m3g", "/rocky_mesh2.mtra",
                                         "/apolloskin01.png");
                if (!fighters[1].loadByMode(1)) {
                    return false;
                }
            } else if (mode == MODE_BAG) {
                fighters[1].setMascotAssets("/bag.mbac", "/bag.mtra",
                                            "/punching_bag.bmp");
                fighters[1].setM3gAssets("/bag_mesh2.m3g", "/bag_mesh2.mtra", null);
                if (!fighters[1].loadByMode(3)) {
                    return false;
                }
            } else {
                fighters[1].setMascotAssets("/sparring.mbac",
                                            "/sparring.mtra",
                                            "/sparring.bmp");
                fighters[1].setM3gAssets("/rocky_mesh2.m3g", "/rocky_mesh2.mtra",
                                         "/sparring.png");
                if (!fighters[1].loadByMode(2)) {
                    return false;
                }
            }
            System.gc();
        }

        // Each bar spans the screen width minus 21. For example, a 176-pixel screen gives
        // 155-pixel bars, with bar 0 at x 2 and bar 1 at x 176 - 157 = 19.
        int barWidth = GameEngine.screenWidth - 4 - 17;
        int barHeight = 10;
        roundStartTime = GameClock.getTime();
        lastClockSecond = Integer.MAX_VALUE;
        // Rounds are counted from 1. updateRoundLabel and the break and decision logic all read
        // this counter.
        roundNumber = 1;

        hudBars[0].setBounds(2, 14, barWidth, barHeight);

        if (fighters[1] != null) {
            hudBars[1].setBounds(GameEngine.screenWidth - (barWidth + 2), 14,
                                 barWidth, barHeight);
            // The opponent is moved 250 units along x from its reset position, and the mutual
            // partner links let getPartner find the other fighter.
            Vec3 pos = fighters[1].position;
            pos.x += 250;
            fighters[0].partner = fighters[1];
            fighters[1].partner = fighters[0];
        }

        for (int i = 0; i < fighters.length; i++) {
            if (fighters[i] != null) {
                nameLabels[i].showAt(fighters[i].name, Integer.MAX_VALUE);
            }
        }

        // Round and stage labels are centred with textAlign 1. The round number sits at the top (y
        // 1), the clock at y 25 and the count at y 65.
        clockLabel.showAt("0:00", Integer.MAX_VALUE);

        roundLabel.setPosition(0, 1);
        roundLabel.textAlign = 1;
        clockLabel.setPosition(0, 25);
        stageLabel.textAlign = 1;
        stageLabel.setPosition(0, 65);

        for (int i = 0; i < hudBars.length; i++) {
            if (fighters[i] != null) {
                // Each name label is placed 13 pixels above its bar and uses textAlign 0.
                nameLabels[i].setPosition(hudBars[i].bounds.x,
                                          hudBars[i].bounds.y - 13);
                nameLabels[i].textAlign = 0;
                // Each bar ranges from 0 to the fighter's maxHealth and starts at 0. update then
                // moves it toward the fighter's remaining value.
                hudBars[i].setRange(0, fighters[i].maxHealth);
                hudBars[i].value = 0;
            }
        }

        updateRoundLabel();

        // Championship queues an intro script whose delays run from 0 to 8500 ms, with tips from
        // 18000 ms. Spar queues a shorter script that starts the match at 5500 ms, with tips from
        // 12000 ms. The other modes queue nothing here.
        if (mode == MODE_CHAMPIONSHIP) {
            GameEngine.world.messenger.schedule(null, 50, 1, 0);
            GameEngine.world.messenger.schedule(null, 30, 0, 0);
            GameEngine.world.messenger.schedule(null, 32, -1, 0);
            GameEngine.world.messenger.schedule(null, 45, 0, 0);
            GameEngine.world.messenger.schedule(null, 35, 2, 0);
            GameEngine.world.showMessage("Rocky vs Apollo", 1000);
            GameEngine.world.messenger.schedule(null, 48, 0, 2000);
            GameEngine.world.messenger.schedule(null, 44, 0, 2300);
            GameEngine.world.messenger.schedule(null, 51, 0, 2300);
            GameEngine.world.messenger.schedule(null, 47, 0, 4000);
            GameEngine.world.messenger.schedule(null, 46, 0, 4000);
            GameEngine.world.messenger.schedule(null, 43, 0, getFighter(0),
                                                4000);
            GameEngine.world.messenger.schedule(null, 51, 0, 4000);
            GameEngine.world.messenger.schedule(null, 43, 0, getFighter(1),
                                                5000);
            GameEngine.world.messenger.schedule(null, 51, 0, 5000);
            GameEngine.world.messenger.schedule(null, 43, 0, null, 6000);
            GameEngine.world.messenger.schedule(null, 51, 0, 6000);
            GameEngine.world.messenger.schedule(null, 33, 0, 6000);
            GameEngine.world.messenger.schedule(null, 55, 1100, 8000);
            GameEngine.world.messenger.schedule(null, 50, 0, 8000);
            GameEngine.world.messenger.schedule(null, 51, 0, 8000);
            GameEngine.world.messenger.schedule(null, 35, 1, 8000);
            GameEngine.world.messenger.schedule(null, 38, 0, 8000);
            GameEngine.world.messenger.schedule(null, 30, 1, 8500);
            showTip(18000);
        } else {
            if (mode == MODE_SPAR) {
                GameEngine.world.messenger.schedule(null, 32, -1, 0);
                GameEngine.world.messenger.schedule(null, 30, 0, 0);
                GameEngine.world.showMessage("You can build up stamina with a three round sparring match.",
                                             2000);
                GameEngine.world.showMessage("Start!", 5500);
                GameEngine.world.messenger.schedule(null, 30, 1, 5500);
                showTip(12000);
                GameEngine.world.messenger.schedule(null, 38, 0, 5500);
                GameEngine.world.messenger.schedule(null, 30, 1, 6000);
            }
            // The canContinue checks run only outside championship. In every other mode that start
            // handles, both slots are filled.
            if (!fighters[0].canContinue()) {
                return false;
            }
            if (!fighters[1].canContinue()) {
                return false;
            }
        }

        GameEngine.world.updateCamera();
        return true;
    }

    private void clearFighters() {
        for (int i = 0; i < fighters.length; i++) {
            fighters[i] = null;
        }
    }

    /**
     * Called once per frame. The hit counters are changed only by the knockdown handlers, never
     * here.
     */
    public final void update() {
        for (int i = 0; i < fighters.length; i++) {
            if (fighters[i] != null) {
                fighters[i].update();
                // The bar's target is refreshed from the fighter's remaining value before the
                // bar's own update, so the bar follows health changes made during that same
                // fighter update.
                hudBars[i].target = fighters[i].remaining;
                hudBars[i].update();
            }
        }

        if (!clockPaused) {
            updateClock();
        }

        // Zero means no countdown is active. Each tick advances the count once per second and
        // reschedules itself until count 11, where the round is settled and the countdown is
        // cleared.
        if (nextTickTime != 0 && nextTickTime < GameClock.getTime()) {
            // scheduleTick runs before the count-11 check, so the stopCount that follows
            // onKnockout has to come after it to clear the tick that was just scheduled.
            count++;
            updateStageLabel();
            scheduleTick();
            // Reaching 11 means the count ran out. startCount sets count to 1, so this takes ten
            // ticks, about ten seconds.
            if (count == 11) {
                onKnockout();
                stopCount();
            }
        }
    }

    public final void render(Renderer2 renderer) {
        for (int i = 0; i < fighters.length; i++) {
            if (fighters[i] != null) {
                fighters[i].render(renderer);
            }
        }
    }

    /**
     * Event types outside 37 to 42 are ignored. Where a case uses value, it means a fighter index
     * (37), a pause flag (38), a skill category (41) or a start/stop flag (42).
     */
    public final void handleEvent(Event e) {
        int type = e.type;
        int value = e.value;
        switch (type) {
            // Event 37 carries the index of the knocked-down fighter. Championship mode settles a
            // KO or TKO, and the other modes use training outcomes.
            case 37:
                if (GameEngine.world.mode == MODE_CHAMPIONSHIP) {
                    onKnockdown(value);
                } else {
                    onTrainingKnockdown(value);
                }
                break;
            case 38:
                // Any nonzero value pauses the clock, and zero resumes it.
                setClockPaused(value != 0);
                break;
            case 39:
                // The clock resumes and pauses again around the reset so setClockPaused records a
                // fresh clockPausedAt and roundStartTime stays consistent with it.
                setClockPaused(false);
                roundStartTime = GameClock.getTime();
                setClockPaused(true);
                clockLabel.showAt("0:00", Integer.MAX_VALUE);
                // Resetting the hit counters for the round means the TKO threshold in onKnockdown
                // is counted again from zero.
                roundHits[0] = 0;
                roundHits[1] = 0;
                updateRoundLabel();
                break;
            case 40:
                // healPartially is called on every slot without a null check.
                for (int i = 0; i < fighters.length; i++) {
                    fighters[i].healPartially();
                }
                break;
            case 41:
                // A value of -1 lets improveSkill pick a random category.
                improveSkill(value);
                break;
            case 42:
                if (value == 1) {
                    startCount();
                } else {
                    // Any value other than 1 cancels the count and hides its label.
                    stopCount();
                }
        }
    }

    public final void paint(Graphics g) {
        // The HUD (names, bars, round, clock and count) is skipped when world stage is 2. The
        // fighters' own drawing and the menu hint are still drawn.
        if (GameEngine.world.stage != 2) {
            for (int i = 0; i < hudBars.length; i++) {
                if (fighters[i] != null) {
                    nameLabels[i].paint(g);
                    hudBars[i].paint(g);
                }
            }
            roundLabel.paint(g);
            clockLabel.paint(g);
            if (nextTickTime != 0) {
                stageLabel.paint(g);
            }
        }
        for (int i = 0; i < hudBars.length; i++) {
            if (fighters[i] != null) {
                fighters[i].render(g);
            }
        }
        // The "Menu" hint at the bottom left appears only while no menu is open on the canvas.
        if (GameEngine.canvas.menu == null) {
            MenuScreen.drawTextAt(g, "Menu", 5, GameEngine.screenHeight - 15, 50,
                              false, 0, false);
        }
    }

    public final Mascot getFighter(int index) {
        return fighters[index];
    }

    /**
     * The round number is padded to two digits, so round 3 shows "03" and round 12 shows "12".
     */
    private void updateRoundLabel() {
        String prefix = "";
        if (roundNumber < 10) {
            prefix = "0";
        }
        String text = prefix + roundNumber;
        roundLabel.showAt(text, Integer.MAX_VALUE);
    }

    /**
     * Worked example: with 25,000 ms elapsed, totalSeconds is 25 and fastElapsed is 75,000, so the
     * label reads "1:15". One real minute therefore shows as "3:00".
     */
    private void updateClock() {
        long currentTime = GameClock.getTime();
        long elapsed = currentTime - roundStartTime;
        // The cast binds to elapsed before the division, so elapsed is cut to an int first and
        // then divided.
        int totalSeconds = (int) elapsed / 1000;
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds - minutes * 60;

        // The displayed clock runs three times faster than real time.
        long fastElapsed = elapsed * 3L;
        int fastTotalSeconds = (int) (fastElapsed / 1000L);
        int fastMinutes = fastTotalSeconds / 60;
        int fastSeconds = fastTotalSeconds - fastMinutes * 60;

        // The label and the round-end check run only on frames where the displayed second changes.
        // Once 60 real seconds have passed, the round is closed on the next such change.
        if (fastSeconds != lastClockSecond) {
            String prefix = "";
            if (fastSeconds < 10) {
                prefix = "0";
            }
            clockLabel.showAt(fastMinutes + ":" + prefix + fastSeconds,
                              Integer.MAX_VALUE);
            lastClockSecond = fastSeconds;
            if (totalSeconds >= 60) {
                if (roundNumber >= MAX_ROUNDS) {
                    onDecision();
                    return;
                }
                roundNumber++;
                // roundStartTime is reset before startBreak queues the break script, so the next
                // round's clock counts from this moment.
                roundStartTime = GameClock.getTime();
                startBreak();
            }
        }
    }

    private void startBreak() {
        // Stage 1 runs a trainer break. When roundNumber is above 3, meaning three rounds are
        // done, it also queues exit prompts and later nudges. Any other stage runs a corner break
        // with events at delays up to 16850 ms. Both paths queue type 39, which handleEvent uses
        // to reset the clock and hit counts, and later type 38 with value 0, which handleEvent
        // uses to unpause.
        if (GameEngine.world.stage == 1) {
            GameEngine.world.messenger.schedule(null, 50, 1, 0);
            GameEngine.world.messenger.schedule(null, 38, 1, 0);
            GameEngine.world.messenger.schedule(null, 30, 0, 0);
            GameEngine.world.messenger.schedule(null, 31, -1, 1000);
            if (roundNumber > 3) {
                GameEngine.world.showMessage("Rocky, that was three rounds. Let's call it a day.",
                                             1000);
                GameEngine.world.messenger.schedule(null, 56, 0, 4300);
                GameEngine.world.sendMessage("Press OK to exit", 4300,
                                             Integer.MAX_VALUE);
                GameEngine.world.messenger.schedule(fighters[1], 12, 0, 3700);
                GameEngine.world.messenger.schedule(fighters[1], 8, 0, 23000);
                GameEngine.world.showMessage("Rocky, what are you waiting for? Go take a shower or something.",
                                             32000);
                GameEngine.world.sendMessage("Press OK to exit", 37000,
                                             Integer.MAX_VALUE);
            }
            GameEngine.world.showMessage("Let's take a little breather.", 1000);
            GameEngine.world.messenger.schedule(null, 39, 0, 2000);
            GameEngine.world.showMessage("Ok, you ready?", 5000);
            // randomBelow(3) gives 0 to 2, and each choice maps to one line shown at 7000 ms.
            int option = GameEngine.randomBelow(3);
            String message = "";
            switch (option) {
                case 0:
                    message = "Come on!";
                    break;
                case 1:
                    message = "Let's do it!";
                    break;
                case 2:
                    message = "Let's go!";
            }
            GameEngine.world.showMessage(message, 7000);
            GameEngine.world.messenger.schedule(null, 38, 0, 8000);
            GameEngine.world.messenger.schedule(null, 30, 1, 8000);
            GameEngine.world.messenger.schedule(null, 50, 0, 8000);
        } else {
            GameEngine.world.messenger.schedule(null, 50, 1, 0);
            GameEngine.world.messenger.schedule(null, 38, 1, 0);
            GameEngine.world.messenger.schedule(null, 35, 1, 100);
            GameEngine.world.messenger.schedule(null, 30, 0, 0);
            GameEngine.world.messenger.schedule(null, 31, -1, 1000);
            GameEngine.world.showMessage("Back to your corners!", 1000);
            GameEngine.world.messenger.schedule(null, 24, 0, 4000);
            // Type 40 at 3500 ms matches the handleEvent case that heals both fighters before the
            // next round.
            GameEngine.world.messenger.schedule(null, 40, 0, 3500);
            GameEngine.world.messenger.schedule(null, 39, 0, 4000);
            GameEngine.world.messenger.schedule(null, 43, 0, getFighter(0),
                                                4000);
            GameEngine.world.messenger.schedule(null, 51, 0, 4000);
            GameEngine.world.messenger.schedule(null, 54, 0, 4800);
            GameEngine.world.messenger.schedule(null, 45, 0, 9350);
            GameEngine.world.messenger.schedule(null, 44, 0, 9850);
            GameEngine.world.messenger.schedule(null, 51, 0, 9850);
            GameEngine.world.messenger.schedule(null, 48, 0, 9850);
            GameEngine.world.messenger.schedule(null, 47, 0, 11850);
            GameEngine.world.messenger.schedule(null, 43, 0, getFighter(1),
                                                12850);
            GameEngine.world.messenger.schedule(null, 51, 0, 12850);
            GameEngine.world.messenger.schedule(null, 46, 0, 12850);
            GameEngine.world.messenger.schedule(null, 23, 0, 13350);
            GameEngine.world.messenger.schedule(null, 33, 0, 13950);
            GameEngine.world.messenger.schedule(null, 43, 0, 13950);
            GameEngine.world.messenger.schedule(null, 51, 0, 13950);
            GameEngine.world.messenger.schedule(null, 55, 1100, 15850);
            GameEngine.world.messenger.schedule(null, 35, 1, 15850);
            GameEngine.world.messenger.schedule(null, 38, 0, 16850);
            GameEngine.world.messenger.schedule(null, 30, 1, 16850);
            GameEngine.world.messenger.schedule(null, 50, 0, 16850);
            GameEngine.world.messenger.schedule(null, 51, 0, 16850);
        }
    }

    /**
     * A call that does not change the state does nothing, so a repeated pause keeps the first
     * clockPausedAt. Example: paused at 10,000 and resumed at 14,000, roundStartTime moves 4,000
     * later and elapsed excludes the pause.
     */
    private void setClockPaused(boolean paused) {
        if (clockPaused != paused) {
            clockPaused = paused;
            if (clockPaused) {
                clockPausedAt = GameClock.getTime();
            } else {
                long currentTime = GameClock.getTime();
                roundStartTime += currentTime - clockPausedAt;
            }
        }
    }

    /**
     * The effective level is baseLevel plus the human's stat, and it is raised by one only while
     * that sum is below 100. For example, base 60 with stat 39 becomes 100 and the message shows
     * (100), and the next call reports the maximum.
     */
    private static void improveSkill(int category) {
        if (category == -1) {
            category = GameEngine.randomBelow(3);
        }
        String message = null;
        if (ComboCounter.baseLevel(category)
                    + GameEngine.human.getStat(category)
            < 100) {
            GameEngine.human.addStat(category, 1);
            message = "Your " + ComboCounter.nameOf(category)
                      + " has improved! ("
                      + (ComboCounter.baseLevel(category)
                         + GameEngine.human.getStat(category))
                      + ")";
        } else {
            message = "Your " + ComboCounter.nameOf(category)
                      + " skill has reached the maximum level. ("
                      + (ComboCounter.baseLevel(category)
                         + GameEngine.human.getStat(category))
                      + ")";
        }
        GameEngine.world.showMessage(message, 10);
        // The score is recomputed after any level change so the career record matches the new
        // skills.
        GameEngine.human.career.score = GameEngine.human.career.computeScore();
        // The current world mode is stored as the career's exhaustedTraining value each time this
        // runs.
        GameEngine.human.career.exhaustedTraining = GameEngine.world.mode;

        // randomBelow(3) == 0 gives a one-in-three chance of calling requestAction.
        if (GameEngine.randomBelow(3) == 0) {
            GameEngine.world.requestAction();
        }
    }

    /**
     * index is the fighter that went down, so the partner of that fighter is the one credited with
     * the win. Type 38 with value 1 is queued first, the value handleEvent treats as a pause.
     */
    private void onKnockdown(int index) {
        roundHits[index]++;
        totalHits[index]++;
        GameEngine.world.messenger.schedule(null, 38, 1, 0);
        GameEngine.world.messenger.schedule(null, 50, 1, 0);

        // Three hits on one index within a round end the fight as a TKO. Fewer start a count
        // through event 42, whose value 1 calls startCount.
        if (roundHits[index] >= 3) {
            GameEngine.human.career.record(fighters[index].getPartner().id,
                                                  fighters[index].id,
                                                  roundNumber, 2);
            // The delay passed to showResultsIn matches the time the victory sequence takes to play out.
            GameEngine.human.showResultsIn(5500);
            // The winner's name comes from the knocked-down fighter's partner, which start linked.
            String winner = fighters[index].getPartner().name;
            String message = winner + " wins by TKO!";
            GameEngine.world.sendMessage(message, 1000, Integer.MAX_VALUE);
            if (fighters[index].getPartner().id == 1) {
                GameEngine.world.messenger.schedule(fighters[index].getPartner(),
                                                    22, 0, 2000);
            } else {
                GameEngine.world.messenger.schedule(fighters[index].getPartner(),
                                                    21, 0, 2000);
            }
            GameEngine.world.messenger.schedule(null, 43, 0,
                                                fighters[index].getPartner(),
                                                1500);
        } else {
            // On a first or second knockdown in the round, the fighter plays its knockdown and the
            // count is requested 1.5 seconds later.
            fighters[index].onKnockedDown();
            GameEngine.world.messenger.schedule(null, 42, 1, 1500);
            GameEngine.world.showMessage("He's down for the count!", 1000);
        }
        // This type-35 event at 800 ms is queued on both the TKO and the count paths.
        GameEngine.world.messenger.schedule(null, 35, 2, 800);
    }

    /**
     * Uses the same counters as onKnockdown but never records a career result. It either ends the
     * session or praises the player and raises a skill.
     */
    private void onTrainingKnockdown(int index) {
        roundHits[index]++;
        totalHits[index]++;
        GameEngine.world.messenger.schedule(null, 38, 1, 0);
        GameEngine.world.messenger.schedule(null, 50, 1, 0);

        // playerIndex is set to 0 in start, so a hit recorded for fighter 0 takes this ending
        // path. Other indices get praise and a skill raise instead.
        if (index == playerIndex) {
            // randomBelow(3) picks one of three remarks, all shown at 1700 ms, before the exit
            // prompt at 4000 ms.
            int option = GameEngine.randomBelow(3);
            switch (option) {
                case 0:
                    GameEngine.world.showMessage("Ouch. Gotta learn to dodge those.", 1700);
                    break;
                case 1:
                    GameEngine.world.showMessage("Wow, that one came out of nowhere.", 1700);
                    break;
                case 2:
                    GameEngine.world.showMessage("Won't beat any champs like that.", 1700);
                    break;
            }
            GameEngine.world.sendMessage("You look beat. No more sparring for today. Press OK to exit.",
                                         4000, Integer.MAX_VALUE);
            GameEngine.world.messenger.schedule(null, 56, 0, 4000);
            GameEngine.world.messenger.schedule(null, 31, 1, 6000);
            GameEngine.world.messenger.schedule(fighters[1], 30, 0, 1000);
            GameEngine.world.messenger.schedule(fighters[1], 21, 0, 13000);
            GameEngine.world.messenger.schedule(fighters[1], 22, 0, 23000);
        } else {
            int option = GameEngine.randomBelow(4);
            String message = "";
            switch (option) {
                case 0:
                    message = "You're definitely improving!";
                    break;
                case 1:
                    message = "That's the way!";
                    break;
                case 2:
                    message = "Sweet moves!";
                    break;
                case 3:
                    message = "Nice going, kid!";
                    break;
            }
            GameEngine.world.showMessage(message, 1000);
            // Type 41 with value 0 matches handleEvent's skill case, so skill category 0 is raised
            // 2.8 seconds after the praise.
            GameEngine.world.messenger.schedule(null, 41, 0, 2800);
            // The fifth total knockdown of the same index ends the session with exit prompts.
            // Below that, the fighter gets events 7 and 17, and play resumes at 5000 ms with the
            // type-38 value-0 event.
            if (totalHits[index] >= 5) {
                GameEngine.world.showMessage("Rocky, I think you broke something. Let's call it a day.",
                                             6000);
                GameEngine.world.sendMessage("Press OK to exit", 9000,
                                             Integer.MAX_VALUE);
                GameEngine.world.messenger.schedule(null, 56, 0, 9000);
                GameEngine.world.showMessage("Rocky, please call a doctor. I can't get up.",
                                             32000);
                GameEngine.world.sendMessage("Press OK to exit", 37000,
                                             Integer.MAX_VALUE);
            } else {
                GameEngine.world.messenger.schedule(fighters[index], 7, 0,
                                                    3500);
                GameEngine.world.messenger.schedule(fighters[index], 17, 0,
                                                    4200);
                GameEngine.world.messenger.schedule(null, 50, 0, 5000);
                GameEngine.world.messenger.schedule(null, 38, 0, 5000);
            }
        }
    }

    /**
     * The count shows 1 at once, and the first tick, which moves it to 2, follows a second later.
     */
    private void startCount() {
        count = 1;
        updateStageLabel();
        scheduleTick();
    }

    private void scheduleTick() {
        // Each deadline is set from the current time when the tick is handled, so a late frame
        // pushes back all later ticks instead of being made up.
        nextTickTime = GameClock.getTime() + 1000L;
    }

    private void stopCount() {
        // Clearing nextTickTime stops the ticks in update and hides stageLabel in paint.
        count = 0;
        nextTickTime = 0;
    }

    /**
     * Reached from update when the count hits 11. Example: if fighter 1's remaining is 0,
     * loserIndex is 1, and fighter 0 is recorded and announced as the winner.
     */
    private void onKnockout() {
        int loserIndex = 0;
        // The loser is index 1 only when fighter 1's remaining is exactly zero. Any other value,
        // including a negative one, gives index 0.
        if (fighters[1].remaining == 0) {
            loserIndex = 1;
        }
        // The winner (the partner) is passed first and the loser second, with 2 as the last
        // argument. onKnockdown uses the same order.
        GameEngine.human.career.record(fighters[loserIndex].getPartner().id,
                                              fighters[loserIndex].id,
                                              roundNumber, 2);
        // The results screen is requested 5.5 seconds out, the same delay the TKO path uses.
        GameEngine.human.showResultsIn(5500);
        String winner = fighters[loserIndex].getPartner().name;
        String message = winner + " wins by KO!";
        GameEngine.world.sendMessage(message, 0, Integer.MAX_VALUE);
        // An id of 1 on the partner selects event 22, and any other value selects 21. The
        // same rule is used for a TKO.
        if (fighters[loserIndex].getPartner().id == 1) {
            GameEngine.world.messenger.schedule(fighters[loserIndex].getPartner(),
                                                22, 0, 2000);
        } else {
            GameEngine.world.messenger.schedule(fighters[loserIndex].getPartner(),
                                                21, 0, 2000);
        }
        // The loser gets type 19 at 2000 ms, alongside the winner's event.
        GameEngine.world.messenger.schedule(fighters[loserIndex], 19, 0, 2000);
        GameEngine.world.messenger.schedule(null, 35, 2, 0);
        GameEngine.world.messenger.schedule(null, 43, 0,
                                            fighters[loserIndex].getPartner(),
                                            1500);
        GameEngine.human.stopKnockdown();
    }

    /**
     * The count is shown as plain digits, and the second argument to showAt is 0 here, while the
     * other labels use Integer.MAX_VALUE.
     */
    private void updateStageLabel() {
        stageLabel.showAt("" + count, 0);
    }

    /**
     * The variant is chosen before any message is queued. The fixed blocking tip appears at delay
     * and the chosen tip 8000 ms later, so showTip(18000) shows tips at 18000 and 26000.
     */
    private static void showTip(int delay) {
        int choice = GameEngine.randomBelow(2);
        GameEngine.world.showMessage("Tip:  Hold 8 to block", delay);

        delay += 8000;
        switch (choice) {
            case 0:
                GameEngine.world.showMessage("Tip:  You can't block body blows, so dodge!",
                                             delay);
                break;
            case 1:
                GameEngine.world.showMessage("Tip: Alternate arms and punch types for speedy combos",
                                             delay);
        }
    }

    /**
     * Reached when the last round's minute ends. The outcome is fixed: record is called with 2,
     * then 1, then the round, and result code 3, unlike the code 2 used for KO and TKO. The
     * announcement lands at 8000 ms and the results at 11900 ms.
     */
    private void onDecision() {
        GameEngine.world.messenger.schedule(null, 50, 1, 0);
        GameEngine.world.messenger.schedule(null, 38, 1, 0);
        GameEngine.world.messenger.schedule(null, 35, 1, 100);
        GameEngine.world.messenger.schedule(null, 30, 0, 0);
        GameEngine.world.messenger.schedule(null, 33, -1, 1000);
        GameEngine.world.showMessage("Last round finished!", 1000);
        GameEngine.world.showMessage("The winner, by decision by the judge...",
                                     3500);
        GameEngine.world.showMessage("...is...", 6000);
        GameEngine.world.sendMessage("...APOLLO CREED!", 8000,
                                     Integer.MAX_VALUE);
        GameEngine.human.career.record(2, 1, roundNumber, 3);
        GameEngine.human.showResultsIn(11900);
        GameEngine.world.messenger.schedule(null, 35, 2, null, 8200);
        // The human boxer's partner gets type 22 at 8100 ms, just after the announcement.
        GameEngine.world.messenger.schedule(GameEngine.human.boxer.getPartner(),
                                            22, 0, 8100);
    }
}
