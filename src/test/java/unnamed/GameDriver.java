package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet headless in MicroEmulator and reaches the game's objects by reflection, since
 * the MIDlet's classes live in MicroEmulator's own class loader. Keys go in through the display's
 * event queue, so they never race the game's paint.
 */
final class GameDriver {
    final MIDlet midlet;
    final ClassLoader loader;

    private GameDriver(MIDlet midlet) {
        this.midlet = midlet;
        // Load game classes through the MIDlet's own loader, so that get() and setStatic() reach
        // the running game's statics and not a second copy on the test class path.
        this.loader = midlet.getClass().getClassLoader();
    }

    /** Starts the MIDlet; with fileStore the record store is kept in files under user.home. */
    static GameDriver start(boolean fileStore) throws Exception {
        // With "file" the record store survives a restart. With "memory" it is lost when the
        // process ends.
        Headless.main(new String[] {"--rms", fileStore ? "file" : "memory", "MWNW.Rocky",
            "--propertiesjad", "src/main/jad/boxing3d.jad"});
        return new GameDriver(MIDletBridge.getCurrentMIDlet());
    }

    static GameDriver startAtCareer() throws Exception {
        return startAtCareer(false);
    }

    /** Starts the MIDlet and taps through the logos to the Career screen. */
    static GameDriver startAtCareer(boolean fileStore) throws Exception {
        GameDriver d = start(fileStore);
        // Taps '5' (53) at most five times. It stops as soon as showingLogos is no longer TRUE, so
        // a start with no logos sends no key.
        for (int i = 0; i < 5 && Boolean.TRUE.equals(d.get("showingLogos")); i++) {
            d.release(53);
        }
        // Menu 13 is the Career screen.
        d.waitMenu(13);
        return d;
    }

    /** A static path from GameEngine, like "canvas.menu.menuId". */
    Object get(String path) throws Exception {
        return get(loader.loadClass("unnamed.GameEngine"), null, path);
    }

    /**
     * Walks a dotted path of fields. With o null, the first name is a static field of start. Each
     * later name is looked up on the runtime class of the value before it. A null anywhere on the
     * path returns null rather than failing.
     */
    Object get(Class<?> start, Object o, String path) throws Exception {
        Class<?> k = start;
        for (String name : path.split("\\.")) {
            Field f = field(o == null ? k : o.getClass(), name);
            o = f.get(o);
            if (o == null) {
                return null;
            }
        }
        return o;
    }

    Object at(Object o, String path) throws Exception {
        return get(o.getClass(), o, path);
    }

    void set(Object o, String name, Object value) throws Exception {
        field(o.getClass(), name).set(o, value);
    }

    void setStatic(String className, String name, Object value) throws Exception {
        field(loader.loadClass("unnamed." + className), name).set(null, value);
    }

