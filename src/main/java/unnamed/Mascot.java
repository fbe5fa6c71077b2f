/*
 * Models one fighter: health as remaining out of maxHealth, an ActionQueue driven by EventHandler,
 * and vectors for direction, momentum and knockback. Each frame, updatePhysics measures the
 * partner distance, runs the queue, steers toward an attack target or the partner, moves through
 * the collider, decays motion and turns toward the partner. Damage enters through applyDamage,
 * which either knocks the mascot down or holds it at 1. reset must run before loadByMode or
 * updatePhysics, because it creates the queue.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Mascot extends Actor {
	public int punchPower;
	public int attackRange;
	public String name = "";
	public ActionQueue queue = null;
	public boolean enabled = true;
	public boolean attacking = false;
	public int index;
	public Vec3 attackTarget = new Vec3();
	public int mode;
	public int maxHealth;
	public int healthPercent = 0;
	public int staminaPercent = 0;
	public Vec3 velocity = new Vec3();
	public Vec3 surfaceNormal = new Vec3();
	public Vec3 slide = new Vec3();
	public Vec3 momentum = new Vec3();
	public Vec3 steering = new Vec3();
	public int partnerDistance;
	public Vec3 knockback = new Vec3();
	public int attackTimer;
	// stamina between rounds; a fighter below 30 rests in its corner
	public int energy;

	public String mascotMesh = null;
	public String mascotTexture = null;
	public String mascotAnim = null;

	public final void setMascotAssets(String mesh, String texture, String anim) {
		mascotMesh = mesh;
		mascotTexture = texture;
		mascotAnim = anim;
		System.out
				.println("Mascot " + mascotMesh + " " + mascotTexture + " " + mascotAnim);
	}

	public String m3gMesh = null;
	public String m3gTexture = null;
	public String m3gAnim = null;

	public final void setM3gAssets(String mesh, String texture, String anim) {
		m3gMesh = mesh;
		m3gTexture = texture;
		m3gAnim = anim;
		System.out.println("M3G " + m3gMesh + " " + m3gTexture + " " + m3gAnim);
	}

	public boolean reset() {
		super.reset();
		enabled = true;
		position.y = Config.getHeight() + 40;
		setUniformScale(3112);
		remaining = 300;
		maxHealth = 300;
		queue = new ActionQueue(this);
		queue.setHandler(new EventHandler());
		isSmooth = true;
		velocity.set(4096, 0, 0);
		momentum.set(0, 0, 0);
		attackTimer = 0;
		knockback.set(0, 0, 0);
		punchPower = 16;
		attackRange = 20;
		return true;
	}

	/**
	 * Modes 0 to 3 load the same assets, and mode 2 also shrinks the model when loading succeeds.
	 * Any other mode loads nothing and returns false, but every mode still queues a WaitState.
	 */
	public final boolean loadByMode(int modelMode) {
		System.gc();
		boolean retVal = false;
		mode = modelMode;
		switch (mode) {
			case 0: // bag
			case 1: // rocky
			case 3: // apollo
				loadTrack(mascotMesh, mascotTexture);
				System.out.println("rval load bag or rocky or apollo " + m3gMesh
						+ " " + m3gAnim + " " + m3gTexture);
				retVal = loadMesh(m3gMesh, m3gAnim, m3gTexture);
				break;
			case 2: // sparring
				loadTrack(mascotMesh, mascotTexture);
				System.out.println("rval load sparr" + m3gMesh + " "
						+ m3gAnim + " " + m3gTexture);
				retVal = loadMesh(m3gMesh, m3gAnim, m3gTexture);
				if (retVal) {
					setUniformScale(2949);
				}
				break;
		}

		System.gc();
		queue.push(new WaitState());
		return retVal;
	}

	public final void updatePhysics() {
		partnerDistance = partner != null ? partner.distanceTo(this) : 0;
		queue.update();
		advanceFrame();
		if (attacking) {
			if (!queue.has(14)) {
				queue.push(new TauntState());
			}
			velocity.set(attackTarget);
			GameEngine.subtractInPlace(velocity, position);
			velocity.normalize();
			steering.set(velocity);
			// attackTimer is set to punchPower on every attacking frame, so the push lasts until
			// the target is reached.
			attackTimer = punchPower;
		} else if (!isFinished() && partner != null) {
			velocity.set(partner.position);
			GameEngine.subtractInPlace(velocity, position);
			velocity.normalize();
		}
		surfaceNormal = GameEngine.averageFixed(velocity,
				new Vec3(0, 4096, 0));
		if (attackTimer > 0) {
			// The impulse is frameTime * attackTimer / 100 per unit of steering: frame time 50
			// with timer 16 gives 8.
			int large = (int) ((GameClock.frameTime
					* ((long) attackTimer)) / 100L);
			GameEngine.clampLength(steering, 4096);
			momentum.x += steering.x * large;
			momentum.y += steering.y * large;
			momentum.z += steering.z * large;
		}
		int max = punchPower;
		if (attacking)
			max = 75;
		// Attacking raises the cap from 20 + (16 - 6) / 10 = 21 at the default punchPower to 20 +
		// 69 / 10 = 26.
		GameEngine.clampLength(momentum, 20 + (max - 6) / 10);
		Vec3 pos = new Vec3(position);
		Vec3 stir = GameEngine.sumVec(momentum, knockback);
		Point2 bounds = new Point2(stir.x, stir.z);
		int size = 5;
		// A move that hits the collider makes any later shove of a too-close partner 20 instead of
		// 5.
		if (GameEngine.collider.checkCollision(position, 90, bounds)) {
			size = 20;
		}
		position.x += bounds.x;
		position.z += bounds.y;
		// Each frame, momentum keeps 104/128 of itself and knockback 100/128, about 81% and 78%.
		momentum.set(momentum.x * 104 / 128, momentum.y * 104 / 128,
				momentum.z * 104 / 128);
		knockback.set(knockback.x * 100 / 128, knockback.y * 100 / 128,
				knockback.z * 100 / 128);

		bounds = new Point2();
		if ((partner != null)) {
			// Closer than 230 and not attacking, this mascot returns to its position from before
			// this frame's move and shoves the partner instead.
			if (partner.distanceTo(this) < 230 && !attacking) {
				position.set(pos);
				getPartner().applyKnockback(size);
			}
		}
		if (GameEngine.collider.checkAnySegment(position, 90, bounds)) {
			position.set(pos);
		}
		// slide only follows momentum longer than 4, so it keeps the last real direction while
		// nearly still.
		if (GameEngine.lengthOf(momentum) > 4) {
			slide.set(momentum);
			slide.normalize();
		}
		targetLevel = GameEngine.angleOf(velocity.x, velocity.z);
		// Turning toward the partner is skipped while the queue reports entry 2 or 6; the turn
		// step is levelSpeed * frameTime / 50.
		if (!queue.has(2) && !queue.has(6)) {
			int f = getPartnerAngle();
			setTargetLevel(GameEngine.approachAngle(currentLevel, f,
					(int) ((levelSpeed * GameClock.frameTime) / 50)));
		}

		if (attacking) {
			int d = distanceToPoint(attackTarget);
			if (d < 60) {
				attacking = false;
				// the push that walked it there ends with the walk
				attackTimer = 0;
				queue.push(new WaitState());
			}
		}
	}

	public void update() {
		updatePhysics();
	}

	public final void queueEvent(Event evt) {
		queue.dispatch(evt);
	}

	public void handleEvent(Event evt) {
		queue.dispatch(evt);
	}

	final public Mascot getPartner() {
		return (Mascot) partner;
	}

	/**
	 * Knockback accumulates across hits, but its length stays capped at 50.
	 */
	final public void addDrift(Vec3 v) {
		knockback.x += v.x;
		knockback.y += v.y;
		knockback.z += v.z;
		GameEngine.clampLength(knockback, 50);
	}

	public void recoil() {
		// Beyond 310 units recoil does nothing; otherwise it drifts back by velocity / 500 and
		// takes 3 damage.
		if (partnerDistance > 310) {
			return;
		}

		addDrift(new Vec3(-1 * velocity.x / 500, -1 * velocity.y / 500,
				-1 * velocity.z / 500));
		applyHit(null, 3);
		if (!isFinished()) {
			SoundPlayer.playSound(3);
		}
	}

	final public boolean setName(String s) {
		name = s;
		return true;
	}

	final public void startAttack(int x, int z) {
		attacking = true;
		attackTarget.x = x;
		attackTarget.z = z;
		// The target keeps the current height, so the steering vector toward it has no vertical
		// part.
		attackTarget.y = position.y;
	}

	final public void heal(int amt) {
		remaining += amt;
		if (remaining > maxHealth) {
			remaining = maxHealth;
		}
	}

	final public void setStats(int strength, int stamina) {
		healthPercent = strength;
		staminaPercent = stamina;
		if (healthPercent > 100) {
			healthPercent = 100;
		}
		if (staminaPercent > 100) {
			staminaPercent = 100;
		}
	}

	final public void applyStats() {
		// remaining uses healthPercent before stamina reduces it: 80 and 50 with maxHealth 300
		// give remaining 240 and healthPercent 40.
		remaining = healthPercent * maxHealth / 100;
		healthPercent = healthPercent * staminaPercent / 100;
	}

	final public void healPartially() {
		// Heals half of healthPercent of maxHealth: 40 percent of 300, halved, is 60.
		heal(healthPercent * maxHealth / 100 / 2);
	}

	final public void showHitEffect(int amt) {
		if (id == 1) {
			if (amt > 3) {
				GameEngine.world.messenger.send(null, 53,
						250, 350);
			}
		}
	}

	final public void applyHit(Actor source, int amount) {
		applyDamage(amount, 0);
	}

	public void applyDamage(int val, int reason) {
		remaining -= val;
		if (remaining < 0) {
			remaining = 0;
		}
		showHitEffect(val);
		if (reason != 11) {
			GameEngine.world.sparks.spawnEffects(this, val);
		}
		// A finished mascot goes down only when canGoDown allows it.
		if (isFinished()) {
			if (canGoDown()) {
				GameEngine.world.messenger.send(null, 37, index, 1);
				queue.push(new ChaseState());
			} else {
				// keep the mascot alive
				remaining = 1;
			}
		}
		if (val > 3) {
			GameEngine.world.messenger.send(getPartner(),
					26, val);
		}
	}

	final public boolean canGoDown() {
		// Going down is refused when the partner already has no health left, or when the match
		// clock is paused in mode 0.
		if (!(getPartner() != null
				&& getPartner().remaining <= 0)
				&& (!(GameEngine.world.boxers.clockPaused
				&& GameEngine.world.mode == 0))) {
			return true;
		}
		return false;
	}

	public void onKnockedDown() {

	}

	public boolean canContinue() {
		return true;
	}

	final public void applyKnockback(int intensity) {
		// Pushes against velocity by intensity / 4096 of it, passing the x and z step through
		// collider.checkCollision before moving.
		Vec3 kick = new Vec3(-intensity * velocity.x / 4096,
				-intensity * velocity.y / 4096, -intensity * velocity.z / 4096);
		Point2 p = new Point2(kick.x, kick.z);
		GameEngine.collider.checkCollision(position, 90, p);
		position.x += p.x;
		position.z += p.y;
	}

	public void render(Graphics g) {

	}
}
