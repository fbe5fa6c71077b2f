package unnamed;

/* the player-controlled fighter "Rocky": turns key input into behaviors and tracks combos and hit chains */
public class Drill extends Mascot {

    // set when a requested move repeats the combo level or a used slot; the next performed move then clears the combo
    public boolean comboPending;
    // combo level of the last performed move, 3 when none
    public int comboSlot;
    // slots of the moves performed in the current combo
    public boolean[] usedSlots = new boolean[7];
    // comboSlot as of the last performed move
    public int prevComboSlot = 3;
    // hits landed in the current chain
    public int hitCount = 0;
    // time at which the current hit chain ends, 0 when there is none
    public long comboExpiry = 0L;

    /* initializes Rocky from session state, sets stats */
    public final boolean reset() {
        // A failed base reset stops here, before the session points at this fighter.
        if (!super.reset()) {
            return false;
        }

        // 3 matches no combo level (levels run 0 to 2), so the first move of a combo never counts
        // as a repeat.
        comboSlot = 3;
        prevComboSlot = 3;
        comboExpiry = 0L;
        hitCount = 0;
        resetCombo();

        // The fighter is registered with the session before its name and stats are set.
        GameEngine.human.boxer = this;
        if (!setName("Rocky")) {
            return false;
        }

        // the push power is a base of 16 plus the fame
        punchPower = 16 + GameEngine.human.career.fame;
        setStats(ComboCounter.baseLevel(0) + GameEngine.human.getStat(0), 75);

        // stat 0 of the session also raises health
        maxHealth += GameEngine.human.getStat(0);
        // remaining starts equal to health after the stat bonus is added.
        remaining = maxHealth;
        // stat 2 of the session raises energy
        energy = 45 + GameEngine.human.getStat(2);
        levelSpeed = 200;
        id = 1;
        return true;
    }

    /* per-frame update: expires the hit chain, then polls input */
    public void update() {
        // The chain is checked before new input, so an expired chain is recorded before this
        // frame's moves.
        expireCombo();
        chooseNextAction();
        super.update();
    }

    /* schedules action 20 with a delay of 1500 */
    public final void onKnockedDown() {
        GameEngine.world.messenger.schedule(this, 20, 0, 1500);
    }

    /* event 25 clears the combo, event 26 counts a landed hit */
    public void handleEvent(Event event) {
        switch (event.type) {
            case 25:
                resetCombo();
                break;
            case 26:
                registerHit();
                break;
        }
        super.handleEvent(event);
    }

    /* input poller called every update: starts behaviors for held keys and ends them when the key is released */
    public final void chooseNextAction() {
        // No input is taken once finished, while not ready, or while blocked.
        if (isFinished() || !super.enabled || attacking) {
            return;
        }
        int keys = GameEngine.human.flags;

        // Keys start new behaviors only while behavior 1, 2, 17 or 18 is queued.
        if (super.queue.has(1) || super.queue.has(2) || super.queue.has(17) || super.queue.has(18)) {
            // behavior 2 must play its whole animation first
            if (super.queue.has(2) && currentFrame < getFrameCount()) {
                return;
            }
            // Each key is ignored while its own behavior is queued, so a held key pushes it once.
            // Several keys in one frame push several behaviors, and each push clears the combo.
            if (!super.queue.has(17) && (keys & 0x400) != 0) {
                resetCombo();
                super.queue.push(new RecoveryAction());
            }
            if ((keys & 2) != 0 && !super.queue.has(13)) {
                resetCombo();
                super.queue.push(new RecoverState());
            }
            if ((keys & 1) != 0 && !super.queue.has(14)) {
                resetCombo();
                super.queue.push(new TauntState());
            }
            if ((keys & 4) != 0 && !super.queue.has(15)) {
                resetCombo();
                super.queue.push(new WeaveState());
            }
            if ((keys & 8) != 0 && !super.queue.has(16)) {
                resetCombo();
                super.queue.push(new SwingState());
            }
        }
        // end the current held-key behavior when its key is no longer pressed
        Behavior fillerAction;
        // queue.current must be set here. Key bits 2, 1, 4, 8 and 0x400 pair with behaviors 13 to
        // 17 in this switch.
        switch (super.queue.current.id) {
            case 13:
                if ((keys & 2) == 0) {
                    fillerAction = new WaitState();
                    super.queue.push(fillerAction);
                }
                break;
            case 14:
                if ((keys & 1) == 0) {
                    fillerAction = new WaitState();
                    super.queue.push(fillerAction);
                }
                break;
            case 15:
                if ((keys & 4) == 0) {
                    fillerAction = new WaitState();
                    super.queue.push(fillerAction);
                }
                break;
            case 16:
                if ((keys & 8) == 0) {
                    fillerAction = new WaitState();
                    super.queue.push(fillerAction);
                }
                break;
            // Releasing the key ends behavior 17 with a HurtState instead of a WaitState.
            case 17:
                if ((keys & 0x400) == 0) {
                    fillerAction = new IdleState();
                    super.queue.push(fillerAction);
                }
                break;
        }
    }

