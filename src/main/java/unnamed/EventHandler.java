/*
 * Maps each event type sent to a mascot's action queue onto a queued state, sometimes setting up
 * the owner or dealing damage first. The hit types 4, 10 and 11 return true and do nothing when
 * the partner is over 310 units away, or when isGapClear finds the partner's facing and the
 * direction from owner.angleTo at least 220 units apart both ways round. Otherwise they damage the
 * owner and, if it is not finished, add reversed-velocity drift. Every other path returns false.
 */
package unnamed;

public final class EventHandler extends Behavior {
    public final boolean enter(Actor obj) {
        return true;
    }

    public final boolean exit(Actor obj) {
        return true;
    }

    public final boolean update(Actor obj) {
        return true;
    }

    public final boolean handleEvent(Actor obj, Event evt) {
        // Mascot.reset installs this handler on its own queue, so the owner is cast to Mascot.
        Mascot owner = (Mascot) obj;
        switch (evt.type) {
            case 2:
                PunchState tuck = new PunchState();
                // The state is queued before the punch is set up on the owner, so it saves the
                // owner's own animDelay; the same order holds for flinch and guard below.
                owner.queue.push(tuck);
                PunchState.setupPunch(owner, evt.value);
                break;

            case 3:
                FlinchState flinch = new FlinchState();
                owner.queue.push(flinch);
                FlinchState.start(owner, evt.value);
                break;

            case 13:
                GuardState heavyAttack = new GuardState();
                owner.queue.push(heavyAttack);
                GuardState.start(owner, evt.value);
                break;

            case 5:
                // Unlike punch, flinch and guard, block is set up before its state is queued.
                BlockState block = new BlockState();
                BlockState.start(owner);
                owner.queue.push(block);
                break;

            case 12:
                // With maxHealth 300, remaining 149 gives GetUpState and 150 gives WaitState.
                if (owner.remaining < owner.maxHealth / 2) {
                    owner.queue.push(new GetUpState());
                } else {
                    owner.queue.push(new WaitState());
                }
                break;

            case 7:
                owner.queue.push(new ActionState());
                break;

            case 4:
                if (owner.partnerDistance > 310) {
                    return true;
                }
                if (!GameEngine.isGapClear(owner.partner.currentLevel, owner.angleTo(owner.partner), 220)) {
                    return true;
                }
                owner.applyDamage(evt.value, 4);
                if (!owner.isFinished()) {
                    // Drift is the reversed velocity divided by 250 minus the hit value, so bigger
                    // hits push harder: value 50 with velocity x 4096 gives -4096 / 200 = -20.
                    // addDrift then caps the knockback length at 50.
                    owner.addDrift(new Vec3(-1 * owner.velocity.x / (250 - evt.value), -1 * owner.velocity.y / (250 - evt.value), -1 * owner.velocity.z / (250 - evt.value)));
                    owner.queue.push(new KnockbackState());
                }
                break;

            case 9:
                owner.queue.push(new IdleState());
                break;

            case 10:
                if (owner.partnerDistance > 310) {
                    return true;
                }
                if (!GameEngine.isGapClear(owner.partner.currentLevel, owner.angleTo(owner.partner), 220)) {
                    return true;
                }
                // This damage uses reason 0, and the 500 divisor gives a weaker push than type 4:
                // value 50 makes -4096 / 450 = -9.
                owner.applyHit(null, evt.value);
                if (!owner.isFinished()) {
                    owner.addDrift(new Vec3(-1 * owner.velocity.x / (500 - evt.value), -1 * owner.velocity.y / (500 - evt.value), -1 * owner.velocity.z / (500 - evt.value)));
                    owner.queue.push(new KnockbackState());
                }
                break;

            case 11:
                if (owner.partnerDistance > 310) {
                    return true;
                }
                if (!GameEngine.isGapClear(owner.partner.currentLevel, owner.angleTo(owner.partner), 220)) {
                    return true;
                }
                // Reason 11 skips the spark effects in applyDamage, and a surviving owner goes to
                // CounterState instead of KnockbackState.
                owner.applyDamage(evt.value, 11);
                if (!owner.isFinished()) {
                    owner.addDrift(new Vec3(-1 * owner.velocity.x / (210 - evt.value), -1 * owner.velocity.y / (210 - evt.value), -1 * owner.velocity.z / (210 - evt.value)));
                    owner.queue.push(new CounterState());
                }
                break;

            case 8:
                // WaitState is pushed only when queue.has(0) is true.
                if (owner.queue.has(0)) {
                    owner.queue.push(new WaitState());
                }
                break;

            case 30:
                // Zero disables the mascot, clears the attackTimer that drives its forward push in
                // updatePhysics and parks it in WaitState; any non-zero value only re-enables it.
                owner.enabled = evt.value != 0;
                if (evt.value == 0) {
                    owner.attackTimer = 0;
                    owner.queue.push(new WaitState());
                }
                break;

            case 20:
                // This acts on the global human player, not on the owner.
                GameEngine.human.startKnockdown();
                break;

            case 15:
                owner.queue.push(new AttackMove());
                break;

            case 16:
                owner.queue.push(new ReturnState());
                break;

            case 17:
                owner.applyStats();
                break;

            case 18:
                owner.queue.push(new GuardMove());
                break;

            case 14:
                owner.queue.push(new TauntState());
                break;

            case 21:
                owner.queue.push(new DodgeState());
                break;

            case 22:
                owner.queue.push(new ThrowState());
                break;

            case 24:
                owner.queue.push(new KnockdownState());
                break;
        }
        // Unknown event types also end here.
        return false;
    }
}
