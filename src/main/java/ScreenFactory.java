import com.nokia.mid.ui.FullCanvas;
import java.util.Random;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Most of the state below is static, so it outlives any single canvas and is shared by every
 * instance of this class.
 */
public final class ScreenFactory extends FullCanvas
  implements Runnable, Listener
{
  private Image[] images;
  private Layer[] layers;
  private Renderer renderer;
  private Entity[] entities;
  /**
   * Fixed length of three; any index into it must stay within 0 to 2.
   */
  private Image[] iconImages = new Image[3];
  private int iconIndex = 0;
  /**
   * Fixed length of four; any index into it must stay within 0 to 3.
   */
  private Image[] frameImages = new Image[4];
  private int frameStep = 1;
  private int tick = 0;
  private boolean paused;
  private int scrollOffset = 0;
  /**
   * Face 0, style 0 and size 8 are the MIDP constants for the system face, plain style and small
   * size.
   */
  private Font menuFont = Font.getFont(0, 0, 8);
  /**
   * Three entries, so any index into this array must stay within 0 to 2.
   */
  private String[] promoLines = { "\u66f4\u591a\u7cbe\u5f69\u6e38\u620f", "\u5c3d\u5728\u6e38\u620f\u9891\u9053", "mobile.portal.example" };
  private Image promoImage;
  private int promoIndex = 0;
  /**
   * Seven entries, so any index into this array must stay within 0 to 6; adding an item raises
   * that bound.
   */
  private String[] mainMenuItems = { "\u751f\u6daf", "\u6392\u884c\u699c", "\u66f4\u591a\u6e38\u620f", "\u8bbe\u7f6e", "\u5e2e\u52a9", "\u5173\u4e8e", "\u9000\u51fa" };
  /**
   * Static, so these values are shared across instances and survive the canvas being replaced.
   */
  private static int currentScreen = 0;
  private static int choice = 0;
  private int screenWidth = 176;
  private int screenHeight = 208;
  private static int menuSelection = 0;
  private byte inputState = 0;
  private boolean repaintNeeded;
  private boolean downHeld;
  private static boolean debugMode = false;
  /**
   * Strings are looked up by position, so adding or removing an entry shifts the index of every
   * later one; add new strings at the end.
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
  private static int nextScreen = -1;
  private static int defaultStep = 1;
  /**
   * Starts null. Being static, the reference it holds is shared by the whole class.
   */
  private static ScreenFactory instance = null;
  /**
   * Fifteen entries, indexed 0 to 14. Every value must stay within -128 to 127 to fit the byte
   * type.
   */
  private static byte[] barHeights = { 9, 7, 6, 6, 6, 4, 4, 4, 3, 2, 
    3, 3, 2, 3, 2 };
  /**
   * Until assigned, these static arrays and images are null, and the static numbers and flags
   * start at zero or false.
   */
  private static byte[] dataBytesA;
  private static short[] barWidths;
  private static short[] barOffsets;
  private static byte[] barIndices;
  private static short[] dataShortsC;
  private static byte flagByte;
  private static int counterA;
  private static int bounce;
  private static int trackPos;
  private static int counterD;
  private static int counterE;
  private static byte brakeState;
  private static byte stateByte;
  private static byte[] byteBuffer;
  private static int[] intBuffer;
  private static long lastScroll;
  private static byte column;
  private static byte levelByte;
  private static boolean flagBool;
  private static long baseTime;
  private static short bonus;
  private static String playerName;
  private static byte byteFlag;
  private static int gear;
  private static long longValueA;
  private static byte[] byteArrayA;
  private static int count;
  private static int[] intArrayA;
  private static long[] finishTimes;
  private static int[] positions;
  private static int[] frameSets;
  private static int[] frameIndex;
  private static int[] speeds;
  private static int[] intArrayF;
  private static int[] accelDirs;
  private static int[] intArrayH;
  private static int[] baseY;
  private static int[] intArrayJ;
  private static int[] intArrayK;
  private static int[] intArrayL;
  private static int[] intArrayM;
  private static int[] intArrayN;
  private static int pickIndex;
  private static long lastTime;
  private static int optionIndex;
  private static boolean soundOn;
  private static boolean vibrate;
  private static String[] menuNames;
  private static int frameCount;
  private static Image introImage;
  private static Image skyImage;
  private static Image grassImage;
  private static Image barLight;
  private static Image barShadow;
  private static Image carImage;
  private static Image bushesImage;
  private static Image backdropImage;
  private static Image logoImage;
  private static Image carSheet;
  private static Image arrowsImage;
  private static Image cloudImage;
  private static Image bgImage;
  private static Image helpImage;
  private static Image lastImage;
  private static Image backgroundImage;
  private static Image arrowImage;
  private static Image arrowsSmall;
  private static Image[] animFrames;
  private static int effectIndex;
  private static Image[] carSprites;
  private static Image carSprite;
  private static int[][] hitBoxes;
  private static int[][] carFrameMap;
  private static int[][] boostMap;
  private static int[][] markerOffsets;
  private static int[][] gridMap;
  private static int[][][] mapTiles;
  private static int[][][] curveData;
  private static int[][][] gaugeFrames;
  private static int[][] digitFrames;
  private static int[][] menuSlots;
  private static Font fontSmall;
  private static Font bottomFont;
  private static Font textFont;
  private static Font fontLarge;
  private static String[] rankNames;
  private static int[] itemCounts;
  private static long[] rankScores;
  private static int insertIndex;
  private static long bestTime;
  private static int levelIndex;
  private static long lastTick;
  private static int difficulty;
  private static String[] levelNames;
  /**
   * These finals and the tables below have no initializer here, so each must be assigned exactly
   * once in a static initializer; the compiler rejects a read before that or a second assignment.
   */
  private static final String[] fixedTexts;
  private static final byte[] bonusCosts;
  private static final byte[] bonusKinds;
  private static final short[] bonusValues;
  private static boolean gameOver;
  private static int cursorX;
  private static boolean confirmPending;
  private static int maxSubIndex;
  private static int downScroll;
  private static int markerOffset;
  private static int lapTimer;
  private static boolean actionReady;
  private static int carPosition;
  private static int carSpeed;
  private static int carLane;
  private static int carAngle;
  /**
   * Per instance, unlike the static timing fields around it, so each new canvas starts with its
   * own value.
   */
  private long elapsedTime;
  private static boolean altVersion;
  private static int cursorY;
  private static int rawOffset;
  private static int subOffset;
  private static boolean hasSave;
  /**
   * One generator shared by every caller, so each draw from it advances the sequence for all the
   * others.
   */
  private static final Random random;
  private static int cursorCol;
  private static int cursorRow;
  /**
   * Only the reference is final, not the contents; clear it with setLength(0) rather than
   * assigning a new buffer.
   */
  private static final StringBuffer nameBuffer;
  private static byte cursorBlink;
  private static final short[] shortTable01;
  private static final short[] shortTable02;
  private static final short[] shortTable03;
  private static final short[] shortTable04;
  private static final short[] shortTable05;
  private static final short[] shortTable06;
  private static final short[] shortTable07;
  private static final short[] shortTable08;
  private static final short[] shortTable09;
  private static final short[] shortTable10;
  private static final short[] shortTable11;
  private static final short[] shortTable12;
  private static final short[] shortTable13;
  private static final short[] shortTable14;
  private static final short[] shortTable15;
  private static final short[] shortTable16;
  private static final short[] shortTable17;
  private static final short[] shortTable18;
  private static final short[] shortTable19;
  private static final short[] shortTable20;
  private static final short[] shortTable21;
  private static final short[] shortTable22;
  private static final short[] shortTable23;
  private static final short[] shortTable24;
  private static final short[] shortTable25;
  private static final short[] shortTable26;
  private static final short[] shortTable27;
  private static final short[] shortTable28;
  private static final short[] shortTable29;
  private static final short[] shortTable30;
  private static final short[] shortTable31;
  private static final short[] shortTable32;
  private static final short[] shortTable33;
  private static final short[] shortTable34;
  private static final short[] shortTable35;
  private static final short[] shortTable36;
  private static final short[][] levelRowCounts;
  private static final short[][] levelRowSteps;
  /**
   * Unlike the tables around it, this one is not final, so the array it refers to can be replaced
   * at run time.
   */
  private static short[] cellTotals;
  private static final byte[] byteTable01;
  private static final byte[] byteTable02;
  private static final byte[] byteTable03;
  private static final byte[] byteTable04;
  private static final byte[] byteTable05;
  private static final byte[] byteTable06;
  private static final byte[] byteTable07;
  private static final byte[] byteTable08;
  private static final byte[] byteTable09;
  private static final byte[] byteTable10;
  private static final byte[] byteTable11;
  private static final byte[] byteTable12;
  private static final byte[] byteTable13;
  private static final byte[] byteTable14;
  private static final byte[] byteTable15;
  private static final byte[] byteTable16;
  private static final byte[] byteTable17;
  private static final byte[] byteTable18;
  private static final byte[][] byteGrid;
}
