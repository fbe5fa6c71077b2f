/*
 * Holds the game's global state and shared helpers: the display and canvas references, the player
 * and session objects, settings flags and math used by the mascots. loadGame and saveGame move
 * settings, player stats and the career record between those fields and a ResourceManager store
 * under record keys 1 to 55. Angles use units where a full turn is 4096. scaleVec, divVec, addVec
 * and subtractInPlace change their first argument, while subVec, sumVec and lerpVec return a new
 * Vec3.
 */
package unnamed;

import MWNW.Rocky;

import java.util.Random;

import javax.microedition.lcdui.Display;

public final class GameEngine {
	public static Rocky rocky = null;
	public static Display display = null;
	public static ResourceManager resources = new ResourceManager();
	/**
	 * keyEntries itself holds the exhausted-training count, and entry i uses keys keyEntries + 4i
	 * + 1 to + 4, so the last entry ends at 55.
	 */
	public static int keySound = 1;
	public static int keyVibration = 2;
	public static int keyCameraMode = 3;
	public static int keyControlMode = 4;
	public static int keyStrength = 5;
	public static int keyStamina = 6;
	public static int keySpeed = 7;
	public static int keyWins = 8;
	public static int keyLosses = 9;
	public static int keyKnockouts = 10;
	public static int keyFame = 11;
	public static int keyScore = 12;
	public static int keyDeclinedChallenges = 13;
	public static int keyChampion = 14;
	public static int keyEntries = 15;
	public static int storeId = 55;
	public static int spareA = 0;
	public static int spareB = 0;
	public static int spareC = 0;
	public static int spareD = 0;

	public static void loadGame() {
		int res = resources.openStore(storeId);
		// A result other than storeId counts as a fresh store: defaults are written from the
		// current fields and nothing is read back.
		if (res != storeId) {
			//set defaults
			resources.addBoolean(soundEnabled);
			resources.addBoolean(vibrationEnabled);
			resources.addByte(Config.cameraMode);
			resources.addByte(human.controlMode);
			resources.addInt(human.strength);
			resources.addInt(human.stamina);
			resources.addInt(human.speed);

			resources.addInt(human.career.wins);
			resources.addInt(human.career.losses);
			resources.addInt(human.career.knockouts);
			resources.addInt(human.career.fame);
			resources.addInt(human.career.score);
			resources.addInt(human.career.declinedChallenges);
			resources.addByte(human.career.champion);
			resources.addInt(human.career.exhaustedTraining);
			// Each of the 10 entries takes four fields, in the order winner, loser, outcome,
			// round, right after the career fields.
			for (int i = 0; i < 10; i++) {
				resources.addByte(human.career.entries[i].winner);
				resources.addByte(human.career.entries[i].loser);
				resources.addByte(human.career.entries[i].outcome);
				resources.addByte(human.career.entries[i].round);
			}
			return;
		}
		//read
		soundEnabled = resources.readBoolean(keySound);
		vibrationEnabled = resources.readBoolean(keyVibration);
		Config.cameraMode = resources.readByte(keyCameraMode);
		human.controlMode = resources.readByte(keyControlMode);
		human.strength = resources.readInt(keyStrength);
		human.stamina = resources.readInt(keyStamina);
		human.speed = resources.readInt(keySpeed);

		human.career.wins = resources.readInt(keyWins);
		human.career.losses = resources.readInt(keyLosses);
		human.career.knockouts = resources.readInt(keyKnockouts);
		human.career.fame = resources.readInt(keyFame);
		human.career.score = resources.readInt(keyScore);
		human.career.declinedChallenges = resources.readInt(keyDeclinedChallenges);
		human.career.champion = resources.readByte(keyChampion);
		human.career.exhaustedTraining = resources.readInt(keyEntries);

		for (int i = 0; i < 10; i++) {
			human.career.entries[i].winner = resources.readByte(keyEntries + i * 4 + 1);
			human.career.entries[i].loser = resources.readByte(keyEntries + i * 4 + 2);
			human.career.entries[i].outcome = resources.readByte(keyEntries + i * 4 + 3);
			human.career.entries[i].round = resources.readByte(keyEntries + i * 4 + 4);
		}

	}

