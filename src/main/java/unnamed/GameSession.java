/*
 * Runs one boxing session: it owns the event dispatcher, the 3D camera and the ring props, and
 * drives the per-frame update and render of the two fighters and the other actors. Events queued
 * on the messenger come back through onMessage to dispatch, which either consumes them here or
 * forwards them to the match, both fighters and the actor list. load must succeed before update
 * and render are used, because it resets shared state, builds the collision outline and loads the
 * ring assets. updateCamera picks one of several camera rigs each frame, and drawWorld then reads
 * the rig's target and offset to place the 3D camera.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Background;

public final class GameSession {
    public Messenger messenger;
    private ViewCamera camera;
    public Background background;
    /**
     * Vertical shift applied to every loaded ring model in loadAssets; it is set to -327 there.
     */
    public int yOffset;
    public BackgroundScroll shake;
    public int mode;
    public int stage;
    public EffectPool sparks;
    public BoxingMatch boxers;
    public Point2[] startPositions;
    public Point2[] resetPositions;
    /**
     * Actor the close-up camera follows while non-null. Events 43 and 44 set it, event 49 clears
     * it only if it still matches the payload, and load clears it.
     */
    public Actor focusBoxer;
    public FighterNames entities;
    public boolean paused;
    /**
     * One-shot flag read by consumeResume: while it is set, the next camera update runs at speed
     * 100 instead of its usual speed.
     */
    public boolean pendingResume;
    /**
     * 0 means nothing pending; requestAction sets 1, and submitResult reads it and clears it back
     * to 0.
     */
    public int pendingAction;
    public SpeechBubble scoreBoard;
    public Actor[] models;

    public GameSession() {
        messenger = new Messenger();
        camera = new ViewCamera();

        background = new Background();
        shake = new BackgroundScroll();
        mode = 0;
        stage = 0;
        sparks = new EffectPool();
        boxers = new BoxingMatch();
        // Indexed by fighter number; each point's x and y are used as the fighter's X and Z floor
        // coordinates.
        startPositions = (new Point2[]{
            new Point2(325, 325), new Point2(-325, -325)
        });
        resetPositions = (new Point2[]{
            new Point2(140, 0), new Point2(-140, 0)
        });
        focusBoxer = null;
        entities = new FighterNames();
        paused = false;
        pendingResume = false;
        pendingAction = 0;
        scoreBoard = new SpeechBubble();
        models = new Actor[2];

        // Only the depth buffer is cleared by this background, so colour drawn before the 3D pass
        // stays visible behind the scene.
        background.setColor(0xFF222222);
        background.setDepthClearEnable(true);
        background.setColorClearEnable(false);
        float aspect = 0.75F;
        camera.setPerspective(65F, aspect, 5F, 3000F);
        focusBoxer = null;
        messenger.owner = this;
        setMode(0);
        // Makes the very first camera update snap into place rather than glide.
        pendingResume = true;
        pendingAction = 0;
        scoreBoard.textAlign = 1;
        scoreBoard.setPosition(0, 40);
    }

    /**
     * Entry point for events the messenger delivers, since the messenger's owner is set to this
     * session in the constructor.
     */
    public final void onMessage(Event event) {
        dispatch(event);
    }

    /**
     * Event types that return early are consumed here; every other type, including any type not
     * listed, is forwarded after the switch to the match, to each existing fighter and to the
     * actor list.
     */
    private void dispatch(Event event) {
        switch (event.type) {
            case 46:
                // Keeps fetching actor 100 and calling complete on it, and ends only once
                // getActor(100) returns null.
                for (Actor c = null; (c = entities.getActor(100)) != null; c.complete()) {
                    ;
                }
                break;

            case 52:
                for (Actor m = null; (m = entities.getActor(101)) != null; m.complete()) {
                    ;
                }
                break;

            case 32:
                for (int i = 0; i < 2; i++) {
                    if (boxers.getFighter(i) != null) {
                        boxers.getFighter(i).setPositionXZ(startPositions[i].x, startPositions[i].y);
                    }
                }
                break;

            case 33:
                for (int i = 0; i < 2; i++) {
                    if (boxers.getFighter(i) != null) {
                        boxers.getFighter(i).startAttack(resetPositions[i].x, resetPositions[i].y);
                    }
                }
                break;

            case 34:
                for (int i = 0; i < 2; i++) {
                    if (boxers.getFighter(i) != null) {
                        boxers.getFighter(i).setPositionXZ(resetPositions[i].x, resetPositions[i].y);
                    }
                }
                break;

            case 31:
                // A value of -1 addresses both fighters; there is no null check on this path, so
                // both fighters must exist.
                if (event.value == -1) {
                    for (int i = 0; i < 2; i++) {
                        boxers.getFighter(i).startAttack(startPositions[i].x, startPositions[i].y);
                    }
                } else {
                    boxers.getFighter(event.value).startAttack(startPositions[event.value].x, startPositions[event.value].y);
                }
                break;

            case 53:
                SoundPlayer.vibrate(event.value);
                return;

            case 43:
                focusBoxer = (Actor) event.payload;
                break;

            case 44:
                focusBoxer = entities.getActor(100);
                break;

            case 45:
                entities.add(new CardGirl());
                break;

            case 49:
                if (focusBoxer == event.payload) {
                    focusBoxer = null;
                }
                break;

            case 54:
                GameEngine.human.boxer.resetCombo();
                break;

            case 51:
                pendingResume = true;
                break;

            case 50:
                paused = event.value != 0;
                break;

            case 55:
                GameEngine.human.flashFor(event.value);
                return;

            case 56:
                GameEngine.human.waitingForTap = true;
                break;

            case 35:
                SoundPlayer.playSound(event.value);
                return;

            case 36:
                scoreBoard.showAt(event.text, event.value);
                return;
        }
        // Forwarding order is match first, then fighter 0, then fighter 1, then the other actors.
        boxers.handleEvent(event);
        if (boxers.getFighter(0) != null) {
            boxers.getFighter(0).handleEvent(event);
        }
        if (boxers.getFighter(1) != null) {
            boxers.getFighter(1).handleEvent(event);
        }
        entities.handleEvent(event);
    }

    /**
     * The 3D scene is drawn first so the player's and the match's 2D painting lands on top of it.
     */
    public final void render(Graphics canvas) {
        drawWorld(canvas);
        GameEngine.human.paint(canvas);
        boxers.paint(canvas);
    }

    private void drawWorld(Graphics canvas) {
        try {
            Config.renderer.bindTarget(canvas);
            // While the shake is active, the buffers are cleared with an offset derived from the
            // rig's shake amount; for example, a shake of 50 gives -10.
            if (shake.active) {
                int rotX = (int) (-Config.cameraRig.getShakeAmount() * 0.2F);
                int rotZ = 0;
                Config.renderer.clearBuffers(rotX, rotZ);
            }
            // The camera eye sits 20 units above the rig target and looks at target plus offset.
            int px = Config.cameraRig.target.x;
            int py = Config.cameraRig.target.y + 20;
            int pz = Config.cameraRig.target.z;
            camera.setPosition(px, py, pz);
            int tx = Config.cameraRig.offset.x + Config.cameraRig.target.x;
            int ty = Config.cameraRig.offset.y + Config.cameraRig.target.y;
            int tz = Config.cameraRig.offset.z + Config.cameraRig.target.z;
            camera.setTarget(tx, ty, tz);
            camera.apply(Config.renderer.graphics3D);
            boxers.render(Config.renderer);
            for (int i = 0; i < models.length; i++) {
                if (models[i] != null) {
                    models[i].render(Config.renderer);
                }
            }

            entities.render(Config.renderer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Config.renderer.release();
        }
    }

    /**
     * The camera moves first, from positions left by the previous tick; the messenger runs last,
     * so events released this tick are dispatched after every actor has updated.
     */
    public final void update() {
        updateCamera();
        GameEngine.human.update();
        boxers.update();
        entities.update();
        sparks.update();
        messenger.process();
    }

    /**
     * Clears session state, then initialises the collider, camera, clock and assets in turn. Any
     * failing step returns false at once and leaves the later steps undone.
     */
    public final boolean load() {
        paused = false;
        focusBoxer = null;
        messenger.clear();
        entities.clear();
        pendingResume = false;
        if (!GameEngine.collider.init()) {
            return false;
        }
        Config.cameraRig.reset();
        Config.cameraRig.setHeight(-20);
        int startX = 5000;
        int startY = 10000;
        int startZ = 0;
        Vec3 pos = new Vec3(startX, startY, startZ);
        scoreBoard.reset();
        scoreBoard.showAt(GameEngine.readyText, 0);
        GameClock.reset();
        if (!loadAssets()) {
            return false;
        }
        if (!GameEngine.human.reset()) {
            return false;
        }
        // The ring outline is a 950-unit square centred on the origin, from -475 to 475; five
        // points are added, repeating the first so the outline is closed.
        Rect b = new Rect(-475, -475, 950, 950);
        GameEngine.collider.addPoint(new Point2(b.x, b.y));
        GameEngine.collider.addPoint(new Point2(b.x, b.y + b.height));
        GameEngine.collider.addPoint(new Point2(b.x + b.width, b.y + b.height));
        GameEngine.collider.addPoint(new Point2(b.x + b.width, b.y));
        GameEngine.collider.addPoint(new Point2(b.x, b.y));
        if (!boxers.start()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Mode 0 also resets the stage to 0; other modes keep the current stage.
     */
    public final void setMode(int state) {
        mode = state;
        if (mode == 0) {
            stage = 0;
        }
    }

    /**
     * Builds a type 36 event that the messenger releases after the delay; dispatch then shows the
     * text on the score board, passing mode as the display value.
     */
    public final void sendMessage(String message, int delay, int mode) {
        Event e = new Event();
        e.text = message;
        e.type = 36;
        e.value = mode;
        messenger.enqueue(e, delay);
    }

    public final void showMessage(String text, int ms) {
        sendMessage(text, ms, 0);
    }

    public final void requestAction() {
        pendingAction = 1;
    }

    public final boolean hasPendingAction() {
        return pendingAction != 0;
    }

    /**
     * Pending action 1 maps to effect 3, or sometimes to effect 5 when the world has exactly one
     * entity; with no pending action the effect stays 0. The action is cleared and the main menu
     * opened before returning.
     */
    public final boolean submitResult(int rating) {
        int effect_id = 0;
        switch (pendingAction) {
            case 1:
                effect_id = 3;
                // The alternative effect needs both a single entity in the world and
                // randomBelow(3) returning 1.
                if (GameEngine.world.entities.count == 1 && GameEngine.randomBelow(3) == 1) {
                    effect_id = 5;
                }
                break;
        }
        pendingAction = 0;
        GameEngine.canvas.challengeState = effect_id;
        GameEngine.canvas.backTarget = rating;
        GameEngine.canvas.showMainMenu();
        GameEngine.canvas.showMenu(24);
        return true;
    }

    /**
     * Order of priority: a focused actor, then the follow camera in modes 2 and 3 or camera mode 1,
     * then the fixed camera mode 3 case, else the wide shot of both boxers.
     */
    public final void updateCamera() {
        if (focusBoxer != null) {
            if (!consumeResume()) {
                Config.cameraRig.speed = 10;
            }
            updateFocusCamera();
            return;
        }
        if (!paused) {
            if (mode == 3 || mode == 2) {
                if (!consumeResume()) {
                    Config.cameraRig.speed = 30;
                }
                updateFollowCamera();
                return;
            }
            switch (Config.cameraMode) {
                case 1:
                    if (!consumeResume()) {
                        Config.cameraRig.speed = 30;
                    }
                    updateFollowCamera();
                    return;

                case 2:
                // Camera modes 2 and 4 and any unknown mode fall through to the wide shot below.
                default:
                    break;

                case 3:
                    if (!consumeResume()) {
                        Config.cameraRig.speed = 100;
                    }
                    // Camera mode 3 leaves the camera position untouched and only sets its speed.
                    return;

                case 4:
                    break;
            }
        }
        if (!consumeResume()) {
            Config.cameraRig.speed = 5;
        }
        // Wide shot: aims at the midpoint of both fighters, or at fighter 0 alone when fighter 1
        // is missing, because fb then aliases fa.
        Vec3 fa = new Vec3(boxers.getFighter(0).position);
        Vec3 fb = new Vec3();
        if (boxers.getFighter(1) != null) {
            fb.set(boxers.getFighter(1).position);
        } else {
            fb = fa;
        }
        // For fighters at x 100 and x -300, the sum is -200 and the midpoint x is -100.
        Vec3 center = GameEngine.sumVec(fa, fb);
        GameEngine.divVec(center, 2);
        Vec3 camAt = Config.cameraRig.target;
        WallSegment ray = new WallSegment(camAt.x, camAt.z, center.x, center.z);
        ray.prepare();
        // Camera distance is six times the absolute measure of fighter 0 against the line from the
        // current target to the midpoint, kept within 500 to 1500; a measure of 120 gives 720, and
        // a measure of 50 gives 300, which is raised to 500.
        int outDist = Math.abs(ray.measure(fa.x, fa.z));
        int distance = outDist * 6;
        if (distance < 500) {
            distance = 500;
        }
        if (distance > 1500) {
            distance = 1500;
        }
        // The look-at point is lifted 300 units above the fighters' midpoint.
        center.y += 300;
        Config.cameraRig.setTargetPosition(center);
        // sideways sway of the camera over time
        long time = GameClock.getTime();
        // Scaled time wraps at 4096, so the sway repeats every 20480 clock units; the wave value
        // is folded by abs and recentred by 2048 before a fifth of it becomes the sideways offset.
        int t = (int) GameEngine.modLong(time / 5L, 4096L);
        int s = Math.abs(MathUtil.wave(t));
        s -= 2048;
        int x = s / 5;
        int z = 1024;
        // Camera mode 4 keeps the wide shot straight on, with no sway.
        if (Config.cameraMode == 4) {
            x = 0;
        }
        Vec3 camOffset = new Vec3(x, 0, z);
        // The direction is treated as a 4096-scaled unit vector, so scaling by distance and then
        // dividing by 4096 leaves a vector of length distance.
        camOffset.normalize();
        GameEngine.scaleVec(camOffset, distance);
        GameEngine.divVec(camOffset, 4096);
        GameEngine.addVec(camOffset, center);
        // The wide-shot camera always sits at floor height.
        camOffset.y = 0;
        Config.cameraRig.setCameraPosition(camOffset);
    }

    /**
     * Clears the old models and loads the ring mesh unless stage is 2, then picks the backdrop by
     * mode. It returns false only when the spark pool fails to clear.
     */
    private boolean loadAssets() {
        for (int i = 0; i < models.length; i++) {
            models[i] = null;
        }
        System.gc();
        boolean tournament = true;
        if (stage == 2) {
            tournament = false;
        }
        if (tournament) {
            // Only models[1] gets a mesh; models[0] stays an Actor that never has loadMesh called
            // on it, so it is not null.
            models[0] = new Actor();
            models[1] = new Actor();
            System.gc();
            if (mode == 0) {
                // Mode 0 loads the ring with a texture; other modes load it without one. On
                // failure the slot is set back to null, so drawWorld skips it.
                if (!models[1].loadMesh("/ring_wall.m3g", "/rocky_a.png", null)) {
                    models[1] = null;
                } else {
                    System.out.println("m3g ring loaded");
                }
            } else if (!models[1].loadMesh("/ring_wall.m3g", null, null)) {
                models[1] = null;
            } else {
                System.out.println("m3g ring loaded");
            }
            System.gc();
        }
        if (mode == 0) {
            shake.setBounds(new Point2(), new Point2(128, 128));
            Config.renderer.loadBackground("/ring_bg.png");
        } else {
            shake.setBounds(new Point2(), new Point2(128, 128));
            Config.renderer.loadBackground("/gym_bg.png");
        }
        yOffset = -327;
        for (int i = 0; i < models.length; i++) {
            if (models[i] != null) {
                models[i].position.y += yOffset;
            }
        }

        // Sounds are stopped only after the spark pool clears successfully.
        if (!sparks.clear()) {
            return false;
        } else {
            SoundPlayer.stopAll();
            return true;
        }
    }

    /**
     * Targets a point above fighter 1 and places the camera behind fighter 0 along its facing
     * offset, pushed sideways by 150 units. Stage 2 uses a lower, closer setup.
     */
    private void updateFollowCamera() {
        Actor r = boxers.getFighter(1);
        Actor l = boxers.getFighter(0);
        Vec3 camAt = new Vec3(r.position);
        Vec3 lookAt = new Vec3(l.position);
        int camY = -200;
        int camZ = 510;
        int camH = 310;
        if (stage == 2) {
            camY = -300;
            camZ = 360;
            camH = 300;
        }
        camAt.y += camH;
        Config.cameraRig.setTargetPosition(camAt);
        Vec3 look = new Vec3(l.getOffset());
        Vec3 up = new Vec3(0, 4096, 0);
        Vec3 side = new Vec3();
        // side is the fixed-point average of fighter 0's facing and straight up, scaled to -150
        // units; this is what moves the camera off the fighter's axis.
        side = GameEngine.averageFixed(look, up);
        int sideOffset = -150;
        GameEngine.scaleVec(side, sideOffset);
        GameEngine.divVec(side, 4096);

        // The negative camY puts the camera behind fighter 0. Despite its name, camZ becomes the
        // camera height before fighter 0's position is added.
        GameEngine.scaleVec(look, camY);
        GameEngine.divVec(look, 4096);
        look.y = camZ;
        GameEngine.addVec(look, lookAt);
        GameEngine.addVec(look, side);
        Config.cameraRig.setCameraPosition(look);
    }

    /**
     * Returns true only once per resume request and sets speed 100 itself, which is why callers
     * set their own speed only when this returns false.
     */
    private boolean consumeResume() {
        if (pendingResume) {
            pendingResume = false;
            Config.cameraRig.speed = 100;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Close-up on focusBoxer: targets about 370 units above it and places the camera along its
     * facing offset at a distance that depends on its id and queued states.
     */
    private void updateFocusCamera() {
        Vec3 focus = new Vec3(focusBoxer.position);
        // cp is the same object as focus, so the +370 lift and the cp.y changes below both move
        // the target height; for id 100 the target ends 320 above the actor.
        Vec3 cp = focus;
        focus.y += 370;
        int camZ = 400;
        int camY = 0;
        switch (focusBoxer.id) {
            case 100:
                cp.y -= 50;
                camZ = 600;
                break;

            case 1:
            case 2:
                Mascot fl = (Mascot) focusBoxer;
                // With queue state 22 the camera comes in to 200 and drops 140 lower. If state 20
                // is also present, the check below runs later and sets the distance to 300.
                if (fl.queue.has(22)) {
                    cp.y -= 100;
                    camZ = 200;
                    camY -= 140;
                }
                if (fl.queue.has(20)) {
                    cp.y += 20;
                    camZ = 300;
                }
                break;
        }
        Config.cameraRig.setTargetPosition(focus);
        Vec3 camOffset = new Vec3(focusBoxer.getOffset());
        GameEngine.scaleVec(camOffset, camZ);
        GameEngine.divVec(camOffset, 4096);
        // The camera height is set absolutely here, 50 plus camY, so for state 22 it becomes -90
        // before the offset is added.
        cp.y = 50 + camY;
        GameEngine.addVec(camOffset, cp);
        Config.cameraRig.setCameraPosition(camOffset);
    }
}
