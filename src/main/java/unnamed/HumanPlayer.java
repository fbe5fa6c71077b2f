/*
 * Holds the human player's key state, stats and on-screen overlays, and runs the knockdown get-up
 * minigame. Presses and releases set and clear bits in flags and are then forwarded to the current
 * boxer, whose answer is returned. Keys 18 and 19 open the pause menu or jump to results, and key
 * 17 ends the match while a tap is awaited. While downed, each key-6 press adds progress scaled by
 * the boxer's health, update lowers it by one every 100 ms, and a full meter queues a ReturnState
 * and schedules a run of messages. A non-zero resultsAt makes update switch to the results screen
 * once that time passes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/* Represents the human player keyboard control
 */

public final class HumanPlayer {

	/* Bit flags of the keys currently held down */
	public int flags = 0;
	
	public int strength = 0;
	public int stamina = 0;
	public int speed= 0;
	public byte controlMode = 1;
	public Drill boxer = null;
	public Image fightImage = null;
	public ProgressBar meter = null;
	public boolean downed = false;
	/**
	 * Held between 0 and 100 and copied into meter.target after every change.
	 */
	public int getUpProgress = 0;
	/**
	 * Clock time after which update next lowers getUpProgress; startKnockdown sets it to 0, so the
	 * first update after a knockdown decays at once.
	 */
	public long nextDecayTime = 0;
	/**
	 * 0 means no results are pending; otherwise this is the clock time at which update calls
	 * showResults.
	 */
	public long resultsAt = 0;
	public long fightFlashUntil = 0;
	public EffectLayer effects = new EffectLayer();
	public boolean waitingForTap = false;
	public SpeechBubble hud = new SpeechBubble();
	public ComboCounter career = new ComboCounter();


	/**
	 * If the image fails to load, loadResources returns before the meter is built and the hud
	 * alignment is set, so meter stays null.
	 */
	public HumanPlayer() {
		loadResources();
	}
	

	public final void clearScene(){
		boxer = null;
		if (effects != null) effects.clear();

	}

	/**
	 * Indexes shared with addStat: 0 stamina, 1 strength, 2 speed; any other index reads as 0.
	 */
	public final int getStat(int t) {
		switch (t) {
			case 0: return stamina;
			case 1: return strength;
			case 2: return speed;
			default : return 0;
		}
		

	}
	/**
	 * Unknown indexes are ignored, and amounts are added without clamping.
	 */
	public final void addStat(int t, int a) {
		switch (t) {
			case 0 :  stamina+=a; break;
			case 1 : strength+=a; break;
			case 2 : speed+=a; break;
			default: break;
		}
		

	}
	//Handled Key pressed
	
	public final boolean pressKey(int n) {


		// While waiting for a tap, key 17 is consumed here to advance a frame. Keys 18 and 19
		// never reach the flag switch or the boxer.
		if(waitingForTap && n== 17 ) {
			waitingForTap = false;
			return GameEngine.endMatch();
		}else if ((n == 18) || (n == 19)) { 
			// Once the results are due, the menu keys show them at once instead of opening the
			// menu.
			if (resultsPending()) return showResults();
 	      				GameEngine.canvas.showPauseMenu();
						return true;
		}
		// Keys 6 and 17 share bit 16, and only key 6 adds get-up progress while downed. Example:
		// pressing 2 and then 13 leaves flags at 257.
		switch (n) {
			case 2: flags |=  256 ; break;
			case 4: flags |= 512 ; break;
			case 6:case 17: 	flags |=  16 ; if (downed && n== 6) { addGetUpProgress();} break;
			case 8: flags |= 64 ; break;
			case 9: flags |= 1024 ; break;
			case 10: flags |= 128 ; break;
			case 13: flags |= 1 ; break;
			case 14: flags |= 2 ; break;
			case 15: flags |= 4 ; break;
			case 16: flags |= 8 ; break;
		}
	
		// With no boxer the key is still recorded in flags and true is returned.
		if(boxer != null) return boxer.tryAction(n);
		return true;
	}
	/**
	 * Clears the bit pressKey set for each key; releasing either 6 or 17 clears bit 16 even while
	 * the other is still held.
	 */
	public final boolean releaseKey(int n) {
		switch (n) {
			case 2: flags &=  ~256 ; break;
			case 4: flags &= ~512 ; break;
			case 6:  case 17: flags &=  ~16 ; break;
			case 8: flags &= ~64 ; break;
			case 9: flags &= ~1024 ; break;
			case 10: flags &= ~128 ; break;
			case 13: flags &= ~1 ; break;
			case 14: flags &= ~2 ; break;
			case 15: flags &= ~4 ; break;
			case 16: flags &= ~8 ; break;
		}
		
		if( boxer != null) return boxer.onKeyReleased(n);
		return true;
	}

	

	private boolean loadResources() {
	try {
		fightImage = Image.createImage("/fight.png");
	} catch (Exception e) { 
	System.out.println("Class : HumanPlayer    Method :OneTimeLimit ");
	return false; 
	}

	meter = new ProgressBar();
	meter.setRange(0,100);
	// Full screen width at y 55; startKnockdown later moves it to x 2 and narrows it to the width
	// minus 5.
	meter.setBounds(0,55,GameEngine.screenWidth,6);
	meter.setColors(25600,58880,33280);
	meter.step = 10;
	hud.textAlign = 1;
		return true;
	
	}

	public final void resetFlags() {
	flags=0;
	}

