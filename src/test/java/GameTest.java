/*
 * Runs each menu path of the game through the Phone helper: key presses, painted frames, and reads
 * or writes of the game's private fields, with nextScreen checked after the steps. Before each
 * test the menu is restored, and the Midlet is replaced if the previous test made it quit. Shared
 * steps open a menu entry, pick a game type, count down into a race and force the end of the last
 * lap, so each test starts from the point it checks.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import org.junit.Before;
import org.junit.Test;

/** The game's jobs, driven through ScreenFactory's keys and paint as a user runs them. */
public class GameTest {
    /**
     * Key codes as passed to keyPressed; digit keys are given as their character codes, 54 for '6'
     * and 52 for '4'.
     */
    static final int OK = -6, BACK = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, POUND = 35;
    
    @Before
    public void mainMenu() throws Exception {
        Phone.start();
        // A test that quits leaves the MIDlet destroyed, so a fresh one is made for the next test.
        if (destroyed(Midlet.app)) {
            Midlet.instance = Midlet.app = new Midlet();
        }
        // back to the menu as the pause box does it: loading screen 9 with the menu images
        Phone.set("nextScreen", 9);
        Phone.set("imageSet", 0);
        Phone.set("menuCursor", 0);
        Phone.set("menuIndex", 0);
        Phone.paint(3);
        assertEquals(1, Phone.num("nextScreen"));
    }
    
    /** Moves the menu to entry i and opens it. */
    static void open(int entry) throws Exception {
        // Each RIGHT moves the menu cursor one entry on from entry 0, where setup left it.
        for (int i = 0; i < entry; i++) {
            Phone.press(RIGHT);
        }
        Phone.press(OK);
    }
    
    /** From the loading screen through the countdown into the race. */
    static void startRace() throws Exception {
        // Two frames take loading screen 9 to race screen 0 in phase 1; 31 more frames end that
        // phase.
        Phone.paint(2);
        assertEquals(0, Phone.num("nextScreen"));
        assertEquals(1, Phone.num("racePhase"));
        Phone.paint(31);
        assertEquals(0, Phone.num("racePhase"));
    }
    
    /** Drives onto the last lap's end, then waits out the finish hold for the result table. */
    static void finishRace() throws Exception {
        int level = Phone.num("levelIndex");
        // One short of the track length, on the last lap, at speed 40, so the next frame crosses
        // the line and sets phase 3.
        Phone.set("trackPos", ((short[]) Phone.get("trackLengths"))[level] - 1);
        // Cast to byte because reflection will not narrow an Integer into a byte field.
        Phone.set("lap", (byte) (((byte[]) Phone.get("trackLaps"))[level] - 1));
        Phone.set("speed", 40);
        Phone.paint(1);
        assertEquals(3, Phone.num("racePhase"));
        // Longer than the finish hold, so the next frame goes on to result screen 2.
        Thread.sleep(1100);
        Phone.paint(1);
        assertEquals(2, Phone.num("nextScreen"));
    }
    
    static void chooseGameType(int gameType) throws Exception {
        open(0);
        assertEquals(6, Phone.num("nextScreen"));
        // Only two game types are offered, so one DOWN switches to the other.
        if (Phone.num("gameType") != gameType) {
            Phone.press(DOWN);
        }
        Phone.press(OK);
    }
    
    /** 生涯, 快速游戏 and the track shown, into the race. */
    static void quickRace() throws Exception {
        chooseGameType(1);
        Phone.press(OK);
        startRace();
    }
    
    static boolean destroyed(MIDlet m) throws Exception {
        // Reads the private destroyed flag kept by the MIDlet class; the tests use it to see that
        // the game quit.
        Field f = MIDlet.class.getDeclaredField("destroyed");
        f.setAccessible(true);
        return f.getBoolean(m);
    }
    
    @Test
    public void splashShowsLogoThenReadsSettingsBackThenMenu() throws Exception {
        Phone.set("mapOn", false);
        Phone.set("levelIndex", 5);
        Phone.call("saveSettings", new Class[0], new Object[0]);
        // Changed only in memory after saving, so the checks below show that the saved values were
        // read back.
        Phone.set("mapOn", true);
        Phone.set("levelIndex", 0);
        // the next start
        Phone.set("nextScreen", 7);
        Phone.set("splashStart", 0L);
        Phone.set("splashImage", null);
        Phone.paint(1);
        assertEquals(7, Phone.num("nextScreen"));
        // Moving the start 1600 ms into the past ends the logo on the next frame: screen 13, with
        // the saved mapOn (off) and level 5 loaded again.
        Phone.set("splashStart", System.currentTimeMillis() - 1600);
        Phone.paint(1);
        assertEquals(13, Phone.num("nextScreen"));
        assertEquals(0, Phone.num("mapOn"));
        assertEquals(5, Phone.num("levelIndex"));
        // A start 2800 ms in the past takes the splash on to the menu.
        Phone.set("splashStart", System.currentTimeMillis() - 2800);
        Phone.paint(1);
        assertEquals(1, Phone.num("nextScreen"));
    }
    
