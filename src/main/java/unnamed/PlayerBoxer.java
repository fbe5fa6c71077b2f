/*
 * Runs an AI sparring partner that throws timed punches and reacts to the player's hits with
 * delayed chat lines sent through the session messenger. update waits for the inherited delay, and
 * then scheduleNextPunch queues event 9 for this boxer and sets the next delay. applyDamage
 * refills health when it reaches zero and shortens both delays every third hit, so the pace rises
 * over a session; recoil handles a blocked or missed exchange and pauses for 2000.
 */
package unnamed;

public final class PlayerBoxer extends Boss {
    public int punchDelay;
    public int idleDelay;
    public int hitCount;

    /**
     * Both health fields start at 200, the punch delay at 1400 and the idle delay at 3000.
     */
    public final boolean reset() {
        if (!super.reset()) {
            return false;
        } else {
            punchDelay = 1400;
            idleDelay = 3000;
            hitCount = 0;
            remaining = 200;
            maxHealth = 200;
            return true;
        }
    }

    public final void update() {
        // After each expired delay, a 300 fallback delay is set; scheduleNextPunch replaces it
        // when the boxer is enabled.
        if (isDelayOver() && !isFinished()) {
            setDelay(300);
            if (enabled) {
                scheduleNextPunch();
            }
        }
        setScale(0, 0, 0);
        updatePhysics();
    }

    public final void handleEvent(Event event) {
        queueEvent(event);
    }

    public final void recoil() {
        // A RecoveryAction is queued only if no kind-17 entry is already in the queue.
        if (!queue.has(17)) {
            queue.push(new RecoveryAction());
        }
        SoundPlayer.playSound(3);
        getPartner().applyHit(null, 40);
        // Drops what is still pending for this boxer before the complaint is queued.
        GameEngine.world.messenger.cancelPending(this);
        switch (GameEngine.randomBelow(4)) {
            case 0:
                GameEngine.world.sendMessage("You got all glove, concentrate.", 350, 0);
                break;

            case 1:
                GameEngine.world.sendMessage("You missed. Ok, wait for the next one.", 350, 0);
                break;

            case 2:
                GameEngine.world.sendMessage("Not like that.", 350, 0);
                break;

            case 3:
                GameEngine.world.sendMessage("Are you really trying here?", 350, 0);
                break;
        }
        setDelay(2000);
    }

    public final void applyDamage(int damage, int zone) {
        remaining -= damage;
        if (remaining < 0) {
            remaining = 0;
        }
        showHitEffect(damage);
        GameEngine.world.sparks.spawnEffects(this, damage);
        // Health that hits zero is restored to full, and event 41 is queued instead of a chat line
        // or hit count.
        if (remaining == 0) {
            remaining = maxHealth;
            GameEngine.world.messenger.enqueue(null, 41, 2, 20);
            return;
        }
        hitCount++;
        // Every third non-knockout hit speeds the boxer up: the idle delay drops by 500 plus a
        // random amount, never below 2100; if the random part is 200, 3000 becomes 2300, and the
        // next step from 2300 would be clamped to 2100.
        if (hitCount > 2) {
            hitCount = 0;
            GameEngine.world.sendMessage("Ok, I'll speed up a little.", 350, 0);
            punchDelay = Math.max(1100, punchDelay - GameEngine.randomBelow(40));
            idleDelay = Math.max(2100, idleDelay - (500 + GameEngine.randomBelow(500)));
            return;
        }
        int idx = GameEngine.randomBelow(5);
        // Only when randomBelow(15) returns 1 is a rarer line picked instead of the common one.
        if (GameEngine.randomBelow(15) == 1) {
            switch (idx) {
                case 0:
                    GameEngine.world.sendMessage("Nose bleed.", 350, 0);
                    return;

                case 1:
                    GameEngine.world.sendMessage("I need a raise.", 350, 0);
                    return;

                case 2:
                    GameEngine.world.sendMessage("I wish we could switch places.", 350, 0);
                    return;

                case 3:
                    GameEngine.world.sendMessage("That'll leave a mark.", 350, 0);
                    return;

                case 4:
                    GameEngine.world.sendMessage("Jaw numb.", 350, 0);
                    break;
            }
            return;
        }
        switch (idx) {
            case 0:
                GameEngine.world.sendMessage("Ouch.", 350, 0);
                break;

            case 1:
                GameEngine.world.sendMessage("Good.", 350, 0);
                break;

            case 2:
                GameEngine.world.sendMessage("Nice shot.", 350, 0);
                break;

            case 3:
                GameEngine.world.sendMessage("Perfect.", 350, 0);
                break;

            case 4:
                GameEngine.world.sendMessage("That's it.", 350, 0);
                break;
        }
    }

    /**
     * No punch is scheduled once the partner's health is 0.
     */
    private void scheduleNextPunch() {
        if (getPartner().remaining == 0) {
            return;
        }
        // With idleDelay 3000, the punch event waits 1500 plus a random part below 1500.
        int delay = idleDelay / 2 + GameEngine.randomBelow(idleDelay / 2);
        queue.push(new RecoveryAction());
        GameEngine.world.messenger.enqueue(this, 9, 0, delay);
        // The next decision waits until after the punch event, plus half of punchDelay and a
        // random part below that half; with 1400, that adds 700 plus under 700.
        setDelay(delay + punchDelay / 2 + GameEngine.randomBelow(punchDelay / 2));
    }
}
