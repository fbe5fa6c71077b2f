package unnamed;

/**
 * The heavy bag: it swings when hit and never goes down, so a hard punch only refills it.
 */
public final class BagTrainer extends Mascot {
    public final boolean reset() {
        if (!super.reset()) {
            return false;
        }
        setName("Bag");
        return true;
    }

    public final void update() {
        // a swing runs once, then the bag hangs still (the bag table has animations 0 to 4)
        if (animIndex != 0 && shouldAdvance()) {
            setAnimIndex(0);
        }
        super.update();
    }

    public final void handleEvent(Event event) {
        switch (event.type) {
            case 4:
            case 10:
            case 11:
                // A hit from more than 310 away misses the bag entirely: no damage and no swing.
                if (partnerDistance > 310) {
                    return;
                }
                applyDamage(event.value, event.type);
                // A random swing from 1 up, started from its first frame.
                setAnimIndex(1 + GameEngine.randomBelow(4));
                setFrame(0);
                return;
        }
        // Any other event goes to Mascot.
        super.handleEvent(event);
    }

    public final void applyDamage(int val, int reason) {
        remaining -= val;
        // At zero or below the bag refills instead of going down. For example, 20 left and a 30
        // hit gives maxHealth again.
        if (remaining <= 0) {
            remaining = maxHealth;
        }
        showHitEffect(val);
        GameEngine.world.sparks.spawnEffects(this, val);
    }
}