    /* handles a requested move of the given type */
    public boolean tryAction(int type) {
        // Every path of tryAction returns true.
        if (isFinished()) {
            return true;
        }
        if (!super.enabled) {
            return true;
        }

        // Moves are taken only while behavior 1, 2, 15, 16, 17 or 18 is queued.
        if (!super.queue.has(1) && !super.queue.has(2) && !super.queue.has(18) && !super.queue.has(17) && !super.queue.has(16) && !super.queue.has(15)) {
            return true;
        }

        // behavior 2 must have played the required share of its animation
        if (super.queue.has(2) && currentFrame < getFrameCount() * getPunchThreshold(type) / 100) {
            return true;
        }

        switch (type) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 10:
            case 17:
                // Outside input mode 0 these moves only schedule action 14 (unless behavior 21 is
                // queued) and are not performed.
                if (GameEngine.world.boxers.count != 0) {
                    if (!super.queue.has(21)) {
                        GameEngine.world.messenger.schedule(this, 14, 0, 0);
                    }
                    return true;
                }
                // nothing to do while the partner has no health left
                if (getPartner().remaining == 0) {
                    return true;
                }
                break;
            case 11:
                // Type 11 toggles the camera and then still goes through the mode switch below.
                Config.toggle();
                break;
            default:
                break;
        }
        // Mode 0 uses fixed or random actions, and mode 1 uses the combo system. Other modes drop
        // the move.
        switch (GameEngine.human.controlMode) {
            case 0:
                return handleSimpleKey(type);
            case 1:
                performMove(type);
                return true;
            default:
                return true;
        }
    }

    /* any request other than 17 ends a running behavior 17 with a HurtState */
    public final boolean onKeyReleased(int key) {
        if (isFinished()) {
            return true;
        }
        switch (key) {
            case 17:
                break;
            default:
                if (super.queue.has(17)) {
                    super.queue.push(new IdleState());
                    return true;
                }
                break;
        }
        return true;
    }

    /* simple control mode: fixed or randomly chosen actions */
    public final boolean handleSimpleKey(int key) {
        switch (key) {
            case 3:
                GameEngine.world.messenger.schedule(this, 5, 3, 0);
                return true;
            case 6:
            case 17:
                // pick one of three actions at random, weighted 2:2:1
                switch (GameEngine.randomBelow(5)) {
                    case 0:
                    case 1:
                        GameEngine.world.messenger.schedule(this, 13, 0, 0);
                        return true;
                    case 2:
                    case 3:
                        GameEngine.world.messenger.schedule(this, 2, 0, 0);
                        return true;
                    case 4:
                        GameEngine.world.messenger.schedule(this, 3, 0, 0);
                        return true;
                }
                return true;
        }
        return true;
    }

    /* combo control mode: schedules the mapped move and records it in the combo state */
    public final boolean performMove(int key) {
        IntRef move = new IntRef(-1);
        IntRef level = new IntRef(0);
        IntRef slot = new IntRef(0);
        // An unmapped type schedules nothing and leaves the combo state unchanged.
        if (mapKeyToMove(key, move, level, slot)) {
            GameEngine.world.messenger.schedule(this, move.value, level.value, 0);
        } else {
            return true;
        }
        // a repeated level or slot starts a new combo
        if (comboPending) {
            resetCombo();
        }
        // Slots run 0 to 6, one per mapped type, matching the seven entries of usedSlots.
        usedSlots[slot.value] = true;
        comboSlot = level.value;
        prevComboSlot = comboSlot;
        return true;
    }

    /* returns the share of the current animation, in percent, that must have played before the move is taken:
       100 when it repeats the last combo level or a used slot (and marks the combo pending), else 74 */
    public final int getPunchThreshold(int key) {
        IntRef move = new IntRef(-1);
        IntRef level = new IntRef(0);
        IntRef slot = new IntRef(0);
        // An unmapped type returns 74. The slot is read only after the mapping succeeds.
        if (mapKeyToMove(key, move, level, slot)
                && ((level.value == comboSlot) || usedSlots[slot.value])) {
            // The flag stays set until performMove or resetCombo clears it.
            comboPending = true;
            return 100;
        }
        return 74;
    }

    /* clears the combo state */
    public final void resetCombo() {
        comboPending = false;
        comboSlot = 3;
        for (int i = 0; i < 7; i++) {
            usedSlots[i] = false;
        }
    }

    // maps a move type to the action to schedule, its combo level and its slot in usedSlots
    // returns false when the type has no mapping
    public static boolean mapKeyToMove(int key, IntRef outMoveToken, IntRef outComboStateToken, IntRef outSlotToken) {
        // -1 marks no mapping. On false, the other outputs are left as passed in.
        outMoveToken.value = -1;
        // Example: type 4 gives action 13, level 2 and slot 1. Only type 3 has level 0, and no
        // type has level 3, the value comboSlot holds when empty.
        switch (key) {
            case 3:
                outMoveToken.value = 5;
                outComboStateToken.value = 0;
                outSlotToken.value = 6;
                break;
            case 8:
                outMoveToken.value = 3;
                outComboStateToken.value = 1;
                outSlotToken.value = 5;
                break;
            case 5:
                outMoveToken.value = 2;
                outComboStateToken.value = 1;
                outSlotToken.value = 3;
                break;
            case 2:
                outMoveToken.value = 13;
                outComboStateToken.value = 1;
                outSlotToken.value = 0;
                break;
            case 4:
                outMoveToken.value = 13;
                outComboStateToken.value = 2;
                outSlotToken.value = 1;
                break;
            case 10:
                outMoveToken.value = 3;
                outComboStateToken.value = 2;
                outSlotToken.value = 4;
                break;
            case 7:
                outMoveToken.value = 2;
                outComboStateToken.value = 2;
                outSlotToken.value = 2;
                break;
        }
        if (outMoveToken.value != -1) {
            return true;
        }
        return false;
    }

    /* counts a landed hit and extends the chain by one second */
    public final void registerHit() {
        hitCount++;
        // Each hit moves the expiry one second past itself, so hits at 0, 500 and 900 keep the
        // chain alive until 1900.
        comboExpiry = GameClock.getTime() + 1000L;
    }

    /* once the chain has expired, records it when it has more than one hit and resets the count */
    public final void expireCombo() {
        if (comboExpiry == 0L) {
            return;
        }
        if (comboExpiry < GameClock.getTime()) {
            // Only chains of two or more hits are recorded, and comboExpiry is cleared only then.
            if (hitCount > 1) {
                GameEngine.human.showCombo(hitCount);
                comboExpiry = 0L;
            }
            // The count restarts at zero whether or not the chain was recorded.
            hitCount = 0;
        }
    }
}
