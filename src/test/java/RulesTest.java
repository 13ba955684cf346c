/*
 * Checks the game's inner rules one at a time, calling private ScreenFactory methods through Phone
 * with prepared field values, and checks SpriteFrame and Animation directly. Each test sets only
 * the fields the method reads, then compares what it returns or leaves behind. Drawing is compared
 * pixel by pixel against drawRegion, and animation timing uses real sleeps against 60 ms frames.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import org.junit.Before;
import org.junit.Test;

/** The rules the jobs rest on: track curves, standings, records, times, collisions, drawing, timing. */
public class RulesTest {
    static final Class[] INT = { int.class };
    
    @Before
    public void device() throws Exception {
        Phone.start();
    }
    
    static int curve(int pos) throws Exception {
        return ((Integer) Phone.call("curveOffset", INT, new Object[] { Integer.valueOf(pos) })).intValue();
    }
    
    @Test
    public void curveOffsetComparesCellsAheadAndClampsAtTheEnds() throws Exception {
        Phone.set("levelIndex", 0);
        int length = ((short[]) Phone.get("trackLengths"))[0];
        short[] cells = new short[length];
        for (int i = 0; i < length; i++) {
            cells[i] = (short) (2 * i);
        }
        Phone.set("cellTotals", cells);
        Phone.set("trackPos", 100);
        // With cells rising by 2 and trackPos 100, position 110 gives 220 - 200 = 20; position 0
        // gives 2 - 200, and a position past the end gives 0 - 200.
        assertEquals(20, curve(110));
        assertEquals(2 - 200, curve(0));
        assertEquals(0 - 200, curve(length + 5));
        Phone.set("trackPos", length - 40);
        // At 30 ahead of a point 40 from the end, the result is 0.
        assertEquals(0, curve(length - 30));
        // The call resets a negative trackPos to 0; then position 10 gives 20.
        Phone.set("trackPos", -5);
        assertEquals(20, curve(10));
        assertEquals(0, Phone.num("trackPos"));
    }
    
    @Test
    public void sortRacersOrdersByPositionOrByPoints() throws Exception {
        Phone.set("positions", new int[] { 5, 1, 4, 2, 6, 3 });
        Phone.set("points", new int[] { 7, 9, 1, 8, 3, 2 });
        Phone.set("racerOrder", new int[] { 0, 1, 2, 3, 4, 5 });
        Phone.set("racePhase", 1);
        Phone.call("sortRacers", INT, new Object[] { Integer.valueOf(0) });
        // In phase 1, mode 0 orders racers by position from highest (racer 4 at 6) to lowest
        // (racer 1 at 1).
        assertArrayEquals(new int[] { 4, 0, 2, 5, 3, 1 }, (int[]) Phone.get("racerOrder"));
        Phone.set("racePhase", 0);
        Phone.call("sortRacers", INT, new Object[] { Integer.valueOf(0) });
        // In phase 0 the same positions come out lowest first.
        assertArrayEquals(new int[] { 1, 3, 5, 2, 0, 4 }, (int[]) Phone.get("racerOrder"));
        Phone.call("sortRacers", INT, new Object[] { Integer.valueOf(1) });
        // Mode 1 orders by points from fewest (racer 2 with 1) to most (racer 1 with 9).
        assertArrayEquals(new int[] { 2, 5, 4, 0, 3, 1 }, (int[]) Phone.get("racerOrder"));
    }
    
    static void insert(boolean byPoints, long[] scores) throws Exception {
        Phone.set("rankByPoints", byPoints);
        Phone.set("rankScores", scores);
        Phone.set("rankNames", new String[] { "a", "b", "c", "d", "e", "f", "g" });
        Phone.call("insertRecord", new Class[] { String.class }, new Object[] { "me" });
    }
    
    @Test
    public void insertRecordPlacesTimesAndPointsAndDropsTheLast() throws Exception {
        Phone.set("bestTime", 35L);
        insert(false, new long[] { 10, 20, 30, 40, 50, 60, 70 });
        // 35 lands between 30 and 40 at row 3, and the old last time, 70, falls off.
        assertArrayEquals(new long[] { 10, 20, 30, 35, 40, 50, 60 }, (long[]) Phone.get("rankScores"));
        assertArrayEquals(new String[] { "a", "b", "c", "me", "d", "e", "f" }, (String[]) Phone.get("rankNames"));
        assertEquals(-1, ((int[]) Phone.get("rankCars"))[3]);
        assertEquals(2, Phone.num("nextScreen"));
        Phone.set("bestTime", 99L);
        // A time slower than every row replaces the last one, row 6.
        insert(false, new long[] { 10, 20, 30, 40, 50, 60, 70 });
        assertEquals(6, Phone.num("insertIndex"));
        assertEquals(99, ((long[]) Phone.get("rankScores"))[6]);
        Phone.set("playerPoints", (short) 25);
        // By points the list runs highest first, so 25 goes between 30 and 20 at row 4, and the
        // next screen is 11.
        insert(true, new long[] { 60, 50, 40, 30, 20, 10, 0 });
        assertEquals(4, Phone.num("insertIndex"));
        assertArrayEquals(new long[] { 60, 50, 40, 30, 25, 20, 10 }, (long[]) Phone.get("rankScores"));
        assertEquals(11, Phone.num("nextScreen"));
    }
    
    @Test
    public void formatTimeShowsMinutesAndTwoDigitSeconds() throws Exception {
        Class[] type = { long.class };
        assertEquals("499", Phone.call("formatTime", type, new Object[] { Long.valueOf(499) }));
        // 83500 ms is 1 minute 23.5 seconds, shown as 1.23 with the half second dropped; 605000 ms
        // pads 5 seconds to 05; 499 ms is shown as the plain number.
        assertEquals("1.23", Phone.call("formatTime", type, new Object[] { Long.valueOf(83500) }));
        assertEquals("10.05", Phone.call("formatTime", type, new Object[] { Long.valueOf(605000) }));
    }
    