    @Test
    public void menuShowsTheEntryItOpensWithArrowsAndDigits() throws Exception {
        // Digit 6 acts as RIGHT and 4 as LEFT; from entry 1, three presses of 4 give 0, 6, 5, so
        // the seven entries wrap round.
        int[] keys = { RIGHT, 54, 54, 52, LEFT, 52, 52, 52, 54 };
        int[] entries = { 1, 2, 3, 2, 1, 0, 6, 5, 6 };
        for (int i = 0; i < keys.length; i++) {
            Phone.press(keys[i]);
            assertEquals(entries[i], Phone.num("menuCursor"));
            assertEquals(entries[i], Phone.num("menuIndex"));
        }
        Phone.press(LEFT);
        // -5 opens the selected entry like OK: entry 5 leads to screen 8, as in the about test.
        Phone.press(-5);
        assertEquals(8, Phone.num("nextScreen"));
    }
    
    @Test
    public void quickRaceEndsInResultTableSortedByTime() throws Exception {
        chooseGameType(1);
        // A quick game goes to track screen 5 first, while a championship goes straight to
        // loading.
        assertEquals(5, Phone.num("nextScreen"));
        Phone.set("levelIndex", 0);
        Phone.press(RIGHT);
        assertEquals(1, Phone.num("levelIndex"));
        Phone.press(OK);
        assertEquals(9, Phone.num("nextScreen"));
        startRace();
        // two rivals are through; the later of them has since driven past the other
        short length = ((short[]) Phone.get("trackLengths"))[1];
        // Racer 0 finished later (900) but is now further on (length + 90) than racer 1 (800,
        // length + 10); the table must still be in time order.
        Phone.set("finishTimes", new long[] { 900, 800, 0, 0, 0, 0 });
        Phone.set("positions", new int[] { length + 90, length + 10, 5, 4, 3, 2 });
        finishRace();
        long[] times = (long[]) Phone.get("rankScores");
        for (int i = 1; i < 7; i++) {
            assertTrue(times[i - 1] <= times[i]);
        }
        // The player's own name sits in the row where the time was inserted.
        assertEquals(Phone.get("playerName"), ((String[]) Phone.get("rankNames"))[Phone.num("insertIndex")]);
        Phone.press(BACK);
        assertEquals(1, Phone.num("nextScreen"));
    }
    
    @Test
    public void championshipAwardsPointsAndGoesOnToTheNextTrackThenFinalPlace() throws Exception {
        chooseGameType(0);
        assertEquals(9, Phone.num("nextScreen"));
        assertEquals(0, Phone.num("levelIndex"));
        startRace();
        finishRace();
        // Copied so that later changes to the game's arrays do not alter the values compared.
        int[] racers = (int[]) ((int[]) Phone.get("rankCars")).clone();
        int[] before = (int[]) ((int[]) Phone.get("points")).clone();
        int playerPoints = Phone.num("playerPoints");
        Phone.press(OK);
        assertEquals(11, Phone.num("nextScreen"));
        // Points for places 1 to 6; rankCars holds -1 for the player, whose points are counted
        // separately.
        int[] points = { 10, 6, 4, 3, 2, 1 };
        int[] after = (int[]) Phone.get("points");
        for (int k = 0; k < 6; k++) {
            if (racers[k] == -1) {
                playerPoints += points[k];
            } else {
                before[racers[k]] += points[k];
            }
        }
        assertArrayEquals(before, after);
        assertEquals(playerPoints, Phone.num("playerPoints"));
        Phone.press(OK);
        assertEquals(9, Phone.num("nextScreen"));
        assertEquals(1, Phone.num("levelIndex"));
        // the last of the 18 tracks
        startRace();
        // Jumping to track 17, the last of 18, makes the standings lead to final screen 12 instead
        // of another race.
        Phone.set("levelIndex", 17);
        finishRace();
        Phone.press(OK);
        assertEquals(11, Phone.num("nextScreen"));
        Phone.press(OK);
        assertEquals(12, Phone.num("nextScreen"));
    }
    
