/*
 * PunchDrill runs a 20-punch bag drill. canContinue lays out the timer bar and text, schedules the
 * intro messages and posts event 28 to itself at 8500 ms to call the first punch. Each call picks
 * one of seven punch types and opens a 2500 ms window. tryAction scores matching input, while
 * render counts a timeout as a miss. punchStart of -1 means no punch is currently called, and
 * showFinalRating runs once hits plus misses reaches 20.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// PunchDrill - handles the punch drill minigame
public final class PunchDrill extends Drill
{
    /**
     * Time allowed for each punch, in game-time ms.
     */
    public int punchWindow = 2500;
    public int misses = 0;
    public int hits = 0;
    public int currentPunch = -1;
    /**
     * Game time the current punch was called, or -1 when none is open.
     */
    public long punchStart = -1L;
    public long punchEnd = -1L;
    public ProgressBar timerBar = new ProgressBar();
    public SpeechBubble textBox = new SpeechBubble();

    public final void handleEvent(Event event)
    {
        switch (event.type)
        {
            case 25:
                showHitCount();
                // Event 25 starts the next punch only between the first and the last of the 20;
                // the first comes from event 28 in canContinue.
                if (punchStart == -1L &&
                    getTotalPunches() > 0 && getTotalPunches() < 20)
                {
                    startPunch();
                }
                break;
            case 28:
                startPunch();
                break;
        }
        super.handleEvent(event);
    }

    public final boolean tryAction(int actionType)
    {
        if (isFinished()) return true;
        if (!enabled) return true;

        // Input counts only while the queue holds behavior 1 or 2, the ids that WaitState and
        // PunchState set.
        if (queue.has(1) || queue.has(2))
        {
            // While a punch is still in progress, input before the threshold share of its frames
            // is ignored; for example, 24 frames at 50% ignores input before frame 12.
            if (queue.has(2) &&
                currentFrame < (this.getFrameCount() * getPunchThreshold(actionType) / 100))
            {
                return true;
            }

            IntRef matchedIndex = new IntRef(-1);
            IntRef dummy = new IntRef(0);
            IntRef matchedType = new IntRef(0);

            // Once 20 punches are counted, or while no punch is called, punches are not scored but
            // still get the effect.
            if (Drill.mapKeyToMove(actionType, matchedIndex, dummy, matchedType) && getTotalPunches() < 20 && punchStart != -1L)
            {
                // A recognised move of the wrong type counts as a miss and throws nothing.
                if (matchedType.value != currentPunch)
                {
                    failPunch("Wrong!");
                    return true;
                }

                hits++;
                // Clearing punchStart stops the timer and the timeout check; the next call comes
                // from event 25, which WaitState posts when the fighter returns to waiting.
                punchStart = -1L;
                GameEngine.world.sendMessage(" ", 0, 0);

                if (getTotalPunches() >= 20)
                {
                    showFinalRating();
                }
            }

            // Every accepted input is performed, whether or not it was scored.
            performMove(actionType);
        }
        return true;
    }

    public final void update()
    {
        if (punchStart != -1L)
        {
            // Remaining ms of the window; this goes to 0 or below once it runs out, which render
            // treats as a timeout.
            timerBar.value = (int)(punchEnd - GameClock.getTime());
            timerBar.update();
        }
        updatePhysics();
    }

    public final boolean canContinue()
    {
        // The bar spans the bottom of the screen, 20 px narrower than the screen width and 10 px
        // high.
        timerBar.setBounds(5, GameEngine.screenWidth - 20, GameEngine.screenHeight - 10, 10);
        timerBar.setColor(100, 230, 130);
        textBox.setPosition(0, 5);
        textBox.textAlign = 1;

        GameEngine.world.messenger.post(null, 50, 0, 0);
        GameEngine.world.messenger.post(null, 34, 0, 0);
        GameEngine.world.messenger.post(null, 30, 0, 0);
        GameEngine.world.messenger.post(null, 51, 0, 0);
        GameEngine.world.sendMessage("Let's work the bag to increase muscle mass.", 1000, 3000);
        GameEngine.world.sendMessage("Perform the punch types as they are called out as quick as you can.", 3500, 0);
        GameEngine.world.showMessage("Get ready...", 6500);
        // Event 30 with argument 1 at 8500 ms lines up with the first punch call posted just
        // after.
        GameEngine.world.messenger.post(null, 30, 1, 6500 + 2000);
        GameEngine.world.messenger.post(this, 28, 0, 8500);
        showHitCount();
        return true;
    }

    public final void render(Graphics g)
    {
        if (punchStart != -1L)
        {
            // Timeouts are detected here rather than in update, so a miss is recorded on the first
            // paint after the window ends; failPunch clears punchStart, so this happens only once.
            if (timerBar.value > 0)
            {
                timerBar.paint(g);
            }
            else if (enabled && getTotalPunches() < 20)
            {
                failPunch("Too slow!");
            }
        }
        textBox.paint(g);
    }

    private int getTotalPunches()
    {
        return hits + misses;
    }

    private void startPunch()
    {
        // Values 0 to 6 match the seven names in getPunchName.
        currentPunch = GameEngine.randomBelow(7);

        String punchText = "\"" + getPunchName(currentPunch) + "!\"";
        GameEngine.world.sendMessage(punchText, 0, 3000);

        punchStart = GameClock.getTime();
        punchEnd = punchStart + (long)punchWindow;
        timerBar.setRange(0, punchWindow);
        timerBar.max = 100;
        timerBar.value = punchWindow;
    }

    private void failPunch(String message)
    {
        misses++;
        // Returns the fighter to waiting, and the next punch is called 1300 ms later through event
        // 28.
        queue.push(new WaitState());
        SoundPlayer.playSound(8);
        resetTimer();
        timerBar.value = 0;
        GameEngine.world.messenger.post(null, 30, 0, 0);

        if (getTotalPunches() >= 20)
        {
            GameEngine.world.sendMessage(message, 100, 0);
            showFinalRating();
        }
        else
        {
            GameEngine.world.sendMessage(message + " Get ready...", 100, 0);
            GameEngine.world.messenger.post(null, 30, 1, 100 + 1200);
            GameEngine.world.messenger.post(this, 28, 0, 100 + 1200);
        }
    }

    private void showHitCount()
    {
        textBox.show("Hits: " + hits + " of " + getTotalPunches(), Integer.MAX_VALUE);
    }

    private void showFinalRating()
    {
        // With exactly 20 punches, each hit is worth 5%: 17 hits gives 85%, which earns one star.
        int accuracy = hits * 100 / 20;
        String rating = "Final punch rating: " + accuracy + "%";

        GameEngine.world.sendMessage(rating, 3000, 3000);
        GameEngine.world.messenger.post(null, 30, 0, 0);
        timerBar.value = 0;
        currentPunch = -1;

        int stars = 0;
        String feedback;
        int displayTime;

        // Bands are below 80% for no stars, 80–89 for one, 90–99 for two and 100 for three.
        if (accuracy < 80)
        {
            feedback = "Geez Rock, that was just an awful workout!";
            displayTime = 10500;
            GameEngine.world.sendMessage(feedback, 7500, 3000);
            GameEngine.world.sendMessage("(no skills raised)", 10500, 3000);
        }
        else
        {
            if (accuracy < 90)
            {
                stars = 1;
                feedback = "Decent workout, Rocky. Not bad at all.";
            }
            else if (accuracy < 100)
            {
                stars = 2;
                feedback = "Great job. You feel stronger.";
            }
            else
            {
                stars = 3;
                feedback = "Perfect! You feel much stronger.";
            }
            displayTime = 10500;
            GameEngine.world.sendMessage(feedback, 7500, 3000);
        }

        for (int i1 = 0; i1 < stars; i1++)
        {
            // Each star is posted 300 ms after the last: at 10500, 10800 and 11100 ms for three
            // stars.
            GameEngine.world.messenger.post(null, 41, 1, displayTime + i1 * 300);
        }

        GameEngine.world.sendMessage("(press OK to exit)", displayTime + 3000, Integer.MAX_VALUE);
        // The exit prompt and event 56 follow 3000 ms after the last feedback message.
        GameEngine.world.messenger.post(null, 56, 0, displayTime + 3000);
        GameEngine.world.messenger.post(null, 30, 1, displayTime + 3000);
    }

    private static String getPunchName(int punchType)
    {
        switch (punchType)
        {
            case 0: return "Jab left";
            case 1: return "Jab right";
            case 2: return "Punch right";
            case 3: return "Punch left";
            case 4: return "Body Right";
            case 5: return "Body Left";
            case 6: return "Uppercut";
            default: return "Unknown";
        }
    }

    private void resetTimer()
    {
        punchStart = -1L;
        punchEnd = -1L;
    }
}