    static boolean collides(int first, int second) throws Exception {
        return ((Boolean) Phone.call("collides", new Class[] { int.class, int.class },
            new Object[] { Integer.valueOf(first), Integer.valueOf(second) })).booleanValue();
    }
    
    @Test
    public void rivalsCollideOnlyWhenCloseInBothDirections() throws Exception {
        // Relative to trackPos 100, racers 0 and 1 are 2 apart along the track and 10 apart across
        // it.
        Phone.set("trackPos", 100);
        Phone.set("positions", new int[] { 110, 112, 130, 160, 0, 0 });
        Phone.set("baseY", new int[] { 50, 50, 50, 50, 0, 0 });
        Phone.set("laneOffsets", new int[] { 10, 20, 10, 10, 0, 0 });
        assertTrue(collides(0, 1));
        assertFalse(collides(0, 0));
        // Racer 2 is 20 further on, too far along the track to collide.
        assertFalse(collides(0, 2));
        assertFalse(collides(3, 3));
        ((int[]) Phone.get("laneOffsets"))[1] = 60;
        // Moving racer 1 to 50 apart sideways stops the collision, although they are still 2 apart
        // along the track.
        assertFalse(collides(0, 1));
    }
    
    @Test
    public void spriteFrameTrimsEachTransformToTheClip() throws Exception {
        int[] pixels = { 0xff0000, 0x00ff00, 0x0000ff, 0xffff00, 0xff00ff, 0x00ffff, 0xffffff, 0x808080 };
        Image source = Image.createRGBImage(pixels, 4, 2, false);
        // One code per transform, matched by index with the drawRegion constant it is compared
        // against.
        int[] codes = { 0, 1, 2, 3, 4, 5, 6, 16 };
        int[] transforms = { Sprite.TRANS_NONE, Sprite.TRANS_MIRROR, Sprite.TRANS_MIRROR_ROT180,
            Sprite.TRANS_ROT180, Sprite.TRANS_ROT90, Sprite.TRANS_MIRROR_ROT270,
            Sprite.TRANS_MIRROR_ROT90, Sprite.TRANS_ROT270 };
        for (int i = 0; i < codes.length; i++) {
            Image whole = Image.createImage(20, 20);
            whole.getGraphics().drawRegion(source, 0, 0, 4, 2, transforms[i], 10, 10, Graphics.TOP | Graphics.LEFT);
            Image trimmed = Image.createImage(20, 20);
            // Part 0 covers the whole image; piece 0 places it at 10,10 with the code, drawn at
            // origin 0,0 and clipped to the 2 x 2 square at 11,11.
            new SpriteFrame(new int[][] { { 0, 0, 0, 4, 2 } }, new int[][] { { 0, 10, 10, codes[i] } })
                .draw(trimmed.getGraphics(), new Image[] { source }, 0, 0, 11, 11, 2, 2, "", null);
            int[] a = new int[400], b = new int[400];
            whole.getRGB(a, 0, 20, 0, 0, 20, 20);
            trimmed.getRGB(b, 0, 20, 0, 0, 20, 20);
            for (int p = 0; p < 400; p++) {
                int x = p % 20, y = p / 20;
                boolean inClip = x >= 11 && x <= 12 && y >= 11 && y <= 12;
                assertEquals("transform " + codes[i] + " at " + x + "," + y,
                    inClip ? a[p] : 0xffffffff, b[p]);
            }
        }
    }
    
    static int frame(Animation a) throws Exception {
        Field f = Animation.class.getDeclaredField("frameIndex");
        f.setAccessible(true);
        return f.getInt(a);
    }
    
    @Test
    public void animationKeepsEachFrameItsTimeAndEndsOnceOnTheLastFrame() throws Exception {
        SpriteFrame box = new SpriteFrame(new int[][] { { 0, 0, 0, 1, 1 } }, new int[][] { { 0, 0, 0, 0 } });
        AnimationFrame[] frames = { new AnimationFrame(box, 60, 0, 0, ""), new AnimationFrame(box, 60, 0, 0, "") };
        Animation once = new Animation(frames, "once", null, 0, 0, new SpriteFrame[] { box }, null);
        Animation endless = new Animation(frames, "endless", null, 0, 0, new SpriteFrame[] { box }, null);
        final int[] ends = { 0 };
        once.setListener(new Listener() {
            public void onFinished() {
                ends[0]++;
            }
        });
        // Both frames last 60 ms; sleeping 80 ms between calls lets exactly one frame run out each
        // time.
        once.playOnce(1);
        once.nextFrame();
        assertEquals(0, frame(once));
        Thread.sleep(80);
        once.nextFrame();
        endless.nextFrame();
        assertEquals(1, frame(once));
        assertTrue(once.getRemaining() > 0);
        // Frame 1 still has time left, so a call before it runs out keeps it showing.
        once.nextFrame();
        assertEquals(1, frame(once));
        Thread.sleep(80);
        once.nextFrame();
        endless.nextFrame();
        // After frame 1 runs out, the once animation stops on it and calls the listener once,
        // while the endless one has wrapped back to frame 0.
        assertEquals(1, ends[0]);
        assertTrue(once.isStopped());
        assertEquals(1, frame(once));
        assertEquals(0, frame(endless));
        assertFalse(endless.isStopped());
        Thread.sleep(80);
        once.nextFrame();
        // A further step after stopping does not call the listener again.
        assertEquals(1, ends[0]);
    }
}
