package unnamed;

public final class PlayerBoxer extends AiTrainer {
    public int punchDelay;
    public int idleDelay;
    public int hitCount;

    /**
     * Both hit-point fields are set to 200, so the sparring partner starts each session at full
     * health.
     */
    public final boolean reset() {
        if (!super.reset()) {
            return false;
        } else {
            punchDelay = 1400;
            idleDelay = 3000;
            hitCount = 0;
            remaining = 200;
            maxRemaining = 200;
            return true;
        }
    }

    public final void update() {
        if (isActive() && !isFinished()) {
            setDelay(300);
            if (punchQueued) {
                scheduleNextPunch();
            }
        }
        // Scales the pose to zero every frame, so this boxer's own model is never seen.
        pose.setScale(0, 0, 0);
        updatePhysics();
    }

    public final void handleEvent(GameEvent event) {
        queueEvent(event);
    }

    public final void recoil() {
        if (!actions.has(17)) {
            actions.add(new RecoveryAction());
        }
        SoundPlayer.playSound(3);
        getPartner().say(null, 40);
        // Registers this boxer with the messenger before the complaint is queued.
        Game.session.messenger.register(this);
        switch (Game.randomBelow(4)) {
            case 0: // '\0'
                Game.session.sendMessage("You got all glove, concentrate.", 350, 0);
                break;

            case 1: // '\001'
                Game.session.sendMessage("You missed. Ok, wait for the next one.", 350, 0);
                break;

            case 2: // '\002'
                Game.session.sendMessage("Not like that.", 350, 0);
                break;

            case 3: // '\003'
                Game.session.sendMessage("Are you really trying here?", 350, 0);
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
        Game.session.assetLoader.spawnEffects(this, damage);
        // Running out of hit points refills them at once and queues event 41 after 20 instead of a
        // spoken reply.
        if (remaining == 0) {
            remaining = maxRemaining;
            Game.session.messenger.enqueue(null, 41, 2, 20);
            return;
        }
        hitCount++;
        // Every third hit that lands speeds up the partner. The punch gap shrinks by up to 39 but
        // never below 1100, and the idle gap shrinks by 500 to 999 but never below 2100.
        if (hitCount > 2) {
            hitCount = 0;
            Game.session.sendMessage("Ok, I'll speed up a little.", 350, 0);
            punchDelay = Math.max(1100, punchDelay - Game.randomBelow(40));
            idleDelay = Math.max(2100, idleDelay - (500 + Game.randomBelow(500)));
            return;
        }
        int idx = Game.randomBelow(5);
        // About one hit in fifteen gives a complaint line instead of praise.
        if (Game.randomBelow(15) == 1) {
            switch (idx) {
                case 0: // '\0'
                    Game.session.sendMessage("Nose bleed.", 350, 0);
                    return;

                case 1: // '\001'
                    Game.session.sendMessage("I need a raise.", 350, 0);
                    return;

                case 2: // '\002'
                    Game.session.sendMessage("I wish we could switch places.", 350, 0);
                    return;

                case 3: // '\003'
                    Game.session.sendMessage("That'll leave a mark.", 350, 0);
                    return;

                case 4: // '\004'
                    Game.session.sendMessage("Jaw numb.", 350, 0);
                    break;
            }
            return;
        }
        switch (idx) {
            case 0: // '\0'
                Game.session.sendMessage("Ouch.", 350, 0);
                break;

            case 1: // '\001'
                Game.session.sendMessage("Good.", 350, 0);
                break;

            case 2: // '\002'
                Game.session.sendMessage("Nice shot.", 350, 0);
                break;

            case 3: // '\003'
                Game.session.sendMessage("Perfect.", 350, 0);
                break;

            case 4: // '\004'
                Game.session.sendMessage("That's it.", 350, 0);
                break;
        }
    }

    /**
     * Waits half to nearly all of idleDelay before queuing event 9. The boxer's own delay adds
     * another half to nearly all of punchDelay; for idle 3000 and punch 1400 that is 1500 to 2999,
     * plus 700 to 1399.
     */
    private void scheduleNextPunch() {
        // No punch is scheduled once the partner has no hit points left.
        if (getPartner().remaining == 0) {
            return;
        }
        int delay = idleDelay / 2 + Game.randomBelow(idleDelay / 2);
        actions.add(new RecoveryAction());
        Game.session.messenger.enqueue(this, 9, 0, delay);
        setDelay(delay + punchDelay / 2 + Game.randomBelow(punchDelay / 2));
    }
}