	/**
	 * Writes each field under the same key loadGame reads, so a key change must be matched in
	 * loadGame's defaults, its reads and here.
	 */
	public static void saveGame() {
		resources.updateBoolean(keySound, soundEnabled);
		resources.updateBoolean(keyVibration, vibrationEnabled);
		resources.updateByte(keyCameraMode, Config.cameraMode);
		resources.updateByte(keyControlMode, human.controlMode);
		resources.updateInt(keyStrength, human.strength);
		resources.updateInt(keyStamina, human.stamina);
		resources.updateInt(keySpeed, human.speed);

		resources.updateInt(keyWins,human.career.wins);
		resources.updateInt(keyLosses,human.career.losses);
		resources.updateInt(keyKnockouts,human.career.knockouts);
		resources.updateInt(keyFame,human.career.fame);
		resources.updateInt(keyScore,human.career.score);
		resources.updateInt(keyDeclinedChallenges,human.career.declinedChallenges);
		resources.updateByte(keyChampion,human.career.champion);
		resources.updateInt(keyEntries,human.career.exhaustedTraining);

		for (int i = 0; i < 10; i++) {
			resources.updateByte(keyEntries + i * 4 + 1, human.career.entries[i].winner);
			resources.updateByte(keyEntries + i * 4 + 2, human.career.entries[i].loser);
			resources.updateByte(keyEntries + i * 4 + 3, human.career.entries[i].outcome);
			resources.updateByte(keyEntries + i * 4 + 4, human.career.entries[i].round);
		}
	}

	/**
	 * Starts null and must be assigned before randomBelow or randomRange is called.
	 */
	public static Random random = null;
	// the screen is fixed at 240x320; the static set-up below reads these
	public static int screenWidth = 240;
	public static int screenHeight = 320;
	public static int centerX = screenWidth / 2;
	public static int centerY = screenHeight / 2;
	public static boolean showingLogos = true;
	public static String readyText = "Get ready!";
	public static WallPath collider = new WallPath();
	public static GameSession world = new GameSession();
	public static HumanPlayer human = new HumanPlayer();
	public static RockyCanvas canvas = null;

	public static int randomBelow(int limit) {
		return Math.abs(random.nextInt()) % limit;
	}

	/**
	 * lo is inclusive and hi exclusive: lo 3 and hi 7 give 3 to 6.
	 */
	public static int randomRange(int lo, int hi) {
		return Math.abs(random.nextInt()) % (hi - lo) + lo;
	}

	public static boolean endMatch() {
		GameClock.setPaused(false);

		// Mode 0 records a forfeit in the career and shows the results.
		if (world.mode == 0) {
			// The partner is recorded first and the player's own boxer second, with outcome 4;
			// this path returns before releasing resources or saving.
			human.career.record(human.boxer.getPartner().id,
					human.boxer.id, world.boxers.roundNumber, 4);
			HumanPlayer.showResults();
			return true;
		}
		releaseResources();
		saveGame();
		// With a pending action the result is submitted as 5 and a failure is returned; otherwise
		// control goes back to training.
		if (world.hasPendingAction()) {
			boolean retVal = world.submitResult(5);
			if (!retVal) {
				return false;
			}
		} else {
			return canvas.resetToTraining();
		}
		return true;
	}

	public static void releaseResources() {
		collider.init();
		canvas.disposeRenderer();
		if (human != null) {
			human.clearScene();
		}
		System.gc();
	}

	public static boolean vibrationEnabled = true;
	public static boolean soundEnabled = true;
	public static boolean sfxEnabled = true;

	public static final int lengthOf(Vec3 v) {
		// Squares are taken as long because a component above 46340 would overflow int when
		// squared.
		return MathUtil.sqrt((long) v.x * v.x + (long) v.y * v.y + (long) v.z * v.z);
	}

	/**
	 * x is passed as the y argument and z as the x argument, so +z is angle 0 and +x is 1024.
	 */
	public static final int angleOf(int x, int z) {
		return atan2Fixed(x, z);
	}

	// fast atan2 approximation; a full turn is 4096 units
	private static int atan2Fixed(float y, float x) {
		float ret;
		float adx = Math.abs(x);
		if (adx < (1.0E-4)) {
			ret = 1.570796326794897f;
		} else {
			float ratio = y / x;
			if (Math.abs(ratio) <= 1) {
				// Within 45 degrees the approximation is r / (1 + 0.28 r²), beyond it π/2 minus
				// the same form of 1/r. For y equal to x, r = 1 gives 0.78125, which scales to 509
				// instead of the exact 512.
				ret = ratio / (1f + 0.28f * (ratio * ratio));
			} else {
				ret = 1.570796326794897f - Math.abs(ratio) / (ratio * ratio
						+ 0.28f);
			}
			ret = Math.abs(ret);
		}
		if (x < 0) {
			ret = 3.141592653589793f - ret;
		}
		if (y < 0) {
			ret = -ret;
		}
		return (int) (ret * 2 * 1024 / 3.141592653589793f);
	}

