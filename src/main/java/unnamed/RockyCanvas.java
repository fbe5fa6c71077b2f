/*
 * Runs the game's screen, loop thread and menu system on a fixed 240x320 canvas. initialize sets
 * the screen size, loads fonts, texts and sounds, then starts either the logo sequence or the
 * menus. While running is true, the loop thread asks for a repaint every 20 ms; paint ticks the
 * game clock, draws the arena renderer and lays the active menu over it, or shows logos. Key
 * events go to the menu when one is open and to the renderer otherwise. Menu choices come back
 * through handleMenuItem, which loads an arena, changes a setting, or rebuilds the one shared
 * MenuScreen through showMenu.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Implements Runnable so that run can serve as the repaint loop started by startThread.
 */
public final class RockyCanvas extends GameCanvas implements Runnable {
    /**
     * When true, paint draws the frame rate and screen height in the bottom-left corner.
     */
    private boolean showFps = false;
    /**
     * run keeps looping only while this field refers to its own thread, so clearing or replacing
     * it ends the old loop.
     */
    public Thread gameThread = null;
    public GameRenderer renderer = null;
    /**
     * Also checked by run; pauseGame and stopThread set it to false, which ends the loop after its
     * current sleep.
     */
    public boolean running = false;
    /**
     * Chooses the dialog in showChallengeDialog. Zero means not yet worked out: showMenu(1) resets
     * it to 0, and the championship screen only calls computeChallengeState while it is 0, so any
     * other value that is already set is kept.
     */
    public int challengeState = 0;
    /**
     * Screen id given to the Back and Continue items of the challenge and random-event dialogs;
     * opening the main menu sets it to 1.
     */
    public int backTarget = 0;
    private Image logoImage;
    /**
     * Game-clock time at which paint moves on to the next logo.
     */
    private long logoEndTime = 0;
    /**
     * Counts up from 0; when it equals logoCount, advanceLogo ends logo mode instead of
     * incrementing.
     */
    private int logoIndex = 0;
    private int logoCount = 4;
    /**
     * The single active menu. While it is non-null it receives key presses and is painted over the
     * renderer; null hands input to the gameplay.
     */
    public MenuScreen menu = null;
    /**
     * Second menu painted above menu, used only by the training screen to show stat bars; each
     * showMenu call clears it first.
     */
    public MenuScreen trainingOverlay = null;
    /**
     * The number given with each label is the id that handleMenuItem receives. Ids it does not
     * handle itself open the screen of that number, so Options (2) opens the options screen and
     * Quit (32) opens the quit prompt.
     */
    public MenuItem[] mainMenuItems = { new MenuItem("Championship",24),
                                       new MenuItem("Train",5), new MenuItem("Career",13), new MenuItem("Options",2), new MenuItem("Help",14), new MenuItem("About", 3), new MenuItem("Quit",32)};
    /**
     * Positions matter: refreshOptionLabels and the toggles in handleMenuItem rewrite the labels
     * at indexes 0 to 3 in place.
     */
    public MenuItem[] optionItems = { new MenuItem("Sound (enabled)",7), new MenuItem("Vibration (enabled)",8), new MenuItem("Camera: Normal",18),
                                        new MenuItem("Controls: Advanced", 19), new MenuItem("Reset Career Data",20), new MenuItem("Back",1)};
    /**
     * Ids 11, 10 and 9 open the sparring, strength and speed controls screens, unless
     * handleMenuItem redirects them to screen 26.
     */
    public MenuItem[] trainingItems = { new MenuItem("Sparring Practice",11),
                                        new MenuItem("Strength Training",10), new MenuItem("Speed Training",9),
                                        new MenuItem("Back",1) };
    /**
     * Typed as MenuItem[] but each entry is cast to StatItem by showMenu(5), which replaces these
     * labels and bar values each time the training screen opens.
     */
    public MenuItem[] statItems = { new StatItem("Stamina (59/100)",100,59,null),
                                   new StatItem("Strength (60/100)",100, 60, null),
                                   new StatItem("Speed (34/100)",100,34,null)
    };
    /**
     * Wrapped lines of the help and about texts, built once by initialize and turned into one menu
     * line each by showMenu.
     */
    public String[] helpText = null;
    public String[] aboutText = null;

public RockyCanvas() {
        // Passing false keeps the key events on, so keyPressed and keyReleased are called.
        super(false);
}

/**
 * Must run before any menu is shown, because the layout code reads the GameEngine sizes set here.
 */
public final void initialize() {
    // set the screen size
    GameEngine.screenWidth = 240;
    GameEngine.screenHeight = 320;
    GameEngine.centerX = GameEngine.screenWidth / 2;
    GameEngine.centerY = GameEngine.screenHeight / 2;
    // Config receives the fixed 240x320 size, not the device's real size.
    Config.init(GameEngine.screenWidth, GameEngine.screenHeight);
    // load the font.
    MenuScreen.loadFonts("/font_base.png", "/font_high.png");

     // Lines are wrapped to 16 pixels less than the screen width. The null checks mean a second
     // initialize call keeps the text already built.
     if (helpText == null) helpText = MenuScreen.wrapText(MenuScreen.loadString("/help.text"),GameEngine.screenWidth-16,255);
     // Joins a fixed title, the MIDlet-Version property from the application descriptor, and the
     // about resource before wrapping them.
     if (aboutText == null) aboutText = MenuScreen.wrapText("Rocky 3D:\nApollo's Fall\nVersion "+GameEngine.rocky.getAppProperty("MIDlet-Version")+"\n"+MenuScreen.loadString("/about.text"),GameEngine.screenWidth-16,255);

     // load sounds
     try { SoundPlayer.loadSounds(); }
     catch (Exception e) { }
     // Logo mode starts the sequence at logo 0; otherwise the main menu object is created straight
     // away.
     if (GameEngine.showingLogos) advanceLogo();
     else showMainMenu();


}

/**
 * Called when the canvas is hidden. Clearing running ends the loop thread while gameThread stays
 * set, so showNotify takes the resume path in startThread.
 */
public final void hideNotify()
{
    SoundPlayer.stopAll();
    this.pauseGame();
}


public final void showNotify() {
                this.startThread();
}

/**
 * Builds the 3D scene for arena arenaNo, which is 0 to 3 from handleMenuItem. It returns false if
 * loading fails, and the renderer is then null.
 */
private boolean createRenderer(int arenaNo) {
    int width = getWidth();
    int height = getHeight();

        // Releases the old renderer's resources and collects garbage before loading, so two arenas
        // are never held in memory at once.
        if (renderer != null) {
            GameRenderer.release();
            renderer = null;
            System.gc();

        }

        renderer = new GameRenderer();
        // After a failed load, the partly loaded resources are released as well, so the caller can
        // fall back to the menus.
        if (renderer != null && !renderer.load(width, height,arenaNo)) { // it failed to load stuff
            GameRenderer.release();
            renderer = null;
            System.gc();
            return false;
        }
    return true;
}

/**
 * The renderer is told the real new size, even though getWidth and getHeight here always report
 * 240x320.
 */
public final void sizeChanged(int width, int height) {
    if (renderer != null) {
           renderer.resize(width, height);
    }

}
public final void keyPressed(int keyCode)
{
    // During logos, presses are ignored; only releases act, in keyReleased.
    if (GameEngine.showingLogos == true) return;
    if (menu != null) menu.handleKey(KeyMapper.keyToAction(keyCode));
    else  GameRenderer.onKeyPressed(KeyMapper.keyToAction(keyCode));
}
/**
 * During logos, any released key skips to the next image. Menus act only on presses, so releases
 * go only to the renderer.
 */
public final void keyReleased(int keyCode)
{
    if (GameEngine.showingLogos) { advanceLogo(); return; }
    if (menu == null) GameRenderer.onKeyReleased(KeyMapper.keyToAction(keyCode));

 }

/**
 * Two cases: with an old thread reference, this is a resume after pauseGame; with none, it is a
 * first start or a start after stopThread.
 */
public final void startThread() {
    if (gameThread != null) {
        try {
             running = true;
            // The clock is unpaused here, but showPauseMenu pauses it again through showMenu(22),
            // so a round that is resumed stays frozen until Resume (28) is chosen.
            GameClock.setPaused(false);
            // The old thread exits on its own once it is no longer gameThread; only the reference
            // is dropped before a new loop thread starts.
            gameThread = null;
            System.gc();
            gameThread = new Thread(this);
            gameThread.start();
            // resuming during a round brings up the pause menu
            if ((menu == null || menu.menuId == 22) && renderer!=null)  showPauseMenu();
        } catch (Exception e) {
            }
    } else {
    try {
            gameThread = new Thread(this);
            // running must be true before start, or run would see false and return at once.
            running = true;
            gameThread.start();
     } catch (Exception e) { }
    }
}

/**
 * Keeps gameThread set, unlike stopThread, so the next startThread brings up the pause menu if a
 * round is loaded.
 */
public final void pauseGame() {
    // invoked by the application manager..
    // the game should pause the game thread!
    running = false;
    GameClock.setPaused(true);
}
/**
 * With both fields cleared, the next startThread takes the first-start path, which shows no pause
 * menu.
 */
public final void stopThread() {
	running = false;

        gameThread = null;
}
public final void run()
{
    // Each pass sleeps 20 ms before asking for a repaint, so the loop makes at most about 50
    // repaint requests per second.
    while (running && gameThread == Thread.currentThread())
    {
        try { Thread.sleep(20); Thread.yield(); } catch (Exception e) { }
       repaint();
    }
}
/**
 * True only while drawLoading flushes the loading screen, so that a paint during that flush does
 * nothing.
 */
private boolean flushing = false;
public final void paint(Graphics g)
{
    // Returns before the clock tick, so a paint during the loading flush neither advances time nor
    // draws over the loading text.
    if (flushing) return;
    GameClock.tick();
    try {
          // The renderer is drawn first, so a menu (such as the pause strip) appears on top of the
          // arena.
          if (renderer != null) {
               GameRenderer.update();
               renderer.render(g);
            }
            if (menu != null) {
                menu.paint(g);
                if (trainingOverlay != null) trainingOverlay.paint(g);
            } else if (GameEngine.showingLogos) {
                int scrWd = getWidth();
                int scrHt = getHeight();
                // Logos 2 and 3 sit on white, and the others on black.
                if (logoIndex == 2 || logoIndex == 3) g.setColor(0xFFFFFF);
                else g.setColor(0x000000);
                g.fillRect(0, 0, scrWd, scrHt);
                g.drawImage(logoImage, scrWd/2, scrHt/2, Graphics.HCENTER | Graphics.VCENTER);
                // Moves on once the game clock passes logoEndTime; logo 3's end time of
                // Long.MAX_VALUE never passes.
                if (logoEndTime < GameClock.getTime()) advanceLogo();
            } else if (menu == null && renderer == null) {
                // nothing left to show: go back to the menus
                logoImage = null;
                // This branch also runs when disposeRenderer has dropped the renderer and no menu
                // is open, so the career record screen (13) comes next.
                showMainMenu();
                showMenu(13);
                menu.paint(g);
            }

            // The text is drawn twice: first in black one pixel to the right, then in white,
            // giving it a shadow.
            if (showFps) {
                g.setClip(0,0,getWidth(),getHeight());
                g.setColor(0x000000);
                g.drawString("FPS:"+GameClock.getFps()+" : "+getHeight(), 3, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
                g.setColor(0xFFFFFF);
                g.drawString("FPS:"+GameClock.getFps()+" : "+getHeight(), 2, getHeight(), Graphics.BOTTOM | Graphics.LEFT);

            }

        }
        catch (Exception e)
        {
        }
}
/**
 * Fixed to match GameEngine.screenWidth, so all menu layout assumes 240 pixels whatever the
 * display.
 */
public final int getWidth() {
    return 240;
}
public final int getHeight() {
    return 320;
}

/**
 * Replaces any current menu with an empty full-screen one and starts the theme music; callers
 * follow it with showMenu to fill it.
 */
public final void showMainMenu() {
    menu = new MenuScreen(0,0,getWidth(),getHeight(),this);
    menu.setAlignment(1);
    menu.setBounds(20,20,getWidth()-40,getHeight()-30);
    menu.setCursorImage("/glove.png", 15);
    SoundPlayer.playMusic("/rocky1.mid");
}
/**
 * With drawBackground off, the overlay draws its stat bars over the training menu without hiding
 * it.
 */
private void createTrainingOverlay() {
    trainingOverlay = new MenuScreen(0,0,getWidth(),getHeight(),this);
    trainingOverlay.setAlignment(1);
    trainingOverlay.drawBackground = false;
    trainingOverlay.reset();
}
/**
 * Drops the old menu and collects garbage before building a smaller strip near the screen centre.
 * showMenu(22) then resizes the strip and pauses the clock.
 */
public final void showPauseMenu()
{
    menu = null;
    System.gc();
    menu = new MenuScreen(5,GameEngine.centerY-30,GameEngine.screenWidth-10,50,this);
    menu.setAlignment(1);
    menu.setCursorImage("/glove.png",15);
    // The player's flags are reset so that input held before the pause does not carry over.
    if (GameEngine.human != null) {
            GameEngine.human.resetFlags();
     }
    SoundPlayer.stopAll();
    showMenu(22);
}

/**
 * Opens the training screen from scratch and always returns true.
 */
public final boolean resetToTraining() {
    showMainMenu();
    showMenu(5);
    SoundPlayer.playMusic("/rocky1.mid");
    return true;

}
/**
 * Shows "Loading..." and drops the renderer. While no menu is open, the next paint then falls back
 * to the career screen.
 */
public final void disposeRenderer()
{
    drawLoading(getGraphics());
    renderer = null;
    System.gc();
}
/**
 * Sets the four option labels to match the current settings before the options screen is listed.
 */
private void refreshOptionLabels() {
    optionItems[0].label = (GameEngine.soundEnabled) ? "Sound (enabled)" : "Sound (disabled)";
    optionItems[1].label = (GameEngine.vibrationEnabled) ? "Vibration (enabled)" : "Vibration (disabled)";
    optionItems[2].label = (Config.cameraMode == 1) ? "Camera: Shoulder" : "Camera: Normal";
    // Reads player.controlMode, so GameEngine.human must be set before the options screen opens.
    optionItems[3].label = (GameEngine.human.controlMode == 1) ? "Controls: Advanced" : "Controls: Simple";
}
/**
 * Rebuilds the current menu object as screen screenIndex, so menu must already exist (from
 * showMainMenu or showPauseMenu). If a case sets no back item, the last item becomes the back
 * action.
 */
public final void showMenu(int screenIndex) {
    StatItem item;
    MenuItem[] items;
    trainingOverlay = null;
    menu.reset();
    menu.resetLayout();
    menu.menuId = screenIndex;
    // Default title offset is half the background's y, but at least 2. For example, a y of 40
    // gives 20, and a y of 3 gives 3/2 = 1, raised to 2.
    menu.setMessageOffset(0,Math.max(2,menu.getBackgroundY()/2));
    
    switch (screenIndex) {
        case 1: // main menu
            menu.setBackground("/bg_main.png");
            // Items start 72 pixels below the background's top, in a column 210 pixels wide from x
            // 10.
            menu.setBounds(10,menu.getBackgroundY()+32+40,getWidth()-30,menu.getBackgroundHeight()-32+5);
            menu.useMainLayout();
            menu.setMessageOffset(0,Math.max(2,menu.getBackgroundY()/2));
            menu.setMessage("");
            menu.setItems(mainMenuItems);
            // Resetting challengeState makes the next championship visit work out the challenge
            // again; backTarget 1 makes those dialogs return here.
            challengeState = 0;
            backTarget = 1;
            break;
        case 2: // options
            menu.setBackground("/bg_generic.png");
            menu.setBounds(20,menu.getBackgroundY()+32+40,getWidth()-40,menu.getBackgroundHeight()-32+5);
            menu.setMessage("OPTIONS");
            menu.setMessageOffset(0,Math.max(2,menu.getBackgroundY()/2));
            refreshOptionLabels();
            menu.setItems(optionItems);
            break;
        case 3: // about
            menu.setBackground("/bg_generic.png");
            menu.setBounds(2,menu.getBackgroundY()+32,getWidth()-10,menu.getBackgroundHeight()-32-10);
            menu.setMessage("ABOUT");


            menu.setMessageOffset(0,Math.max(2,menu.getBackgroundY()/2));
            // one unselectable line per wrapped line of text
            if (this.aboutText != null) {
                items = new MenuItem[aboutText.length];
                for (int i = 0;i<items.length;i++) {
                    // Each wrapped line is a disabled item with id 1, so choosing the back action
                    // returns to the main menu.
                    items[i]=new MenuItem(aboutText[i],1,false);
                }
                menu.setItems(items);
            } else {
                // Without text, only a back item to the main menu is set.
                menu.backItem = new MenuItem("",1);
            }
            break;
        case 14: // help
            menu.setBackground("/bg_generic.png");
            menu.setBounds(2,menu.getBackgroundY()+32,getWidth()-10,menu.getBackgroundHeight()-32-10);
            menu.setMessage("HELP");


            menu.setMessageOffset(0,Math.max(2,menu.getBackgroundY()/2));
            if (this.helpText != null) {
                items = new MenuItem[helpText.length];
                for (int i = 0;i<items.length;i++) {
                    items[i]=new MenuItem(helpText[i],1,false);
                }
                menu.setItems(items);
            } else {
                menu.backItem = new MenuItem("",1);
            }
            break;
        case 5: // training
            menu.setBackground("/bg_generic.png");
            // Training choices fill the lower half: y = 160 + 32 = 192, height = 320 - 192 - 6 =
            // 122.
            menu.setBounds(20,GameEngine.centerY+32,getWidth()-40,GameEngine.screenHeight-(GameEngine.centerY+32)-6);
            menu.setMessage("TRAINING");
            menu.setMessageOffset(0,Math.max(2,menu.getBackgroundY()/2));
            createTrainingOverlay();
            // The stat bars sit in the overlay above the training choices.
            trainingOverlay.setBounds(20,menu.getBackgroundY()+32+40,getWidth()-40,menu.getBackgroundHeight());
            item = (StatItem) statItems[0];
            // Each stat item is attached to the overlay before init, and its label and bar are
            // rewritten from the player's current stats.
            item.owner = trainingOverlay;
            item.init();
            // Shown values are the trained level plus the base level; with 9 trained and base 50
            // the bar and label read 59/100.
            item.bar.setValue(GameEngine.human.getStat(0)+ComboCounter.baseLevel(0));
            item.label = "Stamina ("+(GameEngine.human.getStat(0)+ComboCounter.baseLevel(0))+"/100)";
            item = (StatItem) statItems[1];
            item.owner = trainingOverlay;
            item.init();
            item.label = "Strength ("+(GameEngine.human.getStat(1)+ComboCounter.baseLevel(1))+"/100)";
            item.bar.setValue(GameEngine.human.getStat(1)+ComboCounter.baseLevel(1));
            item = (StatItem) statItems[2];
            item.owner = trainingOverlay;
            item.init();
            item.label = "Speed ("+(GameEngine.human.getStat(2)+ComboCounter.baseLevel(2))+"/100)";
            item.bar.setValue(GameEngine.human.getStat(2)+ComboCounter.baseLevel(2));
            // The overlay lists the stat bars and menu lists the training choices; both are shown
            // at the end of showMenu.
            trainingOverlay.setItems(statItems);
            menu.setItems(trainingItems);
            break;
        case 22: // pause
            // A full-width strip 40 pixels high, centred: y = 160 - 20 = 140.
            menu.setBounds(0,GameEngine.centerY-20,GameEngine.screenWidth,40);
            menu.setColors(0x67180A,0xD87814);
            // Gameplay stays frozen while this screen is up; only Resume (28) unpauses the clock.
            GameClock.setPaused(true);
            // Mode 0 is the championship, offering Forfeit; the other modes are training and offer
            // End training. Both use id 29.
            if (GameEngine.world.mode == 0) {
                menu.setItems(new MenuItem[] { new MenuItem("Resume",28), new MenuItem("Forfeit",29) });
            } else {
                    menu.setItems(new MenuItem[] { new MenuItem("Resume",28), new MenuItem("End training",29) });
                }
            break;
        case 23: // newspaper headline after a fight
            menu.setMessageOffset(0,Math.max(2,menu.getBackgroundY()/2));
            menu.setBackground("/newspaper_bg.png");
            menu.setBounds(getWidth()/2-46,menu.getBackgroundY()+32,92,menu.getBackgroundHeight()-32);
            String headline = "";
            // Compares the latest fight (getFight(0)) with the one before it (getFight(-1)) to
            // choose between repeat, upset and default headlines.
            FightRecord lastFight = GameEngine.human.career.getFight(0);
            FightRecord previousFight = GameEngine.human.career.getFight(-1);
            // With no earlier fight, previousWinner stays 2, so the repeat headlines appear only
            // if the latest winner's value is also 2.
            byte previousWinner = 2;
            if (previousFight != null) previousWinner = previousFight.winner;

            if (lastFight.outcome == 4) {
                // Each headline switch covers every value from 0 to n-1 that randomBelow(n) is
                // given for, picking one wording at random.
                switch (GameEngine.randomBelow(2)) {
                    case 0: headline = FighterNames.getName(lastFight.loser)+" Throws In Towel"; break;
                    case 1: headline = FighterNames.getName(lastFight.winner)+" Wins By Default"; break;
                }
            }
            else if (previousWinner == lastFight.winner)
            { switch (GameEngine.randomBelow(3)) {
                            case 0: headline = FighterNames.getName(lastFight.winner)+" Wins Again";break;
                            case 1: headline = FighterNames.getName(lastFight.winner)+" On A Roll";break;
                            case 2: headline = FighterNames.getName(lastFight.winner)+" Keeps Title";break;
                        }
            }
            else
            {
                switch (GameEngine.randomBelow(3)) {
                    case 0: headline = FighterNames.getName(lastFight.winner)+" New Champ";
                            break;
                    case 1: headline = FighterNames.getName(lastFight.winner)+" Crushes "+FighterNames.getName(lastFight.loser);
                            break;
                    case 2:
                            headline = FighterNames.getName(lastFight.winner)+" Wins In Upset";break;
                }
            }
            menu.setMessage(headline);
            // The Continue button goes in a strip 20 pixels high just above the footer, 200 wide
            // at x 20, in place of the newspaper bounds set above.
            menu.setBounds(20,GameEngine.screenHeight-(menu.footerHeight+20), getWidth()-40, 20);
            menu.setItems(new MenuItem[] {
                new MenuItem("Continue",1) });
            break;
        case 13: // career record
            menu.setBackground("/bg_generic.png");

            menu.setBounds(20,menu.getBackgroundY()+32+40,getWidth()-40,menu.getBackgroundHeight()-32+5);
            menu.setMessage("CAREER");
            menu.setMessageOffset(0,Math.max(2,menu.getBackgroundY()/2));
            // Header and value rows use id -1 and are disabled; Continue (1) returns to the main
            // menu and also becomes the back action.
            MenuItem[] careerStats = new MenuItem[] {
                new MenuItem("- Record -",-1,false),
                new MenuItem("W:"+GameEngine.human.career.wins+" ("+GameEngine.human.career.knockouts+" KO's) L:"+GameEngine.human.career.losses,-1,false),
                new MenuItem("- Title Held - ",-1,false),
                new MenuItem(ComboCounter.titleText(),-1,false),
                new MenuItem("- Fame Meter -",-1,false),
                new MenuItem(ComboCounter.fameText(),-1,false),
                new MenuItem("Continue",1)
            };
            menu.setItems(careerStats);
            break;
        case 12: // fight controls
            menu.setBackground("/bg_generic.png");
            menu.setMessageOffset(0,Math.max(2,menu.getBackgroundY()/2));
            menu.setMessage("FIGHT\nCONTROLS");
            menu.setBounds(2,menu.getBackgroundY()+32+40,getWidth()-10,menu.getBackgroundHeight()-32);
            TextItem text = null;
            // Controls mode 1 lists the left and right punches on the number keys; other modes
            // list only the three centre keys.
            if (GameEngine.human.controlMode != 1)
                 text = new TextItem("5   Punch      \n8   Block       \n2   Uppercut\n\n\n\n\n",menu);
            else
                 text = new TextItem("Left             Right\n 1       Jab         3\n 4     Punch      6\n 7   Body Blow  9\n \n 8  Block       \n 2  Uppercut\n",menu);

            // Continue (25) makes handleMenuItem load arena 0 and start the fight; the back item
            // returns to the main menu.
            menu.setItems(new MenuItem[] { text, new MenuItem("Continue",25) });
            menu.backItem = new MenuItem("",1);
            break;

        case 9: // speed training controls
            menu.setBackground("/bg_generic.png");
            menu.setMessageOffset(0,Math.max(2,menu.getBackgroundY()/2));
            menu.setMessage("SPEED TRAINING\nCONTROLS");
            menu.setBounds(2,menu.getBackgroundY()+32+40,getWidth()-10,menu.getBackgroundHeight()-32);
            text = null;
            text = new TextItem("4   Punch Left \n6   Punch Right\n\n\n\n\n\n",menu);
            // Continue (17) loads arena 3 for speed training; the back item (5) returns to the
            // training screen.
            menu.setItems(new MenuItem[] { text, new MenuItem("Continue",17) });
            menu.backItem = new MenuItem("",5);
            break;
           
         case 10: // strength training controls
            menu.setBackground("/bg_generic.png");
            menu.setMessageOffset(0,Math.max(2,menu.getBackgroundY()/2));
            menu.setBounds(1, GameEngine.screenHeight-(menu.footerHeight+20), getWidth()-2, 20);
            menu.setMessage("STRENGTH TRAINING\nCONTROLS");
            menu.setBounds(2,menu.getBackgroundY()+32+40,getWidth()-10,menu.getBackgroundHeight()-32);
            text = null;
            text = new TextItem("Left             Right\n 1       Jab         3\n 4     Punch      6\n 7   Body Blow  9\n \n 8  Block       \n 2  Uppercut\n",menu);
            // Continue (16) loads arena 2; back returns to training.
            menu.setItems(new MenuItem[] { text, new MenuItem("Continue",16) });
            menu.backItem = new MenuItem("",5);
            break;
        case 11: // sparring controls
            menu.setBackground("/bg_generic.png");
            menu.setMessage("SPARRING\nCONTROLS");
            menu.setMessageOffset(0,Math.max(2,menu.getBackgroundY()/2));
            text = null;
            menu.setBounds(2, menu.getBackgroundY()+32+40, getWidth()-10, menu.getBackgroundHeight()-32);
            if (GameEngine.human.controlMode == 1)
                text = new TextItem("Left             Right\n 1       Jab         3\n 4     Punch      6\n 7   Body Blow  9\n \n 8  Block       \n 2  Uppercut\n",menu);
            else
                text = new TextItem("5   Punch      \n8   Block       \n2   Uppercut\n\n\n\n\n",menu);
            // Continue (15) loads arena 1 for sparring; back returns to training.
            menu.setItems(new MenuItem[] { text, new MenuItem("Continue",15) });
            menu.backItem = new MenuItem("",5);
            break;
        case 32: // quit prompt
            menu.setBackground("/bg_generic.png");
            menu.setBounds(2,menu.getBackgroundY()+32+40,getWidth()-10,menu.getBackgroundHeight()-32);
            // Two blank disabled items leave space between the question and the answers. No (1),
            // as the last item, is also the back action.
            items = new MenuItem[5];
            items[0] = new TextItem("Are you sure you wish to Quit?",menu);
            items[0].enabled = false;
            items[1] = new MenuItem(" "); items[1].enabled = false;
            items[2] = new MenuItem(" "); items[2].enabled = false;
            // Yes (6) makes handleMenuItem stop all sound and destroy the application.
            items[3] = new MenuItem("Yes",6);
            items[4] = new MenuItem("No",1);

            menu.setItems(items);
            break;
        case 20: // reset career prompt
            menu.setBackground("/bg_generic.png");
            menu.setBounds(2,menu.getBackgroundY()+32+40,getWidth()-10,menu.getBackgroundHeight()-32);
            items = new MenuItem[5];
            items[0] = new TextItem("Are you sure you wish to reset your career?", menu);
            items[0].enabled = false;
            items[1] = new MenuItem(" "); items[1].enabled = false;
            items[2] = new MenuItem(" "); items[2].enabled = false;
            // Reset Everything (30) resets the player's stats and then opens screen 31; Back (2)
            // returns to options.
            items[3] = new MenuItem("Reset Everything",30);
            items[4] = new MenuItem("Back",2);
            menu.setItems(items);
            break;
        case 31: // career reset done
            menu.setBackground("/bg_generic.png");
            menu.setBounds(2,menu.getBackgroundY()+32+40,getWidth()-10,menu.getBackgroundHeight()-32);
            items = new MenuItem[4];
            items[0] = new TextItem("Career Data Reset", menu);
            items[0].enabled = false;
            items[1] = new MenuItem(" "); items[1].enabled = false;
            items[2] = new MenuItem(" "); items[2].enabled = false;
            items[3] = new MenuItem("Continue",2);
            menu.setItems(items);
            break;
        case 27: // title fight declined
            menu.setMessageOffset(0,Math.max(2,menu.getBackgroundY()/2));
            menu.setBackground("/newspaper_bg.png");
            menu.setBounds(getWidth()/2-46,menu.getBackgroundY()+32,92,menu.getBackgroundHeight()-32);
            // The count goes up each time this screen opens. The first decline gives a random
            // headline; the second sets the count back to 0 and takes away the title (champion =
            // 0).
            GameEngine.human.career.declinedChallenges++;
            headline = "";

            // declining twice costs the title
            if (GameEngine.human.career.declinedChallenges >= 2) { GameEngine.human.career.declinedChallenges = 0; GameEngine.human.career.champion = 0; headline = "Rocky's Title Stripped"; }
            else {


            switch (GameEngine.randomBelow(3)) {
            case  0:
                     headline = "Rocky Scared";break;
                case 1:
                      headline = "Rocky Won't Fight";break;
                case 2:
                      headline = "Rocky A Coward?";break;
            }
            }
            menu.setMessage(headline);
            menu.setBounds(20,GameEngine.screenHeight-(menu.footerHeight+20), getWidth()-40, 20);
            menu.setItems(new MenuItem[] {
                new MenuItem("Continue",1) });
            break;

        case 24: // championship challenge
            menu.setBackground("/desk_bg.png");
            menu.setBounds(getWidth()/2-46,menu.getBackgroundY()+32,92,menu.getBackgroundHeight()-32);
            // States set before this screen opens (any value other than 0) are shown as they are,
            // not worked out again.
            if (this.challengeState == 0) computeChallengeState();
            showChallengeDialog(menu);
            break;
        case 26: // this kind of training was already done
            menu.setBackground("/bg_generic.png");
            menu.setBounds(2,menu.getBackgroundY()+32+40,getWidth()-10,menu.getBackgroundHeight()-32);
            items = new MenuItem[2];
            // The message depends on which kind of training is used up, as recorded in
            // exhaustedTraining; Continue goes back to the training screen.
            switch (GameEngine.human.career.exhaustedTraining) {
                case 1:
                    items[0] = new TextItem("Your body isn't ready for more legwork yet, try something else.\n", menu);
                    break;
                case 2:
                    items[0] = new TextItem("Your arms ache.  Try something else.\n", menu);
                    break;
                case 3:
                    items[0] = new TextItem("You've already done speed training today, why not try something else?\n", menu);
                    break;
            }
            items[1] = new MenuItem("Continue",5);
            menu.setItems(items);
            break;
    }
    // without an explicit back item the last entry acts as back
    if (menu.backItem == null) menu.backItem = menu.items[menu.items.length-1];
    // The overlay is shown after the main menu, so it is drawn on top of it.
    menu.show();
    if (trainingOverlay!=null)
            trainingOverlay.show();
}

/**
 * Sets challengeState to 1 (rejected) when the skill level is below the career's required skill,
 * and to 2 (accepted) otherwise; being champion overrides both with 4. For example, skill 30
 * against 40 required gives 1, unless the player holds the title.
 */
private void computeChallengeState() {
            int skill = ComboCounter.skillLevel();
            challengeState = 2;
            if (skill < GameEngine.human.career.requiredSkill()) challengeState = 1;
            if (GameEngine.human.career.champion == 1) challengeState = 4;
            
}
/**
 * Fills menu with the dialog for challengeState. It returns false only if showRandomEvent does,
 * and that method always returns true. States with no case return without setting items.
 */
private boolean showChallengeDialog(MenuScreen menu) {
    MenuItem[] items = null;
    switch (this.challengeState) {
        case 1: // not challengeable
            items = new MenuItem[] { new TextItem("Apollo has rejected your challenge. Perhaps you'd better do some training.\n", menu) ,
                new MenuItem("Back",this.backTarget) };
            break;
        case 2: // rocky is skilled enough to challenge apollo
            items = new MenuItem[] { new TextItem("Apollo has accepted your challenge.\n", menu),
                new MenuItem("Enter ring",12),
                new MenuItem("Back",this.backTarget) };
            break;
        case 3: // random event
            if (!this.showRandomEvent(menu)) return false;
            else return true;
        case 4: // champion; apollo will fight!
            items = new MenuItem[3];
            switch (GameEngine.randomBelow(2)) {
                case 0:
                    items[0] = new TextItem("Apollo happily agrees to knock you off your throne!\n", menu);
                    break;
                case 1:
                    items[0] = new TextItem("Apollo gladly accepts; happy for a chance to redeem himself.\n", menu);
                    break;
            }
            items[1] = new MenuItem("Enter ring",12);
            items[2] = new MenuItem("Back",this.backTarget);
            break;
        case 5: // apollo challenges rocky to a title fight
            items = new MenuItem[3];
            items[0] = new TextItem("Apollo has challenged you to a title fight!\n", menu);
            items[1] = new MenuItem("Accept",12);
            // Wimp out (27) opens the declined-challenge headline, which counts toward losing the
            // title.
            items[2] = new MenuItem("Wimp out",27);
            break;
        case 6: // insulted on tv
            items = new MenuItem[] { new TextItem("You see Apollo on tv. \"Rocky? That kid is a joke. I need a real challenger!\"\n", menu),
                new MenuItem("Continue",this.backTarget),
            };
            break;
        case 7: // doing good training, but not good enough
            items = new MenuItem[] { new TextItem("You're getting better kid, but you need to hit the gym more to be a threat.\n", menu),
                new MenuItem("Continue",this.backTarget),
            };
            break;
        case 8: // not doing enough training
            items = new MenuItem[] { new TextItem("You're lack of gym training has caused you to lose some of your skills. Go train!\n",menu),
            new MenuItem("Continue",this.backTarget) };
            break;
        default:
            return true;
    }
    menu.setItems(items);
    return true;
}
/**
 * Picks one random message from a pool chosen by fame: zero, positive or negative. Continue
 * returns to backTarget. It always returns true.
 */
private boolean showRandomEvent(MenuScreen menu) {
    MenuItem[] items = new MenuItem[2];
    int fame = GameEngine.human.career.getFame();
    String msg = "";
    if (fame == 0) {
            switch (GameEngine.randomBelow(2)) {
                case 0: msg = "\"Good luck honey, keep training!\" - Adrian\n";break;
                case 1: msg = "\"Beethoven was deaf, Helen Keller was blind.. you got a chance!\" -Adrian\n";break;
            }
    } else if (fame > 0) {
            switch (GameEngine.randomBelow(4)) {
                case 0: msg = "You receive a cereal endorsement offer.\n";break;
                case 1: msg = "You earn extra cash by writing a health book about raw eggs.\n";break;
                case 2: msg = "Newscasters are reporting nonstop about The Italian Stallion!\n";break;
                case 3: msg = "\"Autographs!  Ya wanna be a writer or a fighter?  Let's work.\"\n";break;
            }
    } else {
            switch (GameEngine.randomBelow(5)) {
                case 0: msg = "You suffer a light bout of depression over your last loss to Apollo.\n";break;
                case 1: msg = "\"You wanna be a cheap loan shark legbreaker again? Train harder!\" -Mickey\n";break;
                case 2: msg = "\"You're a tomato.  I ain't a soup kitchen, so start winnin'!\" -Mickey\n";break;
                case 3: msg = "\"When I'm done with you, you'll gonna be able to spit nails!\" -Mickey\n";break;
                case 4: msg = "\"You're pretty good for a southpaw, keep trainin'\" -Mickey\n";break;

            }
    }
    items[0] = new TextItem(msg, menu);
    items[1] = new MenuItem("Continue",this.backTarget);
    menu.setItems(items);
    return true;
}

/**
 * Paints a black screen with centred "Loading..." straight to the display, so it shows before the
 * slow arena load that follows.
 */
private void drawLoading(Graphics g) {
    g.setColor(0);
    g.fillRect(0,0,GameEngine.screenWidth,GameEngine.screenHeight);
    g.setColor(0xFFFFFF);
    g.drawString("Loading...", GameEngine.centerX, GameEngine.centerY, Graphics.HCENTER | Graphics.TOP);
    // Some hosts (MicroEmulator) flush by calling paint at once; the loading screen is already
    // drawn then, and the half-changed state must not be painted or updated.
    flushing = true;
    flushGraphics();
    flushing = false;
}

/**
 * Most ids open the screen with the same number (for example, 2 opens options and 1 the main
 * menu). Ids 25, 15, 16 and 17 load arenas 0 to 3, and ids 28, 29, 6, 7, 8, 18 and 19 act and
 * return without changing screen.
 */
public final void handleMenuItem(MenuItem item) {
    int id = item.id;
    if (item.id == 25) {
        // Clearing the menu and logo image before loading frees memory. If loading succeeds, menu
        // stays null, so paint shows the arena and keys go to the gameplay.
        menu = null;
        this.logoImage = null;
        System.gc();
        // display loading message
        drawLoading(this.getGraphics());
        // If the arena fails to load, a fresh main menu is built and shown instead.
        if (this.createRenderer(0) == false) {
            this.showMainMenu();
            this.showMenu(1);
            return;
        }
        return;
    } else if (item.id == 15) {
        menu = null;
        this.logoImage = null;
        System.gc();
        // display loading message
        drawLoading(this.getGraphics());
        if (this.createRenderer(1) == false) {
            this.showMainMenu();
            this.showMenu(1);
            return;
        }
        return;
    } else if (item.id == 16) {
        menu = null;
        this.logoImage = null;
        System.gc();
        // display loading message
        drawLoading(this.getGraphics());
        if (this.createRenderer(2) == false) {
            this.showMainMenu();
            this.showMenu(1);
            return;
        }
        return;
    } else if (item.id == 17) {
            menu = null;
            this.logoImage = null;
            System.gc();
            // display loading message
            drawLoading(this.getGraphics());
            if (this.createRenderer(3) == false) {
                this.showMainMenu();
                this.showMenu(1);
                return;
            }
            return;
    } else if (item.id == 28) { 
           // Resume drops the pause strip and restarts the game clock.
           menu = null; GameClock.setPaused(false); return; }
      else if (item.id == 29) { menu = null; GameEngine.endMatch(); return; }
      else if (item.id == 6) {
            SoundPlayer.stopAll();
            GameEngine.rocky.destroyApp(true);
            return;
      } else if (item.id == 7) {
          // The setting toggles update their label in place and save. They return without calling
          // showMenu, so the options screen stays up with the new label.
          GameEngine.soundEnabled = !GameEngine.soundEnabled;
          optionItems[0].label = (GameEngine.soundEnabled)?"Sound (enabled)":"Sound (disabled)";
          if (GameEngine.soundEnabled) { SoundPlayer.playMusic("/rocky1.mid"); }
          else SoundPlayer.stopAll();
          GameEngine.saveGame();
          return;
      } else if (item.id == 8) {
          GameEngine.vibrationEnabled = !GameEngine.vibrationEnabled;
          optionItems[1].label = (GameEngine.vibrationEnabled)?"Vibration (enabled)":"Vibration (disabled)";
          GameEngine.saveGame();
          return;
      } else if (item.id == 18) {
          Config.toggle();
          optionItems[2].label = (Config.cameraMode == 1)?"Camera: Shoulder":"Camera: Normal";
          GameEngine.saveGame();
          return;
      } else if (item.id == 19) {
          // Switches between controls mode 0 (Simple) and 1 (Advanced); any other value also
          // becomes 0.
          if (GameEngine.human.controlMode == 0) {
              GameEngine.human.controlMode = 1;
              optionItems[3].label = "Controls: Advanced";
          } else {
              GameEngine.human.controlMode = 0;
              optionItems[3].label = "Controls: Simple";
          }
          GameEngine.saveGame();
          return;
      } else if (item.id == 11) {
          // When exhaustedTraining equals 1, 2 or 3, the matching choice here (11, 10 or 9) is
          // sent to screen 26 instead of its controls screen.
          if (GameEngine.human.career.exhaustedTraining == 1)
            id = 26;
      } else if (item.id == 10) {
          if (GameEngine.human.career.exhaustedTraining == 2)
            id = 26;
      } else if (item.id == 9) { 
          if (GameEngine.human.career.exhaustedTraining == 3) 
            id = 26; 
      } else if (item.id == 30) {
          // After the reset, the confirmation screen 31 opens in place of screen 30.
          GameEngine.human.resetStats();
          id = 31;
      }

   showMenu(id);
}

/**
 * Loads the image for the current logoIndex and sets its end time, then steps the index. Trace:
 * calls at indexes 0 to 3 load the four images and leave the index at 4; the next call, after a
 * key release on the intro image, turns off logo mode.
 */
private void advanceLogo() {
    String path = "";
    switch (this.logoIndex) {
        // Each company logo stays up for 5000 ms of game-clock time, or until a key is released;
        // index 3 never times out, so the intro image waits for a key.
        case 0: path = "/mgmlogo.png"; logoEndTime = GameClock.getTime()+5000; break;
        case 1: path = "/sklogo.png"; logoEndTime = GameClock.getTime()+5000; break;
        case 2: path = "/mwlogo.png"; logoEndTime = GameClock.getTime()+5000; break;
        case 3: path = "/bg_intro.png"; logoEndTime = Long.MAX_VALUE; break;
    }
    // Index 4 has no image, so the last image stays. If loading fails, the previous image is kept.
    if (path != "") try {
        logoImage = Image.createImage(path);
    } catch (Exception e) {
    }
    // At index 4, with logo mode off, paint finds no menu and no renderer and opens the menus.
    if (logoIndex == logoCount) {
        GameEngine.showingLogos = false;
    } else logoIndex++;
}

}
