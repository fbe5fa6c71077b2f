package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The rules the jobs rest on, on the game's own classes without the emulator. */
public class RulesTest {
    private static final class Listener extends Actor {
        final List<String> got = new ArrayList<String>();

        public void handleEvent(Event e) {
            // Records each event as "type:value", in delivery order.
            got.add(e.type + ":" + e.value);
        }
    }

    @Test
    public void messengerDeliversWhenDueFirstQueuedOnTopAndForgetsRegisteredActors() throws Exception {
        // Game time moves only on tick(), so process() sees an event as due only after a sleep and
        // a tick.
        GameClock.reset();
        Messenger m = new Messenger();
        Listener a = new Listener();
        Listener b = new Listener();
        // Arguments are actor, type, value and delay in ms.
        m.schedule(a, 1, 0, 500);
        m.schedule(a, 2, 0, 100);
        m.schedule(a, 3, 7, 100);
        m.schedule(b, 4, 0, 100);
        m.process();
        assertTrue(a.got.isEmpty());
        Thread.sleep(150);
        GameClock.tick();
        // Drops b's event, which is due by now, before process() runs.
        m.cancelPending(b);
        m.process();
        // due together: the last queued is delivered first, so the first queued is shown last
        assertEquals("[3:7, 2:0]", a.got.toString());
        assertTrue(b.got.isEmpty());
        // Clears a's 500 ms event. By the last tick about 150 + 4 * 120 = 630 ms have passed, yet
        // nothing more arrives.
        m.clear();
        Thread.sleep(120);
        GameClock.tick();
        Thread.sleep(120);
        GameClock.tick();
        Thread.sleep(120);
        GameClock.tick();
        Thread.sleep(120);
        GameClock.tick();
        m.process();
        assertEquals(2, a.got.size());
    }

    @Test
    public void careerRecordCountsResultsTitleAndHistory() {
        ComboCounter c = new ComboCounter();
        // With no fights recorded, getFight gives null.
        assertNull(c.getFight(0));
        c.record(1, 2, 5, 2);
        assertEquals(1, c.wins);
        assertEquals(1, c.knockouts);
        assertEquals(1, c.champion);
        assertEquals(1, c.getFame());
        c.record(2, 1, 15, 3);
        assertEquals(1, c.losses);
        assertEquals(0, c.champion);
        assertEquals(0, c.getFame());
        // getFight(0) is the latest fight, and getFight(-1) the one before it.
        assertEquals(2, c.getFight(0).winner);
        assertEquals(3, c.getFight(0).outcome);
        assertEquals(1, c.getFight(-1).winner);
        assertEquals(5, c.getFight(-1).round);
        c.record(1, 2, 3, 4);
        // A win with outcome 4 is not counted as a knockout, while outcome 2 was.
        assertEquals(1, c.knockouts);
        assertEquals(62, c.requiredSkill());
        for (int i = 0; i < 12; i++) {
            c.record(2, 1, 1, 4);
        }
        assertEquals(-10, c.getFame());
    }

    private static WallPath ring() {
        WallPath w = new WallPath();
        w.init();
        w.addPoint(new Point2(-475, -475));
        w.addPoint(new Point2(-475, 475));
        w.addPoint(new Point2(475, 475));
        w.addPoint(new Point2(475, -475));
        w.addPoint(new Point2(-475, -475));
        return w;
    }

    @Test
    public void ringWallsPushOutStopCrossingMovesAndCancelInCorners() {
        WallPath w = ring();
        // Five points closing the square make four walls.
        assertEquals(4, w.wallCount);
        Point2 move = new Point2(20, 0);
        assertFalse(w.checkCollision(new Vec3(0, 0, 0), 90, move));
        assertEquals(20, move.x);

        // a fighter pressing into the right wall ends 90 inside it
        move = new Point2(20, 0);
        assertTrue(w.checkCollision(new Vec3(370, 0, 0), 90, move));
        // 475 - 90 - 370 = 15: the 20-unit move is cut so the fighter's 90 radius stops at the
        // wall at 475.
        assertEquals(475 - 90 - 370, move.x);
        assertEquals(0, move.y);

        // a move through a wall is cancelled
        move = new Point2(100, 0);
        // With radius 0, 440 + 100 = 540 lies past the wall at 475, so the whole move is
        // cancelled.
        assertTrue(w.checkAnySegment(new Vec3(440, 0, 0), 0, move));
        assertEquals(0, move.x);

        // in a corner both walls touch: no push at all
        move = new Point2(10, 10);
        // Point2 y is the Vec3 z axis: (440, 0, 440) touches the walls at x 475 and z 475.
        assertTrue(w.checkCollision(new Vec3(440, 0, 440), 90, move));
        assertEquals(0, move.x);
        assertEquals(0, move.y);

        // a second match builds the same ring, not one joined to the last
        w = ring();
        assertEquals(4, w.wallCount);
    }

    @Test
    public void facingAnglesHoldBeyondTheDiagonal() {
        // atan(2) is 0.4636 of a right angle past it: 722 of 4096 a turn
        assertEquals(722, GameEngine.angleOf(2 * 4096, 4096), 6);
        // A negative first argument gives the mirrored angle.
        assertEquals(-722, GameEngine.angleOf(-2 * 4096, 4096), 6);
    }

    @Test
    public void resetActorPlaysItsFirstActionToItsOwnLength() throws Exception {
        Actor a = new Actor();
        a.loadTrack("rocky", "/rocky.mtra");
        a.setAnimIndex(38);
        // reset() goes back to action 0 whatever animation was set, so action 0's frame count
        // applies.
        a.reset();
        // action 0 has 27 frames: its last frame wraps to the first
        a.currentFrame = 26;
        GameClock.reset();
        // The clock must advance before advanceFrame() will step a frame.
        Thread.sleep(5);
        GameClock.tick();
        a.advanceFrame();
        assertEquals(0, a.currentFrame);
    }

    @Test
    public void wrappedTextKeepsTheLinesBeforeACharacterWithoutAGlyph() {
        // The text breaks off at é. The word holding it is lost, and only the line before it is
        // kept.
        String[] lines = MenuScreen.wrapText("Hello Caf\u00e9", 200, 8);
        assertEquals(1, lines.length);
        assertEquals("Hello", lines[0].trim());
    }
}