	public static final int lerpPercent(int value1, int value2, int pct) {
		// pct 0 gives value1 and 100 gives value2, with division truncating toward zero: (10, 20,
		// 25) gives 10 - (-250 / 100) = 12.
		return value1 - pct * (value1 - value2) / 100;
	}

	/**
	 * The result lies in 0 to |m| - 1 whatever the sign of v, e.g. mod(-5, 4096) = 4091.
	 */
	public static final int mod(int v, int m) {
		int r = v % m;
		if (r >= 0) {
			return r;
		}
		return r + Math.abs(m);
	}

	public static final long modLong(long v, long m) {
		long r = v % m;
		if (r >= 0) {
			return r;
		}
		return r + Math.abs(m);
	}

	public static final Vec3 scaleVec(Vec3 v, int k) {
		v.x *= k;
		v.y *= k;
		v.z *= k;
		return v;
	}

	public static final Vec3 divVec(Vec3 v, int k) {
		if (k == 0) {
			return v;
		}
		v.x /= k;
		v.y /= k;
		v.z /= k;
		return v;
	}

	public static final Vec3 addVec(Vec3 a, Vec3 b) {
		a.x += b.x;
		a.y += b.y;
		a.z += b.z;
		return a;
	}

	public static final Vec3 subVec(Vec3 a, Vec3 b) {
		return new Vec3(a.x - b.x, a.y - b.y, a.z - b.z);
	}

	public static final Vec3 sumVec(Vec3 a, Vec3 b) {
		return new Vec3(a.x + b.x, a.y + b.y, a.z + b.z);
	}

	public static final void subtractInPlace(Vec3 a, Vec3 b) {
		a.x -= b.x;
		a.y -= b.y;
		a.z -= b.z;
	}

	public static final Vec3 lerpVec(Vec3 a, Vec3 b, int pct) {
		Vec3 r = new Vec3();
		r.x = a.x - pct * (a.x - b.x) / 100;
		r.y = a.y - pct * (a.y - b.y) / 100;
		r.z = a.z - pct * (a.z - b.z) / 100;
		return r;
	}

	/**
	 * Adds the two vectors and divides each component by 4096, truncating toward zero; it does not
	 * halve the sum.
	 */
	public static final Vec3 averageFixed(Vec3 a, Vec3 b) {
		Vec3 result = Vec3.add(a, b);
		result.x /= 4096;
		result.y /= 4096;
		result.z /= 4096;
		return result;
	}

	public static final void clampLength(Vec3 v, int lengthLimit) {
		int len = lengthOf(v);

		// Past the limit, the normalised vector is multiplied by lengthLimit / 8 and divided by
		// 512. A 4096 component with limit 50 becomes 4096 * 6 / 512 = 48, and any limit below 8
		// zeroes the vector.
		if (len > lengthLimit) {
			v.normalize();

			v.x *= lengthLimit / 8;
			v.y *= lengthLimit / 8;
			v.z *= lengthLimit / 8;
			v.x /= 512;
			v.y /= 512;
			v.z /= 512;
		}
	}

	public static final int approachAngle(int a, int b, int speed) {
		if (b < 0) {
			b += 4096;
		}
		if (b > 4096) {
			b -= 4096;
		}
		if (a < 0) {
			a += 4096;
		}
		if (a > 4096) {
			a -= 4096;
		}

		// take the shorter way around the circle
		if (a > b) {
			int d = b + 4096 - a;
			if (d < 2048) {
				b += 4096;
			}
		} else {
			int d = a + 4096 - b;
			if (d < 2048) {
				a += 4096;
			}
		}

		return stepToward(a, b, speed);
	}

	/**
	 * Moves a by speed toward b, clamping at b so it does not overshoot.
	 */
	public static final int stepToward(int a, int b, int speed) {
		if (a > b) {
			//toward negative
			a -= speed;
			if (a < b) {
				a = b;
			}
		} else {
			//toward positive
			a += speed;
			if (a > b) {
				a = b;
			}
		}
		return a;
	}

	public static final boolean isGapClear(int x, int sep, int clear) {
		if (x < 0 || x > 4096) {
			x = mod(x, 4096);

		}
		if (sep < 0 || sep > 4096) {
			sep = mod(sep, 4096);
		}

		// For example, x 100 and sep 4000 are 3900 apart one way but only 196 the other way, so
		// the result is true.
		int left = Math.min(x, sep);
		int right = Math.max(x, sep);
		// false only when the angles are at least "clear" apart both ways round
		if (right - left >= clear && left + 4096 - right >= clear) {
			return false;
		}
		return true;
	}

}
