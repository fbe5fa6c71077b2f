/*
 * A scripted opponent built on Mascot. reset sets its stats by world mode, update runs
 * chooseAttack each time its delay runs out, onKnockedDown plans a recovery by health, and
 * handleEvent reacts to partner events before passing them to Mascot. Most actions are numbered
 * messages scheduled through the world messenger with a delay, aimed at the boss itself or at no
 * target. The behavior queue is both checked with has and fed new behaviors.
 */
package unnamed;

public class Boss extends Mascot {
    public boolean reset() {
        // A failed base reset stops before any boss stats are written.
        if(!super.reset()) {
            return false;
        }
        this.levelSpeed = 92;
        setDelay(1000);
        // World mode 0 gives one fixed boss with 600 health and id 2. Any other mode gives 400
        // health, lower energy and punch power, and one of eight names picked at random.
        if(GameEngine.world.mode == 0) {
            this.energy = 65;
            this.punchPower = 90;
            setName("Apollo");
            setStats(97, 75);
            this.id = 2;
            this.remaining = 600;
            this.maxHealth = 600;
        } else {
            this.energy = 50;
            this.punchPower = 63;
            this.remaining = 400;
            this.maxHealth = 400;
            setStats(100, 95);
            switch(GameEngine.randomBelow(8)) {
                case 0:
                        setName("Seth");
                    break;
                case 1:
                        setName("Mark");
                    break;
                case 2:
                        setName("Dan");
                    break;
                case 3:
                        setName("Weston");
                    break;
                case 4:
                        setName("Les");
                    break;
                case 5:
                        setName("Andreas");
                    break;
                case 6:
                        setName("Cabbot");
                    break;
                case 7:
                        setName("Paul");
                    break;
            }
        }
        return true;
    }

    public void update() {
        // setDelay(300) re-arms the gate even when the boss is disabled. chooseAttack may then
        // replace it with a longer delay.
        if(isDelayOver() && !isFinished()) {
            setDelay(300);
            if(this.enabled) {
                chooseAttack();
            }
        }
        super.update();
    }

    public final void onKnockedDown() {
        // Health decides how long the boss stays down. Above 70 it gets up at 3500, above 40 at
        // 8000 and above 25 at 11000. At 25 or below no get-up is scheduled.
        if(this.healthPercent > 70) {
            GameEngine.world.messenger.schedule(this, 7, 0, 3500);
            scheduleGetUp(3500);
        } else if(this.healthPercent > 40) {
            GameEngine.world.messenger.schedule(this, 15, 0, 3500);
            GameEngine.world.messenger.schedule(this, 16, 0, 8500);
            scheduleGetUp(8000);
        } else if(this.healthPercent > 25) {
            GameEngine.world.messenger.schedule(this, 15, 0, 3500);
            GameEngine.world.messenger.schedule(this, 18, 0, 5500);
            GameEngine.world.messenger.schedule(this, 15, 0, 7500);
            GameEngine.world.messenger.schedule(this, 16, 0, 9500);
            scheduleGetUp(11000);
        } else {
            GameEngine.world.messenger.schedule(this, 15, 0, 5500);
            GameEngine.world.messenger.schedule(this, 18, 0, 10500);
        }
    }

