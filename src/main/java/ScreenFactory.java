/*
 * Runs a pseudo-3D racing game on one canvas as a screen state machine keyed on nextScreen. The
 * loop in run asks for a frame every 80 ms. paint switches on nextScreen, and on the race screen
 * also on racePhase, to draw menus, help, rankings, name entry or the road. While racing it first
 * steps the world through updateRacers, updateBushes, updatePhysics and advancePositions, then
 * draws. The key handlers mostly set shared static fields that the next paint reads. Per-track
 * tables are indexed by levelIndex, and settings persist in the record store named set.
 */
import com.nokia.mid.ui.FullCanvas;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Full-screen canvas whose paint both draws the current screen and, during a race, advances the
 * race state, and runs its own repaint thread on itself. Nearly all state lives in static fields,
 * so it is shared by every instance and survives from race to race, except for what resetGame and
 * resetRace set back. getInstance keeps a single instance.
 */
public final class ScreenFactory extends FullCanvas
  implements Runnable, Listener
{
  /**
   * Bitmaps for the animated model screens. The array is sized by ResourceReader.countEntries on
   * /model/che.bin and filled one entry at a time in loadStartup once the splash has run 2.7
   * seconds. The same array is handed to every Sprite in modelSprites through setImages.
   */
  private Image[] images;
  /**
   * One Animation per sprite, 24 in all. Each is created from its Sprite in loadStartup and
   * registered with this canvas through setListener, so the empty onFinished below is its
   * callback.
   */
  private Animation[] sprites;
  /**
   * Holds the pack read from /model/che.ant. loadStartup reassigns it on every one of the 24 loop
   * passes and takes entries[i] for sprite i, so once loading ends it refers to the last pack
   * read.
   */
  private AnimationPack modelPack;
  /**
   * Screen 100 draws sprite 0. Screen 101 draws sprite 3, then sprites 4 to 6 and 21 to 23 picked
   * by carIndex 1 to 3, so both screens need all 24 slots that loadStartup creates.
   */
  private Sprite[] modelSprites;
  /**
   * Frames cycled on screen 100. Keys -4 and -3 move buttonFrame up or down and wrap it within
   * 0..2, so the index always stays inside these three slots.
   */
  private Image[] buttonImages = new Image[3];
  private int buttonFrame = 0;
  /**
   * Filled from /model/i0.png to /model/i3.png when screen 100 is confirmed. Slot 0 is drawn full
   * screen as the backdrop of screen 101, and slots 1 to 3 are the choices carIndex steps through.
   */
  private Image[] carImages = new Image[4];
  /**
   * Runs 1..3 and wraps at both ends under keys -4 and -3. The same value minus 1 offsets into
   * modelSprites, giving sprites 4..6 and 21..23.
   */
  private int carIndex = 1;
  /**
   * Grows by 5 per frame on screen 101 while below screenWidth; from 0 it first reaches 176 or
   * more on the 36th frame, ending at 180. A change of carIndex sets it back to 0, so the sliding
   * sprite restarts from the left.
   */
  private int carX = 0;
  private boolean imageLoaded;
  private int tickCounter = 0;
  private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
  /**
   * Three lines drawn centred on screen 112, spaced 23 pixels apart from a third of the screen
   * height down: y 69, 92 and 115 for a height of 208.
   */
  private String[] footerTexts = { "更多精彩游戏", "尽在游戏频道", "wap.gamesite.example" };
  /**
   * Image for screen 112. It is loaded the first time screen 111 is confirmed, and only while
   * still null, so later visits reuse it.
   */
  private Image backdrop;
  /**
   * Index of the single menuItems entry that drawMenu shows. Keys -4 and -3 clamp it to 0..6,
   * while the number-key actions set it equal to menuCursor after wrapping that.
   */
  private int menuIndex = 0;
  /**
   * Seven entries, matching the 0..6 range maxSubIndex gives menuCursor. Confirm on screen 1 maps
   * menuCursor 0..6 to its cases 1..7 in this same order.
   */
  private String[] menuItems = { "\u751f\u6daf", "\u6392\u884c\u699c", "\u66f4\u591a\u6e38\u620f", "\u8bbe\u7f6e", "\u5e2e\u52a9", "\u5173\u4e8e", "\u9000\u51fa" };
  /**
   * Counts start-light progress on the countdown screen. paint raises it six times per countdown
   * frame, and every racing frame sets it back to 0, so each race's countdown begins fresh.
   */
  private static int countdown = 0;
  /**
   * Highlighted row of the pause box, wrapping in 0..2 under keys -2 and -1 and number-key
   * actions. On confirm, 0 resumes, 1 opens help as screen 4, and 2 moves to the prompt screen
   * 113.
   */
  private static int pauseChoice = 0;
  /**
   * Read by the menu, the model screens and the 111 to 113 prompts. The race and most other
   * screens hard-code 176 and 208 instead, so changing these two fields alone resizes only those
   * screens.
   */
  private int screenWidth = 176;
  private int screenHeight = 208;
  /**
   * Picks wheelImages in drawHud. Key -3 or action 2 sets 1, key -4 or action 5 sets 2, and
   * releasing those keys sets 0. A value outside 0..2 draws no wheel at all.
   */
  private static int wheelTurn = 0;
  /**
   * Together with raceStarted, decides what the confirm keys do on the race screen. 0 means the
   * pause box is closed and -6 toggles paused; 1 means confirm acts on pauseChoice. hideNotify,
   * the help back key and screen 113 set it to 1.
   */
  private byte pauseMenu = 0;
  private boolean upHeld;
  private boolean downHeld;
  /**
   * Set true when the lights go out in the countdown and false by loadImages. Until the lights go
   * out, the two raceStarted branches of the confirm-key handling in keyPressed stay inactive.
   */
  private static boolean raceStarted = false;
  /**
   * Every screen looks its text up here by fixed index. 37 to 54 are the track names, 31 to 36 the
   * racer names, and 84 the 28-character name-entry grid of 26 letters, a space and '<'. Inserting
   * or removing an entry shifts every later index used in paint, keyPressed and the constructor.
   */
  private static String[] textTable = { "\u7ee7\u7eed", "\u65b0\u6e38\u620f", "\u6392\u884c\u699c", "\u8bbe\u7f6e",
    "\u5e2e\u52a9", "\u5173\u4e8e", "\u9000\u51fa", "\u83dc\u5355", "\u6539\u53d8", "\u5730\u56fe", " ",
    "\u5f00", "\u5173", "\u6e38\u620f\u7c7b\u578b", "\u8fd4\u56de", "\u9009\u62e9", "\u9526\u6807\u8d5b",
    "\u5feb\u901f\u6e38\u620f", "\u8d5b\u9053", "\u957f\u5ea6", "\u5708\u6570", "\u88c5\u8f7d",
    "\u57ce\u5e02\u8d5b\u8f66", "\u53d1\u884c\uff1a\u793a\u4f8b\u5de5\u4f5c\u5ba4", "\u7248\u672c\u53f71.0",
    "\u5ba2\u670d\u7535\u8bdd\uff1a", "", "", "! \u5f00\u59cb !", "", "\u6210\u7ee9", "Jeck", "John", "Nick",
    "Davy", "Mike", "Billy", "\u68ee\u67971", "\u57ce\u5e021", "\u5c71\u5cad1", "\u68ee\u67972",
    "\u57ce\u5e022", "\u5c71\u5cad2", "\u68ee\u67973", "\u57ce\u5e023", "\u5c71\u5cad3", "\u68ee\u67974",
    "\u57ce\u5e024", "\u5c71\u5cad4", "\u68ee\u67975", "\u57ce\u5e025", "\u5c71\u5cad5", "\u68ee\u67976",
    "\u57ce\u5e026", "\u5c71\u5cad6", "\u4f60\u7684\u540d\u6b21\u662f:", "\u9884\u5907:", "\u6682\u505c",
    "\u7ed3\u675f", "\u7ee7\u7eed", "\u4e0a\u4e00\u9875", "\u4e0b\u4e00\u9875", "\u63a7\u5236",
    "\u5de6 - \u6570\u5b57\u952e", "\u53f3 - \u6570\u5b57\u952e", "\u52a0\u901f - \u6570\u5b57\u952e",
    "\u51cf\u901f - \u6570\u5b57\u952e", "", "\u79ef\u5206", "\u7b2c\u4e00\u540d  - 10 \u5206",
    "\u7b2c\u4e8c\u540d  -  6 \u5206", "\u7b2c\u4e09\u540d  -  4 \u5206", "\u7b2c\u56db\u540d  -  3 \u5206",
    "\u7b2c\u4e94\u540d  -  2 \u5206", "\u7b2c\u516d\u540d  -  1 \u5206", "\u70ed\u952e",
    "\u5730\u56fe \u5f00/\u5173 - #", "\u5de6\u8f6f\u952e - \u786e\u5b9a", "\u53f3\u8f6f\u952e - \u8fd4\u56de",
    "\u7279\u6b8a\u8bf4\u660e", "\u5982\u6709\u672a\u8d5b\u5b8c\u9526\u6807\u8d5b,",
    "\u53ef\u7531\u6392\u884c\u699c\u7ee7\u7eed.", "\u901f\u5ea6", "", "ABCDEFGHIJKLMNOPQRSTUVWXYZ <",
    "\u9009\u62e9", "\u5b8c\u6210", "\u8f93\u5165\u540d\u5b57",
    "\u6392\u884c\u699c\u5185\u53ea\u8bb0\u5f55\u9526", "\u6807\u8d5b\u7684\u79ef\u5206\u6210\u7ee9\uff01",
    "\u6545\u4e8b\u7b80\u4ecb", "\u57ce\u5e02\u8d5b\u8f66\u9686\u91cd\u4e0a\u5e02\uff0c",
    "\u6380\u8d77\u8d5b\u8f66\u72c2\u70ed\u98ce\u66b4\uff0c",
    "\u8fd9\u662f\u4e00\u573a\u751f\u6b7b\u76f8\u640f", "\u7684\u7ade\u901f\u6e38\u620f\uff0c\u4e00\u5b9a",
    "\u4e0d\u8981\u9519\u8fc7\u54e6\uff01", "", "", "\u8fd4\u56de\u6e38\u620f", "\u6e38\u620f\u5e2e\u52a9",
    "\u8fd4\u56de\u83dc\u5355", "\u786e\u5b9a", " ", "000-00000000", "\u5ba2\u670d\u90ae\u7bb1\uff1a",
    "support@mail.example" };
  /**
   * Screen that paint and keyPressed switch on. 0 is the race, 1 drawMenu, 2 drawRanking, 5
   * drawInfo, 9 the loading step, 10 drawNameEntry and 11 drawRankingDetail; 7 and 13 are the
   * splash stages. 3, 4, 6, 8 and 12 are drawn inline in paint, and 100, 101 and 111 to 113 use
   * the model sprites and plain prompts. -1 holds only until the constructor sets 7.
   */
  private static int nextScreen = -1;
  /**
   * resetRace sets it to 1. The countdown moves it to 0, and completing the last lap moves it to
   * 3. hideNotify also tests it, and sortRacers uses it to pick its sort direction.
   */
  private static int racePhase = 1;
  private static ScreenFactory instance = null;
  /**
   * Heights of the 15 road bands, nearest first. They add up to 64, so drawBars stacks a 64-pixel
   * road above the dashboard.
   */
  private static byte[] barHeights = { 9, 7, 6, 6, 6, 4, 4, 4, 3, 2, 
    3, 3, 2, 3, 2 };
  /**
   * Pixel height above the dashboard at which each road band starts. updateRacers takes the
   * highest band whose start does not exceed a rival's distance ahead, so a distance in track
   * units maps one to one onto screen pixels.
   */
  private static byte[] rowDistances;
  private static short[] barWidths;
  private static short[] barOffsets;
  /**
   * Look-ahead of each road band in track units. columnX reads the curve at trackPos plus this
   * value, and drawBars compares it against the current even track position.
   */
  private static byte[] barIndices;
  private static short[] rowShifts;
  /**
   * 0 when no steering key is held. Key -4 and action 5 set 1, key -3 and action 2 set 2, and
   * their release sets 0. The race step turns it into bounce and lean.
   */
  private static byte steering;
  /**
   * Sideways offset of the whole road, added in columnX and roadsideX. resetRace starts it at 15
   * and each racing frame adds bounce, so steering shifts the road while the player sprite stays
   * at x 88.
   */
  private static int xShift;
  /**
   * Sideways push for the current frame only. The race step zeroes it, then steering, curves and
   * updatePhysics add to it, and only then is it added to xShift.
   */
  private static int bounce;
  /**
   * Player distance along the current lap, in the same track units as positions and trackLengths.
   * The race step wraps it to 0 at the lap length, and updatePhysics can move it 3 units either
   * way on contact.
   */
  private static int trackPos;
  /**
   * End of the window collides checks. A car is compared only while its position is at least
   * trackPos and below trackPos + 49.
   */
  private static int collisionRange;
  /**
   * Player speed in 0..70. Each unit adds one sixteenth of a track unit per frame through
   * stepFraction, and drawHud shows it multiplied by 5.
   */
  private static int speed;
  /**
   * Throttle state: -1 brakes, while 0 and 1 both accelerate. Key -2 and action 6 set -1, key -1
   * and action 1 set 1, and their release sets 0. Leaving the road forces -1.
   */
  private static byte brakeState;
  private static byte stepFraction;
  /**
   * How far each roadside bush has come toward the viewer, kept in 0..45 by updateBushes. The
   * first half of the entries sit left of the road and the second half right.
   */
  private static byte[] bushDepths;
  /**
   * Screen x of each bush, recomputed by every updateBushes call from its depth, the curve and
   * xShift. drawBushes and the houses read it.
   */
  private static int[] bushPositions;
  /**
   * trackPos as of the previous updateBushes call, so the difference is the distance travelled
   * since then. When the lap wraps it is pulled down to trackPos, which keeps that difference from
   * going negative.
   */
  private static long lastScroll;
  /**
   * Column of playerFrames, 0..3. It grows by one per frame while steering and shrinks when not,
   * and drawPlayer also picks the dust pattern from it.
   */
  private static byte lean;
  /**
   * Row of playerFrames: 0 after key -4 or action 5, 1 after key -3 or action 2. Releasing the key
   * does not clear it, so the last side chosen stays until the next turn.
   */
  private static byte leanSide;
  /**
   * Chooses how insertRecord ranks: by time when false, by points when true. The points paths in
   * keyPressed set it true, and releasing key -5, -6 or -7 clears it.
   */
  private static boolean rankByPoints;
  /**
   * Milliseconds from raceStart to the player completing the last lap, set once per race. The
   * finish step copies it to bestTime for the ranking.
   */
  private static long raceTime;
  /**
   * Player championship points. keyPressed adds to it from place slots whose rankCars entry is -1,
   * and saveSettings writes it with writeByte.
   */
  private static short playerPoints;
  /**
   * Name written into the ranking for the player's row. loadStartup restores it from the settings
   * record, and leaving name entry with -7 sets it from nameBuffer.
   */
  private static String playerName;
  /**
   * Player laps completed in this race. The race step raises it each time trackPos wraps, and
   * countAhead compares rival laps with it.
   */
  private static byte lap;
  private static int gear;
  /**
   * Time the lights went out, moved forward by the length of each pause. Rival finishTimes and the
   * player's raceTime are both measured from it.
   */
  private static long raceStart;
  /**
   * One flag per lamp, 0 or 1, used to index lightFrames. The countdown turns them on from index 0
   * up and clears all five when the race starts.
   */
  private static byte[] startLights;
  private static int count;
  /**
   * Championship points per rival. They are added after each race of a series and written to and
   * read from the settings record in index order.
   */
  private static int[] points;
  /**
   * Time per rival in ms from raceStart to its last lap, where 0 means not finished. updateRanking
   * fills estimates for the 0 entries when the player finishes, and resetRace clears them all.
   */
  private static long[] finishTimes;
  /**
   * Each rival's distance along its lap in track units, compared directly with trackPos. It is
   * wrapped to 0 at the lap length until that rival finishes.
   */
  private static int[] positions;
  /**
   * Row of rivalFrames for each car, so it chooses which of the three sprite columns on
   * enemiesImage the car uses.
   */
  private static int[] rivalModels;
  /**
   * Which of a model's three frames to draw, 0..2, chosen by distance ahead of the player. Frame 0
   * is the largest.
   */
  private static int[] frameIndex;
  /**
   * Rival speeds. They rise by 4 per tick while below 63, so they top out at 66, and they drop by
   * 1 per tick down to 10 before falling to 0.
   */
  private static int[] speeds;
  /**
   * Per-rival accumulator in sixteenths of a track unit, the same scheme stepFraction uses for the
   * player.
   */
  private static int[] stepFractions;
  /**
   * -1 brakes, 1 accelerates, and any other value leaves speed alone. Only racing ticks set it, so
   * during the countdown it keeps the 0 from resetRace and the rivals stand still.
   */
  private static int[] accelDirs;
  /**
   * 1 if the rival was outside its road band on the last tick. On the next racing tick that sets
   * its accelDirs entry to -1.
   */
  private static int[] offRoad;
  /**
   * Screen x of the left edge of the road band each rival is in, taken from columnX in
   * updateRacers. Adding laneOffsets gives the x at which the rival is drawn.
   */
  private static int[] baseY;
  private static int[] carSteps;
  /**
   * Each rival's x within its road band. advancePositions moves it by lateralSpeeds, and resetRace
   * restores fixed values.
   */
  private static int[] laneOffsets;
  /**
   * Per-tick sideways change for each rival. updateRacers rebuilds it from 0 and updatePhysics
   * adjusts it, then advancePositions adds it to laneOffsets.
   */
  private static int[] lateralSpeeds;
  /**
   * Permutation of car indices 0..5 that sortRacers reorders. The draw loops and updateRanking
   * visit the cars through it.
   */
  private static int[] racerOrder;
  /**
   * Laps each rival has completed. They are compared with trackLaps to decide when that rival's
   * finish time is taken.
   */
  private static int[] laps;
  /**
   * Horizontal scroll of the scenery strip, derived each frame from the far road band in
   * drawBackground.
   */
  private static int backdropX;
  /**
   * Time of the first loadStartup call. The splash swaps images 1.5 s later and hands over to the
   * menu after 2.7 s.
   */
  private static long splashStart;
  /**
   * Row chosen on screen 3: 0 for the map setting, 1 for the vibrate setting. Number-key actions 1
   * and 6 flip it.
   */
  private static int optionIndex;
  /**
   * Whether the race screen draws the track map. It is toggled by # on any screen and by confirm
   * on screen 3, and kept in the settings record.
   */
  private static boolean mapOn;
  private static boolean vibrate;
  /**
   * Racer name per car index, filled by the constructor. updateRanking and the points ranking copy
   * names from it.
   */
  private static String[] racerNames;
  /**
   * Menu selection in 0..maxSubIndex. Keys -4 and -3 clamp it, number-key actions wrap it, and
   * confirm on screen 1 acts on it.
   */
  private static int menuCursor;
  /**
   * The race images from here through houseImage, plus smokeImages, wheelImages and digitsImage,
   * are loaded by loadImages. loadMenuImages clears them all except houseImage, and loadImages
   * clears the menu images, so mostly one set is held at a time.
   */
  private static Image playerImage;
  private static Image skyImage;
  private static Image grassImage;
  private static Image cornerLeftImage;
  private static Image cornerRightImage;
  /**
   * Loaded only by loadMenuImages, yet drawn throughout the race. loadImages leaves it alone, so a
   * race depends on the menu images having been loaded at least once beforehand.
   */
  private static Image dashboardImage;
  private static Image bushesImage;
  private static Image backdropImage;
  private static Image semaphoreImage;
  private static Image enemiesImage;
  private static Image arrowsImage;
  private static Image houseImage;
  /**
   * Drawn by drawMenu and used as the splash's second image. loadStartup compares splashImage with
   * it so that its settings restore runs once.
   */
  private static Image gameLogoImage;
  private static Image logoImage;
  /**
   * Image the splash screens draw: logoImage first, then gameLogoImage, then null once the menu
   * takes over.
   */
  private static Image splashImage;
  private static Image backgroundImage;
  private static Image pointerImage;
  /**
   * Sheet for the two track-choice arrows on drawInfo, cut by arrowFrames.
   */
  private static Image arrowsSmall;
  private static Image[] smokeImages;
  /**
   * Dust frame 0..2, advanced once for every frame the trail is drawn.
   */
  private static int smokeFrame;
  private static Image[] wheelImages;
  /**
   * One sheet for both the lap digits and the place digits, cut by lapDigitFrames and
   * placeDigitFrames.
   */
  private static Image digitsImage;
  private static int[][] bushFrames;
  /**
   * Two 15 by 20 cells side by side. A startLights value of 0 or 1 picks one of them.
   */
  private static int[][] lightFrames;
  private static int[][] houseFrames;
  private static int[][] arrowFrames;
  /**
   * Three 176 by 33 strips stacked on backdropImage. The track's trackScenery value, 0..2, picks
   * one.
   */
  private static int[][] backdropFrames;
  /**
   * Indexed [leanSide][lean], each frame 52 by 25. leanSide 1 cells sit in the column at x 0 and
   * leanSide 0 cells in the column at x 52. lean 0 to 3 moves up the column from y 74 to y 0.
   */
  private static int[][][] playerFrames;
  /**
   * Indexed [rivalModels][frameIndex]. The model columns start at x 0, 54 and 108, and each holds
   * three frames of shrinking size; for model 0 they are 52 by 23, 41 by 17 and 23 by 12.
   */
  private static int[][][] rivalFrames;
  /**
   * Indexed [sign][strength]. Row 0 is for a positive curve step ahead and row 1 for a negative
   * one. Columns 0 to 2 are for steps of 1, 2, and 3 or 4.
   */
  private static int[][][] curveArrowFrames;
  /**
   * Entries 0 to 3 are drawn for the current lap count and entry 4 at a fixed spot beside it.
   * Entries 5 to 7 stand for a lap total of 2, 3 or 4.
   */
  private static int[][] lapDigitFrames;
  /**
   * countAhead picks entry 0 to 6 as the number of cars ahead. Entries 7 and 6 are then drawn
   * again at fixed spots to its right.
   */
  private static int[][] placeDigitFrames;
  /**
   * fontSmall serves the race footer, bottomFont the soft-key labels, ranking rows and help
   * prompts, textFont titles and body text, and fontLarge the option rows.
   */
  private static Font fontSmall;
  private static Font bottomFont;
  private static Font textFont;
  private static Font fontLarge;
  private static String[] rankNames;
  private static int[] rankCars;
  private static long[] rankScores;
  /**
   * Row where insertRecord last placed the player. The ranking screens colour that row and screen
   * 12 shows it plus 1; -1 highlights nothing.
   */
  private static int insertIndex;
  /**
   * Copy of raceTime taken when the finish hold ends. insertRecord compares and stores it when
   * ranking by time.
   */
  private static long bestTime;
  /**
   * Current track, used as the index into every per-track table. It is chosen on screen 5,
   * advanced after each race and kept in the settings record.
   */
  private static int levelIndex;
  /**
   * Time the one-second finish hold started.
   */
  private static long lastTick;
  /**
   * 0 runs the tracks one after another and awards points after each race. 1 races a single track
   * picked on screen 5. Confirming screen 11 when levelIndex has reached 18, or when it is not 0,
   * sets it back to 1.
   */
  private static int gameType;
  private static String[] levelNames;
  private static final String[] lengthTexts;
  /**
   * Laps per track, 2 to 4, which match the three lap-total cases in the race display.
   */
  private static final byte[] trackLaps;
  /**
   * Scenery strip 0..2 per track, used as the backdropFrames row.
   */
  private static final byte[] trackScenery;
  /**
   * Track units in one lap of each track. For example, track 14's segment lengths add up to 3061,
   * the value at its index.
   */
  private static final short[] trackLengths;
  private static boolean imagesLoaded;
  /**
   * Also the screen the loading step moves to when it is done, so game images lead to the race (0)
   * and menu images to the menu (1).
   */
  private static int screenAfterLoad;
  /**
   * While true the race step is skipped and the pause box is drawn. The loading step for menu
   * images clears it.
   */
  private static boolean paused;
  /**
   * Upper bound for menuCursor. It stays 0 until drawMenu first runs and sets it to 6.
   */
  private static int maxSubIndex;
  /**
   * Offsets of the track-choice arrows from x 88. A key press on screen 5 adds 5, and drawInfo
   * restores 30 and -30 after drawing, so the arrow moves 5 pixels right for a single frame.
   */
  private static int rightArrowShift;
  private static int leftArrowShift;
  /**
   * Which loader the loading screen runs: 0 for loadMenuImages, 1 for loadImages.
   */
  private static int imageSet;
  private static boolean loadingShown;
  /**
   * Road band drawn in the stripe colour. drawBars moves it toward the viewer by the distance
   * travelled and restarts it at 14.
   */
  private static int stripeRow;
  private static int stripeCounter;
  /**
   * trackPos as of the end of the last drawBars call.
   */
  private static int lastTrackPos;
  /**
   * Help page 0..4, wrapping in both directions.
   */
  private static int helpPage;
  /**
   * Time the confirm keys switched paused on. Resuming through the same chain adds the gap to
   * raceStart.
   */
  private long elapsedTime;
  private static boolean altVersion;
  /**
   * Key codes compared in mapKeyToAction, chosen per platform in the static block.
   */
  private static int keyLeftCode;
  private static int keyUpCode;
  private static int keyRightCode;
  private static boolean keyHeld;
  /**
   * Seeded with the clock at class load. randomRange is the only place that draws from it.
   */
  private static final Random random;
  /**
   * Name-entry cursor column: 0..5 on rows 0 to 3 and 0..3 on row 4, which holds only cells 24 to
   * 27 of the 28.
   */
  private static int cursorCol;
  private static int cursorRow;
  /**
   * Name being typed, at most 7 characters. It starts as the restored name.
   */
  private static final StringBuffer nameBuffer;
  /**
   * Blink phase 0..3. The caret shows when the value before the increment is 2 or 3, which is 2
   * frames in every 4.
   */
  private static byte cursorBlink;
  /**
   * Each trackNLengths entry counts track units, and the trackNCurves entry at the same index is
   * the curve step added per unit over that run. buildCellTotals sums them into cellTotals.
   */
  private static final short[] track14Lengths;
  private static final short[] track14Curves;
  private static final short[] track8Lengths;
  private static final short[] track8Curves;
  private static final short[] track0Lengths;
  private static final short[] track0Curves;
  private static final short[] track1Lengths;
  private static final short[] track1Curves;
  private static final short[] track13Lengths;
  private static final short[] track13Curves;
  private static final short[] track10Lengths;
  private static final short[] track10Curves;
  private static final short[] track9Lengths;
  private static final short[] track9Curves;
  private static final short[] track16Lengths;
  private static final short[] track16Curves;
  private static final short[] track6Lengths;
  private static final short[] track6Curves;
  private static final short[] track11Lengths;
  private static final short[] track11Curves;
  private static final short[] track4Lengths;
  private static final short[] track4Curves;
  private static final short[] track17Lengths;
  private static final short[] track17Curves;
  private static final short[] track3Lengths;
  private static final short[] track3Curves;
  private static final short[] track7Lengths;
  private static final short[] track7Curves;
  private static final short[] track5Lengths;
  private static final short[] track5Curves;
  private static final short[] track12Lengths;
  private static final short[] track12Curves;
  private static final short[] track2Lengths;
  private static final short[] track2Curves;
  private static final short[] track15Lengths;
  private static final short[] track15Curves;
  private static final short[][] trackSegmentLengths;
  private static final short[][] trackSegmentCurves;
  /**
   * Running curve total per track unit of the current track. buildCellTotals builds it when the
   * game images load and loadMenuImages clears it. curveOffset and the curve hint read it.
   */
  private static short[] cellTotals;
  /**
   * Minimap dots as x, y byte pairs, with x within 0..21 and y within 0..15 in these tables.
   * drawTrackMap plots them at 146, 40 and drawInfo at 73, 50.
   */
  private static final byte[] track8Outline;
  private static final byte[] track14Outline;
  private static final byte[] track12Outline;
  private static final byte[] track10Outline;
  private static final byte[] track3Outline;
  private static final byte[] track1Outline;
  private static final byte[] track6Outline;
  private static final byte[] track11Outline;
  private static final byte[] track7Outline;
  private static final byte[] track0Outline;
  private static final byte[] track9Outline;
  private static final byte[] track2Outline;
  private static final byte[] track4Outline;
  private static final byte[] track17Outline;
  private static final byte[] track5Outline;
  private static final byte[] track15Outline;
  private static final byte[] track16Outline;
  private static final byte[] track13Outline;
  private static final byte[][] trackOutlines;

    static {
        // Entry l is the sum of barHeights[0..l-1]: 0, 9, 9 + 7 = 16, 22 and so on up to 64. It
        // gives the height above the dashboard at which road band l starts.
        byte[] rowOffsetValues = new byte[16];
        rowOffsetValues[1] = 9;
        rowOffsetValues[2] = 16;
        rowOffsetValues[3] = 22;
        rowOffsetValues[4] = 28;
        rowOffsetValues[5] = 34;
        rowOffsetValues[6] = 38;
        rowOffsetValues[7] = 42;
        rowOffsetValues[8] = 46;
        rowOffsetValues[9] = 49;
        rowOffsetValues[10] = 51;
        rowOffsetValues[11] = 54;
        rowOffsetValues[12] = 57;
        rowOffsetValues[13] = 59;
        rowOffsetValues[14] = 62;
        rowOffsetValues[15] = 64;
        rowDistances = rowOffsetValues;
        // Each barOffsets entry is half the barWidths entry rounded down, 178 to 89 and 121 to 60.
        // columnX therefore places every band centred on x 88 before the curve and xShift are
        // added.
        barWidths = new short[]{178, 169, 163, 157, 151, 147, 143, 139, 136, 134, 131, 128, 126, 123, 121};
        barOffsets = new short[]{89, 84, 81, 78, 75, 73, 71, 69, 68, 67, 65, 64, 63, 61, 60};
        // Look-ahead per band in track units. Band 0 is at -2, band 1 at 0 (index 1 is left
        // unset), then 2 up to 26 in steps of 2, so the farthest band shows the road 26 units
        // ahead.
        byte[] indexValues = new byte[15];
        indexValues[0] = -2;
        indexValues[2] = 2;
        indexValues[3] = 4;
        indexValues[4] = 6;
        indexValues[5] = 8;
        indexValues[6] = 10;
        indexValues[7] = 12;
        indexValues[8] = 14;
        indexValues[9] = 16;
        indexValues[10] = 18;
        indexValues[11] = 20;
        indexValues[12] = 22;
        indexValues[13] = 24;
        indexValues[14] = 26;
        barIndices = indexValues;
        rowShifts = new short[15];
        steering = 0;
        xShift = 0;
        bounce = 0;
        trackPos = 0;
        stepFraction = 0;
        // eight entries forming two identical runs of 0, 15, 30, 45, with indices 0 and 4 left at
        // 0. bushPositions takes its length from this array further down, so bushDepths has to be
        // assigned first.
        byte[] stepValues = new byte[8];
        stepValues[1] = 15;
        stepValues[2] = 30;
        stepValues[3] = 45;
        stepValues[5] = 15;
        stepValues[6] = 30;
        stepValues[7] = 45;
        bushDepths = stepValues;
        rankByPoints = false;
        raceTime = 0L;
        playerPoints = 0;
        playerName = "LinXiao";
        lap = 0;
        raceStart = 0L;
        startLights = new byte[5];
        // every per-car array here is built with six slots, and count is set to 6 near the end
        // of this block. The loops in resetGame and resetRace run up to count, so count must
        // never exceed the length of these arrays.
        finishTimes = new long[6];
        // Start positions 0, 8, 16, 0, 8, 16. resetRace replaces them with its 8, 30, 45 pattern
        // before any race.
        int[] offsets = new int[6];
        offsets[1] = 8;
        offsets[2] = 16;
        offsets[4] = 8;
        offsets[5] = 16;
        positions = offsets;
        // cars i and i + 3 share models 0, 1 and 2. resetRace never changes this table, so the
        // pairing holds for every race.
        int[] models = new int[6];
        models[1] = 1;
        models[2] = 2;
        models[4] = 1;
        models[5] = 2;
        rivalModels = models;
        frameIndex = new int[6];
        speeds = new int[6];
        stepFractions = new int[6];
        accelDirs = new int[6];
        offRoad = new int[6];
        baseY = new int[6];
        carSteps = new int[6];
        // 80 for cars 0 to 2 and 0 for cars 3 to 5, but only until the first resetRace sets its
        // own offsets.
        int[] lanes = new int[6];
        lanes[0] = 80;
        lanes[1] = 80;
        lanes[2] = 80;
        laneOffsets = lanes;
        lateralSpeeds = new int[6];
        // Identity order 0..5. sortRacers relies on racerOrder being a permutation of the car
        // indices.
        int[] racers = new int[6];
        racers[1] = 1;
        racers[2] = 2;
        racers[3] = 3;
        racers[4] = 4;
        racers[5] = 5;
        racerOrder = racers;
        laps = new int[6];
        backdropX = 0;
        splashStart = 0L;
        optionIndex = 0;
        // Map and vibrate start on until a saved record overrides mapOn.
        mapOn = true;
        vibrate = true;
        menuCursor = 0;
        smokeImages = new Image[3];
        smokeFrame = 0;
        wheelImages = new Image[3];
        // rectangles here and below read as x, y, width, height. The four bushes share one strip
        // at y = 22, height 15, and each starts one pixel after the previous one ends: 0 + 4 + 1 =
        // 5, 5 + 5 + 1 = 11, 11 + 6 + 1 = 18.
        int[][] bushes = new int[4][];
        int[] bush0 = new int[4];
        bush0[1] = 22;
        bush0[2] = 4;
        bush0[3] = 15;
        bushes[0] = bush0;
        bushes[1] = new int[]{5, 22, 5, 15};
        bushes[2] = new int[]{11, 22, 6, 15};
        bushes[3] = new int[]{18, 22, 8, 15};
        bushFrames = bushes;
        // lightFrames cell 0 sits at x 0 and cell 1 at x 15, both 15 wide and 20 high.
        int[][] lights = new int[2][];
        int[] light0 = new int[4];
        light0[2] = 15;
        light0[3] = 20;
        lights[0] = light0;
        int[] light1 = new int[4];
        light1[0] = 15;
        light1[2] = 15;
        light1[3] = 20;
        lights[1] = light1;
        lightFrames = lights;
        // Frame 0 is 33 by 54 at the origin, frame 1 is 23 by 37 at x 39, and frame 2 is 40 by 69
        // at y 54.
        int[][] houses = new int[3][];
        int[] house0 = new int[4];
        house0[2] = 33;
        house0[3] = 54;
        houses[0] = house0;
        int[] house1 = new int[4];
        house1[0] = 39;
        house1[2] = 23;
        house1[3] = 37;
        houses[1] = house1;
        int[] house2 = new int[4];
        house2[1] = 54;
        house2[2] = 40;
        house2[3] = 69;
        houses[2] = house2;
        houseFrames = houses;
        int[][] spares = new int[3][];
        int[] spare0 = new int[4];
        spare0[2] = 14;
        spare0[3] = 16;
        spares[0] = spare0;
        spares[1] = new int[]{14, 4, 11, 12};
        int[] spare2 = new int[4];
        spare2[0] = 15;
        spare2[2] = 15;
        spare2[3] = 20;
        spares[2] = spare2;
        int[][] arrows = new int[2][];
        int[] arrow0 = new int[4];
        arrow0[2] = 8;
        arrow0[3] = 15;
        arrows[0] = arrow0;
        int[] arrow1 = new int[4];
        arrow1[0] = 8;
        arrow1[2] = 8;
        arrow1[3] = 15;
        arrows[1] = arrow1;
        arrowFrames = arrows;
        // Three strips, each 176 wide and 33 high, stacked at y 0, 33 and 66 of the scenery sheet.
        int[][] backdrops = new int[3][];
        int[] backdrop0 = new int[4];
        backdrop0[2] = 176;
        backdrop0[3] = 33;
        backdrops[0] = backdrop0;
        int[] backdrop1 = new int[4];
        backdrop1[1] = 33;
        backdrop1[2] = 176;
        backdrop1[3] = 33;
        backdrops[1] = backdrop1;
        int[] backdrop2 = new int[4];
        backdrop2[1] = 66;
        backdrop2[2] = 176;
        backdrop2[3] = 33;
        backdrops[2] = backdrop2;
        backdropFrames = backdrops;
        // playerFrames[0] cells are at x 52 and playerFrames[1] cells at x 0, each list running
        // from y 74 up to y 0.
        int[][][] cars = new int[2][][];
        int[][] leftCars = new int[4][];
        leftCars[0] = new int[]{52, 74, 52, 25};
        leftCars[1] = new int[]{52, 49, 52, 25};
        leftCars[2] = new int[]{52, 23, 52, 25};
        int[] leftCar3 = new int[4];
        leftCar3[0] = 52;
        leftCar3[2] = 52;
        leftCar3[3] = 25;
        leftCars[3] = leftCar3;
        cars[0] = leftCars;
        int[][] rightCars = new int[4][];
        int[] rightCar0 = new int[4];
        rightCar0[1] = 74;
        rightCar0[2] = 52;
        rightCar0[3] = 25;
        rightCars[0] = rightCar0;
        int[] rightCar1 = new int[4];
        rightCar1[1] = 49;
        rightCar1[2] = 52;
        rightCar1[3] = 25;
        rightCars[1] = rightCar1;
        int[] rightCar2 = new int[4];
        rightCar2[1] = 23;
        rightCar2[2] = 52;
        rightCar2[3] = 25;
        rightCars[2] = rightCar2;
        int[] rightCar3 = new int[4];
        rightCar3[2] = 52;
        rightCar3[3] = 25;
        rightCars[3] = rightCar3;
        cars[1] = rightCars;
        playerFrames = cars;
        int[][][] rivals = new int[3][][];
        int[][] rivalSet0 = new int[3][];
        int[] set0Rect0 = new int[4];
        set0Rect0[2] = 52;
        set0Rect0[3] = 23;
        rivalSet0[0] = set0Rect0;
        int[] set0Rect1 = new int[4];
        set0Rect1[1] = 26;
        set0Rect1[2] = 41;
        set0Rect1[3] = 17;
        rivalSet0[1] = set0Rect1;
        int[] set0Rect2 = new int[4];
        set0Rect2[1] = 47;
        set0Rect2[2] = 23;
        set0Rect2[3] = 12;
        rivalSet0[2] = set0Rect2;
        rivals[0] = rivalSet0;
        int[][] rivalSet1 = new int[3][];
        int[] set1Rect0 = new int[4];
        set1Rect0[0] = 54;
        set1Rect0[2] = 51;
        set1Rect0[3] = 22;
        rivalSet1[0] = set1Rect0;
        rivalSet1[1] = new int[]{54, 26, 40, 16};
        rivalSet1[2] = new int[]{54, 47, 22, 12};
        rivals[1] = rivalSet1;
        int[][] rivalSet2 = new int[3][];
        int[] set2Rect0 = new int[4];
        set2Rect0[0] = 108;
        set2Rect0[2] = 51;
        set2Rect0[3] = 26;
        rivalSet2[0] = set2Rect0;
        rivalSet2[1] = new int[]{108, 26, 40, 17};
        rivalSet2[2] = new int[]{108, 47, 22, 12};
        rivals[2] = rivalSet2;
        rivalFrames = rivals;
        curveArrowFrames = new int[][][]{{{1, 1, 17, 27}, {20, 1, 26, 27}, {48, 6, 28, 22}},
                {{1, 30, 17, 27}, {20, 31, 26, 26}, {48, 36, 28, 21}}};
        int[][] lapDigits = new int[8][];
        int[] lapDigit0 = new int[4];
        lapDigit0[2] = 9;
        lapDigit0[3] = 25;
        lapDigits[0] = lapDigit0;
        int[] lapDigit1 = new int[4];
        lapDigit1[0] = 9;
        lapDigit1[2] = 17;
        lapDigit1[3] = 25;
        lapDigits[1] = lapDigit1;
        int[] lapDigit2 = new int[4];
        lapDigit2[0] = 26;
        lapDigit2[2] = 15;
        lapDigit2[3] = 25;
        lapDigits[2] = lapDigit2;
        int[] lapDigit3 = new int[4];
        lapDigit3[0] = 41;
        lapDigit3[2] = 22;
        lapDigit3[3] = 25;
        lapDigits[3] = lapDigit3;
        // Entries 4 to 7 lie on a second strip at y 14 and are smaller than the lap digits above.
        lapDigits[4] = new int[]{87, 14, 4, 11};
        lapDigits[5] = new int[]{63, 14, 8, 11};
        lapDigits[6] = new int[]{71, 14, 6, 10};
        lapDigits[7] = new int[]{77, 14, 10, 10};
        lapDigitFrames = lapDigits;
        int[][] placeDigits = new int[8][];
        int[] placeDigit0 = new int[4];
        placeDigit0[1] = 25;
        placeDigit0[2] = 16;
        placeDigit0[3] = 23;
        placeDigits[0] = placeDigit0;
        placeDigits[1] = new int[]{16, 25, 16, 23};
        placeDigits[2] = new int[]{32, 25, 16, 23};
        placeDigits[3] = new int[]{48, 25, 15, 23};
        placeDigits[4] = new int[]{63, 25, 16, 23};
        placeDigits[5] = new int[]{79, 25, 16, 23};
        placeDigits[6] = new int[]{95, 25, 16, 23};
        placeDigits[7] = new int[]{111, 25, 12, 23};
        placeDigitFrames = placeDigits;
        fontSmall = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        bottomFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        fontLarge = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        // three parallel seven-entry tables, where index i in each describes the same entry.
        // insertIndex starts at -1, outside the valid 0..6 range.
        rankNames = new String[7];
        rankCars = new int[7];
        rankScores = new long[7];
        insertIndex = -1;
        bestTime = 0L;
        levelIndex = 0;
        lastTick = 0L;
        gameType = 1;
        // one formatted string per track. Its 18 entries line up by index with levelNames and the
        // other per-track tables.
        lengthTexts = new String[]{"5,303", "5,543", "5,417", "4,933", "4,627", "3,340", "5,148", "4,361", "4,192", "4,411",
                "5,141", "4,574", "4,381", "6,973", "5,793", "5,451", "5,807", "4,309"};
        trackLaps = new byte[]{3, 3, 2, 3, 4, 4, 3, 4, 3, 4, 3, 4, 4, 2, 2, 3, 2, 2};
        // Values 0..2 per track, each choosing a backdropFrames row.
        byte[] typeValues = new byte[18];
        typeValues[0] = 1;
        typeValues[1] = 2;
        typeValues[3] = 1;
        typeValues[4] = 2;
        typeValues[6] = 1;
        typeValues[7] = 2;
        typeValues[9] = 2;
        typeValues[10] = 2;
        typeValues[11] = 1;
        typeValues[13] = 2;
        typeValues[14] = 1;
        typeValues[15] = 2;
        typeValues[17] = 1;
        trackScenery = typeValues;
        // Each entry must equal its track's segment total. Track 14's 29 segment lengths add up to
        // 3061, the value at index 14; buildCellTotals depends on this match.
        trackLengths = new short[]{3574, 4361, 4493, 3439, 5493, 4256, 4293, 3423, 4104, 4790, 3969, 3617, 3960, 3918, 3061, 4225,
                3888, 4649};
        imagesLoaded = false;
        screenAfterLoad = 0;
        paused = false;
        maxSubIndex = 0;
        rightArrowShift = 30;
        leftArrowShift = -30;
        loadingShown = false;
        stripeRow = 14;
        stripeCounter = 7;
        lastTrackPos = 0;
        helpPage = 0;
        keyHeld = false;
        // The seed is the clock at class load, so the rival finish-time estimates differ between
        // runs.
        random = new Random(System.currentTimeMillis());
        cursorCol = 0;
        cursorRow = 0;
        nameBuffer = new StringBuffer("");
        cursorBlink = 0;
        // each track is a run of segments: a length table and a matching curve table
        track14Lengths = new short[]{335, 30, 33, 55, 130, 188, 230, 16, 19, 163, 25, 19, 29, 114, 30, 190, 37, 328, 25, 19, 49, 15,
                30, 489, 44, 22, 105, 77, 215};
        short[] curves14 = new short[29];
        curves14[1] = 2;
        curves14[2] = -3;
        curves14[4] = 1;
        curves14[5] = 1;
        curves14[7] = -2;
        curves14[8] = 2;
        curves14[10] = 2;
        curves14[12] = 2;
        curves14[14] = 3;
        curves14[16] = -1;
        curves14[18] = -2;
        curves14[20] = 2;
        curves14[22] = -2;
        curves14[24] = 2;
        curves14[26] = 2;
        curves14[27] = 1;
        track14Curves = curves14;
        // Track 8's 36 lengths add up to 4104, matching trackLengths[8].
        track8Lengths = new short[]{433, 69, 43, 30, 50, 60, 93, 80, 37, 27, 36, 99, 39, 158, 31, 40, 53, 60, 53, 66, 525, 68, 74,
                50, 30, 85, 180, 25, 31, 70, 148, 120, 52, 262, 388, 439};
        short[] curves8 = new short[36];
        curves8[1] = 3;
        curves8[3] = -1;
        curves8[4] = -3;
        curves8[6] = 2;
        curves8[8] = 2;
        curves8[10] = 1;
        curves8[12] = 2;
        curves8[14] = -1;
        curves8[15] = -3;
        curves8[16] = -1;
        curves8[17] = -2;
        curves8[19] = 3;
        curves8[21] = -2;
        curves8[23] = 3;
        curves8[25] = -3;
        curves8[27] = 3;
        curves8[29] = 1;
        curves8[31] = 2;
        curves8[32] = 1;
        curves8[34] = 1;
        track8Curves = curves8;
        track0Lengths = new short[]{240, 35, 80, 137, 150, 78, 36, 72, 32, 105, 44, 90, 35, 61, 44, 26, 34, 51, 31, 142, 182, 32,
                15, 47, 140, 46, 56, 84, 125, 27, 55, 24, 177, 55, 199, 39, 137, 50, 124, 35, 60, 50, 292};
        short[] curves0 = new short[43];
        curves0[1] = 3;
        curves0[2] = -2;
        curves0[4] = 1;
        curves0[6] = 4;
        curves0[8] = -3;
        curves0[10] = 2;
        curves0[12] = 1;
        curves0[14] = -1;
        curves0[16] = 3;
        curves0[17] = -1;
        curves0[19] = 1;
        curves0[21] = 3;
        curves0[23] = -2;
        curves0[25] = -1;
        curves0[27] = -1;
        curves0[29] = -2;
        curves0[31] = 2;
        curves0[33] = 1;
        curves0[35] = 3;
        curves0[37] = 2;
        curves0[39] = -4;
        curves0[41] = 2;
        track0Curves = curves0;
        track1Lengths = new short[]{294, 100, 19, 60, 20, 265, 300, 50, 134, 90, 108, 45, 38, 93, 243, 20, 70, 21, 346, 52, 52,
                140, 44, 40, 222, 40, 79, 170, 43, 662, 78, 423};
        short[] curves1 = new short[32];
        curves1[1] = 3;
        curves1[3] = -3;
        curves1[5] = 2;
        curves1[7] = 3;
        curves1[9] = -1;
        curves1[10] = -2;
        curves1[11] = -1;
        curves1[13] = 2;
        curves1[15] = 3;
        curves1[17] = 2;
        curves1[19] = -3;
        curves1[21] = 1;
        curves1[23] = 3;
        curves1[25] = -2;
        curves1[27] = 1;
        curves1[28] = 3;
        curves1[30] = -3;
        track1Curves = curves1;
        track13Lengths = new short[]{89, 50, 122, 27, 174, 50, 75, 50, 130, 40, 420, 48, 40, 45, 35, 178, 80, 76, 55, 42, 53, 130,
                60, 67, 80, 195, 66, 40, 45, 112, 40, 73, 60, 49, 53, 75, 33, 130, 89, 104, 60, 103, 45, 80, 18, 13, 40,
                13, 10, 46, 45, 65};
        short[] curves13 = new short[52];
        curves13[1] = 3;
        curves13[3] = 1;
        curves13[5] = -1;
        curves13[6] = 2;
        curves13[7] = -1;
        curves13[9] = 1;
        curves13[11] = 2;
        curves13[12] = -2;
        curves13[14] = 2;
        curves13[16] = 3;
        curves13[18] = -2;
        curves13[20] = 1;
        curves13[22] = -2;
        curves13[24] = -1;
        curves13[26] = 2;
        curves13[27] = -1;
        curves13[28] = -2;
        curves13[30] = 2;
        curves13[32] = 2;
        curves13[34] = 1;
        curves13[36] = 1;
        curves13[38] = -1;
        curves13[40] = -2;
        curves13[42] = 1;
        curves13[44] = -3;
        curves13[45] = 3;
        curves13[47] = 3;
        curves13[48] = -3;
        curves13[50] = -2;
        track13Curves = curves13;
        track10Lengths = new short[]{298, 44, 74, 313, 31, 37, 50, 40, 90, 40, 100, 39, 35, 584, 100, 25, 46, 37, 230, 34, 28, 38,
                33, 103, 309, 27, 12, 28, 195, 65, 105, 20, 38, 121, 60, 71, 190, 173, 35, 71};
        short[] curves10 = new short[40];
        curves10[1] = 1;
        curves10[2] = 2;
        curves10[4] = -1;
        curves10[6] = 2;
        curves10[8] = -2;
        curves10[10] = 2;
        curves10[12] = -1;
        curves10[14] = 2;
        curves10[15] = 1;
        curves10[17] = -1;
        curves10[19] = -3;
        curves10[21] = 3;
        curves10[23] = 2;
        curves10[25] = -3;
        curves10[27] = 2;
        curves10[29] = -2;
        curves10[31] = -1;
        curves10[32] = -2;
        curves10[34] = -3;
        curves10[36] = 3;
        curves10[38] = 1;
        track10Curves = curves10;
        track9Lengths = new short[]{430, 70, 130, 25, 30, 325, 105, 100, 50, 341, 40, 423, 40, 94, 30, 140, 30, 283, 30, 28, 70,
                170, 165, 50, 100, 85, 40, 359, 50, 20, 42, 72, 34, 43, 133, 384, 30, 40, 45, 45, 36, 33};
        short[] curves9 = new short[42];
        curves9[1] = -1;
        curves9[3] = -1;
        curves9[5] = 2;
        curves9[6] = 1;
        curves9[8] = 1;
        curves9[10] = 1;
        curves9[12] = 3;
        curves9[14] = 1;
        curves9[16] = -1;
        curves9[18] = 2;
        curves9[20] = -2;
        curves9[21] = -1;
        curves9[22] = -2;
        curves9[24] = 1;
        curves9[26] = -1;
        curves9[28] = 2;
        curves9[30] = -2;
        curves9[32] = -1;
        curves9[34] = 2;
        curves9[36] = 3;
        curves9[37] = -3;
        curves9[38] = -1;
        curves9[40] = 3;
        track9Curves = curves9;
        track16Lengths = new short[]{359, 40, 47, 80, 109, 35, 26, 50, 58, 56, 56, 75, 57, 65, 210, 126, 18, 87, 27, 181, 35, 46,
                54, 70, 44, 35, 120, 80, 93, 96, 89, 45, 120, 110, 20, 437, 91, 179, 55, 18, 25, 70, 90, 104};
        short[] curves16 = new short[44];
        curves16[1] = 1;
        curves16[3] = 2;
        curves16[5] = -1;
        curves16[7] = 2;
        curves16[9] = -2;
        curves16[11] = 2;
        curves16[13] = 2;
        curves16[14] = -1;
        curves16[16] = 1;
        curves16[18] = 3;
        curves16[20] = -1;
        curves16[22] = -3;
        curves16[24] = -1;
        curves16[26] = -1;
        curves16[28] = -1;
        curves16[30] = -2;
        curves16[32] = -1;
        curves16[34] = -1;
        curves16[36] = -1;
        curves16[38] = 1;
        curves16[39] = 3;
        curves16[40] = -3;
        curves16[41] = 2;
        curves16[42] = 1;
        track16Curves = curves16;
        track6Lengths = new short[]{409, 20, 80, 40, 86, 30, 36, 37, 113, 79, 45, 30, 98, 32, 231, 70, 73, 23, 40, 189, 185, 48,
                81, 250, 60, 52, 29, 331, 50, 89, 38, 56, 300, 55, 359, 21, 21, 56, 144, 29, 24, 45, 209};
        short[] curves6 = new short[43];
        curves6[1] = 1;
        curves6[3] = -3;
        curves6[5] = -1;
        curves6[7] = -2;
        curves6[9] = -3;
        curves6[11] = 2;
        curves6[13] = 1;
        curves6[15] = -1;
        curves6[17] = 1;
        curves6[18] = 2;
        curves6[20] = -1;
        curves6[22] = -3;
        curves6[24] = -1;
        curves6[26] = 1;
        curves6[28] = -2;
        curves6[30] = 1;
        curves6[31] = 2;
        curves6[33] = 1;
        curves6[35] = -3;
        curves6[36] = 3;
        curves6[37] = 1;
        curves6[39] = 2;
        curves6[40] = 1;
        curves6[41] = 2;
        track6Curves = curves6;
        track11Lengths = new short[]{341, 55, 401, 36, 25, 43, 35, 158, 400, 244, 38, 264, 36, 21, 38, 140, 21, 32, 50, 42, 15, 44,
                283, 60, 30, 183, 24, 31, 30, 61, 34, 27, 38, 54, 37, 67, 70, 109};
        short[] curves11 = new short[38];
        curves11[1] = 1;
        curves11[3] = 3;
        curves11[4] = 1;
        curves11[6] = -2;
        curves11[8] = -1;
        curves11[10] = 3;
        curves11[12] = 2;
        curves11[14] = -1;
        curves11[16] = -3;
        curves11[18] = -1;
        curves11[20] = 2;
        curves11[21] = 1;
        curves11[23] = 2;
        curves11[24] = 1;
        curves11[26] = -1;
        curves11[27] = -3;
        curves11[28] = -2;
        curves11[30] = -1;
        curves11[32] = 1;
        curves11[34] = 2;
        curves11[35] = 1;
        curves11[36] = 2;
        track11Curves = curves11;
        track4Lengths = new short[]{895, 63, 48, 70, 96, 455, 279, 103, 140, 226, 100, 169, 115, 132, 69, 42, 61, 228, 63, 62, 613,
                26, 20, 33, 202, 58, 142, 54, 175, 86, 213, 128, 327};
        short[] curves4 = new short[33];
        curves4[1] = 2;
        curves4[3] = -1;
        curves4[5] = 1;
        curves4[7] = 2;
        curves4[8] = 1;
        curves4[10] = -3;
        curves4[12] = -1;
        curves4[14] = -2;
        curves4[16] = 1;
        curves4[18] = 1;
        curves4[19] = 2;
        curves4[21] = -1;
        curves4[22] = -2;
        curves4[24] = -1;
        curves4[26] = 1;
        curves4[27] = 2;
        curves4[29] = 1;
        curves4[31] = 1;
        track4Curves = curves4;
        track17Lengths = new short[]{347, 54, 47, 53, 42, 300, 671, 62, 123, 117, 370, 165, 33, 137, 66, 47, 95, 47, 83, 126, 62,
                121, 160, 211, 47, 91, 71, 103, 17, 90, 89, 272, 120, 210};
        short[] curves17 = new short[34];
        curves17[1] = 1;
        curves17[2] = 2;
        curves17[4] = -2;
        curves17[5] = 1;
        curves17[7] = 2;
        curves17[9] = 1;
        curves17[11] = -1;
        curves17[12] = -2;
        curves17[14] = -3;
        curves17[16] = 2;
        curves17[17] = 1;
        curves17[19] = -1;
        curves17[20] = -3;
        curves17[22] = 1;
        curves17[24] = 3;
        curves17[26] = 1;
        curves17[28] = 1;
        curves17[30] = 1;
        curves17[32] = 1;
        track17Curves = curves17;
        track3Lengths = new short[]{176, 46, 136, 24, 76, 24, 19, 23, 61, 27, 287, 33, 40, 21, 168, 50, 201, 70, 50, 52, 39, 76,
                62, 129, 27, 60, 23, 18, 19, 289, 12, 23, 123, 90, 155, 41, 97, 23, 64, 38, 194, 25, 111, 16, 9, 30, 62};
        short[] curves3 = new short[47];
        curves3[1] = 1;
        curves3[3] = 1;
        curves3[5] = 2;
        curves3[7] = -1;
        curves3[9] = 1;
        curves3[11] = 1;
        curves3[13] = -2;
        curves3[15] = 3;
        curves3[17] = -1;
        curves3[20] = 2;
        curves3[22] = 1;
        curves3[24] = -1;
        curves3[26] = -3;
        curves3[28] = 1;
        curves3[30] = -3;
        curves3[31] = 3;
        curves3[33] = 1;
        curves3[35] = -1;
        curves3[37] = 3;
        curves3[39] = 3;
        curves3[41] = -1;
        curves3[43] = 3;
        curves3[45] = -3;
        track3Curves = curves3;
        track7Lengths = new short[]{81, 100, 50, 33, 20, 64, 100, 21, 139, 22, 18, 17, 102, 35, 78, 122, 44, 25, 23, 340, 155, 23,
                63, 180, 230, 72, 60, 59, 62, 122, 32, 98, 48, 481, 18, 10, 16, 260};
        short[] curves7 = new short[38];
        curves7[1] = 1;
        curves7[3] = -2;
        curves7[5] = 3;
        curves7[7] = 1;
        curves7[9] = 2;
        curves7[11] = -2;
        curves7[13] = -1;
        curves7[14] = 1;
        curves7[16] = -2;
        curves7[18] = 2;
        curves7[19] = 1;
        curves7[21] = 2;
        curves7[22] = -2;
        curves7[24] = -1;
        curves7[26] = 3;
        curves7[28] = -1;
        curves7[30] = 1;
        curves7[32] = 1;
        curves7[34] = 3;
        curves7[36] = -3;
        track7Curves = curves7;
        track5Lengths = new short[]{94, 110, 30, 20, 139, 37, 89, 41, 73, 86, 75, 58, 85, 40, 75, 59, 43, 57, 182, 52, 77, 22, 70,
                52, 28, 62, 19, 24, 170, 78, 80, 100, 178, 38, 158, 19, 17, 17, 10, 11, 16, 278, 35, 61, 32, 68, 20, 12,
                13, 20, 133, 22, 28, 24, 83, 75, 46, 21, 22, 13, 12, 16, 69, 14, 26, 75, 347};
        short[] curves5 = new short[67];
        curves5[1] = 1;
        curves5[3] = 3;
        curves5[5] = -1;
        curves5[7] = 1;
        curves5[8] = -1;
        curves5[10] = 1;
        curves5[12] = -1;
        curves5[13] = -2;
        curves5[14] = -1;
        curves5[16] = 2;
        curves5[17] = 1;
        curves5[19] = 2;
        curves5[20] = -1;
        curves5[22] = -3;
        curves5[23] = 1;
        curves5[24] = 2;
        curves5[26] = 1;
        curves5[27] = 2;
        curves5[29] = 1;
        curves5[31] = 1;
        curves5[33] = 1;
        curves5[35] = -3;
        curves5[36] = 3;
        curves5[38] = 2;
        curves5[40] = -1;
        curves5[42] = -2;
        curves5[44] = -1;
        curves5[46] = -1;
        curves5[47] = -2;
        curves5[49] = 2;
        curves5[51] = 2;
        curves5[53] = -2;
        curves5[55] = -1;
        curves5[57] = -1;
        curves5[59] = 3;
        curves5[61] = 3;
        curves5[63] = 1;
        curves5[64] = 3;
        curves5[65] = -1;
        curves5[66] = 1;
        track5Curves = curves5;
        // Track 12's lengths add up to 3960, matching trackLengths[12].
        track12Lengths = new short[]{329, 210, 188, 120, 33, 44, 614, 60, 124, 37, 20, 66, 25, 206, 30, 19, 43, 98, 56, 69, 21, 28,
                158, 70, 90, 44, 215, 105, 230, 111, 104, 191, 202};
        short[] curves12 = new short[33];
        curves12[1] = 1;
        curves12[3] = -2;
        curves12[4] = -1;
        curves12[7] = -2;
        curves12[9] = 1;
        curves12[10] = 2;
        curves12[11] = 1;
        curves12[12] = 2;
        curves12[14] = 2;
        curves12[16] = -1;
        curves12[18] = -1;
        curves12[20] = 1;
        curves12[21] = 2;
        curves12[23] = -1;
        curves12[25] = 1;
        curves12[27] = 1;
        curves12[29] = -2;
        curves12[31] = 2;
        track12Curves = curves12;
        track2Lengths = new short[]{361, 33, 47, 25, 69, 28, 445, 25, 210, 49, 65, 36, 55, 157, 51, 262, 54, 34, 27, 86, 45, 450,
                18, 21, 15, 79, 112, 165, 102, 17, 20, 37, 623, 28, 49, 30, 563};
        short[] curves2 = new short[37];
        curves2[1] = 3;
        curves2[3] = -2;
        curves2[5] = 1;
        curves2[7] = 3;
        curves2[9] = -1;
        curves2[10] = 1;
        curves2[12] = -1;
        curves2[14] = 3;
        curves2[16] = -1;
        curves2[18] = -3;
        curves2[20] = -1;
        curves2[22] = -2;
        curves2[24] = -1;
        curves2[26] = -1;
        curves2[27] = 1;
        curves2[29] = 1;
        curves2[31] = 2;
        curves2[33] = 3;
        curves2[35] = 1;
        track2Curves = curves2;
        // Track 15's lengths add up to 4225, matching trackLengths[15]. Its 952-unit entry at
        // index 27 has curve step 0, a long straight.
        track15Lengths = new short[]{246, 61, 42, 48, 38, 68, 81, 35, 43, 201, 39, 152, 50, 65, 181, 201, 51, 159, 42, 53, 51, 15,
                344, 42, 19, 41, 237, 952, 41, 52, 189, 38, 348};
        short[] curves15 = new short[33];
        curves15[1] = 1;
        curves15[2] = 1;
        curves15[3] = 2;
        curves15[4] = 2;
        curves15[5] = 3;
        curves15[6] = -3;
        curves15[7] = -1;
        curves15[8] = -2;
        curves15[10] = 1;
        curves15[12] = 3;
        curves15[13] = 1;
        curves15[15] = -2;
        curves15[17] = 2;
        curves15[19] = -3;
        curves15[21] = -2;
        curves15[23] = -3;
        curves15[24] = 1;
        curves15[25] = 3;
        curves15[26] = 2;
        curves15[28] = 3;
        curves15[29] = 1;
        curves15[31] = -2;
        track15Curves = curves15;
        // the per-track tables are built in a scattered order (14, 8, 0, 1, ...), but here they
        // are listed 0 through 17. The outer index is therefore the track number, the same index
        // used by levelNames, trackLengths, trackLaps, trackScenery, lengthTexts and
        // trackOutlines.
        trackSegmentLengths = new short[][]{track0Lengths, track1Lengths, track2Lengths, track3Lengths, track4Lengths,
                track5Lengths, track6Lengths, track7Lengths, track8Lengths, track9Lengths, track10Lengths, track11Lengths,
                track12Lengths, track13Lengths, track14Lengths, track15Lengths, track16Lengths, track17Lengths};
        trackSegmentCurves = new short[][]{track0Curves, track1Curves, track2Curves, track3Curves, track4Curves,
                track5Curves, track6Curves, track7Curves, track8Curves, track9Curves, track10Curves, track11Curves,
                track12Curves, track13Curves, track14Curves, track15Curves, track16Curves, track17Curves};
        // Track 8's outline has 134 bytes, so 67 dots. Indices never assigned stay 0, which makes
        // indices 34 and 35 the dot (0, 12).
        byte[] outline8 = new byte[134];
        outline8[0] = 17;
        outline8[1] = 12;
        outline8[2] = 16;
        outline8[3] = 13;
        outline8[4] = 15;
        outline8[5] = 13;
        outline8[6] = 14;
        outline8[7] = 14;
        outline8[8] = 13;
        outline8[9] = 14;
        outline8[10] = 12;
        outline8[11] = 15;
        outline8[12] = 11;
        outline8[13] = 15;
        outline8[14] = 10;
        outline8[15] = 15;
        outline8[16] = 9;
        outline8[17] = 15;
        outline8[18] = 8;
        outline8[19] = 15;
        outline8[20] = 7;
        outline8[21] = 15;
        outline8[22] = 6;
        outline8[23] = 15;
        outline8[24] = 5;
        outline8[25] = 15;
        outline8[26] = 4;
        outline8[27] = 15;
        outline8[28] = 3;
        outline8[29] = 14;
        outline8[30] = 2;
        outline8[31] = 13;
        outline8[32] = 1;
        outline8[33] = 13;
        outline8[35] = 12;
        outline8[37] = 11;
        outline8[39] = 10;
        outline8[41] = 9;
        outline8[42] = 1;
        outline8[43] = 8;
        outline8[44] = 2;
        outline8[45] = 8;
        outline8[46] = 3;
        outline8[47] = 8;
        outline8[48] = 4;
        outline8[49] = 8;
        outline8[50] = 5;
        outline8[51] = 8;
        outline8[52] = 6;
        outline8[53] = 9;
        outline8[54] = 6;
        outline8[55] = 10;
        outline8[56] = 5;
        outline8[57] = 11;
        outline8[58] = 5;
        outline8[59] = 12;
        outline8[60] = 6;
        outline8[61] = 13;
        outline8[62] = 7;
        outline8[63] = 13;
        outline8[64] = 8;
        outline8[65] = 13;
        outline8[66] = 9;
        outline8[67] = 12;
        outline8[68] = 9;
        outline8[69] = 11;
        outline8[70] = 8;
        outline8[71] = 10;
        outline8[72] = 8;
        outline8[73] = 9;
        outline8[74] = 9;
        outline8[75] = 8;
        outline8[76] = 10;
        outline8[77] = 8;
        outline8[78] = 11;
        outline8[79] = 7;
        outline8[80] = 12;
        outline8[81] = 6;
        outline8[82] = 11;
        outline8[83] = 5;
        outline8[84] = 10;
        outline8[85] = 5;
        outline8[86] = 9;
        outline8[87] = 4;
        outline8[88] = 9;
        outline8[89] = 3;
        outline8[90] = 10;
        outline8[91] = 2;
        outline8[92] = 11;
        outline8[93] = 2;
        outline8[94] = 12;
        outline8[95] = 3;
        outline8[96] = 13;
        outline8[97] = 3;
        outline8[98] = 14;
        outline8[99] = 2;
        outline8[100] = 14;
        outline8[101] = 1;
        outline8[102] = 15;
        outline8[104] = 16;
        outline8[106] = 17;
        outline8[108] = 18;
        outline8[109] = 1;
        outline8[110] = 18;
        outline8[111] = 2;
        outline8[112] = 19;
        outline8[113] = 3;
        outline8[114] = 19;
        outline8[115] = 4;
        outline8[116] = 20;
        outline8[117] = 5;
        outline8[118] = 21;
        outline8[119] = 6;
        outline8[120] = 21;
        outline8[121] = 7;
        outline8[122] = 21;
        outline8[123] = 8;
        outline8[124] = 21;
        outline8[125] = 9;
        outline8[126] = 21;
        outline8[127] = 10;
        outline8[128] = 20;
        outline8[129] = 11;
        outline8[130] = 19;
        outline8[131] = 11;
        outline8[132] = 18;
        outline8[133] = 12;
        track8Outline = outline8;
        byte[] outline14 = new byte[90];
        outline14[0] = 3;
        outline14[1] = 9;
        outline14[2] = 4;
        outline14[3] = 8;
        outline14[4] = 5;
        outline14[5] = 7;
        outline14[6] = 6;
        outline14[7] = 6;
        outline14[8] = 7;
        outline14[9] = 5;
        outline14[10] = 8;
        outline14[11] = 4;
        outline14[12] = 9;
        outline14[13] = 3;
        outline14[14] = 10;
        outline14[15] = 2;
        outline14[16] = 11;
        outline14[17] = 1;
        outline14[18] = 12;
        outline14[20] = 13;
        outline14[22] = 14;
        outline14[24] = 15;
        outline14[26] = 16;
        outline14[27] = 1;
        outline14[28] = 17;
        outline14[29] = 2;
        outline14[30] = 18;
        outline14[31] = 3;
        outline14[32] = 19;
        outline14[33] = 4;
        outline14[34] = 20;
        outline14[35] = 5;
        outline14[36] = 20;
        outline14[37] = 6;
        outline14[38] = 20;
        outline14[39] = 7;
        outline14[40] = 20;
        outline14[41] = 8;
        outline14[42] = 19;
        outline14[43] = 9;
        outline14[44] = 18;
        outline14[45] = 10;
        outline14[46] = 17;
        outline14[47] = 10;
        outline14[48] = 16;
        outline14[49] = 9;
        outline14[50] = 15;
        outline14[51] = 9;
        outline14[52] = 14;
        outline14[53] = 9;
        outline14[54] = 13;
        outline14[55] = 8;
        outline14[56] = 12;
        outline14[57] = 8;
        outline14[58] = 11;
        outline14[59] = 8;
        outline14[60] = 10;
        outline14[61] = 8;
        outline14[62] = 9;
        outline14[63] = 9;
        outline14[64] = 8;
        outline14[65] = 10;
        outline14[66] = 7;
        outline14[67] = 11;
        outline14[68] = 6;
        outline14[69] = 12;
        outline14[70] = 5;
        outline14[71] = 13;
        outline14[72] = 4;
        outline14[73] = 14;
        outline14[74] = 3;
        outline14[75] = 15;
        outline14[76] = 2;
        outline14[77] = 15;
        outline14[78] = 1;
        outline14[79] = 15;
        outline14[81] = 14;
        outline14[83] = 13;
        outline14[85] = 12;
        outline14[86] = 1;
        outline14[87] = 11;
        outline14[88] = 2;
        outline14[89] = 10;
        track14Outline = outline14;
        byte[] outline12 = new byte[132];
        outline12[0] = 4;
        outline12[1] = 3;
        outline12[2] = 5;
        outline12[3] = 3;
        outline12[4] = 6;
        outline12[5] = 2;
        outline12[6] = 7;
        outline12[7] = 2;
        outline12[8] = 8;
        outline12[9] = 1;
        outline12[10] = 9;
        outline12[11] = 1;
        outline12[12] = 10;
        outline12[14] = 11;
        outline12[16] = 12;
        outline12[18] = 13;
        outline12[20] = 14;
        outline12[21] = 1;
        outline12[22] = 14;
        outline12[23] = 2;
        outline12[24] = 13;
        outline12[25] = 3;
        outline12[26] = 12;
        outline12[27] = 3;
        outline12[28] = 11;
        outline12[29] = 4;
        outline12[30] = 10;
        outline12[31] = 4;
        outline12[32] = 9;
        outline12[33] = 5;
        outline12[34] = 8;
        outline12[35] = 5;
        outline12[36] = 7;
        outline12[37] = 6;
        outline12[38] = 7;
        outline12[39] = 7;
        outline12[40] = 8;
        outline12[41] = 8;
        outline12[42] = 9;
        outline12[43] = 8;
        outline12[44] = 10;
        outline12[45] = 9;
        outline12[46] = 11;
        outline12[47] = 9;
        outline12[48] = 12;
        outline12[49] = 10;
        outline12[50] = 13;
        outline12[51] = 10;
        outline12[52] = 14;
        outline12[53] = 11;
        outline12[54] = 15;
        outline12[55] = 12;
        outline12[56] = 16;
        outline12[57] = 13;
        outline12[58] = 17;
        outline12[59] = 13;
        outline12[60] = 18;
        outline12[61] = 13;
        outline12[62] = 19;
        outline12[63] = 13;
        outline12[64] = 20;
        outline12[65] = 13;
        outline12[66] = 21;
        outline12[67] = 14;
        outline12[68] = 20;
        outline12[69] = 15;
        outline12[70] = 19;
        outline12[71] = 15;
        outline12[72] = 18;
        outline12[73] = 15;
        outline12[74] = 17;
        outline12[75] = 15;
        outline12[76] = 16;
        outline12[77] = 15;
        outline12[78] = 15;
        outline12[79] = 15;
        outline12[80] = 14;
        outline12[81] = 15;
        outline12[82] = 13;
        outline12[83] = 15;
        outline12[84] = 12;
        outline12[85] = 15;
        outline12[86] = 11;
        outline12[87] = 14;
        outline12[88] = 10;
        outline12[89] = 14;
        outline12[90] = 9;
        outline12[91] = 14;
        outline12[92] = 8;
        outline12[93] = 15;
        outline12[94] = 7;
        outline12[95] = 15;
        outline12[96] = 6;
        outline12[97] = 15;
        outline12[98] = 5;
        outline12[99] = 14;
        outline12[100] = 4;
        outline12[101] = 14;
        outline12[102] = 3;
        outline12[103] = 14;
        outline12[104] = 2;
        outline12[105] = 14;
        outline12[106] = 1;
        outline12[107] = 13;
        outline12[108] = 1;
        outline12[109] = 12;
        outline12[110] = 1;
        outline12[111] = 11;
        outline12[113] = 10;
        outline12[114] = 1;
        outline12[115] = 9;
        outline12[116] = 2;
        outline12[117] = 9;
        outline12[118] = 3;
        outline12[119] = 8;
        outline12[120] = 2;
        outline12[121] = 7;
        outline12[122] = 1;
        outline12[123] = 7;
        outline12[125] = 6;
        outline12[126] = 1;
        outline12[127] = 5;
        outline12[128] = 2;
        outline12[129] = 4;
        outline12[130] = 3;
        outline12[131] = 4;
        track12Outline = outline12;
        byte[] outline10 = new byte[126];
        outline10[0] = 18;
        outline10[1] = 2;
        outline10[2] = 19;
        outline10[3] = 3;
        outline10[4] = 20;
        outline10[5] = 4;
        outline10[6] = 20;
        outline10[7] = 5;
        outline10[8] = 21;
        outline10[9] = 6;
        outline10[10] = 21;
        outline10[11] = 7;
        outline10[12] = 21;
        outline10[13] = 8;
        outline10[14] = 21;
        outline10[15] = 9;
        outline10[16] = 20;
        outline10[17] = 10;
        outline10[18] = 19;
        outline10[19] = 11;
        outline10[20] = 18;
        outline10[21] = 12;
        outline10[22] = 17;
        outline10[23] = 13;
        outline10[24] = 16;
        outline10[25] = 14;
        outline10[26] = 15;
        outline10[27] = 14;
        outline10[28] = 14;
        outline10[29] = 14;
        outline10[30] = 13;
        outline10[31] = 15;
        outline10[32] = 12;
        outline10[33] = 15;
        outline10[34] = 11;
        outline10[35] = 15;
        outline10[36] = 10;
        outline10[37] = 14;
        outline10[38] = 9;
        outline10[39] = 14;
        outline10[40] = 8;
        outline10[41] = 14;
        outline10[42] = 7;
        outline10[43] = 14;
        outline10[44] = 6;
        outline10[45] = 14;
        outline10[46] = 5;
        outline10[47] = 14;
        outline10[48] = 4;
        outline10[49] = 14;
        outline10[50] = 3;
        outline10[51] = 14;
        outline10[52] = 2;
        outline10[53] = 14;
        outline10[54] = 1;
        outline10[55] = 14;
        outline10[57] = 13;
        outline10[58] = 1;
        outline10[59] = 12;
        outline10[60] = 1;
        outline10[61] = 11;
        outline10[62] = 1;
        outline10[63] = 10;
        outline10[65] = 9;
        outline10[67] = 8;
        outline10[69] = 7;
        outline10[71] = 6;
        outline10[72] = 1;
        outline10[73] = 5;
        outline10[74] = 2;
        outline10[75] = 6;
        outline10[76] = 3;
        outline10[77] = 7;
        outline10[78] = 4;
        outline10[79] = 7;
        outline10[80] = 5;
        outline10[81] = 6;
        outline10[82] = 6;
        outline10[83] = 5;
        outline10[84] = 7;
        outline10[85] = 4;
        outline10[86] = 8;
        outline10[87] = 4;
        outline10[88] = 9;
        outline10[89] = 5;
        outline10[90] = 10;
        outline10[91] = 5;
        outline10[92] = 11;
        outline10[93] = 6;
        outline10[94] = 12;
        outline10[95] = 6;
        outline10[96] = 13;
        outline10[97] = 6;
        outline10[98] = 14;
        outline10[99] = 6;
        outline10[100] = 15;
        outline10[101] = 5;
        outline10[102] = 15;
        outline10[103] = 4;
        outline10[104] = 14;
        outline10[105] = 3;
        outline10[106] = 13;
        outline10[107] = 3;
        outline10[108] = 12;
        outline10[109] = 3;
        outline10[110] = 11;
        outline10[111] = 2;
        outline10[112] = 11;
        outline10[113] = 1;
        outline10[114] = 12;
        outline10[116] = 13;
        outline10[118] = 14;
        outline10[120] = 15;
        outline10[122] = 16;
        outline10[124] = 17;
        outline10[125] = 1;
        track10Outline = outline10;
        byte[] outline3 = new byte[122];
        outline3[0] = 13;
        outline3[1] = 3;
        outline3[2] = 12;
        outline3[3] = 3;
        outline3[4] = 11;
        outline3[5] = 3;
        outline3[6] = 10;
        outline3[7] = 2;
        outline3[8] = 9;
        outline3[9] = 2;
        outline3[10] = 8;
        outline3[11] = 2;
        outline3[12] = 7;
        outline3[13] = 2;
        outline3[14] = 6;
        outline3[15] = 2;
        outline3[16] = 5;
        outline3[17] = 3;
        outline3[18] = 4;
        outline3[19] = 3;
        outline3[20] = 3;
        outline3[21] = 4;
        outline3[22] = 2;
        outline3[23] = 5;
        outline3[24] = 2;
        outline3[25] = 6;
        outline3[26] = 2;
        outline3[27] = 7;
        outline3[28] = 2;
        outline3[29] = 8;
        outline3[30] = 1;
        outline3[31] = 9;
        outline3[32] = 1;
        outline3[33] = 10;
        outline3[34] = 1;
        outline3[35] = 11;
        outline3[37] = 12;
        outline3[39] = 13;
        outline3[40] = 1;
        outline3[41] = 14;
        outline3[42] = 2;
        outline3[43] = 14;
        outline3[44] = 3;
        outline3[45] = 14;
        outline3[46] = 4;
        outline3[47] = 14;
        outline3[48] = 5;
        outline3[49] = 13;
        outline3[50] = 6;
        outline3[51] = 13;
        outline3[52] = 7;
        outline3[53] = 14;
        outline3[54] = 8;
        outline3[55] = 14;
        outline3[56] = 9;
        outline3[57] = 14;
        outline3[58] = 10;
        outline3[59] = 14;
        outline3[60] = 11;
        outline3[61] = 14;
        outline3[62] = 12;
        outline3[63] = 13;
        outline3[64] = 13;
        outline3[65] = 12;
        outline3[66] = 13;
        outline3[67] = 11;
        outline3[68] = 12;
        outline3[69] = 10;
        outline3[70] = 11;
        outline3[71] = 10;
        outline3[72] = 10;
        outline3[73] = 9;
        outline3[74] = 9;
        outline3[75] = 9;
        outline3[76] = 8;
        outline3[77] = 8;
        outline3[78] = 9;
        outline3[79] = 7;
        outline3[80] = 10;
        outline3[81] = 7;
        outline3[82] = 11;
        outline3[83] = 7;
        outline3[84] = 12;
        outline3[85] = 7;
        outline3[86] = 13;
        outline3[87] = 7;
        outline3[88] = 14;
        outline3[89] = 7;
        outline3[90] = 15;
        outline3[91] = 7;
        outline3[92] = 16;
        outline3[93] = 7;
        outline3[94] = 17;
        outline3[95] = 7;
        outline3[96] = 18;
        outline3[97] = 6;
        outline3[98] = 19;
        outline3[99] = 5;
        outline3[100] = 20;
        outline3[101] = 4;
        outline3[102] = 21;
        outline3[103] = 3;
        outline3[104] = 21;
        outline3[105] = 2;
        outline3[106] = 21;
        outline3[107] = 1;
        outline3[108] = 20;
        outline3[110] = 19;
        outline3[112] = 18;
        outline3[113] = 1;
        outline3[114] = 17;
        outline3[115] = 1;
        outline3[116] = 16;
        outline3[117] = 2;
        outline3[118] = 15;
        outline3[119] = 2;
        outline3[120] = 14;
        outline3[121] = 3;
        track3Outline = outline3;
        byte[] outline1 = new byte[166];
        outline1[0] = 7;
        outline1[1] = 10;
        outline1[2] = 6;
        outline1[3] = 11;
        outline1[4] = 5;
        outline1[5] = 12;
        outline1[6] = 4;
        outline1[7] = 13;
        outline1[8] = 3;
        outline1[9] = 13;
        outline1[10] = 2;
        outline1[11] = 14;
        outline1[12] = 1;
        outline1[13] = 14;
        outline1[15] = 13;
        outline1[16] = 1;
        outline1[17] = 12;
        outline1[18] = 2;
        outline1[19] = 11;
        outline1[20] = 2;
        outline1[21] = 10;
        outline1[22] = 1;
        outline1[23] = 9;
        outline1[25] = 8;
        outline1[27] = 7;
        outline1[29] = 6;
        outline1[31] = 5;
        outline1[33] = 4;
        outline1[34] = 1;
        outline1[35] = 3;
        outline1[36] = 2;
        outline1[37] = 2;
        outline1[38] = 3;
        outline1[39] = 1;
        outline1[40] = 4;
        outline1[42] = 5;
        outline1[44] = 6;
        outline1[45] = 1;
        outline1[46] = 7;
        outline1[47] = 2;
        outline1[48] = 7;
        outline1[49] = 3;
        outline1[50] = 8;
        outline1[51] = 4;
        outline1[52] = 9;
        outline1[53] = 4;
        outline1[54] = 10;
        outline1[55] = 3;
        outline1[56] = 11;
        outline1[57] = 3;
        outline1[58] = 12;
        outline1[59] = 2;
        outline1[60] = 12;
        outline1[61] = 1;
        outline1[62] = 13;
        outline1[64] = 14;
        outline1[66] = 15;
        outline1[68] = 16;
        outline1[70] = 17;
        outline1[72] = 18;
        outline1[74] = 19;
        outline1[75] = 1;
        outline1[76] = 20;
        outline1[77] = 1;
        outline1[78] = 21;
        outline1[79] = 2;
        outline1[80] = 21;
        outline1[81] = 3;
        outline1[82] = 20;
        outline1[83] = 4;
        outline1[84] = 19;
        outline1[85] = 5;
        outline1[86] = 18;
        outline1[87] = 6;
        outline1[88] = 17;
        outline1[89] = 7;
        outline1[90] = 16;
        outline1[91] = 8;
        outline1[92] = 17;
        outline1[93] = 9;
        outline1[94] = 18;
        outline1[95] = 9;
        outline1[96] = 19;
        outline1[97] = 10;
        outline1[98] = 20;
        outline1[99] = 10;
        outline1[100] = 21;
        outline1[101] = 11;
        outline1[102] = 21;
        outline1[103] = 12;
        outline1[104] = 21;
        outline1[105] = 13;
        outline1[106] = 20;
        outline1[107] = 14;
        outline1[108] = 19;
        outline1[109] = 13;
        outline1[110] = 18;
        outline1[111] = 12;
        outline1[112] = 17;
        outline1[113] = 12;
        outline1[114] = 16;
        outline1[115] = 12;
        outline1[116] = 15;
        outline1[117] = 12;
        outline1[118] = 14;
        outline1[119] = 12;
        outline1[120] = 13;
        outline1[121] = 12;
        outline1[122] = 12;
        outline1[123] = 13;
        outline1[124] = 11;
        outline1[125] = 14;
        outline1[126] = 10;
        outline1[127] = 15;
        outline1[128] = 9;
        outline1[129] = 15;
        outline1[130] = 8;
        outline1[131] = 15;
        outline1[132] = 7;
        outline1[133] = 14;
        outline1[134] = 8;
        outline1[135] = 13;
        outline1[136] = 9;
        outline1[137] = 12;
        outline1[138] = 10;
        outline1[139] = 11;
        outline1[140] = 11;
        outline1[141] = 10;
        outline1[142] = 12;
        outline1[143] = 9;
        outline1[144] = 13;
        outline1[145] = 8;
        outline1[146] = 14;
        outline1[147] = 7;
        outline1[148] = 15;
        outline1[149] = 6;
        outline1[150] = 15;
        outline1[151] = 5;
        outline1[152] = 14;
        outline1[153] = 4;
        outline1[154] = 13;
        outline1[155] = 4;
        outline1[156] = 12;
        outline1[157] = 5;
        outline1[158] = 11;
        outline1[159] = 6;
        outline1[160] = 10;
        outline1[161] = 7;
        outline1[162] = 9;
        outline1[163] = 8;
        outline1[164] = 8;
        outline1[165] = 9;
        track1Outline = outline1;
        byte[] outline6 = new byte[120];
        outline6[0] = 19;
        outline6[1] = 5;
        outline6[2] = 18;
        outline6[3] = 6;
        outline6[4] = 17;
        outline6[5] = 6;
        outline6[6] = 16;
        outline6[7] = 7;
        outline6[8] = 15;
        outline6[9] = 6;
        outline6[10] = 14;
        outline6[11] = 5;
        outline6[12] = 13;
        outline6[13] = 6;
        outline6[14] = 13;
        outline6[15] = 7;
        outline6[16] = 13;
        outline6[17] = 8;
        outline6[18] = 12;
        outline6[19] = 9;
        outline6[20] = 11;
        outline6[21] = 10;
        outline6[22] = 10;
        outline6[23] = 10;
        outline6[24] = 9;
        outline6[25] = 11;
        outline6[26] = 8;
        outline6[27] = 11;
        outline6[28] = 7;
        outline6[29] = 12;
        outline6[30] = 8;
        outline6[31] = 13;
        outline6[32] = 9;
        outline6[33] = 14;
        outline6[34] = 8;
        outline6[35] = 15;
        outline6[36] = 7;
        outline6[37] = 15;
        outline6[38] = 6;
        outline6[39] = 15;
        outline6[40] = 5;
        outline6[41] = 15;
        outline6[42] = 4;
        outline6[43] = 15;
        outline6[44] = 3;
        outline6[45] = 15;
        outline6[46] = 2;
        outline6[47] = 15;
        outline6[48] = 1;
        outline6[49] = 15;
        outline6[51] = 14;
        outline6[53] = 13;
        outline6[54] = 1;
        outline6[55] = 12;
        outline6[56] = 2;
        outline6[57] = 12;
        outline6[58] = 3;
        outline6[59] = 11;
        outline6[60] = 4;
        outline6[61] = 11;
        outline6[62] = 5;
        outline6[63] = 10;
        outline6[64] = 6;
        outline6[65] = 10;
        outline6[66] = 7;
        outline6[67] = 9;
        outline6[68] = 8;
        outline6[69] = 9;
        outline6[70] = 9;
        outline6[71] = 8;
        outline6[72] = 10;
        outline6[73] = 8;
        outline6[74] = 11;
        outline6[75] = 7;
        outline6[76] = 11;
        outline6[77] = 6;
        outline6[78] = 10;
        outline6[79] = 5;
        outline6[80] = 9;
        outline6[81] = 5;
        outline6[82] = 8;
        outline6[83] = 4;
        outline6[84] = 7;
        outline6[85] = 3;
        outline6[86] = 7;
        outline6[87] = 2;
        outline6[88] = 8;
        outline6[89] = 1;
        outline6[90] = 9;
        outline6[92] = 10;
        outline6[94] = 11;
        outline6[95] = 1;
        outline6[96] = 12;
        outline6[97] = 1;
        outline6[98] = 13;
        outline6[99] = 2;
        outline6[100] = 14;
        outline6[101] = 2;
        outline6[102] = 15;
        outline6[103] = 3;
        outline6[104] = 16;
        outline6[105] = 3;
        outline6[106] = 17;
        outline6[107] = 3;
        outline6[108] = 18;
        outline6[109] = 2;
        outline6[110] = 19;
        outline6[111] = 2;
        outline6[112] = 20;
        outline6[113] = 2;
        outline6[114] = 21;
        outline6[115] = 3;
        outline6[116] = 21;
        outline6[117] = 4;
        outline6[118] = 20;
        outline6[119] = 5;
        track6Outline = outline6;
        byte[] outline11 = new byte[112];
        outline11[0] = 3;
        outline11[1] = 11;
        outline11[2] = 2;
        outline11[3] = 10;
        outline11[4] = 1;
        outline11[5] = 9;
        outline11[7] = 8;
        outline11[9] = 7;
        outline11[11] = 6;
        outline11[12] = 1;
        outline11[13] = 5;
        outline11[14] = 2;
        outline11[15] = 4;
        outline11[16] = 3;
        outline11[17] = 3;
        outline11[18] = 4;
        outline11[19] = 2;
        outline11[20] = 5;
        outline11[21] = 1;
        outline11[22] = 6;
        outline11[24] = 7;
        outline11[26] = 8;
        outline11[27] = 1;
        outline11[28] = 9;
        outline11[29] = 1;
        outline11[30] = 10;
        outline11[31] = 2;
        outline11[32] = 11;
        outline11[33] = 2;
        outline11[34] = 12;
        outline11[35] = 3;
        outline11[36] = 13;
        outline11[37] = 4;
        outline11[38] = 14;
        outline11[39] = 4;
        outline11[40] = 15;
        outline11[41] = 4;
        outline11[42] = 16;
        outline11[43] = 4;
        outline11[44] = 17;
        outline11[45] = 3;
        outline11[46] = 18;
        outline11[47] = 2;
        outline11[48] = 19;
        outline11[49] = 2;
        outline11[50] = 20;
        outline11[51] = 1;
        outline11[52] = 21;
        outline11[53] = 2;
        outline11[54] = 21;
        outline11[55] = 3;
        outline11[56] = 20;
        outline11[57] = 4;
        outline11[58] = 19;
        outline11[59] = 5;
        outline11[60] = 18;
        outline11[61] = 5;
        outline11[62] = 17;
        outline11[63] = 6;
        outline11[64] = 16;
        outline11[65] = 7;
        outline11[66] = 15;
        outline11[67] = 7;
        outline11[68] = 14;
        outline11[69] = 8;
        outline11[70] = 15;
        outline11[71] = 9;
        outline11[72] = 15;
        outline11[73] = 10;
        outline11[74] = 14;
        outline11[75] = 11;
        outline11[76] = 13;
        outline11[77] = 11;
        outline11[78] = 12;
        outline11[79] = 12;
        outline11[80] = 11;
        outline11[81] = 12;
        outline11[82] = 10;
        outline11[83] = 11;
        outline11[84] = 9;
        outline11[85] = 10;
        outline11[86] = 8;
        outline11[87] = 9;
        outline11[88] = 7;
        outline11[89] = 9;
        outline11[90] = 6;
        outline11[91] = 10;
        outline11[92] = 7;
        outline11[93] = 11;
        outline11[94] = 8;
        outline11[95] = 12;
        outline11[96] = 9;
        outline11[97] = 13;
        outline11[98] = 10;
        outline11[99] = 14;
        outline11[100] = 9;
        outline11[101] = 15;
        outline11[102] = 8;
        outline11[103] = 15;
        outline11[104] = 7;
        outline11[105] = 15;
        outline11[106] = 6;
        outline11[107] = 14;
        outline11[108] = 5;
        outline11[109] = 13;
        outline11[110] = 4;
        outline11[111] = 12;
        track11Outline = outline11;
        byte[] outline7 = new byte[92];
        outline7[0] = 13;
        outline7[1] = 2;
        outline7[2] = 14;
        outline7[3] = 2;
        outline7[4] = 15;
        outline7[5] = 1;
        outline7[6] = 16;
        outline7[7] = 1;
        outline7[8] = 17;
        outline7[10] = 18;
        outline7[12] = 19;
        outline7[13] = 1;
        outline7[14] = 20;
        outline7[15] = 2;
        outline7[16] = 21;
        outline7[17] = 3;
        outline7[18] = 21;
        outline7[19] = 4;
        outline7[20] = 20;
        outline7[21] = 5;
        outline7[22] = 20;
        outline7[23] = 6;
        outline7[24] = 19;
        outline7[25] = 7;
        outline7[26] = 19;
        outline7[27] = 8;
        outline7[28] = 18;
        outline7[29] = 9;
        outline7[30] = 18;
        outline7[31] = 10;
        outline7[32] = 17;
        outline7[33] = 11;
        outline7[34] = 16;
        outline7[35] = 12;
        outline7[36] = 15;
        outline7[37] = 13;
        outline7[38] = 14;
        outline7[39] = 14;
        outline7[40] = 13;
        outline7[41] = 15;
        outline7[42] = 12;
        outline7[43] = 15;
        outline7[44] = 11;
        outline7[45] = 15;
        outline7[46] = 10;
        outline7[47] = 15;
        outline7[48] = 9;
        outline7[49] = 14;
        outline7[50] = 8;
        outline7[51] = 13;
        outline7[52] = 7;
        outline7[53] = 13;
        outline7[54] = 6;
        outline7[55] = 12;
        outline7[56] = 5;
        outline7[57] = 12;
        outline7[58] = 4;
        outline7[59] = 13;
        outline7[60] = 3;
        outline7[61] = 14;
        outline7[62] = 2;
        outline7[63] = 15;
        outline7[64] = 1;
        outline7[65] = 15;
        outline7[67] = 14;
        outline7[68] = 1;
        outline7[69] = 13;
        outline7[70] = 2;
        outline7[71] = 12;
        outline7[72] = 3;
        outline7[73] = 11;
        outline7[74] = 4;
        outline7[75] = 10;
        outline7[76] = 5;
        outline7[77] = 9;
        outline7[78] = 6;
        outline7[79] = 8;
        outline7[80] = 7;
        outline7[81] = 7;
        outline7[82] = 8;
        outline7[83] = 6;
        outline7[84] = 9;
        outline7[85] = 5;
        outline7[86] = 10;
        outline7[87] = 4;
        outline7[88] = 11;
        outline7[89] = 3;
        outline7[90] = 12;
        outline7[91] = 3;
        track7Outline = outline7;
        byte[] outline0 = new byte[106];
        outline0[0] = 15;
        outline0[1] = 10;
        outline0[2] = 14;
        outline0[3] = 11;
        outline0[4] = 13;
        outline0[5] = 12;
        outline0[6] = 12;
        outline0[7] = 12;
        outline0[8] = 11;
        outline0[9] = 12;
        outline0[10] = 10;
        outline0[11] = 13;
        outline0[12] = 9;
        outline0[13] = 13;
        outline0[14] = 8;
        outline0[15] = 14;
        outline0[16] = 7;
        outline0[17] = 15;
        outline0[18] = 6;
        outline0[19] = 15;
        outline0[20] = 5;
        outline0[21] = 15;
        outline0[22] = 4;
        outline0[23] = 14;
        outline0[24] = 3;
        outline0[25] = 14;
        outline0[26] = 2;
        outline0[27] = 14;
        outline0[28] = 1;
        outline0[29] = 13;
        outline0[30] = 1;
        outline0[31] = 12;
        outline0[32] = 1;
        outline0[33] = 11;
        outline0[35] = 10;
        outline0[37] = 9;
        outline0[38] = 1;
        outline0[39] = 8;
        outline0[40] = 1;
        outline0[41] = 7;
        outline0[42] = 2;
        outline0[43] = 6;
        outline0[44] = 3;
        outline0[45] = 6;
        outline0[46] = 4;
        outline0[47] = 6;
        outline0[48] = 5;
        outline0[49] = 6;
        outline0[50] = 6;
        outline0[51] = 6;
        outline0[52] = 7;
        outline0[53] = 7;
        outline0[54] = 8;
        outline0[55] = 7;
        outline0[56] = 9;
        outline0[57] = 8;
        outline0[58] = 10;
        outline0[59] = 8;
        outline0[60] = 11;
        outline0[61] = 7;
        outline0[62] = 12;
        outline0[63] = 7;
        outline0[64] = 13;
        outline0[65] = 6;
        outline0[66] = 14;
        outline0[67] = 5;
        outline0[68] = 14;
        outline0[69] = 4;
        outline0[70] = 14;
        outline0[71] = 3;
        outline0[72] = 15;
        outline0[73] = 2;
        outline0[74] = 16;
        outline0[75] = 1;
        outline0[76] = 17;
        outline0[78] = 18;
        outline0[80] = 19;
        outline0[82] = 20;
        outline0[84] = 21;
        outline0[86] = 21;
        outline0[87] = 1;
        outline0[88] = 21;
        outline0[89] = 2;
        outline0[90] = 21;
        outline0[91] = 3;
        outline0[92] = 20;
        outline0[93] = 3;
        outline0[94] = 19;
        outline0[95] = 4;
        outline0[96] = 19;
        outline0[97] = 5;
        outline0[98] = 19;
        outline0[99] = 6;
        outline0[100] = 18;
        outline0[101] = 7;
        outline0[102] = 17;
        outline0[103] = 8;
        outline0[104] = 16;
        outline0[105] = 9;
        track0Outline = outline0;
        byte[] outline9 = new byte[172];
        outline9[0] = 16;
        outline9[1] = 14;
        outline9[2] = 15;
        outline9[3] = 15;
        outline9[4] = 14;
        outline9[5] = 15;
        outline9[6] = 13;
        outline9[7] = 14;
        outline9[8] = 12;
        outline9[9] = 14;
        outline9[10] = 11;
        outline9[11] = 13;
        outline9[12] = 10;
        outline9[13] = 13;
        outline9[14] = 9;
        outline9[15] = 12;
        outline9[16] = 8;
        outline9[17] = 12;
        outline9[18] = 7;
        outline9[19] = 13;
        outline9[20] = 6;
        outline9[21] = 14;
        outline9[22] = 5;
        outline9[23] = 15;
        outline9[24] = 4;
        outline9[25] = 15;
        outline9[26] = 3;
        outline9[27] = 15;
        outline9[28] = 2;
        outline9[29] = 15;
        outline9[30] = 1;
        outline9[31] = 15;
        outline9[33] = 14;
        outline9[35] = 13;
        outline9[37] = 12;
        outline9[39] = 11;
        outline9[41] = 10;
        outline9[43] = 9;
        outline9[44] = 1;
        outline9[45] = 8;
        outline9[46] = 2;
        outline9[47] = 7;
        outline9[48] = 3;
        outline9[49] = 6;
        outline9[50] = 4;
        outline9[51] = 5;
        outline9[52] = 5;
        outline9[53] = 4;
        outline9[54] = 6;
        outline9[55] = 3;
        outline9[56] = 7;
        outline9[57] = 2;
        outline9[58] = 8;
        outline9[59] = 2;
        outline9[60] = 9;
        outline9[61] = 1;
        outline9[62] = 10;
        outline9[63] = 1;
        outline9[64] = 11;
        outline9[65] = 1;
        outline9[66] = 12;
        outline9[68] = 13;
        outline9[70] = 14;
        outline9[72] = 15;
        outline9[73] = 1;
        outline9[74] = 15;
        outline9[75] = 2;
        outline9[76] = 14;
        outline9[77] = 3;
        outline9[78] = 13;
        outline9[79] = 3;
        outline9[80] = 12;
        outline9[81] = 3;
        outline9[82] = 11;
        outline9[83] = 4;
        outline9[84] = 10;
        outline9[85] = 4;
        outline9[86] = 9;
        outline9[87] = 4;
        outline9[88] = 8;
        outline9[89] = 5;
        outline9[90] = 7;
        outline9[91] = 5;
        outline9[92] = 6;
        outline9[93] = 6;
        outline9[94] = 5;
        outline9[95] = 7;
        outline9[96] = 4;
        outline9[97] = 8;
        outline9[98] = 3;
        outline9[99] = 9;
        outline9[100] = 2;
        outline9[101] = 10;
        outline9[102] = 2;
        outline9[103] = 11;
        outline9[104] = 2;
        outline9[105] = 12;
        outline9[106] = 3;
        outline9[107] = 13;
        outline9[108] = 4;
        outline9[109] = 13;
        outline9[110] = 5;
        outline9[111] = 12;
        outline9[112] = 6;
        outline9[113] = 11;
        outline9[114] = 7;
        outline9[115] = 10;
        outline9[116] = 8;
        outline9[117] = 10;
        outline9[118] = 9;
        outline9[119] = 9;
        outline9[120] = 10;
        outline9[121] = 9;
        outline9[122] = 11;
        outline9[123] = 8;
        outline9[124] = 12;
        outline9[125] = 7;
        outline9[126] = 13;
        outline9[127] = 6;
        outline9[128] = 14;
        outline9[129] = 5;
        outline9[130] = 15;
        outline9[131] = 5;
        outline9[132] = 16;
        outline9[133] = 4;
        outline9[134] = 17;
        outline9[135] = 3;
        outline9[136] = 18;
        outline9[137] = 2;
        outline9[138] = 18;
        outline9[139] = 1;
        outline9[140] = 19;
        outline9[142] = 20;
        outline9[144] = 21;
        outline9[145] = 1;
        outline9[146] = 21;
        outline9[147] = 2;
        outline9[148] = 20;
        outline9[149] = 3;
        outline9[150] = 19;
        outline9[151] = 4;
        outline9[152] = 18;
        outline9[153] = 5;
        outline9[154] = 18;
        outline9[155] = 6;
        outline9[156] = 17;
        outline9[157] = 7;
        outline9[158] = 16;
        outline9[159] = 8;
        outline9[160] = 16;
        outline9[161] = 9;
        outline9[162] = 16;
        outline9[163] = 10;
        outline9[164] = 17;
        outline9[165] = 11;
        outline9[166] = 18;
        outline9[167] = 12;
        outline9[168] = 18;
        outline9[169] = 13;
        outline9[170] = 17;
        outline9[171] = 14;
        track9Outline = outline9;
        byte[] outline2 = new byte[154];
        outline2[0] = 8;
        outline2[1] = 13;
        outline2[2] = 7;
        outline2[3] = 14;
        outline2[4] = 6;
        outline2[5] = 14;
        outline2[6] = 5;
        outline2[7] = 14;
        outline2[8] = 4;
        outline2[9] = 14;
        outline2[10] = 3;
        outline2[11] = 14;
        outline2[12] = 2;
        outline2[13] = 13;
        outline2[14] = 2;
        outline2[15] = 12;
        outline2[16] = 1;
        outline2[17] = 11;
        outline2[18] = 1;
        outline2[19] = 10;
        outline2[21] = 9;
        outline2[23] = 8;
        outline2[25] = 7;
        outline2[27] = 6;
        outline2[29] = 5;
        outline2[31] = 4;
        outline2[33] = 3;
        outline2[35] = 2;
        outline2[37] = 1;
        outline2[38] = 1;
        outline2[40] = 2;
        outline2[42] = 3;
        outline2[44] = 4;
        outline2[45] = 1;
        outline2[46] = 5;
        outline2[47] = 2;
        outline2[48] = 6;
        outline2[49] = 3;
        outline2[50] = 7;
        outline2[51] = 4;
        outline2[52] = 8;
        outline2[53] = 5;
        outline2[54] = 9;
        outline2[55] = 6;
        outline2[56] = 8;
        outline2[57] = 7;
        outline2[58] = 7;
        outline2[59] = 7;
        outline2[60] = 6;
        outline2[61] = 8;
        outline2[62] = 5;
        outline2[63] = 8;
        outline2[64] = 4;
        outline2[65] = 8;
        outline2[66] = 3;
        outline2[67] = 9;
        outline2[68] = 3;
        outline2[69] = 10;
        outline2[70] = 4;
        outline2[71] = 11;
        outline2[72] = 5;
        outline2[73] = 11;
        outline2[74] = 6;
        outline2[75] = 11;
        outline2[76] = 7;
        outline2[77] = 11;
        outline2[78] = 8;
        outline2[79] = 10;
        outline2[80] = 9;
        outline2[81] = 10;
        outline2[82] = 10;
        outline2[83] = 10;
        outline2[84] = 11;
        outline2[85] = 10;
        outline2[86] = 12;
        outline2[87] = 9;
        outline2[88] = 13;
        outline2[89] = 9;
        outline2[90] = 14;
        outline2[91] = 9;
        outline2[92] = 15;
        outline2[93] = 9;
        outline2[94] = 16;
        outline2[95] = 8;
        outline2[96] = 15;
        outline2[97] = 7;
        outline2[98] = 14;
        outline2[99] = 6;
        outline2[100] = 13;
        outline2[101] = 5;
        outline2[102] = 13;
        outline2[103] = 4;
        outline2[104] = 13;
        outline2[105] = 3;
        outline2[106] = 13;
        outline2[107] = 2;
        outline2[108] = 13;
        outline2[109] = 1;
        outline2[110] = 14;
        outline2[112] = 15;
        outline2[113] = 1;
        outline2[114] = 16;
        outline2[115] = 2;
        outline2[116] = 16;
        outline2[117] = 3;
        outline2[118] = 17;
        outline2[119] = 4;
        outline2[120] = 17;
        outline2[121] = 5;
        outline2[122] = 18;
        outline2[123] = 6;
        outline2[124] = 19;
        outline2[125] = 7;
        outline2[126] = 20;
        outline2[127] = 8;
        outline2[128] = 21;
        outline2[129] = 9;
        outline2[130] = 20;
        outline2[131] = 10;
        outline2[132] = 19;
        outline2[133] = 11;
        outline2[134] = 18;
        outline2[135] = 11;
        outline2[136] = 17;
        outline2[137] = 11;
        outline2[138] = 16;
        outline2[139] = 11;
        outline2[140] = 15;
        outline2[141] = 12;
        outline2[142] = 14;
        outline2[143] = 12;
        outline2[144] = 13;
        outline2[145] = 12;
        outline2[146] = 12;
        outline2[147] = 12;
        outline2[148] = 11;
        outline2[149] = 13;
        outline2[150] = 10;
        outline2[151] = 13;
        outline2[152] = 9;
        outline2[153] = 13;
        track2Outline = outline2;
        byte[] outline4 = new byte[154];
        outline4[0] = 15;
        outline4[1] = 11;
        outline4[2] = 14;
        outline4[3] = 12;
        outline4[4] = 13;
        outline4[5] = 12;
        outline4[6] = 12;
        outline4[7] = 13;
        outline4[8] = 11;
        outline4[9] = 13;
        outline4[10] = 10;
        outline4[11] = 14;
        outline4[12] = 9;
        outline4[13] = 14;
        outline4[14] = 8;
        outline4[15] = 15;
        outline4[16] = 7;
        outline4[17] = 15;
        outline4[18] = 6;
        outline4[19] = 15;
        outline4[20] = 5;
        outline4[21] = 15;
        outline4[22] = 4;
        outline4[23] = 14;
        outline4[24] = 3;
        outline4[25] = 14;
        outline4[26] = 2;
        outline4[27] = 13;
        outline4[28] = 1;
        outline4[29] = 13;
        outline4[31] = 12;
        outline4[33] = 11;
        outline4[35] = 10;
        outline4[37] = 9;
        outline4[39] = 8;
        outline4[41] = 7;
        outline4[42] = 1;
        outline4[43] = 6;
        outline4[44] = 2;
        outline4[45] = 5;
        outline4[46] = 3;
        outline4[47] = 5;
        outline4[48] = 4;
        outline4[49] = 4;
        outline4[50] = 5;
        outline4[51] = 4;
        outline4[52] = 6;
        outline4[53] = 5;
        outline4[54] = 6;
        outline4[55] = 6;
        outline4[56] = 6;
        outline4[57] = 7;
        outline4[58] = 5;
        outline4[59] = 8;
        outline4[60] = 4;
        outline4[61] = 9;
        outline4[62] = 3;
        outline4[63] = 10;
        outline4[64] = 3;
        outline4[65] = 11;
        outline4[66] = 4;
        outline4[67] = 12;
        outline4[68] = 5;
        outline4[69] = 12;
        outline4[70] = 6;
        outline4[71] = 13;
        outline4[72] = 7;
        outline4[73] = 12;
        outline4[74] = 7;
        outline4[75] = 11;
        outline4[76] = 7;
        outline4[77] = 10;
        outline4[78] = 7;
        outline4[79] = 9;
        outline4[80] = 8;
        outline4[81] = 8;
        outline4[82] = 9;
        outline4[83] = 8;
        outline4[84] = 10;
        outline4[85] = 8;
        outline4[86] = 11;
        outline4[87] = 8;
        outline4[88] = 12;
        outline4[89] = 8;
        outline4[90] = 13;
        outline4[91] = 8;
        outline4[92] = 14;
        outline4[93] = 8;
        outline4[94] = 15;
        outline4[95] = 8;
        outline4[96] = 16;
        outline4[97] = 8;
        outline4[98] = 17;
        outline4[99] = 8;
        outline4[100] = 18;
        outline4[101] = 7;
        outline4[102] = 18;
        outline4[103] = 6;
        outline4[104] = 17;
        outline4[105] = 5;
        outline4[106] = 17;
        outline4[107] = 4;
        outline4[108] = 16;
        outline4[109] = 3;
        outline4[110] = 15;
        outline4[111] = 3;
        outline4[112] = 14;
        outline4[113] = 3;
        outline4[114] = 13;
        outline4[115] = 3;
        outline4[116] = 12;
        outline4[117] = 2;
        outline4[118] = 12;
        outline4[119] = 1;
        outline4[120] = 13;
        outline4[122] = 14;
        outline4[124] = 15;
        outline4[126] = 16;
        outline4[128] = 17;
        outline4[129] = 1;
        outline4[130] = 18;
        outline4[131] = 2;
        outline4[132] = 19;
        outline4[133] = 3;
        outline4[134] = 19;
        outline4[135] = 4;
        outline4[136] = 20;
        outline4[137] = 5;
        outline4[138] = 20;
        outline4[139] = 6;
        outline4[140] = 21;
        outline4[141] = 7;
        outline4[142] = 21;
        outline4[143] = 8;
        outline4[144] = 20;
        outline4[145] = 9;
        outline4[146] = 19;
        outline4[147] = 9;
        outline4[148] = 18;
        outline4[149] = 10;
        outline4[150] = 17;
        outline4[151] = 10;
        outline4[152] = 16;
        outline4[153] = 11;
        track4Outline = outline4;
        byte[] outline17 = new byte[148];
        outline17[0] = 5;
        outline17[1] = 4;
        outline17[2] = 4;
        outline17[3] = 5;
        outline17[4] = 3;
        outline17[5] = 6;
        outline17[6] = 2;
        outline17[7] = 7;
        outline17[8] = 1;
        outline17[9] = 8;
        outline17[11] = 9;
        outline17[13] = 10;
        outline17[15] = 11;
        outline17[16] = 1;
        outline17[17] = 12;
        outline17[18] = 1;
        outline17[19] = 13;
        outline17[20] = 2;
        outline17[21] = 14;
        outline17[22] = 3;
        outline17[23] = 15;
        outline17[24] = 4;
        outline17[25] = 15;
        outline17[26] = 5;
        outline17[27] = 15;
        outline17[28] = 6;
        outline17[29] = 15;
        outline17[30] = 7;
        outline17[31] = 15;
        outline17[32] = 8;
        outline17[33] = 15;
        outline17[34] = 9;
        outline17[35] = 15;
        outline17[36] = 10;
        outline17[37] = 15;
        outline17[38] = 11;
        outline17[39] = 14;
        outline17[40] = 12;
        outline17[41] = 14;
        outline17[42] = 13;
        outline17[43] = 14;
        outline17[44] = 14;
        outline17[45] = 14;
        outline17[46] = 15;
        outline17[47] = 13;
        outline17[48] = 16;
        outline17[49] = 13;
        outline17[50] = 17;
        outline17[51] = 13;
        outline17[52] = 18;
        outline17[53] = 12;
        outline17[54] = 18;
        outline17[55] = 11;
        outline17[56] = 17;
        outline17[57] = 10;
        outline17[58] = 16;
        outline17[59] = 10;
        outline17[60] = 15;
        outline17[61] = 9;
        outline17[62] = 14;
        outline17[63] = 9;
        outline17[64] = 13;
        outline17[65] = 9;
        outline17[66] = 12;
        outline17[67] = 8;
        outline17[68] = 11;
        outline17[69] = 8;
        outline17[70] = 10;
        outline17[71] = 8;
        outline17[72] = 9;
        outline17[73] = 7;
        outline17[74] = 9;
        outline17[75] = 6;
        outline17[76] = 8;
        outline17[77] = 5;
        outline17[78] = 9;
        outline17[79] = 4;
        outline17[80] = 10;
        outline17[81] = 4;
        outline17[82] = 11;
        outline17[83] = 5;
        outline17[84] = 12;
        outline17[85] = 6;
        outline17[86] = 13;
        outline17[87] = 5;
        outline17[88] = 13;
        outline17[89] = 4;
        outline17[90] = 14;
        outline17[91] = 3;
        outline17[92] = 15;
        outline17[93] = 3;
        outline17[94] = 16;
        outline17[95] = 4;
        outline17[96] = 15;
        outline17[97] = 5;
        outline17[98] = 15;
        outline17[99] = 6;
        outline17[100] = 16;
        outline17[101] = 7;
        outline17[102] = 17;
        outline17[103] = 7;
        outline17[104] = 18;
        outline17[105] = 7;
        outline17[106] = 19;
        outline17[107] = 7;
        outline17[108] = 20;
        outline17[109] = 6;
        outline17[110] = 21;
        outline17[111] = 5;
        outline17[112] = 21;
        outline17[113] = 4;
        outline17[114] = 21;
        outline17[115] = 3;
        outline17[116] = 21;
        outline17[117] = 2;
        outline17[118] = 20;
        outline17[119] = 1;
        outline17[120] = 19;
        outline17[121] = 1;
        outline17[122] = 18;
        outline17[124] = 17;
        outline17[126] = 16;
        outline17[128] = 15;
        outline17[130] = 14;
        outline17[132] = 13;
        outline17[134] = 12;
        outline17[136] = 11;
        outline17[138] = 10;
        outline17[139] = 1;
        outline17[140] = 9;
        outline17[141] = 1;
        outline17[142] = 8;
        outline17[143] = 2;
        outline17[144] = 7;
        outline17[145] = 2;
        outline17[146] = 6;
        outline17[147] = 3;
        track17Outline = outline17;
        byte[] outline5 = new byte[136];
        outline5[1] = 5;
        outline5[3] = 4;
        outline5[5] = 3;
        outline5[7] = 2;
        outline5[8] = 1;
        outline5[9] = 1;
        outline5[10] = 2;
        outline5[12] = 3;
        outline5[14] = 4;
        outline5[15] = 1;
        outline5[16] = 5;
        outline5[17] = 2;
        outline5[18] = 6;
        outline5[19] = 2;
        outline5[20] = 7;
        outline5[21] = 3;
        outline5[22] = 8;
        outline5[23] = 3;
        outline5[24] = 9;
        outline5[25] = 4;
        outline5[26] = 10;
        outline5[27] = 4;
        outline5[28] = 11;
        outline5[29] = 5;
        outline5[30] = 12;
        outline5[31] = 5;
        outline5[32] = 13;
        outline5[33] = 5;
        outline5[34] = 14;
        outline5[35] = 4;
        outline5[36] = 14;
        outline5[37] = 3;
        outline5[38] = 14;
        outline5[39] = 2;
        outline5[40] = 15;
        outline5[41] = 1;
        outline5[42] = 16;
        outline5[44] = 17;
        outline5[46] = 18;
        outline5[48] = 19;
        outline5[50] = 20;
        outline5[51] = 1;
        outline5[52] = 21;
        outline5[53] = 2;
        outline5[54] = 21;
        outline5[55] = 3;
        outline5[56] = 21;
        outline5[57] = 4;
        outline5[58] = 20;
        outline5[59] = 5;
        outline5[60] = 19;
        outline5[61] = 6;
        outline5[62] = 18;
        outline5[63] = 6;
        outline5[64] = 17;
        outline5[65] = 6;
        outline5[66] = 16;
        outline5[67] = 7;
        outline5[68] = 15;
        outline5[69] = 7;
        outline5[70] = 14;
        outline5[71] = 8;
        outline5[72] = 13;
        outline5[73] = 8;
        outline5[74] = 12;
        outline5[75] = 8;
        outline5[76] = 11;
        outline5[77] = 8;
        outline5[78] = 10;
        outline5[79] = 7;
        outline5[80] = 9;
        outline5[81] = 7;
        outline5[82] = 8;
        outline5[83] = 6;
        outline5[84] = 7;
        outline5[85] = 6;
        outline5[86] = 6;
        outline5[87] = 5;
        outline5[88] = 5;
        outline5[89] = 5;
        outline5[90] = 4;
        outline5[91] = 4;
        outline5[92] = 3;
        outline5[93] = 3;
        outline5[94] = 2;
        outline5[95] = 4;
        outline5[96] = 2;
        outline5[97] = 5;
        outline5[98] = 2;
        outline5[99] = 6;
        outline5[100] = 2;
        outline5[101] = 7;
        outline5[102] = 2;
        outline5[103] = 8;
        outline5[104] = 2;
        outline5[105] = 9;
        outline5[106] = 2;
        outline5[107] = 10;
        outline5[108] = 2;
        outline5[109] = 11;
        outline5[110] = 2;
        outline5[111] = 12;
        outline5[112] = 2;
        outline5[113] = 13;
        outline5[114] = 2;
        outline5[115] = 14;
        outline5[116] = 1;
        outline5[117] = 15;
        outline5[119] = 14;
        outline5[121] = 13;
        outline5[123] = 12;
        outline5[125] = 11;
        outline5[127] = 10;
        outline5[129] = 9;
        outline5[131] = 8;
        outline5[133] = 7;
        outline5[135] = 6;
        track5Outline = outline5;
        byte[] outline15 = new byte[162];
        outline15[0] = 7;
        outline15[1] = 5;
        outline15[2] = 8;
        outline15[3] = 4;
        outline15[4] = 8;
        outline15[5] = 3;
        outline15[6] = 9;
        outline15[7] = 2;
        outline15[8] = 9;
        outline15[9] = 1;
        outline15[10] = 10;
        outline15[12] = 11;
        outline15[14] = 12;
        outline15[16] = 12;
        outline15[17] = 1;
        outline15[18] = 11;
        outline15[19] = 2;
        outline15[20] = 12;
        outline15[21] = 3;
        outline15[22] = 13;
        outline15[23] = 3;
        outline15[24] = 14;
        outline15[25] = 3;
        outline15[26] = 15;
        outline15[27] = 3;
        outline15[28] = 16;
        outline15[29] = 2;
        outline15[30] = 17;
        outline15[31] = 2;
        outline15[32] = 18;
        outline15[33] = 2;
        outline15[34] = 19;
        outline15[35] = 2;
        outline15[36] = 20;
        outline15[37] = 3;
        outline15[38] = 20;
        outline15[39] = 4;
        outline15[40] = 19;
        outline15[41] = 5;
        outline15[42] = 18;
        outline15[43] = 5;
        outline15[44] = 17;
        outline15[45] = 5;
        outline15[46] = 16;
        outline15[47] = 5;
        outline15[48] = 15;
        outline15[49] = 5;
        outline15[50] = 14;
        outline15[51] = 5;
        outline15[52] = 13;
        outline15[53] = 5;
        outline15[54] = 12;
        outline15[55] = 5;
        outline15[56] = 11;
        outline15[57] = 6;
        outline15[58] = 11;
        outline15[59] = 7;
        outline15[60] = 12;
        outline15[61] = 8;
        outline15[62] = 12;
        outline15[63] = 9;
        outline15[64] = 11;
        outline15[65] = 10;
        outline15[66] = 10;
        outline15[67] = 10;
        outline15[68] = 9;
        outline15[69] = 11;
        outline15[70] = 9;
        outline15[71] = 12;
        outline15[72] = 10;
        outline15[73] = 13;
        outline15[74] = 11;
        outline15[75] = 13;
        outline15[76] = 12;
        outline15[77] = 13;
        outline15[78] = 13;
        outline15[79] = 13;
        outline15[80] = 14;
        outline15[81] = 13;
        outline15[82] = 15;
        outline15[83] = 13;
        outline15[84] = 16;
        outline15[85] = 13;
        outline15[86] = 17;
        outline15[87] = 13;
        outline15[88] = 18;
        outline15[89] = 12;
        outline15[90] = 19;
        outline15[91] = 11;
        outline15[92] = 20;
        outline15[93] = 11;
        outline15[94] = 21;
        outline15[95] = 12;
        outline15[96] = 21;
        outline15[97] = 13;
        outline15[98] = 21;
        outline15[99] = 14;
        outline15[100] = 20;
        outline15[101] = 15;
        outline15[102] = 19;
        outline15[103] = 15;
        outline15[104] = 18;
        outline15[105] = 15;
        outline15[106] = 17;
        outline15[107] = 15;
        outline15[108] = 16;
        outline15[109] = 15;
        outline15[110] = 15;
        outline15[111] = 15;
        outline15[112] = 14;
        outline15[113] = 15;
        outline15[114] = 13;
        outline15[115] = 15;
        outline15[116] = 12;
        outline15[117] = 15;
        outline15[118] = 11;
        outline15[119] = 15;
        outline15[120] = 10;
        outline15[121] = 15;
        outline15[122] = 9;
        outline15[123] = 15;
        outline15[124] = 8;
        outline15[125] = 15;
        outline15[126] = 7;
        outline15[127] = 15;
        outline15[128] = 6;
        outline15[129] = 15;
        outline15[130] = 5;
        outline15[131] = 15;
        outline15[132] = 4;
        outline15[133] = 15;
        outline15[134] = 3;
        outline15[135] = 15;
        outline15[136] = 2;
        outline15[137] = 15;
        outline15[138] = 1;
        outline15[139] = 15;
        outline15[141] = 14;
        outline15[142] = 1;
        outline15[143] = 13;
        outline15[144] = 2;
        outline15[145] = 13;
        outline15[146] = 3;
        outline15[147] = 13;
        outline15[148] = 4;
        outline15[149] = 12;
        outline15[150] = 4;
        outline15[151] = 11;
        outline15[152] = 5;
        outline15[153] = 10;
        outline15[154] = 5;
        outline15[155] = 9;
        outline15[156] = 6;
        outline15[157] = 8;
        outline15[158] = 6;
        outline15[159] = 7;
        outline15[160] = 7;
        outline15[161] = 6;
        track15Outline = outline15;
        byte[] outline16 = new byte[122];
        outline16[0] = 13;
        outline16[2] = 14;
        outline16[4] = 15;
        outline16[6] = 16;
        outline16[8] = 17;
        outline16[10] = 18;
        outline16[12] = 19;
        outline16[14] = 20;
        outline16[16] = 21;
        outline16[17] = 1;
        outline16[18] = 21;
        outline16[19] = 2;
        outline16[20] = 21;
        outline16[21] = 3;
        outline16[22] = 20;
        outline16[23] = 4;
        outline16[24] = 19;
        outline16[25] = 4;
        outline16[26] = 18;
        outline16[27] = 4;
        outline16[28] = 17;
        outline16[29] = 4;
        outline16[30] = 16;
        outline16[31] = 3;
        outline16[32] = 15;
        outline16[33] = 3;
        outline16[34] = 14;
        outline16[35] = 4;
        outline16[36] = 13;
        outline16[37] = 4;
        outline16[38] = 12;
        outline16[39] = 4;
        outline16[40] = 11;
        outline16[41] = 4;
        outline16[42] = 10;
        outline16[43] = 5;
        outline16[44] = 10;
        outline16[45] = 6;
        outline16[46] = 10;
        outline16[47] = 7;
        outline16[48] = 10;
        outline16[49] = 8;
        outline16[50] = 10;
        outline16[51] = 9;
        outline16[52] = 9;
        outline16[53] = 10;
        outline16[54] = 7;
        outline16[55] = 9;
        outline16[56] = 6;
        outline16[57] = 9;
        outline16[58] = 5;
        outline16[59] = 8;
        outline16[60] = 4;
        outline16[61] = 7;
        outline16[62] = 3;
        outline16[63] = 7;
        outline16[64] = 2;
        outline16[65] = 8;
        outline16[66] = 3;
        outline16[67] = 9;
        outline16[68] = 4;
        outline16[69] = 10;
        outline16[70] = 4;
        outline16[71] = 11;
        outline16[72] = 3;
        outline16[73] = 12;
        outline16[74] = 2;
        outline16[75] = 12;
        outline16[76] = 1;
        outline16[77] = 12;
        outline16[79] = 13;
        outline16[81] = 14;
        outline16[82] = 1;
        outline16[83] = 15;
        outline16[84] = 2;
        outline16[85] = 15;
        outline16[86] = 3;
        outline16[87] = 15;
        outline16[88] = 4;
        outline16[89] = 15;
        outline16[90] = 5;
        outline16[91] = 14;
        outline16[92] = 6;
        outline16[93] = 13;
        outline16[94] = 7;
        outline16[95] = 12;
        outline16[96] = 8;
        outline16[97] = 12;
        outline16[98] = 9;
        outline16[99] = 11;
        outline16[100] = 8;
        outline16[101] = 8;
        outline16[102] = 8;
        outline16[103] = 7;
        outline16[104] = 8;
        outline16[105] = 6;
        outline16[106] = 8;
        outline16[107] = 5;
        outline16[108] = 8;
        outline16[109] = 4;
        outline16[110] = 8;
        outline16[111] = 3;
        outline16[112] = 8;
        outline16[113] = 2;
        outline16[114] = 9;
        outline16[115] = 1;
        outline16[116] = 10;
        outline16[118] = 11;
        outline16[120] = 12;
        track16Outline = outline16;
        byte[] outline13 = new byte[132];
        outline13[0] = 3;
        outline13[1] = 13;
        outline13[2] = 3;
        outline13[3] = 14;
        outline13[4] = 2;
        outline13[5] = 15;
        outline13[6] = 1;
        outline13[7] = 15;
        outline13[9] = 14;
        outline13[11] = 13;
        outline13[13] = 12;
        outline13[15] = 11;
        outline13[16] = 1;
        outline13[17] = 10;
        outline13[18] = 2;
        outline13[19] = 9;
        outline13[20] = 3;
        outline13[21] = 8;
        outline13[22] = 4;
        outline13[23] = 7;
        outline13[24] = 5;
        outline13[25] = 6;
        outline13[26] = 6;
        outline13[27] = 5;
        outline13[28] = 7;
        outline13[29] = 4;
        outline13[30] = 8;
        outline13[31] = 3;
        outline13[32] = 9;
        outline13[33] = 3;
        outline13[34] = 10;
        outline13[35] = 2;
        outline13[36] = 11;
        outline13[37] = 2;
        outline13[38] = 12;
        outline13[39] = 1;
        outline13[40] = 13;
        outline13[41] = 1;
        outline13[42] = 14;
        outline13[44] = 15;
        outline13[46] = 16;
        outline13[48] = 17;
        outline13[50] = 18;
        outline13[51] = 1;
        outline13[52] = 19;
        outline13[53] = 2;
        outline13[54] = 20;
        outline13[55] = 3;
        outline13[56] = 21;
        outline13[57] = 4;
        outline13[58] = 21;
        outline13[59] = 5;
        outline13[60] = 20;
        outline13[61] = 6;
        outline13[62] = 19;
        outline13[63] = 6;
        outline13[64] = 18;
        outline13[65] = 5;
        outline13[66] = 17;
        outline13[67] = 4;
        outline13[68] = 16;
        outline13[69] = 3;
        outline13[70] = 15;
        outline13[71] = 3;
        outline13[72] = 14;
        outline13[73] = 3;
        outline13[74] = 13;
        outline13[75] = 4;
        outline13[76] = 12;
        outline13[77] = 4;
        outline13[78] = 11;
        outline13[79] = 5;
        outline13[80] = 11;
        outline13[81] = 6;
        outline13[82] = 12;
        outline13[83] = 7;
        outline13[84] = 13;
        outline13[85] = 7;
        outline13[86] = 14;
        outline13[87] = 8;
        outline13[88] = 15;
        outline13[89] = 8;
        outline13[90] = 16;
        outline13[91] = 8;
        outline13[92] = 17;
        outline13[93] = 9;
        outline13[94] = 17;
        outline13[95] = 10;
        outline13[96] = 18;
        outline13[97] = 11;
        outline13[98] = 18;
        outline13[99] = 12;
        outline13[100] = 19;
        outline13[101] = 13;
        outline13[102] = 18;
        outline13[103] = 14;
        outline13[104] = 17;
        outline13[105] = 14;
        outline13[106] = 16;
        outline13[107] = 13;
        outline13[108] = 15;
        outline13[109] = 13;
        outline13[110] = 14;
        outline13[111] = 12;
        outline13[112] = 13;
        outline13[113] = 11;
        outline13[114] = 12;
        outline13[115] = 10;
        outline13[116] = 11;
        outline13[117] = 9;
        outline13[118] = 10;
        outline13[119] = 9;
        outline13[120] = 9;
        outline13[121] = 10;
        outline13[122] = 8;
        outline13[123] = 10;
        outline13[124] = 7;
        outline13[125] = 11;
        outline13[126] = 6;
        outline13[127] = 11;
        outline13[128] = 5;
        outline13[129] = 12;
        outline13[130] = 4;
        outline13[131] = 12;
        track13Outline = outline13;
        // Listed 0 through 17 like the other per-track tables, so each track's minimap is
        // trackOutlines[levelIndex].
        trackOutlines = new byte[][]{track0Outline, track1Outline, track2Outline, track3Outline, track4Outline,
                track5Outline, track6Outline, track7Outline, track8Outline, track9Outline, track10Outline, track11Outline,
                track12Outline, track13Outline, track14Outline, track15Outline, track16Outline, track17Outline};
        // sized from bushDepths (8 entries), so the two arrays always have the same length,
        // whatever bushDepths holds.
        bushPositions = new int[bushDepths.length];
        count = 6;
        points = new int[6];
        // gameLogoImage is still null at this point, so splashImage stays null until the
        // constructor's loadMenuImages gives it /logo.png.
        splashImage = gameLogoImage;
        // the Nokia 3650's round keypad gets its own key codes
        keyLeftCode = (altVersion = System.getProperty("microedition.platform").equals("Nokia3650")) ? KEY_NUM7 : KEY_NUM6;
        // relies on altVersion having been set by the key-left assignment just above, so those
        // lines must stay in this order. MIDP key codes for number keys are the character codes of
        // the digits. On the 3650, left, up and right are keys 7, 3 and 6; elsewhere they are 6, 2
        // and 8, so key 6 means right on one phone and left on the other.
        keyUpCode = altVersion ? KEY_NUM3 : KEY_NUM2;
        keyRightCode = altVersion ? KEY_NUM6 : KEY_NUM8;
    }

    /**
     * fills the name tables from textTable, loads resources and picks the first screen before starting
     * the thread, so run() begins with all of those already set. levelNames and racerNames are
     * static but are assigned only here, so they stay null until the first instance exists.
     */
    public ScreenFactory() {
        // 18 names, textTable[37] through textTable[54], one per track, in the same index order as the
        // other per-track tables.
        String[] names = {textTable[37], textTable[38], textTable[39], textTable[40], textTable[41], textTable[42], textTable[43], textTable[44],
                textTable[45], textTable[46], textTable[47], textTable[48], textTable[49], textTable[50], textTable[51], textTable[52], textTable[53],
                textTable[54]};
        // racer names are not in textTable order. They are taken from 31, 36, 33, 35, 34, 32, so
        // racerNames[1] is textTable[36]; reordering the racers means editing this list.
        String[] racers = {textTable[31], textTable[36], textTable[33], textTable[35], textTable[34], textTable[32]};
        // levelNames holds 18 entries, and the track-choice keys use its length as the number of
        // tracks when wrapping levelIndex.
        levelNames = names;
        racerNames = racers;
        // Runs while nextScreen is still -1, which is why loadMenuImages also loads /logo.png into
        // splashImage here.
        loadMenuImages();
        // 7 is the first splash stage, whose paint calls loadStartup.
        nextScreen = 7;
        // run never returns, so this thread keeps requesting repaints for the life of the
        // application.
        new Thread(this).start();
    }

    public static ScreenFactory getInstance() {
        if (instance == null) {
            instance = new ScreenFactory();
        }
        return instance;
    }

    /**
     * full reset for a new game. On top of resetRace, it zeroes levelIndex, playerPoints and every car's
     * score, which resetRace alone keeps so that scores add up across races.
     */
    private final void resetGame() {
        levelIndex = 0;
        resetRace();
        playerPoints = 0;
        for (int i = 0; i < count; i++) {
            points[i] = 0;
        }
    }

    /**
     * puts the state of a single race back to its start values. It does not touch points,
     * levelIndex, playerPoints, rivalModels, racerOrder or backdropX, so those carry over from one race to
     * the next.
     */
    private static void resetRace() {
        // stripeRow and stripeCounter return to their static start values. lastTrackPos goes to 0
        // to match trackPos, so drawBars sees no movement on the first frame.
        stripeRow = 14;
        stripeCounter = 7;
        lastTrackPos = 0;
        racePhase = 1;
        trackPos = 0;
        leanSide = 0;
        lean = 0;
        // xShift restarts at 15, not the static 0. On a straight, columnX then places band 0 from
        // x 14: 88 + 0 - 89 + 15.
        xShift = 15;
        steering = 0;
        lastScroll = 0L;
        speed = 0;
        brakeState = 0;
        stepFraction = 0;
        lap = 0;
        for (int i = 0; i < 15; i++) {
            rowShifts[i] = 0;
        }
        // bounded by count, which must not exceed the six slots these arrays were built with.
        for (int i = 0; i < count; i++) {
            laps[i] = 0;
            frameIndex[i] = 0;
            speeds[i] = 0;
            stepFractions[i] = 0;
            accelDirs[i] = 0;
            offRoad[i] = 0;
            baseY[i] = 0;
            carSteps[i] = 0;
            lateralSpeeds[i] = 0;
            finishTimes[i] = 0L;
        }
        // fixed per-car lane offsets reapplied at every race, overwriting the 80, 80, 80, 0, 0, 0 from
        // the static block. Cars 0 to 2 get 90, 80, 80 and cars 3 to 5 get 30, 20, 20.
        laneOffsets[0] = 90;
        laneOffsets[1] = 80;
        laneOffsets[2] = 80;
        laneOffsets[3] = 30;
        laneOffsets[4] = 20;
        laneOffsets[5] = 20;
        // the same 8, 30, 45 pattern for cars 0 to 2 and for cars 3 to 5, just as rivalModels pairs
        // car i with car i + 3.
        positions[0] = 8;
        positions[1] = 30;
        positions[2] = 45;
        positions[3] = 8;
        positions[4] = 30;
        positions[5] = 45;
        // clears only the first three of the five startLights slots.
        for (int i = 0; i < 3; i++) {
            startLights[i] = 0;
        }
    }

    protected final void paint(Graphics g) {
        // The whole 176 by 208 screen is cleared to black every frame before any screen draws.
        g.setColor(0);
        g.fillRect(0, 0, 176, 208);
        g.setClip(0, 0, 176, 208);
        System.out.println("-------nextScreen:" + nextScreen);
        switch (nextScreen) {
        case 0:
            System.out.println("-------racePhase:" + racePhase);
            // racePhase 1 is the countdown, 0 is racing and 3 holds on the
            // finish. Any other value draws nothing more.
            switch (racePhase) {
            case 0:
                // the race only advances while the pause menu is closed
                if (!paused) {
                    bounce = 0;
                    // brakeState -1 slows speed by 2 per frame and snaps it to 0 once it is 10
                    // or less, as in 14, 12, 10, 0. States 0 and 1 both add 1 per frame, up to 70.
                    switch (brakeState) {
                    case -1:
                        if (speed > 10) {
                            speed -= 2;
                        } else {
                            speed = 0;
                        }
                        break;
                    case 0:
                        if (speed < 70) {
                            speed += 1;
                        }
                        break;
                    case 1:
                        if (speed < 70) {
                            speed += 1;
                        }
                    }
                    // stepFraction collects speed, and each whole 16 moves trackPos one step. The
                    // reset below runs after that use and drops any remainder. At speed 5 it
                    // goes 5, 10, 15, 20, which gives one step every 4 frames. At speed 40 it
                    // gives 40 >> 4 = 2 steps every frame. It peaks at 15 + 70 = 85, which stays
                    // inside byte range.
                    stepFraction += speed;
                    // gear is speed / 8, capped at 5. Top gear is reached at speed 40;
                    // speed 70 alone would give 8.
                    if ((gear = speed >> 3) > 5) {
                        gear = 5;
                    }
                    // Each time trackPos reaches trackLengths[levelIndex], it restarts at 0 and
                    // lap counts one more pass. When lap reaches trackLaps[levelIndex],
                    // the race ends: the milliseconds since raceStart go to raceTime, step 3
                    // begins and lastTick starts its one-second hold.
                    if ((trackPos += (stepFraction >> 4)) >= trackLengths[levelIndex]) {
                        trackPos = 0;
                        if (++lap >= trackLaps[levelIndex]) {
                            raceTime = System.currentTimeMillis() - raceStart;
                            racePhase = 3;
                            updateRanking();
                            lastTick = System.currentTimeMillis();
                        }
                    }
                    if (stepFraction >= 16) {
                        stepFraction = 0;
                    }
                    // bounce was zeroed above, so it holds only this frame's sideways push. It is
                    // negative for steering 1 and positive for 2. Its size is 3 above speed 10
                    // and 1 otherwise.
                    switch (steering) {
                    case 1:
                        if (speed > 10) {
                            bounce = -3;
                        } else {
                            bounce = -1;
                        }
                        break;
                    case 2:
                        if (speed > 10) {
                            bounce = 3;
                        } else {
                            bounce = 1;
                        }
                    }
                    // lean moves one step per frame toward 3 while steering is set, and back
                    // toward 0 otherwise. It therefore stays within 0..3 if it starts there.
                    if (steering != 0) {
                        if (lean < 3) {
                            lean = (byte) (lean + 1);
                        }
                    } else {
                        if (lean > 0) {
                            lean = (byte) (lean - 1);
                        }
                    }
                    // The player sits at x 88. If band 1's left edge is right of 88, or its right
                    // edge (columnX plus barWidths[1]) is left of it, the player is off the road:
                    // braking is forced and speed is capped at 40.
                    if (columnX(1) > 88 && speed > 0) {
                        brakeState = -1;
                        if (speed > 40) {
                            speed = 40;
                        }
                    } else {
                        if (columnX(1) + barWidths[1] < 88
                                && speed > 0) {
                            brakeState = -1;
                            if (speed > 40) {
                                speed = 40;
                            }
                        }
                    }
                    // bounce gets an extra push only above speed 40, and only when curveOffset
                    // differs at the two barIndices look-aheads. Above 50 it reads 3 positions
                    // ahead; otherwise it reads 1.
                    if ((curveOffset(trackPos + barIndices[0]) != curveOffset(trackPos
                            + barIndices[1]))
                            && speed > 0) {
                        if (speed > 50) {
                            if (curveOffset(trackPos + 1) > 0) {
                                bounce += curveOffset(trackPos + 3);
                            } else {
                                bounce += curveOffset(trackPos + 3);
                            }
                        } else if (speed > 40) {
                            curveOffset(trackPos + 1);
                            bounce += curveOffset(trackPos + 1);
                        }
                    }

                    // Order matters. updateRacers sets baseY and lateralSpeeds, updateBushes
                    // scrolls scenery, and updatePhysics uses those values to resolve contact and
                    // change bounce. advancePositions then applies the adjusted lateral speeds.
                    updateRacers();
                    updateBushes();
                    updatePhysics();
                    advancePositions();

                    // Added after updatePhysics, so collision changes to bounce take effect in the
                    // same frame.
                    xShift += bounce;

                    // Sorted ascending by position while racing, so the draw loops that walk
                    // racerOrder from its end reach the farthest rival first and nearer ones paint
                    // over it.
                    sortRacers(0);
                }
                // Drawn back to front: sky and scenery, road bands, bushes, rivals ahead, the
                // player, then rivals level with or slightly behind the player, which overlap the
                // sprite, and the dashboard last.
                drawBackground(g);
                drawBars(g);
                drawBushes(g);
                drawNearRacers(g);
                drawPlayer(g);
                drawFarRacers(g);
                drawHud(g);
                g.setClip(0, 0, 176, 208);
                g.setColor(0);
                // Footer strip from y 193 to 208. This is why 193 serves as the bottom of the game
                // view in all race drawing.
                g.fillRect(0, 193, 176, 15);
                g.setColor(16777215);
                g.setFont(fontSmall);
                g.drawString(textTable[7], 2, 194, 0);
                if (mapOn) {
                    drawTrackMap(g);
                }
                // After the last pass lap equals trackLaps[levelIndex], so the shown count
                // is held one lower. With 3 passes it stops at lapDigitFrames[2].
                int digit = lap;
                if (lap >= trackLaps[levelIndex]) {
                    digit = lap - 1;
                }
                // The lap digit is centred at x 143, the separator at 155 and the lap total at
                // 163.
                drawAnchored(g, digitsImage, lapDigitFrames[digit], 90 + 53,
                        10, 1);
                drawAnchored(g, digitsImage, lapDigitFrames[4], 90 + 65, 23,
                        1);
                switch (trackLaps[levelIndex]) {
                case 2:
                    drawAnchored(g, digitsImage, lapDigitFrames[5], 90 + 73,
                            23, 1);
                    break;
                case 3:
                    drawAnchored(g, digitsImage, lapDigitFrames[6], 90 + 73,
                            23, 1);
                    break;
                case 4:
                    drawAnchored(g, digitsImage, lapDigitFrames[7], 90 + 73,
                            23, 1);
                }
                // countAhead gives the number of cars ahead, so 0 means first place and picks
                // placeDigitFrames[0].
                drawAnchored(g, digitsImage,
                        placeDigitFrames[countAhead()], 15, 10, 1);
                drawAnchored(g, digitsImage, placeDigitFrames[7], 32, 10, 1);
                drawAnchored(g, digitsImage, placeDigitFrames[6], 49, 10, 1);
                g.setClip(0, 0, 176, 208);
                // The hint needs at least 50 positions left before trackLengths[levelIndex]. It
                // compares cellTotals 44 and 45 ahead. A difference of 1, 2, or 3 to 4 picks frame
                // 0, 1 or 2, from curveArrowFrames[0] when positive and curveArrowFrames[1] when negative. A
                // difference of 0, or larger than 4, shows nothing.
                if ((trackPos + 50) <= trackLengths[levelIndex]) {
                    switch (cellTotals[trackPos + 45] - cellTotals[trackPos + 44]) {
                    case 1:
                        drawAnchored(g, arrowsImage, curveArrowFrames[0][0],
                                88, 0 + 20, Graphics.HCENTER | Graphics.TOP);
                        break;
                    case 2:
                        drawAnchored(g, arrowsImage, curveArrowFrames[0][1],
                                88, 0 + 20, Graphics.HCENTER | Graphics.TOP);
                        break;
                    case 3:
                    case 4:
                        drawAnchored(g, arrowsImage, curveArrowFrames[0][2],
                                88, 0 + 20, Graphics.HCENTER | Graphics.TOP);
                        break;
                    case -1:
                        drawAnchored(g, arrowsImage, curveArrowFrames[1][0],
                                88, 0 + 20, Graphics.HCENTER | Graphics.TOP);
                        break;
                    case -2:
                        drawAnchored(g, arrowsImage, curveArrowFrames[1][1],
                                88, 0 + 20, Graphics.HCENTER | Graphics.TOP);
                        break;
                    case -3:
                    case -4:
                        drawAnchored(g, arrowsImage, curveArrowFrames[1][2],
                                88, 0 + 20, Graphics.HCENTER | Graphics.TOP);
                    }
                }
                // The pause box is 88 × 88 with a 2-pixel white border. The entry at pauseChoice is
                // drawn yellow, and the footer is repainted with textTable[101] in place of
                // textTable[7].
                if (paused) {
                    g.setClip(0, 0, 176, 208);
                    g.setColor(16777215);
                    g.fillRect(45, 40, 88, 88);
                    g.setColor(0);
                    g.fillRect(45 + 2, 40 + 2, 88 - 4, 88 - 4);
                    g.setFont(textFont);
                    if (pauseChoice == 0) {
                        g.setColor(16776960);
                    } else {
                        g.setColor(16777215);
                    }
                    g.drawString(textTable[98], 55, 50, 0);
                    if (pauseChoice == 1) {
                        g.setColor(16776960);
                    } else {
                        g.setColor(16777215);
                    }
                    g.drawString(textTable[99], 55, 75, 0);
                    if (pauseChoice == 2) {
                        g.setColor(16776960);
                    } else {
                        g.setColor(16777215);
                    }
                    g.drawString(textTable[100], 55, 100, 0);
                    g.setClip(0, 0, 176, 208);
                    g.setColor(0);
                    g.fillRect(0, 193, 176, 15);
                    g.setColor(16777215);
                    g.setFont(fontSmall);
                    g.drawString(textTable[101], 2, 194, 0);
                }
                // countdown is cleared on every racing frame because step 1 uses it as its
                // frame counter.
                countdown = 0;
                break;
            case 3:
                // Holds for one second after the finish with textTable[58] at the top. After that
                // the ranking takes over and the track index advances.
                if (System.currentTimeMillis() - lastTick > 1000L) {
                    // insertIndex is cleared before insertRecord sets it again, and bestTime takes
                    // this race's time for insertRecord to compare.
                    insertIndex = -1;
                    bestTime = raceTime;
                    // The ranking screen draws backgroundImage, which belongs to the menu images,
                    // so they are reloaded if the race images replaced them.
                    if (backgroundImage == null) {
                        loadMenuImages();
                    }
                    if (raceTime > 500) {
                        nextScreen = 2;
                    } else {
                        nextScreen = 11;
                    }
                    // rankScores rows 0 to 5 already hold the rivals' times from updateRanking, so
                    // the player's time is slotted in among them. With rankByPoints false,
                    // insertRecord compares bestTime.
                    insertRecord(playerName);
                    nextScreen = 2;
                    // levelIndex advances only while below 17, or whenever gameType is 0.
                    if (levelIndex < 17 || gameType == 0) {
                        levelIndex++;
                    }
                } else {
                    g.setFont(textFont);
                    g.setColor(0xFFFF00);
                    g.setClip(0, 0, 176, 208);
                    g.drawString(textTable[58], 176 >> 1, 30, Graphics.HCENTER | Graphics.TOP);
                }
                break;
            case 1:
                drawBackground(g);
                drawBars(g);
                // During the countdown racePhase is 1, so updateRacers leaves accelDirs at
                // resetRace's 0. Rivals do not move, but their bands and x positions are still
                // computed for drawing.
                updateRacers();
                drawNearRacers(g);
                drawPlayer(g);
                drawHud(g);
                updateBushes();
                drawBushes(g);
                // Every condition below increments countdown, so
                // it rises by 6 per frame. Counting from 0, the lights come on roughly every 5
                // frames. The race starts on the 31st frame, when 6 × 31 = 186 passes 180.
                if (++countdown > 30) {
                    startLights[0] = 1;
                }
                if (++countdown > 60) {
                    startLights[1] = 1;
                }
                if (++countdown > 90) {
                    startLights[2] = 1;
                }
                if (++countdown > 120) {
                    startLights[3] = 1;
                }
                if (++countdown > 150) {
                    startLights[4] = 1;
                }
                randomRange(500, 2000);
                if (++countdown > 180) {
                    startLights[0] = 0;
                    startLights[1] = 0;
                    startLights[2] = 0;
                    startLights[3] = 0;
                    startLights[4] = 0;
                    racePhase = 0;
                    // The race clock starts here; finishTimes and raceTime are measured from
                    // this value.
                    raceStart = System.currentTimeMillis();
                    ScreenFactory.raceStarted = true;
                }
                // Take w = semaphoreImage.getWidth(). The five images sit w/2 apart, mirrored around 88
                // - w/4; for w = 40 they start at x 38, 58, 78, 98 and 118. Each startLights entry
                // is 0 or 1 and picks that row of lightFrames.
                drawAnchored(g, semaphoreImage, lightFrames[startLights[1]],
                        88 - (semaphoreImage.getWidth() >> 1)
                                - (semaphoreImage.getWidth() >> 2), 30, 0);
                drawAnchored(g, semaphoreImage, lightFrames[startLights[2]],
                        88 - (semaphoreImage.getWidth() >> 2), 30, 0);
                drawAnchored(g, semaphoreImage, lightFrames[startLights[3]],
                        88 + (semaphoreImage.getWidth() >> 2), 30, 0);
                drawAnchored(g, semaphoreImage, lightFrames[startLights[0]],
                        88 - semaphoreImage.getWidth()
                                - (semaphoreImage.getWidth() >> 2), 30, 0);
                drawAnchored(g, semaphoreImage, lightFrames[startLights[4]],
                        88 + (semaphoreImage.getWidth() >> 2)
                                + (semaphoreImage.getWidth() >> 1), 30, 0);
                if (startLights[0] == 1) {
                    g.setColor(0xFF, 0, 0);
                    g.setFont(textFont);
                    g.setClip(0, 0, 176, 208);
                    // From the first light on, textTable[56] followed by the track name is shown
                    // in red above the lights.
                    g.drawString(new StringBuffer(String
                            .valueOf(textTable[56])).append(
                            levelNames[levelIndex]).toString(),
                            88, 10, Graphics.HCENTER | Graphics.TOP);
                }
                break;
            }
            break;
        case 1:
            drawMenu(g);
            break;
        case 2:
            drawRanking(g);
            break;
        case 3:
            g.drawImage(backgroundImage, 0, 0, 0);
            drawTitleCenter(textTable[3], g);
            drawTitleRight(textTable[7], g);
            drawTitleLeft(textTable[8], g);
            g.setFont(fontLarge);
            // The selected row is drawn in colour 16187234 and the other row in white. The pointer
            // sits at y 60 for row 0 and y 100 for row 1.
            if (optionIndex == 0) {
                g.setColor(16187234);
            } else {
                g.setColor(0xFFFFFF);
            }
            g.drawString(new StringBuffer(String.valueOf(textTable[9]))
                    .append(" ").toString(), 88 - 83, 60, 0);
            if (optionIndex == 1) {
                g.setColor(16187234);
            } else {
                g.setColor(0xFFFFFF);
            }
            g.setColor(-1);
            if (mapOn) {
                g.drawString(new StringBuffer("<").append(textTable[11])
                        .append(">").toString(), 88, 60, 0);
            } else {
                g.drawString(new StringBuffer("<").append(textTable[12])
                        .append(">").toString(), 88, 60, 0);
            }
            if (optionIndex == 0) {
                drawImageAt(g, pointerImage, 171 - pointerImage.getWidth(),
                        60, 0);
            } else {
                drawImageAt(g, pointerImage, 171 - pointerImage.getWidth(),
                        40 + 60, 0);
            }
            break;
        case 4:
            g.setClip(0, 0, 176, 208);
            drawImageAt(g, backgroundImage, 0, 0, 0);
            drawTitleCenter(textTable[4], g);
            drawTitleRight(textTable[7], g);
            if (helpPage > 0) {
                g.setClip(0, 0, 176, 208);
                g.setFont(bottomFont);
                g.setColor(16776960);
                g.drawString(textTable[60], 88, 33, Graphics.HCENTER | Graphics.TOP);
            }
            if (helpPage <= 4) {
                g.setClip(0, 0, 176, 208);
                g.setFont(bottomFont);
                g.setColor(16776960);
                g.drawString(textTable[61], 88, 195, Graphics.HCENTER | Graphics.TOP);
            }
            g.setClip(0, 0, 176, 208);
            switch (helpPage) {
            case 0:
                g.setFont(textFont);
                g.setColor(-1);
                g.drawString(textTable[62], 88, 45, Graphics.HCENTER | Graphics.TOP);
                int y = 45 + (g.getFont().getHeight() + 5);
                g.setFont(textFont);
                // The digits appended here must match the key codes: 4 is KEY_NUM4 in
                // mapKeyToAction, and the next three follow keyLeftCode, keyUpCode and
                // keyRightCode for the same altVersion. Change them together.
                g.drawString(new StringBuffer(String.valueOf(textTable[63]))
                        .append("4").toString(), 88, y, Graphics.HCENTER | Graphics.TOP);
                y += (g.getFont().getHeight() + 1);
                g.drawString(new StringBuffer(String.valueOf(textTable[64]))
                        .append(altVersion ? "7" : "6").toString(),
                        88, y, Graphics.HCENTER | Graphics.TOP);
                y += (g.getFont().getHeight() + 1);
                g.drawString(new StringBuffer(String.valueOf(textTable[65]))
                        .append(altVersion ? "3" : "2").toString(),
                        88, y, Graphics.HCENTER | Graphics.TOP);
                y += (g.getFont().getHeight() + 1);
                g.drawString(new StringBuffer(String.valueOf(textTable[66]))
                        .append(altVersion ? "6" : "8").toString(),
                        88, y, Graphics.HCENTER | Graphics.TOP);
                y += (g.getFont().getHeight() + 1);
                g.drawString(textTable[67], 88, y, Graphics.HCENTER | Graphics.TOP);
                g.drawString(textTable[77], 88, y, Graphics.HCENTER | Graphics.TOP);
                y += (g.getFont().getHeight() + 1);
                g.drawString(textTable[78], 88, y, Graphics.HCENTER | Graphics.TOP);
                y = y + g.getFont().getHeight();
                break;
            case 1:
                g.setFont(textFont);
                g.setColor(-1);
                g.setClip(0, 0, 176, 208);
                g.drawString(textTable[68], 88, 50, Graphics.HCENTER | Graphics.TOP);
                y = 45 + (g.getFont().getHeight() + 5);
                g.setFont(textFont);
                g.drawString(textTable[69], 88, y, Graphics.HCENTER | Graphics.TOP);
                y += (g.getFont().getHeight() + 1);
                g.drawString(textTable[70], 88, y, Graphics.HCENTER | Graphics.TOP);
                y += (g.getFont().getHeight() + 1);
                g.drawString(textTable[71], 88, y, Graphics.HCENTER | Graphics.TOP);
                y += (g.getFont().getHeight() + 1);
                g.drawString(textTable[72], 88, y, Graphics.HCENTER | Graphics.TOP);
                y += (g.getFont().getHeight() + 1);
                g.drawString(textTable[73], 88, y, Graphics.HCENTER | Graphics.TOP);
                y += (g.getFont().getHeight() + 1);
                g.drawString(textTable[74], 88, y, Graphics.HCENTER | Graphics.TOP);
                y = y + g.getFont().getHeight();
                break;
            case 2:
                g.setFont(textFont);
                g.setColor(-1);
                g.drawString(textTable[75], 88, 50, Graphics.HCENTER | Graphics.TOP);
                y = 45 + (g.getFont().getHeight() + 5);
                g.setFont(textFont);
                g.drawString(textTable[76], 88, y, Graphics.HCENTER | Graphics.TOP);
                y += (g.getFont().getHeight() + 5);
                g.setFont(textFont);
                g.setColor(-1);
                g.drawString(textTable[79], 88, y + 5, Graphics.HCENTER | Graphics.TOP);
                y += (g.getFont().getHeight() + 5);
                g.drawString(textTable[80], 88, y, Graphics.HCENTER | Graphics.TOP);
                y += (g.getFont().getHeight() + 5);
                g.drawString(textTable[81], 88, y, Graphics.HCENTER | Graphics.TOP);
                break;
            case 3:
                g.setFont(textFont);
                g.setColor(-1);
                g.setClip(0, 0, 176, 208);
                g.drawString(textTable[88], 88, 65, Graphics.HCENTER | Graphics.TOP);
                y = 45 + (g.getFont().getHeight() + 1);
                g.drawString(textTable[89], 88, 20 + y, Graphics.HCENTER | Graphics.TOP);
                y += (g.getFont().getHeight() + 1);
                g.drawString(textTable[102], 88, 20 + y, Graphics.HCENTER | Graphics.TOP);
                break;
            case 4:
                g.setFont(textFont);
                g.setColor(-1);
                g.setClip(0, 0, 176, 208);
                g.drawString(textTable[90], 88, 50, Graphics.HCENTER | Graphics.TOP);
                y = 45 + (g.getFont().getHeight() + 5);
                g.drawString(textTable[91], 88, y, Graphics.HCENTER | Graphics.TOP);
                y += (g.getFont().getHeight() + 1);
                g.drawString(textTable[92], 88, y, Graphics.HCENTER | Graphics.TOP);
                y += (g.getFont().getHeight() + 1);
                g.drawString(textTable[93], 88, y, Graphics.HCENTER | Graphics.TOP);
                y += (g.getFont().getHeight() + 1);
                g.drawString(textTable[94], 88, y, Graphics.HCENTER | Graphics.TOP);
                y += (g.getFont().getHeight() + 1);
                g.drawString(textTable[95], 88, y, Graphics.HCENTER | Graphics.TOP);
            }
            break;
        case 5:
            drawInfo(g);
            break;
        case 6:
            g.drawImage(backgroundImage, 0, 0, 0);
            drawTitleCenter(textTable[13], g);
            drawTitleRight(textTable[14], g);
            drawTitleLeft(textTable[15], g);
            g.setFont(fontLarge);
            // gameType picks which of the two rows is highlighted and where the two pointers sit:
            // y 60 for 0 and y 100 for 1.
            if (gameType == 0) {
                g.setColor(16187234);
            } else {
                g.setColor(0xFFFFFF);
            }
            g.drawString(textTable[16], 88, 60, Graphics.HCENTER | Graphics.TOP);
            if (gameType == 1) {
                g.setColor(16187234);
            } else {
                g.setColor(0xFFFFFF);
            }
            g.drawString(textTable[17], 88, 100, Graphics.HCENTER | Graphics.TOP);
            if (gameType == 0) {
                drawImageAt(g, pointerImage, 171 - pointerImage.getWidth(),
                        60, 0);
                drawImageAt(g, pointerImage, 5, 60, 0);
            } else {
                drawImageAt(g, pointerImage, 171 - pointerImage.getWidth(),
                        40 + 60, 0);
                drawImageAt(g, pointerImage, 5, 40 + 60, 0);
            }
            break;
        case 7:
            if (splashImage != null) {
                drawImageAt(g, splashImage, 0, 0, 0);
            }

            // Case 13 calls loadStartup before drawing splashImage, and this case calls it after.
            // Only case 13 can therefore show, in the same frame, whatever loadStartup changes.
            loadStartup();

            break;
        case 8:
            drawImageAt(g, backgroundImage, 0, 0, 0);
            drawTitleCenter(textTable[5], g);
            drawTitleRight(textTable[7], g);
            g.setFont(fontSmall);
            g.setClip(0, 0, 176, 208);
            g.drawString(textTable[22], 88, 40, Graphics.HCENTER | Graphics.TOP);
            g.drawString(textTable[23], 88, 60, Graphics.HCENTER | Graphics.TOP);
            g.drawString(textTable[24], 88, 80, Graphics.HCENTER | Graphics.TOP);
            g.drawString(textTable[25], 88, 100, Graphics.HCENTER | Graphics.TOP);
            g.drawString(textTable[103], 88, 120, Graphics.HCENTER | Graphics.TOP);
            g.drawString(textTable[104], 88, 140, Graphics.HCENTER | Graphics.TOP);
            g.drawString(textTable[105], 88, 160, Graphics.HCENTER | Graphics.TOP);
            break;
        case 9:
            g.setClip(0, 0, 176, 208);
            g.setColor(0);
            g.fillRect(0, 0, 176, 208);
            g.setColor(-1);
            g.drawString(new StringBuffer(String.valueOf(textTable[21]))
                    .append("...").toString(), 88, 104, Graphics.HCENTER | Graphics.TOP);
            // loading runs one frame after the loading text has been shown
            if (loadingShown) {
                // imageSet 0 loads the menu images and closes the pause box; imageSet 1 loads the
                // game images.
                switch (imageSet) {
                case 0:
                    loadMenuImages();
                    paused = false;
                    break;
                case 1:
                    loadImages();
                }

                // Every loading pass also puts the race state back to its start values and
                // rewrites the settings record, so both entering a race and returning to the menu
                // save the settings.
                resetRace();
                saveSettings();
                // The screen moves to screenAfterLoad and loadingShown re-arms only once imagesLoaded is set.
                // Until then this branch repeats on every paint. After it, the next visit again
                // shows the text for one frame first.
                if (imagesLoaded) {
                    nextScreen = screenAfterLoad;
                    loadingShown = false;
                }
            } else {
                loadingShown = true;
            }
            break;
        case 10:
            drawNameEntry(g);
            break;
        case 11:
            drawRankingDetail(g);
            break;
        case 12:
            g.drawImage(backgroundImage, 0, 0, 0);
            drawTitleCenter(textTable[16], g);
            drawTitleRight(textTable[7], g);
            g.setFont(textFont);
            // insertIndex is 0-based, so the first row is shown as 1.
            g.drawString(new StringBuffer(String.valueOf(textTable[55]))
                    .append(insertIndex + 1).toString(), 88, 80,
                    Graphics.HCENTER | Graphics.TOP);
            break;
        case 13:
            loadStartup();
            if (splashImage != null) {
                drawImageAt(g, splashImage, 0, 0, 0);
            }
            break;
        case 100:
            // buttonImages[buttonFrame] fills the screen and sprite 0 animates over it, advancing
            // one frame per paint.
            g.drawImage(buttonImages[buttonFrame], 0, 0, Graphics.TOP | Graphics.LEFT);
            modelSprites[0].draw(g, 0, 0, 0, 0, screenWidth, screenHeight);
            modelSprites[0].nextFrame();
            break;
        case 101:
            g.drawImage(carImages[0], 0, 0, Graphics.TOP | Graphics.LEFT);
            // carImages[0] is drawn as the backdrop, so carIndex stays within 1..3 for the
            // 4-element array. The same value offsets into modelSprites from 4 and from 21.
            g.drawImage(carImages[carIndex], screenWidth / 2,
                    screenHeight / 2 - 10, Graphics.HCENTER | Graphics.TOP);

            modelSprites[3].draw(g, 0, 0, 0, 0, screenWidth, screenHeight);
            modelSprites[3].nextFrame();
            modelSprites[4 + (carIndex - 1)].draw(g, 0, 0, 0, 0, screenWidth,
                    screenHeight);
            modelSprites[4 + (carIndex - 1)].nextFrame();
            if (carX < screenWidth) {
                carX += 5;
                System.out.println("-------carX:" + carX);
            }
            modelSprites[21 + (carIndex - 1)].draw(g, 0, 0, 90, 0, carX,
                    screenWidth);
            modelSprites[21 + (carIndex - 1)].nextFrame();
            break;

        case 112: // 更多
            g.setColor(0);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.drawImage(backdrop, 0, 0, 0);

            g.setColor(0xffffff);
            for (int i = 0; i < footerTexts.length; i++) {
                g.drawString(footerTexts[i], screenWidth >> 1, screenHeight
                        / 3 + i * 23, Graphics.HCENTER | Graphics.TOP);
            }

            g.drawString("确定", 0, screenHeight, Graphics.BOTTOM
                    | Graphics.LEFT);
            g.drawString("退出", screenWidth, screenHeight, Graphics.BOTTOM
                    | Graphics.RIGHT);
            break;

        case 111: // 退出確認
            // The prompts on screens 111 and 113 use literal strings, with the confirm label
            // bottom-left and the back label bottom-right.
            g.setColor(0);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.setColor(0xffffff);

            g.drawString("确定退出？", screenWidth / 2, screenHeight / 2,
                    Graphics.HCENTER | Graphics.TOP);
            g.drawString("确定", 0, screenHeight, Graphics.BOTTOM
                    | Graphics.LEFT);
            g.drawString("返回", screenWidth, screenHeight, Graphics.BOTTOM
                    | Graphics.RIGHT);
            break;
        case 113: // 返回主菜單確認
            g.setColor(0);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.setColor(0xffffff);

            g.drawString("确定返回主菜单？", screenWidth / 2, screenHeight / 2,
                    Graphics.HCENTER | Graphics.TOP);
            g.drawString("确定", 0, screenHeight, Graphics.BOTTOM
                    | Graphics.LEFT);

            g.drawString("返回", screenWidth, screenHeight, Graphics.BOTTOM
                    | Graphics.RIGHT);

            break;
        }
    }

    /**
     * Listener callback that every Animation in sprites is registered with in loadStartup. Its
     * body is empty, so the callback has no effect on the game.
     */
    public final void onFinished() {
    }

    private void drawMenu(Graphics g) {
        // Setting maxSubIndex here is what allows menuCursor to move. Until the menu has been
        // drawn once, it stays 0.
        maxSubIndex = 6;
        g.drawImage(gameLogoImage, 0, 0, 0);
        for (int i = 0; i < menuItems.length; i++) {
            // menuIndex 2 is drawn in red and every other entry in yellow. The '<<' and '>>' marks
            // flank the entry at the same height, 50 pixels above the bottom.
            if (menuIndex == 2) {
                g.setColor(255, 0, 0);
            } else {
                g.setColor(255, 255, 0);
            }
            g.drawString(menuItems[menuIndex], screenWidth >> 1, screenHeight - 50, Graphics.HCENTER | Graphics.TOP);
        }
        g.setColor(255, 255, 0);
        g.drawString("<<", (screenWidth >> 2) + 10, screenHeight - 50, Graphics.HCENTER | Graphics.TOP);
        g.drawString(">>", screenWidth * 3 / 4 - 10, screenHeight - 50, Graphics.HCENTER | Graphics.TOP);
    }

    private void drawInfo(Graphics g) {
        g.drawImage(backgroundImage, 0, 0, 0);
        drawTitleCenter(textTable[18], g);
        drawTitleRight(textTable[14], g);
        drawTitleLeft(textTable[15], g);

        g.setFont(textFont);
        // The track name, length text and lap count all come from the per-track tables at
        // levelIndex.
        g.drawString(new StringBuffer().append(textTable[18]).append(":    ").append(levelNames[levelIndex]).toString(), 7, 80, 0);
        g.drawString(new StringBuffer().append(textTable[19]).append(":    ").append(lengthTexts[levelIndex]).toString(), 7, 115, 0);
        g.drawString(new StringBuffer().append(textTable[20]).append(":    ").append(trackLaps[levelIndex]).toString(), 7, 140, 0);

        // The dots use the current colour, the same one as the text above.
        for (int j = 0; j < trackOutlines[levelIndex].length; j = j + 2) {
            g.fillRect(73 + trackOutlines[levelIndex][j], 50 + trackOutlines[levelIndex][j + 1], 1, 1);
        }
        drawAnchored(g, arrowsSmall, arrowFrames[0], 88 + leftArrowShift, 53, 1);
        drawAnchored(g, arrowsSmall, arrowFrames[1], 88 + rightArrowShift, 53, 1);
        // Because the offsets are restored after drawing, a key press shifts its arrow for one
        // frame only.
        rightArrowShift = 30;
        leftArrowShift = -30;
    }

    private void loadStartup() {
        // The first call records the start time and later calls measure from it, so the splash
        // timings count from the first splash frame.
        if (splashStart == 0) {
            splashStart = System.currentTimeMillis();
        }
        // Runs once, because afterwards splashImage equals gameLogoImage. It moves to screen 13
        // and restores the saved settings.
        if ((System.currentTimeMillis() - splashStart) > 1500 && splashImage != gameLogoImage) {
            nextScreen = 13;

            splashImage = gameLogoImage;
            // restore the saved settings
            if (recordStoreExists("set")) {
                RecordStore store = null;
                try {
                    if (recordStoreExists("set")) {
                        store = RecordStore.openRecordStore("set", false);
                        DataInputStream dataInputStream;
                        // Record 1 is the only record, because saveSettings deletes and recreates
                        // the store before adding it. The reads follow the write order there.
                        dataInputStream = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                        mapOn = dataInputStream.readBoolean();
                        levelIndex = dataInputStream.readInt();
                        gameType = dataInputStream.readInt();
                        // readByte sign-extends, so points stored above 127 come back negative;
                        // 200, for example, returns as -56.
                        playerPoints = dataInputStream.readByte();
                        // Reads count ints, which must equal the number saveSettings wrote; both
                        // use count, fixed at 6.
                        for (int i = 0; i < count; i++) {
                            points[i] = dataInputStream.readInt();
                        }
                        playerName = dataInputStream.readUTF();
                        store.closeRecordStore();
                    }
                } catch (Exception e) {
                    try {
                        if (store != null) {
                            store.closeRecordStore();
                        }
                    } catch (RecordStoreException ex) {
                    }
                    e.printStackTrace();
                }
                // nameBuffer is empty at this point, so name entry starts from the restored name,
                // or from the current playerName if the read failed.
                nameBuffer.append(playerName);
            }
        }
        // From 2.7 s the splash ends: the menu becomes current, the splash images are dropped, and
        // the model images and sprites are built. This happens once, since screen 1 no longer
        // calls this method.
        if ((System.currentTimeMillis() - splashStart) > 2700) {
            nextScreen = 1;
            splashImage = null;
            logoImage = null;
            try {
                // String.class only anchors getResourceAsStream, and the leading slash makes the
                // path absolute. A fresh stream is opened for the count and again for each entry.
                images = new Image[ResourceReader.countEntries("/model/che.bin".getClass()
                        .getResourceAsStream("/model/che.bin"))];
                modelSprites = new Sprite[24];
                sprites = new Animation[24];
                byte[] result;
                for (int i = 0; i < images.length; i++) {
                    result = ResourceReader
                            .readEntry("/model/che.bin".getClass().getResourceAsStream("/model/che.bin"), i);
                    this.images[i] = Image.createImage(result, 0, result.length);
                }
                for (int i = 0; i < modelSprites.length; i++) {
                    modelPack = AnimationPack.load("/model/che.ant");
                    modelSprites[i] = new Sprite(modelPack.entries[i], 0, 0);
                    modelSprites[i].setImages(images);
                    sprites[i] = modelSprites[i].createAnimation();
                    sprites[i].setListener(this);
                }

            } catch (Exception ex) {
            }
        }
    }

    private final void drawBackground(Graphics g) {
        // backdropX is 20 minus the far bar's x; it is reset to 0 once it moves beyond one screen
        // width, 176, either way.
        if ((backdropX = -columnX(14) + 20) > 176 || backdropX < -176) {
            backdropX = 0;
        }
        g.setClip(0, 0, 176, 208);
        // The sky is drawn 20 pixels above the top edge. The grass sits directly on the dashboard,
        // and the scenery strip, backdropFrames[1][3] = 33 pixels high, sits on the grass.
        drawImageAt(g, skyImage, 0, -20, 0);
        drawImageAt(g, grassImage, 0, 193 - grassImage.getHeight() - dashboardImage.getHeight(), 0);
        if (backdropX == 0) {
            drawAnchored(g, backdropImage, backdropFrames[trackScenery[levelIndex]],
                    0,
                    193 - grassImage.getHeight() - dashboardImage.getHeight() - backdropFrames[1][3],
                    0);
        } else if (backdropX > 0) {
            // A positive shift leaves a gap on the left, so a second copy is drawn one backdrop
            // width (backdropFrames[1][2]) to the left.
            drawAnchored(g, backdropImage, backdropFrames[trackScenery[levelIndex]],
                    backdropX,
                    193 - grassImage.getHeight() - dashboardImage.getHeight() - backdropFrames[1][3],
                    0);
            drawAnchored(g, backdropImage, backdropFrames[trackScenery[levelIndex]],
                    backdropX - backdropFrames[1][2],
                    193 - grassImage.getHeight() - dashboardImage.getHeight() - backdropFrames[1][3],
                    0);
        } else {
            drawAnchored(g, backdropImage, backdropFrames[trackScenery[levelIndex]],
                    backdropX,
                    193 - grassImage.getHeight() - dashboardImage.getHeight() - backdropFrames[1][3],
                    0);
            drawAnchored(g, backdropImage, backdropFrames[trackScenery[levelIndex]],
                    backdropX + backdropFrames[1][2],
                    193 - grassImage.getHeight() - dashboardImage.getHeight() - backdropFrames[1][3],
                    0);
        }
    }

    private final void updateRanking() {
        // racerOrder must be sorted before the loop reads it.
        sortRacers(0);
        for (int i = 0; i < count; i++) {
            try {
                // Rivals without a finish time get an estimate, visited from the farthest ahead
                // because racePhase 3 sorts by position descending. The first gets raceTime plus 1
                // to 10 s. Each later one gets raceTime plus a random delay if the car before it
                // has run all its laps, and otherwise that car's time plus 1 to 10 s, so estimates
                // grow down the order.
                if (finishTimes[racerOrder[i]] <= 0) {
                    if (i == 0) {
                        finishTimes[racerOrder[i]] = raceTime + randomRange(1000, 10000);
                    } else {
                        if (laps[racerOrder[i - 1]] >= trackLaps[levelIndex]) {
                            finishTimes[racerOrder[i]] = raceTime + randomRange(1000, 10000);
                        } else {
                            finishTimes[racerOrder[i]] = finishTimes[racerOrder[i - 1]]
                                    + randomRange(1000, 10000);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The table lists the racers by time: a rival that finished earlier stays above one that
        // passed it after its own finish.
        for (int done = 1; done != 0;) {
            done = 0;
            for (int k = 0; k < count - 1; k++) {
                if (finishTimes[racerOrder[k]] > finishTimes[racerOrder[k + 1]]) {
                    int kk = racerOrder[k];
                    racerOrder[k] = racerOrder[k + 1];
                    racerOrder[k + 1] = kk;
                    done = 1;
                }
            }
        }
        // Rows 0 to 5 take the six rivals in time order. rankCars keeps the car index, which
        // keyPressed later uses to award points; the player's row is marked -1 by insertRecord.
        for (int i = 0; i < count; i++) {
            rankScores[i] = finishTimes[racerOrder[i]];
            rankNames[i] = racerNames[racerOrder[i]];
            rankCars[i] = racerOrder[i];
        }
    }

    private final void drawBars(Graphics g) {
        // heightSum is the height already stacked. Band i is drawn from 193 minus the dashboard
        // minus heightSum minus its own height, so band 0 is lowest and the 15 bands add up to 64
        // pixels.
        int heightSum = 0;
        g.setClip(0, 0, 176, 208);

        g.setColor(5131870);
        // Both values move by the distance the track advanced since the last frame; lastTrackPos holds
        // the previous trackPos.
        stripeRow = stripeRow - (trackPos - lastTrackPos);
        stripeCounter = stripeCounter - (trackPos - lastTrackPos);
        // Keeps stripeRow a valid bar index in 0..14.
        if (stripeRow < 0 || stripeRow > 14) {
            stripeRow = 14;
        }

        for (int i = 0; i < 15; i++) {
            // Corner images frame both edges of each band: the left one is right-anchored at the
            // band's left x, and the right one starts at its right edge.
            drawImageAt(g, cornerLeftImage, columnX(i), 193 - heightSum - barHeights[i] - dashboardImage.getHeight(), Graphics.TOP | Graphics.RIGHT);
            drawImageAt(g, cornerRightImage, columnX(i) + barWidths[i], 193 - heightSum - barHeights[i] - dashboardImage.getHeight(), 0);
            // index of the bar that matches the current even track position
            int markIndex = -1;
            for (int j = 0; j < 15; j++) {
                // 0 - trackPos, halved and doubled, rounds down to an even number of 0 or less,
                // which matches only barIndices 0 or -2. trackPos 0 lights band 1, trackPos 1 or 2
                // lights band 0, and from 3 on no band is lit.
                if ((0 - trackPos >> 1 << 1) == barIndices[j]) {
                    markIndex = j;
                    break;
                }
            }
            if (markIndex == i) {
                g.setColor(16777215);
            }
            if (stripeRow == i) {
                g.setColor(6184558);
            }
            g.fillRect(columnX(i), 193 - heightSum - barHeights[i] - dashboardImage.getHeight(),
                    barWidths[i], barHeights[i]);
            g.setColor(5131870);
            heightSum = heightSum + barHeights[i];
        }

        lastTrackPos = trackPos;
    }

    private void drawRanking(Graphics g) {
        drawImageAt(g, backgroundImage, 0, 0, 0);
        drawTitleCenter(textTable[30], g);
        if (gameType == 1) {
            drawTitleRight(textTable[7], g);
        } else {
            drawTitleLeft(textTable[59], g);
        }
        g.setFont(bottomFont);
        // Rows are lineHeight + 3 apart starting at y 32. For a 14-pixel font that is 20 apart,
        // from y 32 down to y 152 for the seventh row.
        int lineHeight = g.getFont().getHeight() + 3;
        for (int row = 0; row < 7; row++) {
            int y = 32 + row * (lineHeight + 3);
            String time = new StringBuffer().append(formatTime(rankScores[row])).toString();
            String name = new StringBuffer().append(rankNames[row]).toString();
            int color;
            if (row == insertIndex) {
                color = 15333479;
            } else {
                color = -1;
            }
            g.setColor(color);
            g.drawString(new StringBuffer().append(row + 1).toString(), 8, y, Graphics.TOP | Graphics.RIGHT);
            g.drawString(name, 15, y, 0);
            g.drawString(time, 170, y, Graphics.TOP | Graphics.RIGHT);
            int lineStart = 15 + bottomFont.stringWidth(name) + 4;
            int lineEnd = 170 - bottomFont.stringWidth(time) - 4;
            // A dotted leader between the name and the time, with a 4 px gap on each side.
            g.setStrokeStyle(Graphics.DOTTED);
            int lineY = y + lineHeight - 4;
            g.drawLine(lineStart, lineY, lineEnd, lineY);
        }
    }

    /**
     * Same seven-row layout as drawRanking; only the title texts depend on gameType differently.
     */
    private void drawRankingDetail(Graphics g) {
        drawImageAt(g, backgroundImage, 0, 0, 0);
        drawTitleCenter(textTable[30], g);
        // The left label depends on gameType: textTable[59] for a series, textTable[61] otherwise.
        if (gameType == 0) {
            drawTitleLeft(textTable[59], g);
        } else {
            drawTitleLeft(textTable[61], g);
        }
        drawTitleRight(textTable[7], g);
        g.setFont(bottomFont);
        int lineHeight = g.getFont().getHeight() + 3;
        for (int row = 0; row < 7; row++) {
            int y = 32 + row * (lineHeight + 3);
            String time = new StringBuffer().append(formatTime(rankScores[row])).toString();
            String name = new StringBuffer().append(rankNames[row]).toString();
            int color;
            if (row == insertIndex) {
                color = 15333479;
            } else {
                color = -1;
            }
            g.setColor(color);
            g.drawString(new StringBuffer().append(row + 1).toString(), 8, y, Graphics.TOP | Graphics.RIGHT);
            g.drawString(name, 15, y, 0);
            g.drawString(time, 170, y, Graphics.TOP | Graphics.RIGHT);
            int lineStart = 15 + bottomFont.stringWidth(name) + 4;
            int lineEnd = 170 - bottomFont.stringWidth(time) - 4;
            g.setStrokeStyle(Graphics.DOTTED);
            int lineY = y + lineHeight - 4;
            g.drawLine(lineStart, lineY, lineEnd, lineY);
        }
    }

    private void updateBushes() {
        // trackPos drops to 0 when a lap wraps. Pulling lastScroll down keeps the distance added
        // below from going negative on that frame.
        if (lastScroll > trackPos) {
            lastScroll = trackPos;
        }
        for (int i = 0; i < bushDepths.length; i++) {
            // Each bush moves toward the viewer by the distance travelled and wraps to 0 once it
            // reaches 46.
            bushDepths[i] = (byte) (bushDepths[i] + (trackPos - lastScroll));
            if (bushDepths[i] >= 46) {
                bushDepths[i] = 0;
            }
            if (trackPos + 30 < trackLengths[levelIndex]) {
                if (i < bushDepths.length >> 1) {
                    // On a straight with xShift 0, a left bush at depth 0 sits at 88 - ((178 - 36)
                    // >> 1) - 20 = -3, and a right one at 17 + 20 + 152 = 189. At depth 45 they
                    // sit at -25 and 212, so both move outward as they approach.
                    bushPositions[i] = roadsideX(36 - bushDepths[i]) - 20;
                } else {
                    bushPositions[i] = roadsideX(36 - bushDepths[i]) + 20 + (barWidths[0] - (26 - bushDepths[i]));
                }
            } else if (i < bushDepths.length >> 1) {
                bushPositions[i] = roadsideX(36 - bushDepths[i]) - 20;
            } else {
                bushPositions[i] = roadsideX(36 - bushDepths[i]) + 20 + (barWidths[0] - (26 - bushDepths[i]));
            }
        }
        lastScroll = trackPos;
    }

    private void drawBushes(Graphics g) {
        for (int i = bushDepths.length - 1; i >= 0; i--) {
            // bushDepths stays in 0..45, so the shift by 4 picks frame 0, 1 or 2 (45 >> 4 is 2),
            // and bushFrames needs at least three rows.
            drawAnchored(g, bushesImage, bushFrames[bushDepths[i] >> 4], bushPositions[i],
                    193 - dashboardImage.getHeight() - grassImage.getHeight() + bushDepths[i], Graphics.BOTTOM);
        }
        // bushDepths[0] doubled under 20 means an offset below 10; the houses also use index 4,
        // so there must be at least five entries.
        if (bushDepths[0] << 1 < 20) {
            drawAnchored(g, houseImage, houseFrames[1], bushPositions[0] - 25,
                    193 - dashboardImage.getHeight() - grassImage.getHeight() + (bushDepths[0] << 1), Graphics.BOTTOM | Graphics.RIGHT);
            drawAnchored(g, houseImage, houseFrames[1], bushPositions[4] + 25,
                    193 - dashboardImage.getHeight() - grassImage.getHeight() + (bushDepths[4] << 1), Graphics.BOTTOM | Graphics.LEFT);
        } else if (bushDepths[0] << 1 < 40) {
            drawAnchored(g, houseImage, houseFrames[1], bushPositions[0] - 25,
                    193 - dashboardImage.getHeight() - grassImage.getHeight() + (bushDepths[0] << 1), Graphics.BOTTOM | Graphics.RIGHT);
            drawAnchored(g, houseImage, houseFrames[1], bushPositions[4] + 25,
                    193 - dashboardImage.getHeight() - grassImage.getHeight() + (bushDepths[4] << 1), Graphics.BOTTOM | Graphics.LEFT);
        } else {
            drawAnchored(g, houseImage, houseFrames[0], bushPositions[0] - 25,
                    193 - dashboardImage.getHeight() - grassImage.getHeight() + (bushDepths[0] << 1), Graphics.BOTTOM | Graphics.RIGHT);
            drawAnchored(g, houseImage, houseFrames[0], bushPositions[4] + 25,
                    193 - dashboardImage.getHeight() - grassImage.getHeight() + (bushDepths[4] << 1), Graphics.BOTTOM | Graphics.LEFT);
        }
    }

    private int columnX(int i) {
        if (i < 0) {
            i = 0;
        }
        // Left edge of band i: the centre 88, plus the curve at that band's look-ahead, minus half
        // its width, plus xShift. Negative i is clamped to band 0.
        return 88 + curveOffset(trackPos + barIndices[i]) - barOffsets[i] + xShift;
    }

    private int roadsideX(int i) {
        // Unlike columnX, i here is a distance ahead rather than a band index. The half width is
        // (barWidths[0] - i) >> 1, which is 71 at i = 36.
        return 88 + curveOffset(trackPos + i) - (barWidths[0] - i >> 1) + xShift;
    }

    // horizontal curve shift of a track position relative to the current one
    private static int curveOffset(int pos) {
        try {
            // pos is kept at 1 or more, and a pos past the lap end becomes 0. trackPos is also
            // clamped at 0 here, which changes the shared field.
            if (pos < 1) {
                pos = 1;
            }
            if (pos > trackLengths[levelIndex] - 1) {
                pos = 0;
            }
            if (trackPos < 0) {
                trackPos = 0;
            }
            // The result is the curve total ahead minus the total at the player. If a track climbs
            // by 2 per unit, a point 26 units ahead returns 52. Within the last 50 units of a lap
            // every path returns 0, and so does any exception, such as cellTotals being null.
            if (trackLengths[levelIndex] - trackPos > 50) {
                return cellTotals[pos] - cellTotals[trackPos];
            }
            if (Math.abs(cellTotals[pos] - cellTotals[trackPos]) <= 100) {
                return 0;
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    private final void drawHud(Graphics g) {
        // A 70-pixel strip from the dashboard top down is cleared before the dashboard is drawn,
        // and the wheel is then overlaid 11 pixels from the left.
        g.setClip(0, 193 - dashboardImage.getHeight(), 176, 70);
        g.setColor(0);
        g.fillRect(0, 193 - dashboardImage.getHeight(), 176, 70);
        g.setClip(0, 0, 176, 208);
        drawImageAt(g, dashboardImage, 0, 193 - dashboardImage.getHeight(), 0);
        switch (wheelTurn) {
            case 0:
                g.drawImage(
                        wheelImages[0], 11,
                        (193 - dashboardImage.getHeight()) - 1, Graphics.TOP | Graphics.LEFT);
                break;
            case 1:
                g.drawImage(wheelImages[1], 11, (193 - dashboardImage.getHeight()) - 1, Graphics.TOP | Graphics.LEFT);
                break;
            case 2:
                g.drawImage(
                        wheelImages[2], 11,
                        (193 - dashboardImage.getHeight()) - 1, Graphics.TOP | Graphics.LEFT);
                break;
            default:
                break;
        }

        g.setFont(bottomFont);
        g.setColor(4782112);
        // The shown speed is speed times 5, so 12 displays as 60.
        g.drawString(new StringBuffer().append(speed * 5).toString(), 59, 193 - dashboardImage.getHeight() + 10, 0);
    }

    protected final void showNotify() {
    }

    protected final void hideNotify() {
        // Takes effect only when both screen fields are 0; it pauses the race and opens the
        // pause menu.
        if (nextScreen == 0 && racePhase == 0) {
            paused = true;
            pauseMenu = 1;
        }
    }

    private final void updatePhysics() {
        try {
            for (int car = 0; car < count; car++) {
                // A rival counts as touching when it is 0 to 7 units ahead and its 44-pixel box,
                // centred on baseY + laneOffsets + lateralSpeeds, overlaps the player frame's half
                // width around x 88, which is 26 for the 52-wide frames.
                if (positions[car] <= trackPos + 7 && positions[car] >= trackPos && (baseY[car] + laneOffsets[car] + lateralSpeeds[car]) - 22 <= 88 + (playerFrames[leanSide][lean][2] >> 1) && (baseY[car] + laneOffsets[car] + lateralSpeeds[car]) + 22 >= 88 - (playerFrames[leanSide][lean][2] >> 1)) {
                    // A rival 0 to 3 units ahead is passed: the player jumps 3 units forward, the
                    // rival drops back 10 and loses 30 speed or falls to 5. From 4 to 7 ahead, the
                    // player drops back 3 and loses 10 speed, and the rival moves 5 units on.
                    if (trackPos + 4 > positions[car]) {
                        trackPos = trackPos + 3;
                        positions[car] = positions[car] - 10;
                        if (speeds[car] > 30) {
                            speeds[car] = speeds[car] - 30;
                        } else {
                            speeds[car] = 5;
                        }
                    } else {
                        trackPos = trackPos - 3;
                        if (speed > 10) {
                            speed = speed - 10;
                        }
                        positions[car] = positions[car] + 5;
                    }
                    // When rival and player both move in the positive direction, the outcome
                    // depends on which side of x 88 the rival is, pushing one of them back and the
                    // other further on. The next branch mirrors this for the negative direction.
                    if (lateralSpeeds[car] > 0 && bounce > 0) {
                        if (baseY[car] + laneOffsets[car] > 88) {
                            if (bounce != 10) {
                                bounce = -1;
                                lateralSpeeds[car] = lateralSpeeds[car] + 5;
                            } else {
                                bounce = bounce + 2;
                                lateralSpeeds[car] = lateralSpeeds[car] + 2;
                            }
                        } else if (lateralSpeeds[car] != 10) {
                            lateralSpeeds[car] = -5;
                            bounce++;
                        } else {
                            lateralSpeeds[car] = 2;
                            bounce = bounce + 2;
                        }
                    } else if (lateralSpeeds[car] < 0 && bounce < 0) {
                        if (baseY[car] + laneOffsets[car] < 88) {
                            if (bounce != -10) {
                                bounce = 1;
                                lateralSpeeds[car] = lateralSpeeds[car] - 5;
                            } else {
                                bounce = 0;
                                lateralSpeeds[car] = lateralSpeeds[car] - 2;
                                bounce = -2;
                            }
                        } else if (lateralSpeeds[car] != -10) {
                            lateralSpeeds[car] = 5;
                            bounce--;
                        } else {
                            lateralSpeeds[car] = -2;
                            bounce = bounce - 2;
                        }
                    } else {
                        // When they move in opposite directions or one is still, the player's push
                        // is reversed, or halved at exactly ±10, and the rival is sent sideways at
                        // -5.
                        if (bounce == 10 || bounce == -10) {
                            bounce = bounce >> 1;
                        } else {
                            bounce = -bounce;
                        }
                        lateralSpeeds[car] = -5;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Rival pairs: for each colliding pair, the car ahead moves forward by its speed / 8
            // and the one behind drops back by its own speed / 8 and loses 30 speed, or falls to
            // 10. At speed 40 that is 5 units each way.
            for (int i = 0; i < count; i++) {
                for (int j = 0; j < count; j++) {
                    if (!collides(i, j)) {
                        continue;
                    }
                    if (positions[j] > positions[i]) {
                        positions[j] = positions[j] + (speeds[j] >> 3);
                        positions[i] = positions[i] - (speeds[i] >> 3);
                        if (speeds[i] > 30) {
                            speeds[i] = speeds[i] - 30;
                        } else {
                            speeds[i] = 10;
                        }
                    } else {
                        positions[j] = positions[j] - (speeds[j] >> 3);
                        positions[i] = positions[i] + (speeds[i] >> 3);
                        if (speeds[j] > 30) {
                            speeds[j] = speeds[j] - 30;
                        } else {
                            speeds[j] = 10;
                        }
                    }
                    // Sideways speeds are exchanged only when both cars already move in the same
                    // direction. In every other case the pair is left as it is.
                    if (lateralSpeeds[i] <= 0 || lateralSpeeds[j] <= 0) {
                        if (lateralSpeeds[i] >= 0 || lateralSpeeds[j] >= 0) {
                            continue;
                        }
                        if (baseY[i] + laneOffsets[i] < baseY[j] + laneOffsets[j]) {
                            if (lateralSpeeds[j] != -10) {
                                lateralSpeeds[j] = lateralSpeeds[j] + 1;
                                lateralSpeeds[i] = lateralSpeeds[i] - 1;
                            } else {
                                lateralSpeeds[i] = lateralSpeeds[i] - 2;
                            }
                            lateralSpeeds[j] = lateralSpeeds[j] - 2;
                        } else if (lateralSpeeds[i] != -10) {
                            lateralSpeeds[i] = lateralSpeeds[i] + 1;
                            lateralSpeeds[j] = lateralSpeeds[j] - 1;
                        } else {
                            lateralSpeeds[i] = -2;
                            lateralSpeeds[j] = lateralSpeeds[j] - 2;
                        }
                        continue;
                    }
                    if (baseY[i] + laneOffsets[i] > baseY[j] + laneOffsets[j]) {
                        if (lateralSpeeds[j] != 10) {
                            lateralSpeeds[j] = lateralSpeeds[j] - 1;
                            lateralSpeeds[i] = lateralSpeeds[i] + 1;
                        } else {
                            lateralSpeeds[j] = lateralSpeeds[j] + 2;
                            lateralSpeeds[i] = lateralSpeeds[i] + 2;
                        }
                        continue;
                    }
                    if (lateralSpeeds[i] != 10) {
                        lateralSpeeds[i] = lateralSpeeds[i] - 1;
                        lateralSpeeds[j] = lateralSpeeds[j] + 1;
                    } else {
                        lateralSpeeds[i] = lateralSpeeds[i] + 2;
                        lateralSpeeds[j] = lateralSpeeds[j] + 2;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    private static boolean collides(int firstCar, int secondCar) {
        if (firstCar == secondCar) {
            return false;
        }
        try {
            collisionRange = trackPos + 49;
            // Both cars must be inside the window ahead of the player, within 3 units of each
            // other, and with x centres no more than 44 apart. Positions 100 and 102 at x 60 and
            // 95 collide, since 35 ≤ 44.
            if (positions[firstCar] >= trackPos
                    && positions[firstCar] < collisionRange
                    && positions[secondCar] >= trackPos
                    && positions[secondCar] < collisionRange) {
                if (positions[firstCar] <= positions[secondCar] + 3) {
                    if (positions[firstCar] + 3 >= positions[secondCar]) {
                        if ((baseY[firstCar] + laneOffsets[firstCar]) - 22 <= (baseY[secondCar] + laneOffsets[secondCar]) + 22) {
                            if ((baseY[firstCar] + laneOffsets[firstCar]) + 22 >= (baseY[secondCar] + laneOffsets[secondCar]) - 22) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        } catch (Exception e) {
            // Any exception, such as an index past the six-car arrays, counts as a collision.
            return true;
        }
    }

    private final void drawPlayer(Graphics g) {
        // The player frame is chosen by leanSide and lean and drawn centred at x 88, 25 px
        // above the HUD.
        drawAnchored(g, playerImage, playerFrames[leanSide][lean], 88, 193 - dashboardImage.getHeight() - 25, 1);
        if (speed < 40 && !paused) {
            if ((leanSide == 1 || leanSide == 0) && lean == 0) {
                // The dust trail runs only below speed 40; the branches below are mutually
                // exclusive, so smokeFrame moves once per frame through 0, 1, 2.
                g.drawImage(smokeImages[smokeFrame], 95 + smokeFrame * 3, (193 - dashboardImage.getHeight()) - 8, Graphics.TOP | Graphics.LEFT);
                g.drawImage(smokeImages[smokeFrame], 80 - smokeFrame * 3, (193 - dashboardImage.getHeight()) - 8, Graphics.TOP | Graphics.LEFT);
                smokeFrame++;
                if (smokeFrame > 2) {
                    smokeFrame = 0;
                }
            }
            // Leaning one step drifts both puffs 3 pixels per frame toward the lean side, and two
            // steps drift them 4. Full lean starts 5 pixels further toward that side and drifts 5.
            if (leanSide == 1 && lean == 1) {
                g.drawImage(smokeImages[smokeFrame], 95 + smokeFrame * 3, (193 - dashboardImage.getHeight()) - 8, Graphics.TOP | Graphics.LEFT);
                g.drawImage(smokeImages[smokeFrame], 80 + smokeFrame * 3, (193 - dashboardImage.getHeight()) - 8, Graphics.TOP | Graphics.LEFT);
                smokeFrame++;
                if (smokeFrame > 2) {
                    smokeFrame = 0;
                }
            }
            if (leanSide == 0 && lean == 1) {
                g.drawImage(smokeImages[smokeFrame], 95 - smokeFrame * 3, (193 - dashboardImage.getHeight()) - 8, Graphics.TOP | Graphics.LEFT);
                g.drawImage(smokeImages[smokeFrame], 80 - smokeFrame * 3, (193 - dashboardImage.getHeight()) - 8, Graphics.TOP | Graphics.LEFT);
                smokeFrame++;
                if (smokeFrame > 2) {
                    smokeFrame = 0;
                }
            }
            if (leanSide == 1 && lean == 2) {
                g.drawImage(smokeImages[smokeFrame], 95 + (smokeFrame << 2), (193 - dashboardImage.getHeight()) - 8, Graphics.TOP | Graphics.LEFT);
                g.drawImage(smokeImages[smokeFrame], 80 + (smokeFrame << 2), (193 - dashboardImage.getHeight()) - 8, Graphics.TOP | Graphics.LEFT);
                smokeFrame++;
                if (smokeFrame > 2) {
                    smokeFrame = 0;
                }
            }
            if (leanSide == 0 && lean == 2) {
                g.drawImage(smokeImages[smokeFrame], 95 - (smokeFrame << 2), (193 - dashboardImage.getHeight()) - 8, Graphics.TOP | Graphics.LEFT);
                g.drawImage(smokeImages[smokeFrame], 80 - (smokeFrame << 2), (193 - dashboardImage.getHeight()) - 8, Graphics.TOP | Graphics.LEFT);
                smokeFrame++;
                if (smokeFrame > 2) {
                    smokeFrame = 0;
                }
            }
            if (leanSide == 1 && lean == 3) {
                g.drawImage(smokeImages[smokeFrame], 100 + smokeFrame * 5, (193 - dashboardImage.getHeight()) - 8, Graphics.TOP | Graphics.LEFT);
                g.drawImage(smokeImages[smokeFrame], 85 + smokeFrame * 5, (193 - dashboardImage.getHeight()) - 8, Graphics.TOP | Graphics.LEFT);
                smokeFrame++;
                if (smokeFrame > 2) {
                    smokeFrame = 0;
                }
            }
            if (leanSide == 0 && lean == 3) {
                g.drawImage(smokeImages[smokeFrame], 90 - smokeFrame * 5, (193 - dashboardImage.getHeight()) - 8, Graphics.TOP | Graphics.LEFT);
                g.drawImage(smokeImages[smokeFrame], 75 - smokeFrame * 5, (193 - dashboardImage.getHeight()) - 8, Graphics.TOP | Graphics.LEFT);
                smokeFrame++;
                if (smokeFrame > 2) {
                    smokeFrame = 0;
                }
            }
        }
    }

	private final void updateRacers() {
		try {
			collisionRange = trackPos + 49;
			for (int i = 0; i < count; i++) {
				lateralSpeeds[i] = 0;
				// Racers move only while laps is below the level's trackLengths entry.
				// lateralSpeeds is rebuilt from 0 each tick.
				if (laps[i] < trackLengths[levelIndex]) {
					if (racePhase == 0) {
						if (offRoad[i] > 0) {
							accelDirs[i] = -1;
						} else {
							accelDirs[i] = 1;
						}
					}
					switch (accelDirs[i]) {
					default:
						break;

					case -1:
						// Braking takes 1 per tick while above 10, then drops straight to 0.
						if (speeds[i] > 10) {
							speeds[i]--;
						} else {
							speeds[i] = 0;
						}
						break;

					case 1:
						if (speeds[i] < 63) {
							speeds[i] += 4;
						}
						break;
					}
					stepFractions[i] += speeds[i];
					// stepFractions gathers speed in sixteenths, and only whole units move the racer.
					// At speed 20 it moves 1 each tick; at speed 10 it moves 0, then 1 on the next
					// tick.
					positions[i] += stepFractions[i] >> 4;
					// A racer still short of its last lap wraps to 0. A racer that has just
					// finished records its time and keeps its position, so it carries on past the
					// line.
					if (positions[i] >= trackLengths[levelIndex]) {
						laps[i]++;
						if (laps[i] >= trackLaps[levelIndex]
								&& finishTimes[i] == 0L) {
							finishTimes[i] = System.currentTimeMillis()
									- raceStart;
						} else if (finishTimes[i] == 0L) {
							positions[i] = 0;
						}
					}
					// Faster racers are pushed sideways by curveOffset further ahead (+5 above 53,
					// +4 above 30).
					if (speeds[i] > 53) {
						lateralSpeeds[i] -= curveOffset(trackPos + 5);
					} else if (speeds[i] > 30) {
						lateralSpeeds[i] -= curveOffset(trackPos + 4);
					}
					if (stepFractions[i] >= 16) {
						stepFractions[i] = 0;
					}
					// 0 to 19 ahead gives frame 0 and 20 to 30 gives frame 1. Beyond 30, or 40 and
					// more, gives 2, and a rival behind the player gives 0.
					frameIndex[i] = (positions[i] - trackPos) / 20;
					if (frameIndex[i] > 2) {
						frameIndex[i] = 2;
					}
					if (frameIndex[i] < 0) {
						frameIndex[i] = 0;
					}
					if (relativePosition(i) > 30) {
						frameIndex[i] = 2;
					}
				}
			}

			for (int j = count - 1; j >= 0; j--) {
				// The band search picks the highest band whose start does not exceed k. A rival 30
				// ahead gets band 4, since rowDistances[4] = 28 ≤ 30 < 34; anything below 9 falls
				// to band 0.
				int k = relativePosition(j);
				int l;
				// 找到所在的路段，找不到时取 0
				for (l = 14; l > 0; l--) {
					if (k >= rowDistances[l]) {
						break;
					}
				}

				baseY[j] = columnX(l);
				// Both sides carry baseY, so this compares laneOffsets with barOffsets alone and
				// steers one unit toward it.
				if (baseY[j] + laneOffsets[j] < baseY[j] + barOffsets[l]) {
					lateralSpeeds[j]++;
				} else if (baseY[j] + laneOffsets[j] > baseY[j] + barOffsets[l]) {
					lateralSpeeds[j]--;
				}
				// Outside the segment's range the racer gets a strong push back of ±10 and
				// offRoad is set. On the next tick offRoad makes it brake when racePhase is
				// 0.
				if (laneOffsets[j] < baseY[j]) {
					lateralSpeeds[j] = 10;
					offRoad[j] = 1;
				} else if (laneOffsets[j] > barWidths[l]) {
					lateralSpeeds[j] = -10;
					offRoad[j] = 1;
				} else {
					offRoad[j] = 0;
				}
			}

		} // try
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private static int relativePosition(int i) {
		// If the player is more than 3000 units ahead, the rival is taken to have wrapped into the
		// next lap. On track 0 (length 3574), with trackPos 3500 and the rival at 20, this gives
		// 20 + 3574 - 3500 = 94.
		int j = positions[i] - trackPos;
		if (trackPos - positions[i] > 3000) {
			j = positions[i] + trackLengths[levelIndex] - trackPos;
		}
		return j;
	}

	private final void drawNearRacers(Graphics graphics) {
		try {
			for (int i = count - 1; i >= 0; i--) {
				// Draws only racers 4 to rowDistances[14] units ahead, higher on screen the further
				// ahead they are.
				if (relativePosition(racerOrder[i]) < 4
						|| relativePosition(racerOrder[i]) >= rowDistances[14]) {
					continue;
				}
				drawAnchored(graphics, enemiesImage,
						rivalFrames[rivalModels[racerOrder[i]]][frameIndex[racerOrder[i]]],
						baseY[racerOrder[i]] + laneOffsets[racerOrder[i]],
						193 - dashboardImage.getHeight() - relativePosition(racerOrder[i]),
						Graphics.HCENTER | Graphics.BOTTOM);
			}
		} catch (Exception ex) {
		}
	}

	private final void drawFarRacers(Graphics graphics) {
		try {
			for (int i = count - 1; i >= 0; i--) {
				// Draws rivals from 20 behind to 3 ahead. Their bottom edge is 208 minus the
				// dashboard minus the distance ahead, so a rival 10 behind sits lower on screen
				// than one level with the player.
				if (positions[racerOrder[i]] < trackPos - 20
						|| positions[racerOrder[i]] >= trackPos + 4) {
					continue;
				}
				drawAnchored(graphics, enemiesImage,
						rivalFrames[rivalModels[racerOrder[i]]][frameIndex[racerOrder[i]]],
						baseY[racerOrder[i]] + laneOffsets[racerOrder[i]],
						208 - dashboardImage.getHeight()
								- (positions[racerOrder[i]] - trackPos), Graphics.HCENTER | Graphics.BOTTOM);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Bubble sort of the index permutation racerOrder, which must hold 0..count-1. i==0 sorts by
	 * position: descending when racePhase is not 0, ascending when it is 0. Any other i sorts
	 * ascending by points.
	 */
	private static void sortRacers(int i) {
		if (i == 0 && racePhase != 0) {
			for (int done = 1; done != 0;) {
				done = 0;
				for (int k = 0; k < count - 1; k++) {
					if (positions[racerOrder[k]] < positions[racerOrder[k + 1]]) {
						int jj = racerOrder[k];
						racerOrder[k] = racerOrder[k + 1];
						racerOrder[k + 1] = jj;
						done = 1;
					}
				}
			}

			return;
		}
		if (i == 0) {
			for (int done = 1; done != 0;) {
				done = 0;
				for (int j = 0; j < count - 1; j++) {
					if (positions[racerOrder[j]] > positions[racerOrder[j + 1]]) {
						int kk = racerOrder[j];
						racerOrder[j] = racerOrder[j + 1];
						racerOrder[j + 1] = kk;
						done = 1;
					}
				}
			}

			return;
		}
		// Reached for any nonzero argument, with points sorted ascending.
		for (int done = 1; done != 0;) {
			done = 0;
			for (int l = 0; l < count - 1; l++) {
				if (points[racerOrder[l]] > points[racerOrder[l + 1]]) {
					int jk = racerOrder[l];
					racerOrder[l] = racerOrder[l + 1];
					racerOrder[l + 1] = jk;
					done = 1;
				}
			}
		}
	}

	private static void drawTrackMap(Graphics graphics) {
		graphics.setClip(0, 0, 176, 208);
		graphics.setColor(255, 255, 255);
		for (int i = 0; i < trackOutlines[levelIndex].length; i += 2) {
			graphics.fillRect(146 + trackOutlines[levelIndex][i], 40
					+ trackOutlines[levelIndex][i + 1], 1, 1);
		}

		try {
			// The marker index is the dot count scaled by the lap fraction. On track 8, 134 bytes
			// make 67 dots, and trackPos 2052 of 4104 is 50 %, so 67 × 50 / 100 = 33 and j = 66,
			// the dot (9, 12).
			int j = 2
					* (trackOutlines[levelIndex].length / 2 * (trackPos * 100 / trackLengths[levelIndex]) / 100);
			graphics.setColor(0, 0, 0);
			graphics.fillRect(146 + trackOutlines[levelIndex][j], 40
					+ trackOutlines[levelIndex][j + 1], 2, 2);
		} // try
		catch (Exception ex) {
		}
	}

	/**
	 * Counts racers with more laps than lap, or as many and a position past
	 * trackPos.
	 */
	private static int countAhead() {
		int i = 0;
		for (int j = 0; j < count; j++) {
			if (laps[j] > lap) {
				i++;
			} else if (positions[j] > trackPos && laps[j] == lap) {
				i++;
			}
		}

		// At most count, 6, which is the last index placeDigitFrames can show as a place.
		return i;
	}

	/**
	 * Applies this tick's steering. lateralSpeeds is only complete after updateRacers has run for the
	 * tick.
	 */
	private static void advancePositions() {
		for (int i = 0; i < count; i++) {
			laneOffsets[i] += lateralSpeeds[i];
		}
	}

	/**
	 * KEY_NUM4 is tested before keyLeftCode, so a custom key equal to it still maps to 2. Unmapped keys
	 * give 0.
	 */
	private static int mapKeyToAction(int keyCode) {
		int action = 0;
		if (keyCode == KEY_NUM4) {
			action = 2;
		} else if (keyCode == keyLeftCode) {
			action = 5;
		} else if (keyCode == keyUpCode) {
			action = 1;
		} else if (keyCode == keyRightCode) {
			action = 6;
		} else if (keyCode == KEY_NUM5) {
			// KEY_NUM5 gives 8, which keyPressed accepts without effect. KEY_STAR gives 0, the
			// same as an unmapped key.
			action = 8;
		} else if (keyCode == KEY_STAR) {
			action = 0;
		}
		return action;
	}

	protected final void keyPressed(int keyCode) {
		// Codes -1 to -7 are handled directly per screen and # toggles the map. Every other code
		// goes through mapKeyToAction, whose actions 1, 6, 2 and 5 repeat what -1, -2, -3 and -4
		// do in the race.
		switch (keyCode) {
		// -7 is the back key: most screens return to the menu, while screen 10 first commits the
		// typed name and screen 112 quits.
		case -7:
			switch (nextScreen) {
			case 0:
				break;

			case 1:
				break;

			case 2:
				if (gameType == 1) {
					nextScreen = 1;
				}
				break;

			case 3:
				saveSettings();
				nextScreen = 1;
				break;

			// From help, a game in pause goes back to the race with the pause box open and its
			// first row selected.
			case 4:
				if (paused) {
					nextScreen = 0;
					pauseMenu = 1;
					pauseChoice = 0;
					helpPage = 0;
				} else {
					nextScreen = 1;
					helpPage = 0;
				}
				break;

			case 5:
				nextScreen = 6;
				break;

			case 6:
				nextScreen = 1;
				break;

			case 8:
				nextScreen = 1;
				break;

			case 12:
				nextScreen = 1; // 返回
				break;

			case 10:
				playerName = nameBuffer.toString();
				nextScreen = 1;
				break;

			case 11:
				nextScreen = 1;
				break;

			case 100:
				nextScreen = 1;
				break;

			case 101:
				nextScreen = 100;
				break;

			case 111:
				nextScreen = 1;
				break;

			case 112:
				Midlet.app.quit();
				break;

			case 113:
				nextScreen = 0;
				pauseMenu = 1;
				pauseChoice = 0;
				break;
			}
			break;

		case -6:
		case -5:
			switch (nextScreen) {
			case 0:
				// With the box closed, -6 flips paused. The tests below then either record
				// elapsedTime and open the box, or on resume shift raceStart by the paused span
				// and clear steering and braking. With the box open, confirm acts on pauseChoice.
				if (raceStarted && pauseMenu == 0) {
					if (keyCode == -5) {
						break;
					}
					paused = !paused;
				}
				if (raceStarted && pauseMenu == 1) {
					if (pauseChoice == 0) {
						paused = !paused;
						pauseMenu = 0;
						pauseChoice = 0;
						break;
					}
					if (pauseChoice == 2) {
						nextScreen = 113;
						break;
					}
					if (pauseChoice == 1) {
						nextScreen = 4;
						break;
					}
				} else if (paused) {
					elapsedTime = System.currentTimeMillis();
					pauseMenu = 1;
				} else {
					// Adds the length of the pause to raceStart, so finishTimes counts only the
					// time spent racing.
					raceStart += System.currentTimeMillis() - elapsedTime;
					steering = 0;
					brakeState = 0;
				}
				break;

			case 1:
				// Shifted by one, so menuCursor -1 reaches case 0.
				switch (menuCursor + 1) {
				case 0:
					nextScreen = 9;
					imageSet = 1;
					break;

				case 1:
					nextScreen = 6;
					break;

				case 2:
					// sortRacers(1) puts the lowest points first, and writing rows from 5 downward
					// leaves rows 0 to 5 in descending points. insertRecord then ranks the player
					// by playerPoints.
					try {
						rankByPoints = true;
						sortRacers(1);
						for (int i = 0; i < count; i++) {
							rankScores[5 - i] = points[racerOrder[i]];
							rankNames[5 - i] = racerNames[racerOrder[i]];
						}

						sortRacers(playerPoints);
						insertRecord(playerName);
					} // try
					catch (Exception ex) {
					}

					nextScreen = 11;
					break;

				case 3:
					try {
						// Asks the platform to open a link, then quits whether or not that request
						// succeeded.
						Midlet.instance
								.platformRequest("http://moregames.example/go");
					} catch (Exception ex) {
						Midlet.app.quit();
					}
					Midlet.app.quit();
					break;

				case 4:
					nextScreen = 3;
					break;

				case 5:
					nextScreen = 4;
					break;

				case 6:
					nextScreen = 8;
					break;

				case 7:
					nextScreen = 111;
					break;
				}
				break;

			case 2:
				if (gameType == 0) {
					try {
						rankByPoints = true;
						// Slot k holds the racer index that earns place k's points (10,6,4,3,2,1).
						// A value of -1 sends those points to playerPoints.
						if (rankCars[0] != -1) {
							points[rankCars[0]] += 10;
						} else {
							playerPoints += 10;
						}

						if (rankCars[1] != -1) {
							points[rankCars[1]] += 6;
						} else {
							playerPoints += 6;
						}

						if (rankCars[2] != -1) {
							points[rankCars[2]] += 4;
						} else {
							playerPoints += 4;
						}

						if (rankCars[3] != -1) {
							points[rankCars[3]] += 3;
						} else {
							playerPoints += 3;
						}

						if (rankCars[4] != -1) {
							points[rankCars[4]] += 2;
						} else {
							playerPoints += 2;
						}

						if (rankCars[5] != -1) {
							points[rankCars[5]] += 1;
						} else {
							playerPoints += 1;
						}

						// Same table build as the menu's points ranking, now with this race's
						// awards added.
						sortRacers(1);
						for (int i = 0; i < count; i++) {
							rankScores[5 - i] = points[racerOrder[i]];
							rankNames[5 - i] = racerNames[racerOrder[i]];
						}

						sortRacers(playerPoints);
						insertRecord(playerName);
					} // try
					catch (Exception ex) {
					}
				}
				break;

			case 3:
				// optionIndex 0 toggles the map and 1 toggles vibrate. The change is saved when
				// leaving with -7.
				if (optionIndex == 0) {
					mapOn = !mapOn;
				} else {
					vibrate = !vibrate;
				}
				break;

			case 5:
				nextScreen = 9;
				imageSet = 1;
				break;

			// A single race first goes to track choice on screen 5. A series starts from track 0
			// via resetGame, then loads the game images.
			case 6:
				if (gameType == 1) {
					nextScreen = 5;
				} else {
					nextScreen = 9;
					imageSet = 1;
					resetGame();
				}
				break;

			case 10:
				// Cell index is row × 6 + column into the 28-character grid. Row 2, column 1 is
				// index 13, 'N'. Cell 27, row 4 column 3, is '<' and deletes the last character;
				// any other cell appends while the name is under 7 characters.
				String string = textTable[84];
				if (cursorRow * 6 + cursorCol < 28) {
					if (cursorCol == 3 && cursorRow == 4) {
						if (nameBuffer.length() > 0) {
							nameBuffer.deleteCharAt(nameBuffer.length() - 1);
						}
					} else if (nameBuffer.length() < 7) {
						nameBuffer.append(string.charAt(cursorCol + cursorRow
								* 6));
					}
				}
				break;

			// Confirming the exit prompt opens screen 112 and loads its image the first time.
			case 111:
				nextScreen = 112;
				if (backdrop == null) {
					try {
						backdrop = Image.createImage("/xjoy/xjoy.png");
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
				break;

			case 11:
				// Past level 18, or when gameType is not 0, the run ends: level 0, gameType 1,
				// then save.
				if (levelIndex >= 18 || gameType != 0) {
					levelIndex = 0;
					gameType = 1;
					saveSettings();
					nextScreen = 12;
				} else {
					loadImages();
					nextScreen = 9;
					imageSet = 1;
				}
				break;

			case 112:
				try {
					Midlet.instance
							.platformRequest("http://moregames.example/go");

				} catch (Exception ex) {
					Midlet.app.quit();
				}
				Midlet.app.quit();
				break;

			// Leaving the race for the menu goes through the loading screen with the menu image
			// set, which also clears paused.
			case 113:
				nextScreen = 9;
				imageSet = 0;
				pauseMenu = 1;
				pauseChoice = 0;
				break;

			case 100:
				try {
					carImages = new Image[4];
					for (int i = 0; i < carImages.length; i++) {
						carImages[i] = Image.createImage("/model/i" + i
								+ ".png");
					}

				} // try
				catch (Exception ex) {
				}
				nextScreen = 101;
				break;

			// Leaving screen 101 goes to the game-type choice.
			case 101:
				imageLoaded = false;
				nextScreen = 6;
				break;
			}
			break;

		case -4:
			switch (nextScreen) {
			// Steering is set even while paused, but leanSide and wheelTurn change only when not
			// paused.
			case 0:
				steering = 1;
				if (!paused) {
					leanSide = 0;
					wheelTurn = 2;
				}
				break;

			case 1:
				menuIndex++;
				if (menuIndex > menuItems.length - 1) {
					menuIndex = menuItems.length - 1;
				}
				// The arrow keys clamp menuCursor at 0..maxSubIndex, while the number keys below
				// wrap it.
				if (menuCursor < maxSubIndex) {
					menuCursor++;
				}
				break;

			// Wraps levelIndex from the last track back to 0.
			case 5:
				rightArrowShift += 5;
				if (levelIndex < levelNames.length - 1) {
					levelIndex++;
				} else {
					levelIndex = 0;
				}
				break;

			case 6:
				break;

			case 10:
				// Rows 0 to 3 wrap the column at 5, and row 4, with only four cells, wraps at 3.
				if (cursorRow < 4) {
					if (cursorCol == 5) {
						cursorCol = 0;
					} else {
						cursorCol++;
					}
				} else if (cursorCol == 3) {
					cursorCol = 0;
				} else {
					cursorCol++;
				}
				break;

			case 100:
				if (buttonFrame < buttonImages.length - 1) {
					buttonFrame++;
				} else {
					buttonFrame = 0;
				}
				break;

			case 101:
				if (carIndex < 3) {
					carIndex++;
				} else {
					carIndex = 1;
				}
				carX = 0;
				break;
			}
			break;

		case -3:
			switch (nextScreen) {
			case 0:
				steering = 2;
				if (!paused) {
					leanSide = 1;
					wheelTurn = 1;
				}
				break;

			case 1:
				menuIndex--;
				if (menuIndex < 0) {
					menuIndex = 0;
				}
				if (menuCursor > 0) {
					menuCursor--;
				}
				break;

			case 5:
				leftArrowShift += 5;
				if (levelIndex > 0) {
					levelIndex--;
				} else {
					levelIndex = levelNames.length - 1;
				}
				break;

			case 6:
				break;

			case 10:
				if (cursorCol <= 0) {
					if (cursorRow < 4) {
						cursorCol = 5;
					} else {
						cursorCol = 3;
					}
				} else {
					cursorCol--;
				}
				break;

			case 100:
				if (buttonFrame > 0) {
					buttonFrame--;
				} else {
					buttonFrame = buttonImages.length - 1;
				}
				break;

			case 101:
				if (carIndex > 1) {
					carIndex--;
				} else {
					carIndex = 3;
				}
				carX = 0;
				break;
			}
			break;

		case -2:
			switch (nextScreen) {
			case 0:
				// In the race, -2 also moves the pause highlight when paused. The brake is set
				// either way.
				if (paused) {
					if (pauseChoice < 2) {
						pauseChoice++;
					} else {
						pauseChoice = 0;
					}
				}
				brakeState = -1;
				break;

			case 1:
				break;

			case 3:
				break;

			case 5:
				break;

			case 6:
				// Flips between 0 and 1 only when gameType is already 0 or 1.
				gameType = Math.abs(gameType - 1);
				break;

			case 4:
				if (helpPage < 4) {
					helpPage++;
				} else {
					helpPage = 0;
				}
				break;

			case 10:
				// Rows wrap from 4 back to 0, and moving into row 4 pulls the column back to 3 so
				// it stays on an existing cell.
				if (cursorRow == 4) {
					cursorRow = 0;
				} else {
					if (cursorRow == 3 && cursorCol > 3) {
						cursorCol = 3;
					}
					cursorRow++;
				}
				break;
			}
			break;

		case -1:
			switch (nextScreen) {
			case 0:
				if (paused) {
					if (pauseChoice > 0) {
						pauseChoice--;
					} else {
						pauseChoice = 2;
					}
				}
				brakeState = 1;
				break;

			case 1:
				break;

			case 3:
				break;

			case 5:
				break;

			case 6:
				gameType = Math.abs(gameType - 1);
				break;

			case 4:
				if (helpPage > 0) {
					helpPage--;
				} else {
					helpPage = 4;
				}
				break;

			case 10:
				if (cursorRow <= 0) {
					cursorRow = 4;
					if (cursorCol > 3) {
						cursorCol = 3;
					}
					cursorRow = 4;
				} else {
					cursorRow--;
				}
				break;
			}
			break;

		case KEY_POUND:
			// Toggles the map on every screen, not only during the race.
			mapOn = !mapOn;
			break;

		default:
			int j = mapKeyToAction(keyCode);
			switch (j) {
			case 1:
				switch (nextScreen) {
				case 0:
					brakeState = 1;
					break;
				case 1:
					break;
				case 2:
					break;
				// On screen 3 only number-key actions 1 and 6 move between the two rows; keys -1
				// and -2 do nothing there.
				case 3:
					optionIndex = Math.abs(optionIndex - 1);
					break;
				case 4:
					if (helpPage > 0) {
						helpPage--;
					} else {
						helpPage = 4;
					}
					break;
				case 5:
					break;
				case 6:
					gameType = Math.abs(gameType - 1);
					break;
				case 10:
					if (cursorRow <= 0) {
						cursorRow = 4;
						if (cursorCol > 3) {
							cursorCol = 3;
						}
						cursorRow = 4;
					} else {
						cursorRow--;
					}
					break;
				}
				break;

			case 2:
				switch (nextScreen) {
				case 0:
					steering = 2;
					if (!paused) {
						leanSide = 1;
						wheelTurn = 1;
					}
					break;
				// Unlike the arrow keys, number keys wrap menuCursor at both ends and copy it into
				// menuIndex.
				case 1:
					if (menuCursor > 0) {
						menuCursor--;
					} else {
						menuCursor = maxSubIndex;
					}
					menuIndex = menuCursor;
					break;
				case 2:
					break;
				case 3:
					break;
				case 5:
					leftArrowShift += 5;
					if (levelIndex > 0) {
						levelIndex--;
					} else {
						levelIndex = levelNames.length - 1;
					}
					break;
				case 10:
					if (cursorCol <= 0) {
						if (cursorRow < 4) {
							cursorCol = 5;
						} else {
							cursorCol = 3;
						}
					} else {
						cursorCol--;
					}
					break;
				}
				break;

			case 5:
				switch (nextScreen) {
				case 0:
					steering = 1;
					if (!paused) {
						leanSide = 0;
						wheelTurn = 2;
					}
					break;
				case 2:
					break;
				case 1:
					if (menuCursor < maxSubIndex) {
						menuCursor++;
					} else {
						menuCursor = 0;
					}
					menuIndex = menuCursor;
					break;
				case 5:
					rightArrowShift += 5;
					if (levelIndex < levelNames.length - 1) {
						levelIndex++;
					} else {
						levelIndex = 0;
					}
					break;
				case 6:
					break;
				case 10:
					if (cursorRow < 4) {
						if (cursorCol == 5) {
							cursorCol = 0;
						} else {
							cursorCol++;
						}
					} else if (cursorCol == 3) {
						cursorCol = 0;
					} else {
						cursorCol++;
					}
				}
				break;

			case 6:
				switch (nextScreen) {
				case 0:
					brakeState = -1;
					break;
				case 1:
					break;
				case 2:
					break;
				case 3:
					optionIndex = Math.abs(optionIndex - 1);
					break;
				case 4:
					if (helpPage < 4) {
						helpPage++;
					} else {
						helpPage = 0;
					}
					break;
				case 5:
					break;
				case 6:
					gameType = Math.abs(gameType - 1);
					break;
				case 10:
					if (cursorRow == 4) {
						cursorRow = 0;
					} else {
						if (cursorRow == 3 && cursorCol > 3) {
							cursorCol = 3;
						}
						cursorRow++;
					}
					break;
				}
				break;

			case 8:
				break;
			}
			break;

		}
	}

	protected final void keyReleased(int keyCode) {
		switch (keyCode) {
		// Releasing any soft or confirm key clears rankByPoints, so ranking by points lasts only
		// while the key that chose it is down.
		case -7:
			rankByPoints = false;
			break;

		case -6:
		case -5:
			rankByPoints = false;
			break;

		case -4:
			steering = 0;
			wheelTurn = 0;
			break;

		case -3:
			steering = 0;
			wheelTurn = 0;
			break;

		case -2:
			downHeld = false;
			brakeState = 0;
			break;

		case -1:
			upHeld = false;
			brakeState = 0;
			break;
		}
		// Every code also passes through mapKeyToAction, so releasing a mapped number key clears
		// the matching steering or throttle state. Codes -1 to -7 map to 0 and do nothing more
		// here.
		int j = mapKeyToAction(keyCode);
		switch (j) {
		case 1:
			brakeState = 0;
			break;

		case 2:
			steering = 0;
			wheelTurn = 0;
			break;

		case 5:
			steering = 0;
			wheelTurn = 0;
			break;

		case 6:
			brakeState = 0;
			break;
		}
	}

	protected final void keyRepeated(int keyCode) {
		// Only screen 101 reacts, recording held up and down keys.
		switch (nextScreen) {
		case 0:
			break;

		case 101:
			switch (keyCode) {
			case -2:
				downHeld = true;
				break;

			case -1:
				upHeld = true;
				break;
			}
			break;
		}
	}

	private static Image loadImage(String s) {
		// Returns null when the file cannot be read. drawImageAt and drawAnchored skip null
		// images, so such a picture simply does not appear through them.
		Image image = null;
		try {
			image = Image.createImage(s);
			System.gc();
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
		return image;
	}

    public final void run() {
        while (true) {
            // One frame per 80 ms, about 12.5 per second. Speeds, counters and timers all advance
            // per frame, so changing this delay changes how fast the game plays.
            repaint();
            try {
                Thread.sleep(80);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // frame holds {srcX, srcY, width, height}; anchor bits 1/8 centre or right-align horizontally, 2/32 vertically
    private void drawAnchored(Graphics graphics, Image image, int[] frame, int dx, int dy, int anchor) {
        if (image == null) {
            return;
        }
        graphics.setClip(0, 0, 176, 208);
        // An anchor of 1 shifts left by half the frame width and 8 by the full width, and
        // vertically 2 and 32 do the same. A 52 by 25 frame with anchor 1 at x 88 starts at x 62.
        int x = dx + ((anchor & 1) == 1 ? -(frame[2] >>> 1) : (anchor & 8) == 8 ? -frame[2] : 0);
        int y = dy + ((anchor & 2) == 2 ? -(frame[3] >>> 1) : (anchor & 32) == 32 ? -frame[3] : 0);
        // The clip is narrowed to the frame rectangle, and the sheet is drawn offset by the
        // frame's source corner, so only that cell of the sheet shows at x, y.
        graphics.clipRect(x, y, frame[2], frame[3]);
        // The draw is skipped when no clip width is left.
        if ((graphics.getClipWidth() | graphics.getClipWidth()) > 0) {
            graphics.drawImage(image, x - frame[0], y - frame[1], 0);
        }
    }

    private static void drawTitleLeft(String text, Graphics g) {
        g.setFont(bottomFont);
        g.setColor(0xffffff);
        // Soft-key label with its bottom-left corner at 5, 206.
        g.drawString(text, 5, 206, Graphics.LEFT | Graphics.BOTTOM);
    }

    private static void drawTitleRight(String text, Graphics g) {
        g.setFont(bottomFont);
        g.setColor(0xffffff);
        // Soft-key label with its bottom-right corner at 169, 206.
        g.drawString(text, 169, 206, Graphics.RIGHT | Graphics.BOTTOM);
    }

    private static void drawTitleCenter(String text, Graphics g) {
        g.setFont(textFont);
        g.setColor(0xffffff);
        g.setClip(0, 0, 176, 208);
        // Title centred at the top, 5 pixels down.
        g.drawString(text, 88, 5, Graphics.HCENTER | Graphics.TOP);
    }

    private void loadImages() {
        // Both loaders hold imagesLoaded false while images are swapped and set it true only when
        // done. screenAfterLoad records which image set is loaded: 0 for game, 1 for menu.
        imagesLoaded = false;
        screenAfterLoad = 0;
        gameLogoImage = null;
        logoImage = null;
        splashImage = null;
        backgroundImage = null;
        pointerImage = null;
        arrowsSmall = null;
        System.gc();
        playerImage = loadImage("/player1.png");
        skyImage = loadImage("/sky.png");
        grassImage = loadImage("/grass.png");
        cornerLeftImage = loadImage("/corner_l.png");
        cornerRightImage = loadImage("/corner_r.png");
        bushesImage = loadImage("/bachki.png");
        backdropImage = loadImage("/fones.png");
        semaphoreImage = loadImage("/semafor.png");
        enemiesImage = loadImage("/enemies.png");
        arrowsImage = loadImage("/strelki.png");
        houseImage = loadImage("/domik.png");
        for (int i = 0; i < 3; i++)
            smokeImages[i] = loadImage(new StringBuffer().append("/yan").append(i).append(".png").toString());
        for (int i = 0; i < 3; i++)
            wheelImages[i] = loadImage(new StringBuffer().append("/way").append(i).append(".png").toString());
        digitsImage = loadImage("/shuzi.png");
        // buildCellTotals reads levelIndex at this moment, so the track must be chosen before the
        // game images load.
        buildCellTotals();
        imagesLoaded = true;
        // Cleared so the pause keys stay inert until the next countdown ends.
        raceStarted = false;
    }

    private void loadMenuImages() {
        imagesLoaded = false;
        screenAfterLoad = 1;
        // Frees the race images and the curve table before the menu images load.
        playerImage = skyImage = grassImage = cornerLeftImage = cornerRightImage = dashboardImage =
        bushesImage = backdropImage = semaphoreImage = enemiesImage = arrowsImage = digitsImage = null;
        smokeImages[0] = smokeImages[1] = smokeImages[2] = null;
        wheelImages[0] = wheelImages[1] = wheelImages[2] = null;
        cellTotals = null;
        System.gc();
        gameLogoImage = loadImage("/game_logo.png");
        // /logo.png is loaded only for the splash, which holds nextScreen at 7, or at -1 during
        // the constructor.
        if (nextScreen == 7 || nextScreen == -1) {
            splashImage = logoImage = loadImage("/logo.png");
        }
        loadImage("/menu_bar.png");
        backgroundImage = loadImage("/background.png");
        pointerImage = loadImage("/menu_pointer.png");
        arrowsSmall = loadImage("/strelki_small.png");
        // The dashboard is loaded with the menu set and kept by loadImages, which is why race
        // drawing finds it.
        dashboardImage = loadImage("/torpeda.png");
        imagesLoaded = true;
    }

    private static void drawImageAt(Graphics g, Image image, int x, int y, int anchor) {
        // Null images are skipped, so a file that failed to load simply does not appear.
        if (image != null) {
            g.setClip(0, 0, 176, 208);
            g.drawImage(image, x, y, anchor);
        }
    }

    private static int randomRange(int min, int max) {
        // Masking the sign bit keeps the remainder non-negative, and the range includes both ends.
        // randomRange(1000, 10000) takes 9001 possible values.
        return min + (random.nextInt() & Integer.MAX_VALUE) % (max - min + 1);
    }

    private static String formatTime(long time) {
        // Values under 500 are shown raw. Otherwise milliseconds are dropped and the rest is shown
        // as minutes.seconds with two-digit seconds, so 75400 becomes 1.15.
        if (time < 500) {
            return new StringBuffer().append(time).toString();
        }
        time /= 1000;
        long minutes = time / 60;
        long seconds = time - minutes * 60;
        return new StringBuffer().append(minutes).append(".").append(
        seconds >= 10 ? new StringBuffer().append(seconds).toString()
        : new StringBuffer().append("0").append(seconds).toString()).toString();
    }

    private void drawNameEntry(Graphics g) {
        String header = textTable[84];
        try {
            drawImageAt(g, backgroundImage, 0, 0, 0);
            drawTitleLeft(textTable[85], g);
            drawTitleRight(textTable[86], g);
            drawTitleCenter(textTable[87], g);
            g.setClip(0, 0, 176, 208);
            g.setColor(0, 0, 0);
            g.fillRect(18, 40, 136, 16);
            g.setFont(textFont);
            g.setColor(0xffffff);
            g.drawRect(18, 40, 136, 16);
            g.drawString(nameBuffer.toString(), 25, 41, 0);
            // The caret goes right after the typed text, which starts at x 25.
            int cursorXPos = g.getFont().stringWidth(nameBuffer.toString()) + 20 + 5;
            if (cursorBlink++ > 1)
                g.drawLine(cursorXPos, 42, cursorXPos, g.getFont().getHeight() + 35);
            if (cursorBlink > 3)
                cursorBlink = 0;
            int charIndex = 0;
            g.setFont(textFont);
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 6; col++) {
                    // Only the first 28 cells of the 6 by 5 grid hold characters, so row 4 shows
                    // four.
                    if (row * 6 + col >= 28)
                        continue;
                    String ch = header.substring(charIndex, charIndex + 1);
                    charIndex++;
                    // Characters sit 19 pixels apart from x 35 and 18 pixels apart from y 65.
                    int xPos = 35 + col * 19;
                    int yPos = 65 + row * 18;
                    g.setColor(0xffffff);
                    g.drawString(ch, xPos, yPos, Graphics.TOP | Graphics.HCENTER);
                }
            }
            g.setColor(0xffffff);
            g.drawString("-", 195, 141, Graphics.HCENTER | Graphics.TOP);
            int cursorXPos2 = 35 + cursorCol * 19;
            // The 15-pixel ring starts 8 pixels left of the letter's centre and at the letter's
            // top y, 65 + row × 18.
            int cursorYPos = 73 + cursorRow * 18 - 3;
            g.setColor(0xffffff);
            g.drawRoundRect(cursorXPos2 - 8, cursorYPos - 5, 15, 15, 4, 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The table has 7 entries. When rankByPoints is false it ranks by time ascending; when true it
     * ranks by playerPoints descending.
     */
    private static void insertRecord(String name) {
        insertIndex = 6;
        // Finds the first row with a slower time, or with fewer points when ranking by points. If
        // none is found, the player takes row 6, the last.
        for (int i = 0; i < 7; i++) {
            if (!rankByPoints) {
                if (bestTime < rankScores[i]) {
                    insertIndex = i;
                    break;
                }
                continue;
            }
            if (playerPoints > rankScores[i]) {
                insertIndex = i;
                break;
            }
        }
        // Rows below the insertion point shift down one and the old last row is dropped.
        for (int i = 6; i > insertIndex; i--) {
            try {
                rankNames[i] = rankNames[i - 1];
                rankScores[i] = rankScores[i - 1];
                rankCars[i] = rankCars[i - 1];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        rankNames[insertIndex] = name;
        if (!rankByPoints) {
            rankScores[insertIndex] = bestTime;
        } else {
            rankScores[insertIndex] = playerPoints;
        }
        // -1 marks the player's row, and the points awards in keyPressed credit playerPoints for
        // any place holding -1.
        rankCars[insertIndex] = -1;
        if (!rankByPoints) {
            nextScreen = 2;
        } else {
            nextScreen = 11;
        }
    }

    private final void saveSettings() {
        RecordStore store = null;
        try {
            try {
                // The old store is deleted so that the new record is the first in a fresh store
                // and therefore gets ID 1, the ID loadStartup reads.
                if (recordStoreExists("set")) {
                    RecordStore.deleteRecordStore("set");
                }
            } catch (RecordStoreException re) {
                re.printStackTrace();
            }
            store = RecordStore.openRecordStore("set", true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream(20);
            DataOutputStream dos = new DataOutputStream(baos);
            // The reader must use this same order: boolean, two ints, one byte, count ints, then
            // the UTF name. Only the low 8 bits of playerPoints are stored.
            dos.writeBoolean(mapOn);
            dos.writeInt(levelIndex);
            dos.writeInt(gameType);
            dos.writeByte(playerPoints);
            for (int i = 0; i < count; i++) {
                dos.writeInt(points[i]);
            }
            dos.writeUTF(playerName);
            store.addRecord(baos.toByteArray(), 0, baos.size());
            store.closeRecordStore();
        } catch (Exception e) {
            try {
                if (store != null) {
                    store.closeRecordStore();
                }
            } catch (RecordStoreException ex) {
            }
            e.printStackTrace();
        }
    }

    private static boolean recordStoreExists(String name) {
        boolean exists = false;
        try {
            // listRecordStores returns null when the application has no stores, which counts as
            // not found.
            String[] stores = RecordStore.listRecordStores();
            if (stores != null) {
                for (int i = 0; i < stores.length; i++) {
                    String storeName = stores[i];
                    if (storeName.equals(name)) {
                        exists = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exists;
    }

    // Expands the current level's segment counts and step sizes into a table of running totals
    private static void buildCellTotals() {
        // trackLengths[levelIndex] must equal the sum of that level's counts, or the loop overruns
        // the array. Counts {2,1} with steps {10,5} give {10,20,25}. The short total wraps past
        // 32767.
        cellTotals = new short[trackLengths[levelIndex]];
        short total = 0;
        int index = 0;
        // For track 14 the first 335 totals are 0 and the next 30 run 2, 4, ..., 60.
        short[] counts = trackSegmentLengths[levelIndex];
        short[] steps = trackSegmentCurves[levelIndex];
        for (int seg = 0; seg < counts.length; seg++) {
            for (int k = 0; k < counts[seg]; k++) {
                total += steps[seg];
                cellTotals[index] = total;
                index++;
            }
        }
    }
}
