/*
 * A fixed pool of twenty particles. spawnEffects fills free slots near a mascot, update moves each
 * live particle under gravity and frees it after it expires, and clear empties every slot. A slot
 * counts as free when it holds null.
 */
package unnamed;

public final class EffectPool {
    public Particle[] effects = new Particle[20];

    public final boolean spawnEffects(Mascot mascot, int magnitude) {
        // Under 10 nothing spawns. Otherwise one particle is made per 5 of magnitude, up to 10, so
        // 23 gives 4 and 80 gives 10.
        if(magnitude < 10) {
            return false;
        }
        int count = Math.min(magnitude / 5, 10);
        int slot = 0;
        Vec3 spawnPos = new Vec3();
        Vec3 partnerVel = new Vec3(mascot.getPartner().getOffset());
        for(int i = 0; i < count; i++) {
            slot = findFreeSlot();
            // If the pool fills partway, the particles already placed stay and the call returns
            // false.
            if(slot == -1) {
                return false;
            }
            this.effects[slot] = new Particle();
            // spawnPos is reset each pass so the random offsets below do not pile up.
            spawnPos.set(mascot.position);
            this.effects[slot].setSize(new Point2(64, 64));
            this.effects[slot].setOffset(32, 32);
            this.effects[slot].setStartFrame(0);
            this.effects[slot].velocity.set(partnerVel);
            // The spread is up to 150 either way sideways and 15 vertically, added to the partner
            // offset before normalize.
            this.effects[slot].velocity.x += GameEngine.randomRange(0, 300) - 150;
            this.effects[slot].velocity.y += GameEngine.randomRange(0, 30) - 15;
            this.effects[slot].velocity.z += GameEngine.randomRange(0, 300) - 150;
            this.effects[slot].velocity.normalize();
            spawnPos.y += 350 + GameEngine.randomBelow(40);
            spawnPos.x += GameEngine.randomBelow(40) - 20;
            spawnPos.z += GameEngine.randomBelow(40) - 20;
            this.effects[slot].position.set(spawnPos);
            this.effects[slot].expiresAt = GameClock.getTime() + 3000L;
        }
        return true;
    }

    public final boolean clear() {
        for(int i = 0; i < this.effects.length; i++) {
            this.effects[i] = null;
        }
        return true;
    }

    public final void update() {
        Vec3 gravity = new Vec3(0, -2048, 0);
        Vec3 velocity = new Vec3();
        for(int i = 0; i < this.effects.length; i++) {
            if(this.effects[i] == null) {
                continue;
            }
            if(this.effects[i].expiresAt < GameClock.getTime()) {
                this.effects[i] = null;
                continue;
            }
            velocity.set(this.effects[i].velocity);
            // The step is the velocity scaled by frame time and divided by 4096, then added to the
            // position.
            GameEngine.scaleVec(velocity, (int)(1L * GameClock.frameTime));
            GameEngine.divVec(velocity, 4096);
            GameEngine.addVec(this.effects[i].position, velocity);
            // Gravity is added after the move, so it only changes the next frame's step.
            GameEngine.addVec(this.effects[i].velocity, gravity);
            this.effects[i].velocity.normalize();
        }
    }

    private int findFreeSlot() {
        for(int i = 0; i < this.effects.length; i++) {
            if(this.effects[i] == null) {
                return i;
            }
        }
        return -1;
    }
}