	/**
	 * Clears per-fight state but keeps the stats and career; the hud is re-anchored to a 20 px
	 * strip along the bottom of the screen.
	 */
	public final boolean reset() {
		fightFlashUntil=0;
		boxer = null;
		waitingForTap=false;
		resetFlags();
		downed=false;
		resultsAt=0;
		hud.setPosition(0,GameEngine.screenHeight-20);
		hud.setSize(GameEngine.screenWidth,20);
		hud.reset();
		effects.clear();
		return true;

	}




	/**
	 * Any exception skips the remaining layers for that frame and is swallowed.
	 */
	public final void paint(Graphics g) {
		try { 
		if (downed) meter.paint(g);
		hud.paint(g);
		// This blinks the image: it is drawn during the first 150 ms of each 300 ms period until
		// fightFlashUntil passes.
		if(fightFlashUntil > GameClock.getTime()) {
	 	 if (GameEngine.modLong(GameClock.getTime(),300) < 150)
				g.drawImage(fightImage,GameEngine.centerX,50,Graphics.TOP|Graphics.HCENTER);
		}
		if (effects != null) effects.paint(g);
		} catch (Exception e) {}
	}

	/**
	 * The boxer must be set before this call, because the opponent is read from it for the
	 * scheduled message.
	 */
	public final void startKnockdown() {
		meter.setBounds(2,55,GameEngine.screenWidth-5,6);
		downed=true;
		getUpProgress = 0;
		nextDecayTime = 0;
		meter.value = 0;
		meter.target=getUpProgress;
		// The boxer must be set before this is called, since it reads the opponent from it.
		GameEngine.world.messenger.schedule(boxer.getPartner(),30,0,0);
		GameEngine.world.sendMessage("Tap 5 to get up!",0,4*1000);
	}

	/**
	 * Each press adds a sixth of the boxer's health percent, at least 1, with the total capped at
	 * 100. Example: health 45 gives 7 per press, so 15 presses reach 100 without decay; health 5
	 * gives 0, which is raised to 1.
	 */
	private void addGetUpProgress() {
				int x = boxer.healthPercent/6;
				if (x == 0) x++;
				getUpProgress+=x;
				if(getUpProgress > 100) getUpProgress=100;
				meter.target=getUpProgress;	
	}

	public final void update() {
		int n;
		if (effects != null) effects.update();
		// Results take priority: once resultsAt has passed, showResults runs and the knockdown
		// logic is skipped for this frame.
		if (resultsAt != 0 && resultsAt < GameClock.getTime()) {
			showResults();
			return;
		}
		if(downed) {
			// Branches on meter.value, not on getUpProgress, in three bands: 100 and up, 51 to 99,
			// and 50 or below.
			n=meter.value;
			if( n >= 100) {
				if(boxer.queue.has(8)) {
					boxer.queue.push(new ReturnState());
					// Clearing downed stops this block from running again on later frames.
					downed = false;
					
					GameEngine.world.messenger.schedule(null,30,0,1000);
					GameEngine.world.messenger.schedule(null,42,0,0);
					GameEngine.world.messenger.schedule(null,35,2,0);
					GameEngine.world.messenger.schedule(boxer,17,0,100);
					GameEngine.world.messenger.schedule(null,33,0,1100);
					GameEngine.world.messenger.schedule(null,55,900,2500);
					GameEngine.world.messenger.schedule(null,38,0,3500);
					GameEngine.world.messenger.schedule(null,30,1,3500);
					GameEngine.world.messenger.schedule(null,50,0,3500);
				}
			} else if (n > 50) {
			 	if(boxer.queue.has(6)) boxer.queue.push(new AttackMove()); 
			} else {
				if(boxer.queue.has(8)) boxer.queue.push(new GuardMove());
			}
			meter.update();
			// Progress drops by one per 100 ms, never below 0. Example: if tapping stops at 40, it
			// takes 4 seconds to reach 0.
			if(nextDecayTime < GameClock.getTime()) {
				if (getUpProgress > 0) getUpProgress --;
				nextDecayTime = GameClock.getTime() + 100;
				meter.target=getUpProgress;
			}
		}
	}
	public final void stopKnockdown() {
		downed=false;
		
	}
	/**
	 * Setting resultsAt also makes keys 18 and 19 go straight to the results from then on.
	 */
	public final void showResultsIn(int t) {
		resultsAt = GameClock.getTime() +t;
	}
	private  boolean resultsPending() {
		// Stays true after resultsAt passes unless it is cleared, for example by reset.
		if(resultsAt!=0) return true;
		return false;
	}
	/**
	 * Being static, it touches only GameEngine: it frees resources, saves, then shows the main
	 * menu followed by menu 23.
	 */
	public static  boolean showResults() {
		GameEngine.releaseResources();
		GameEngine.saveGame();
	
		GameEngine.canvas.showMainMenu();
		GameEngine.canvas.showMenu(23);
		return true;

	}
	

	/**
	 * Example: n 3 shows "3 hit combo".
	 */
	public final void showCombo(int n) {
		hud.showAt(n+" hit combo",0);

	}
	/**
	 * t counts from the current clock time; paint blinks the fight image until that time passes.
	 */
	public final void flashFor(int t) {
	fightFlashUntil = GameClock.getTime()+t;
	}

	/**
	 * Zeroes the three stats, replaces the combo counter and then calls saveGame.
	 */
	public final void resetStats() {
		this.strength=this.stamina=this.speed=0;
		career = new ComboCounter();
		GameEngine.saveGame();

}
	

}