    Object call(Object o, String name, Object... args) throws Exception {
        // Passing a Class selects a static method, invoked with a null receiver.
        Class<?> k = o instanceof Class ? (Class<?>) o : o.getClass();
        for (; k != null; k = k.getSuperclass()) {
            for (Method m : k.getDeclaredMethods()) {
                // Matches on name and argument count only, nearest class first. Same-arity
                // overloads go to whichever getDeclaredMethods lists first. invoke unboxes Integer
                // arguments for int parameters.
                if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                    m.setAccessible(true);
                    return m.invoke(o instanceof Class ? null : o, args);
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    Object callStatic(String className, String name, Object... args) throws Exception {
        return call(loader.loadClass("unnamed." + className), name, args);
    }

    /**
     * Searches declared fields up the superclass chain, so private inherited fields are found. A
     * shadowing field in a subclass wins.
     */
    private static Field field(Class<?> k, String name) throws NoSuchFieldException {
        for (Class<?> c = k; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Runs on the display's event thread and waits for it. */
    void serially(final Runnable r) throws Exception {
        // One-element arrays carry the result out of the anonymous Runnable. The flag is set under
        // the lock, so a notify that comes before the wait is not lost.
        final Throwable[] failure = new Throwable[1];
        final Object done = new Object();
        final boolean[] ran = new boolean[1];
        Display.getDisplay(midlet).callSerially(new Runnable() {
            public void run() {
                try {
                    r.run();
                } catch (Throwable t) {
                    // Catches everything, so the notify below always runs and the caller is never
                    // left waiting the full 5 s for a failed task.
                    failure[0] = t;
                }
                synchronized (done) {
                    ran[0] = true;
                    done.notifyAll();
                }
            }
        });
        synchronized (done) {
            long end = System.currentTimeMillis() + 5000;
            // After 5 s this returns even if r has not run. Nothing is reported then.
            while (!ran[0] && System.currentTimeMillis() < end) {
                done.wait(100);
            }
        }
        // Rethrows on the test thread, wrapped, so the test fails with the game-thread cause.
        if (failure[0] != null) {
            throw new RuntimeException(failure[0]);
        }
    }

    void press(final int keyCode) throws Exception {
        // Read on the test thread before queueing. A canvas replaced after this point still gets
        // the key.
        final Object canvas = get("canvas");
        serially(new Runnable() {
            public void run() {
                try {
                    call(canvas, "keyPressed", keyCode);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    void release(final int keyCode) throws Exception {
        final Object canvas = get("canvas");
        serially(new Runnable() {
            public void run() {
                try {
                    call(canvas, "keyReleased", keyCode);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /** Presses and releases a key: digits are '0'..'9' (48..57), * is 42, fire -5, soft keys -6/-7. */
    void key(int keyCode) throws Exception {
        press(keyCode);
        release(keyCode);
        // Leaves a short gap before the next key.
        Thread.sleep(30);
    }

    /** Moves the menu focus to the item with this label and chooses it. */
    void choose(String label) throws Exception {
        Object menu = get("canvas.menu");
        Object[] items = (Object[]) at(menu, "items");
        for (int i = 0; i < items.length; i++) {
            if (label.equals(at(items[i], "label"))) {
                // Each -2 moves the focus one item. focusIndex is re-read every time, and at most
                // items.length presses are sent. Fire then goes to whatever is focused.
                for (int n = 0; n < items.length && !Integer.valueOf(i).equals(at(get("canvas.menu"), "focusIndex")); n++) {
                    key(-2);
                }
                key(-5);
                return;
            }
        }
        throw new AssertionError("no item " + label);
    }

    /** From the Career screen to the main menu, then down the given menu items in turn. */
    void go(String... path) throws Exception {
        // Must be called on the Career screen (13). Its Continue leads to the main menu (1).
        choose("Continue");
        waitMenu(1);
        for (String label : path) {
            int before = (Integer) get("canvas.menu.menuId");
            choose(label);
            long end = System.currentTimeMillis() + 5000;
            // Moves on when the menu id changes or the menu goes away, as when a match starts.
            // After 5 s it moves on without failing.
            while (System.currentTimeMillis() < end && get("canvas.menu") != null
                    && Integer.valueOf(before).equals(get("canvas.menu.menuId"))) {
                Thread.sleep(20);
            }
        }
    }

    /** Waits until a match is loaded and running; it runs at the game's own clock. */
    void waitMatch() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // A match counts as running only with a renderer and no menu over it.
        while (System.currentTimeMillis() < end && (get("canvas.renderer") == null || get("canvas.menu") != null)) {
            Thread.sleep(20);
        }
        if (get("canvas.renderer") == null) {
            throw new AssertionError("no match loaded");
        }
    }

    /** Waits until the player's boxer takes keys (the intro is over). */
    void waitForBell() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !Boolean.TRUE.equals(at(fighter(0), "enabled"))) {
            Thread.sleep(10);
        }
        if (!Boolean.TRUE.equals(at(fighter(0), "enabled"))) {
            throw new AssertionError("the player never got the bell");
        }
    }

    /** Waits until the match is over and a menu is up; returns its id. */
    int waitMenuAfterMatch() throws Exception {
        long end = System.currentTimeMillis() + 15000;
        // On timeout with no menu, the menuId read below is null and unboxing it throws
        // NullPointerException.
        while (System.currentTimeMillis() < end && (get("canvas.renderer") != null || get("canvas.menu") == null)) {
            Thread.sleep(20);
        }
        int id = (Integer) get("canvas.menu.menuId");
        waitMenu(id);
        return id;
    }

    /**
     * After a training: the training screen, or first the championship screen's event when the
     * training asked for one (its Continue leads to the training screen).
     */
    void backToTraining() throws Exception {
        // Menu 24 is the championship screen. Its last item decides whether "Wimp out" or
        // "Continue" is the way out. Menu 27 leads back through the main menu to Train.
        if (waitMenuAfterMatch() == 24) {
            String[] l = labels();
            choose(l[l.length - 1].equals("Wimp out") ? "Wimp out" : "Continue");
            if (Integer.valueOf(27).equals(get("canvas.menu.menuId"))) {
                choose("Continue");
                waitMenu(1);
                choose("Train");
            }
        }
        waitMenu(5);
    }

    /** Holds UP, as a player does, until the player's boxer is well within reach of its partner. */
    void stepIn() throws Exception {
        press(-1);
        long end = System.currentTimeMillis() + 3000;
        // Stops at 270, below the 300 that exchange() steps in at. This leaves a 30-unit margin,
        // so the next exchange punches instead of stepping again. The key is released even on the
        // 3 s timeout.
        while (System.currentTimeMillis() < end && (Integer) at(fighter(0), "partnerDistance") > 270) {
            Thread.sleep(10);
        }
        release(-1);
    }

    /**
     * One exchange as a player fights: blocks with 8 while the partner throws a punch (state 2),
     * else steps in when out of reach, else punches.
     */
    void exchange(int punchKey) throws Exception {
        // Block is held for at most 1.5 s, or until the partner's punch state ends.
        if (Integer.valueOf(2).equals(at(fighter(1), "queue.current.id"))) {
            press('8');
            long end = System.currentTimeMillis() + 1500;
            while (System.currentTimeMillis() < end && Integer.valueOf(2).equals(at(fighter(1), "queue.current.id"))) {
                Thread.sleep(10);
            }
            release('8');
        } else if ((Integer) at(fighter(0), "partnerDistance") > 300) {
            stepIn();
        } else {
            key(punchKey);
            Thread.sleep(100);
        }
    }

    Object fighter(int i) throws Exception {
        // Index 0 is driven by the player's keys, and index 1 is its partner.
        return ((Object[]) get("world.boxers.fighters"))[i];
    }

    String state(int i) throws Exception {
        return at(fighter(i), "queue.current").getClass().getSimpleName();
    }

    int health(int i) throws Exception {
        return (Integer) at(fighter(i), "remaining");
    }

    /** The world's speech bubble, its lines joined by spaces. */
    String bubble() throws Exception {
        Object[] lines = (Object[]) get("world.scoreBoard.lines");
        StringBuilder b = new StringBuilder();
        // A null lines array gives "". Lines are trimmed and joined with one space, so {"Press ",
        // "OK"} becomes "Press OK".
        for (int i = 0; lines != null && i < lines.length; i++) {
            b.append(i > 0 ? " " : "").append(String.valueOf(lines[i]).trim());
        }
        return b.toString();
    }

    void waitBubble(String text, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            if (bubble().contains(text)) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("bubble is '" + bubble() + "', expected '" + text + "'");
    }

    /** Waits until the fighter's current state is of this class. */
    void waitState(int i, String name, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            if (name.equals(state(i))) {
                return;
            }
            Thread.sleep(5);
        }
        throw new AssertionError("fighter " + i + " is " + state(i) + ", expected " + name);
    }

    /** Runs a fighter's own method on the game's thread, e.g. applyDamage(300, 4). */
    void onFighter(final int i, final String method, final Object... args) throws Exception {
        final Object f = fighter(i);
        serially(new Runnable() {
            public void run() {
                try {
                    call(f, method, args);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    String[] labels() throws Exception {
        Object[] items = (Object[]) at(get("canvas.menu"), "items");
        String[] l = new String[items.length];
        for (int i = 0; i < l.length; i++) {
            l[i] = (String) at(items[i], "label");
        }
        return l;
    }

    /** Waits until the canvas shows the finished menu screen with this id. */
    void waitMenu(int id) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            Object menu = get("canvas.menu");
            // The id alone is not enough. Items must be built and the menu visible before labels()
            // or choose() can read it.
            if (menu != null && Integer.valueOf(id).equals(at(menu, "menuId")) && at(menu, "items") != null
                    && Boolean.TRUE.equals(at(menu, "visible"))) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("menu " + get("canvas.menu.menuId") + ", expected " + id);
    }

    void waitFor(String path, Object value, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            // value must have the field's boxed type: Integer 1 never equals a Long 1.
            if (value.equals(get(path))) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError(path + " is " + get(path) + ", expected " + value);
    }

    /** Paints one frame of the canvas into a PNG file, to look at what a player sees. */
    void shot(String file) throws Exception {
        // A 240x320 frame. paint runs on the event thread, so it does not interleave with the
        // game's own painting.
        final javax.microedition.lcdui.Image img = javax.microedition.lcdui.Image.createImage(240, 320);
        final Object canvas = get("canvas");
        serially(new Runnable() {
            public void run() {
                try {
                    call(canvas, "paint", img.getGraphics());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        int[] rgb = new int[240 * 320];
        img.getRGB(rgb, 0, 240, 0, 0, 240, 320);
        // TYPE_INT_RGB drops the alpha byte of the pixels read from the image.
        java.awt.image.BufferedImage b = new java.awt.image.BufferedImage(240, 320, java.awt.image.BufferedImage.TYPE_INT_RGB);
        b.setRGB(0, 0, 240, 320, rgb, 0, 240);
        javax.imageio.ImageIO.write(b, "png", new java.io.File(file));
    }

    void stop() throws Exception {
        Object canvas = get("canvas");
        if (canvas != null) {
            // Only the canvas thread is stopped. With no canvas, nothing is stopped.
            call(canvas, "stopThread");
        }
    }
}