    public final void chooseAttack() {
        // Nothing is chosen unless behavior 1 is queued, so update's delay of 300 stands.
        if(this.queue.has(1)) {
            // Under 230 it pushes RecoverState, unless behavior 13 is already queued, and waits
            // 500.
            if(this.partnerDistance < 230) {
                if(!this.queue.has(13)) {
                    this.queue.push(new RecoverState());
                    GameEngine.world.messenger.schedule(this, 8, 0, 100);
                }
                setDelay(500);
                return;
            } else {
                // Beyond 310 there is a two-in-three chance of a taunt, skipped if behavior 14 is
                // already queued.
                if(this.partnerDistance > 310) {
                    if(GameEngine.randomBelow(3) != 0) {
                        if(!this.queue.has(14)) {
                            this.queue.push(new TauntState());
                            GameEngine.world.messenger.schedule(this, 8, 0, 500);
                            setDelay(480);
                            return;
                        }
                    }
                }
                // Half the time, while the partner has health left, one message is sent. In mode 1
                // a one-in-fifteen roll sends 5 with value 3. Otherwise 13 or 2 each come two
                // times in five, and 3 one time in five.
                if(GameEngine.randomBelow(2) == 1) {
                    if(getPartner().remaining > 0) {
                        if(this.mode == 1 && GameEngine.randomBelow(15) == 0) {
                            GameEngine.world.messenger.schedule(this, 5, 3, 0);
                        } else {
                            switch(GameEngine.randomBelow(5)) {
                                case 0:
                                case 1:
                                        GameEngine.world.messenger.schedule(this, 13, 0, 0);
                                    break;
                                case 2:
                                case 3:
                                        GameEngine.world.messenger.schedule(this, 2, 0, 0);
                                    break;
                                case 4:
                                        GameEngine.world.messenger.schedule(this, 3, 0, 0);
                                    break;
                            }
                        }

                        setDelay(600 + GameEngine.randomBelow(400));
                        return;
                    }
                }
            }
        }
    }

    /**
     * The boss's own message 17 fires at the delay, and the untargeted messages follow relative to
     * it. For a delay of 3500 the last relative ones land at 6700.
     */
    public final void scheduleGetUp(int delay) {
        GameEngine.world.messenger.schedule(this, 17, 0, delay);
        GameEngine.world.messenger.schedule(null, 35, 2, delay + 400);
        GameEngine.world.messenger.schedule(null, 42, 0, delay + 500);
        GameEngine.world.messenger.schedule(null, 30, 0, delay + 450);
        GameEngine.world.messenger.schedule(null, 33, 0, delay + 800);
        GameEngine.world.messenger.schedule(null, 55, 900, delay + 2300);
        GameEngine.world.messenger.schedule(null, 38, 0, delay + 3200);
        GameEngine.world.messenger.schedule(null, 30, 1, delay + 3200);
        GameEngine.world.messenger.schedule(null, 50, 0, 3500);
    }

    public void handleEvent(Event event) {
        // Reactions to types 6 and 29 happen only while behavior 1 is queued. Any path that does
        // not return early still reaches Mascot.handleEvent.
        if(this.queue.has(1)) {
            switch(event.type) {
                case 6:
                    if(this.partnerDistance > 310) {
                        return;
                    }
                    // A reaction needs randomBelow(20) at or below healthPercent. At 5, six of
                    // twenty rolls pass; from 19 up every roll passes.
                    if(GameEngine.randomBelow(20) > this.healthPercent) {
                        return;
                    }
                    if(GameEngine.randomBelow(2) == 0) {
                        this.queue.push(new ChargeState());
                        break;
                    } else {
                        this.queue.push(new RecoveryAction());
                        if(getPartner().animIndex == 1 || (getPartner().animIndex == 2)) {
                            GameEngine.world.messenger.schedule(this, 9, 0, 250 + GameEngine.randomBelow(80));
                        } else {
                            GameEngine.world.messenger.schedule(this, 9, 0, 360 + GameEngine.randomBelow(150));
                        }
                        break;
                    }
                case 29:
                    if(this.partnerDistance > 310) {
                        return;
                    }
                    if(GameEngine.randomBelow(20) > this.healthPercent) {
                        return;
                    }
                    switch(GameEngine.randomBelow(3)) {
                        case 0:
                                this.queue.push(new WeaveState());
                            break;
                        case 1:
                                this.queue.push(new SwingState());
                            break;
                        case 2:
                                this.queue.push(new RecoverState());
                            break;
                    }

                    GameEngine.world.messenger.schedule(this, 8, 0, 400);
                    setDelay(480);
                    break;
            }
        } else {
            switch(event.type) {
                case 9:
                    // Outside behavior 1, event 9 is sent again after 100 while the partner's
                    // behavior id is 2, skipping Mascot. Any other id sets delay 1 so the next
                    // update picks an attack.
                    switch(getPartner().queue.current.id) {
                        case 2:
                            GameEngine.world.messenger.schedule(this, 9, 0, 100);
                            return;
                        default:
                            setDelay(1);
                            break;
                    }
            }
        }

        super.handleEvent(event);
    }
}