    @Test
    public void leaderboardShowsStandingsAndContinuesChampionship() throws Exception {
        // Racer 1 leads with 30 points, so it heads the table with that score.
        Phone.set("points", new int[] { 3, 30, 10, 0, 6, 1 });
        Phone.set("playerPoints", (short) 0);
        open(1);
        assertEquals(11, Phone.num("nextScreen"));
        String[] names = (String[]) Phone.get("racerNames");
        assertEquals(names[1], ((String[]) Phone.get("rankNames"))[0]);
        assertEquals(30, ((long[]) Phone.get("rankScores"))[0]);
        Phone.set("gameType", 0);
        Phone.set("levelIndex", 3);
        Phone.press(OK);
        assertEquals(9, Phone.num("nextScreen"));
        // Continuing the championship loads with image set 1 in place of the menu's set 0.
        assertEquals(1, Phone.num("imageSet"));
    }
    
    @Test
    public void pauseResumesShowsHelpAndReturnsToMenu() throws Exception {
        quickRace();
        // During the race, OK opens the pause box; DOWN then OK picks its second row, help.
        Phone.press(OK);
        assertEquals(1, Phone.num("paused"));
        Phone.press(DOWN);
        Phone.press(OK);
        assertEquals(4, Phone.num("nextScreen"));
        Phone.press(BACK);
        assertEquals(0, Phone.num("nextScreen"));
        assertEquals(1, Phone.num("paused"));
        Phone.press(OK);
        assertEquals(0, Phone.num("paused"));
        // the phone hides the canvas
        Phone.call("hideNotify", new Class[0], new Object[0]);
        assertEquals(1, Phone.num("paused"));
        Phone.press(DOWN);
        Phone.press(DOWN);
        Phone.press(OK);
        // The third row of the pause box leads to screen 113; OK there and one frame return to the
        // menu.
        assertEquals(113, Phone.num("nextScreen"));
        Phone.press(OK);
        Phone.paint(1);
        assertEquals(1, Phone.num("nextScreen"));
    }
    
    @Test
    public void poundTogglesTheTrackMapDuringRace() throws Exception {
        quickRace();
        Phone.set("mapOn", true);
        // Pausing first stops the race, so only the map can differ between the compared frames.
        Phone.press(OK);
        int[] on = screen();
        Phone.press(POUND);
        assertEquals(0, Phone.num("mapOn"));
        assertFalse(java.util.Arrays.equals(on, screen()));
        Phone.press(POUND);
        assertArrayEquals(on, screen());
    }
    
    static int[] screen() {
        Phone.paint(1);
        int[] rgb = new int[176 * 208];
        Phone.screen.getRGB(rgb, 0, 176, 0, 0, 176, 208);
        return rgb;
    }
    
    @Test
    public void settingsMapRowTogglesAndBackSaves() throws Exception {
        open(3);
        assertEquals(3, Phone.num("nextScreen"));
        Phone.set("mapOn", true);
        // OK on the settings screen toggles mapOn, the row selected first.
        Phone.press(OK);
        assertEquals(0, Phone.num("mapOn"));
        Phone.press(BACK);
        assertEquals(1, Phone.num("nextScreen"));
        RecordStore store = RecordStore.openRecordStore("set", false);
        // BACK writes record 1 of store "set"; its first byte is 0 when the map is off.
        assertEquals(0, store.getRecord(1)[0]);
        store.closeRecordStore();
    }
    
    @Test
    public void helpTurnsFivePagesBothWaysAndGoesBack() throws Exception {
        open(4);
        assertEquals(4, Phone.num("nextScreen"));
        int[] pages = { 1, 2, 3, 4, 0 };
        for (int i = 0; i < pages.length; i++) {
            // DOWN steps through pages 1 to 4 and wraps to 0; UP from 0 wraps to 4.
            Phone.press(DOWN);
            assertEquals(pages[i], Phone.num("helpPage"));
        }
        Phone.press(UP);
        assertEquals(4, Phone.num("helpPage"));
        Phone.press(BACK);
        assertEquals(1, Phone.num("nextScreen"));
    }
    
    @Test
    public void aboutShowsAndGoesBack() throws Exception {
        open(5);
        assertEquals(8, Phone.num("nextScreen"));
        Phone.press(BACK);
        assertEquals(1, Phone.num("nextScreen"));
    }
    
    @Test
    public void moreGamesQuits() throws Exception {
        open(2);
        assertTrue(destroyed(Midlet.app));
    }
    
    @Test
    public void exitAsksShowsPromoAndQuits() throws Exception {
        open(6);
        assertEquals(111, Phone.num("nextScreen"));
        Phone.press(BACK);
        assertEquals(1, Phone.num("nextScreen"));
        // From the menu, two OKs reach screen 112; the MIDlet stays alive until BACK is pressed
        // there.
        Phone.press(OK);
        Phone.press(OK);
        assertEquals(112, Phone.num("nextScreen"));
        assertFalse(destroyed(Midlet.app));
        Phone.press(BACK);
        assertTrue(destroyed(Midlet.app));
    }
}
