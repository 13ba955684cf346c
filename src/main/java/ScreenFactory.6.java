import com.nokia.mid.ui.FullCanvas;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class ScreenFactory extends FullCanvas implements Runnable, Listener {
    private Image[] images;
    private Animation[] sprites;
    private AnimationPack gameState;
    private int carX = 0;
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private String[] footerTexts = {"\u66f4\u591a\u7cbe\u5f69\u6e38\u620f", "\u5c3d\u5728\u6e38\u620f\u9891\u9053",
            "wap.gamechannel.example"};
    private Image backdrop;
    private int menuIndex = 0;

    private static int currentScreen = 0;
    private static boolean debugMode = false;
    private static int nextScreen = -1;
    private static boolean flagBool;
    private static short bonus;
    private static String playerName;
    private static int count;
    private static int[] intArrayA;
    private static boolean soundOn;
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
    private static Image[] carSprites;
    private static Image carSprite;
    private static Font bottomFont;
    private static Font textFont;
    private static String[] rankNames;
    private static int[] itemCounts;
    private static long[] rankScores;
    private static int insertIndex;
    private static long bestTime;
    private static int levelIndex;
    private static int difficulty;
    private static final short[] bonusValues;

    /**
     * Repaints about every 80 ms for the life of the thread; an interrupted sleep is logged and
     * the loop carries on.
     */
    public final void run() {
        while (true) {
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
        // Resets the clip to the full 176x208 screen first, because clipRect only narrows and
        // earlier calls leave it reduced.
        graphics.setClip(0, 0, 176, 208);
        int x = dx + ((anchor & 1) == 1 ? -(frame[2] >>> 1) : (anchor & 8) == 8 ? -frame[2] : 0);
        int y = dy + ((anchor & 2) == 2 ? -(frame[3] >>> 1) : (anchor & 32) == 32 ? -frame[3] : 0);
        // Intersecting with the frame box is what hides the rest of the sheet.
        graphics.clipRect(x, y, frame[2], frame[3]);
        if ((graphics.getClipWidth() | graphics.getClipWidth()) > 0) {
            graphics.drawImage(image, x - frame[0], y - frame[1], 0);
        }
    }

    private static void drawTitleLeft(String text, Graphics g) {
        g.setFont(bottomFont);
        g.setColor(0xffffff);
        g.drawString(text, 5, 206, Graphics.LEFT | Graphics.BOTTOM);
    }

    private static void drawTitleRight(String text, Graphics g) {
        g.setFont(bottomFont);
        g.setColor(0xffffff);
        g.drawString(text, 169, 206, Graphics.RIGHT | Graphics.BOTTOM);
    }

    private static void drawTitleCenter(String text, Graphics g) {
        g.setFont(textFont);
        g.setColor(0xffffff);
        g.setClip(0, 0, 176, 208);
        g.drawString(text, 88, 5, Graphics.HCENTER | Graphics.TOP);
    }

    private void loadImages() {
        // Both loaders hold gameOver false while images are swapped and set it true only when
        // done. cursorX records which image set is loaded: 0 for game, 1 for menu.
        gameOver = false;
        cursorX = 0;
        // Menu images are released and collected before the game set loads, so both sets are never
        // held at once.
        bgImage = null;
        helpImage = null;
        lastImage = null;
        backgroundImage = null;
        arrowImage = null;
        arrowsSmall = null;
        System.gc();
        introImage = loadImage("/player1.png");
        skyImage = loadImage("/sky.png");
        grassImage = loadImage("/grass.png");
        barLight = loadImage("/corner_l.png");
        barShadow = loadImage("/corner_r.png");
        bushesImage = loadImage("/bachki.png");
        backdropImage = loadImage("/fones.png");
        logoImage = loadImage("/semafor.png");
        carSheet = loadImage("/enemies.png");
        arrowsImage = loadImage("/strelki.png");
        cloudImage = loadImage("/domik.png");
        for (int i = 0; i < 3; i++)
            animFrames[i] = loadImage(new StringBuffer().append("/yan").append(i).append(".png").toString());
        for (int i = 0; i < 3; i++)
            carSprites[i] = loadImage(new StringBuffer().append("/way").append(i).append(".png").toString());
        carSprite = loadImage("/shuzi.png");
        // Needs levelIndex already set, since the table is built for that level.
        buildCellTotals();
        gameOver = true;
        debugMode = false;
    }

    private void loadMenuImages() {
        gameOver = false;
        cursorX = 1;
        introImage = skyImage = grassImage = barLight = barShadow = carImage =
        bushesImage = backdropImage = logoImage = carSheet = arrowsImage = carSprite = null;
        animFrames[0] = animFrames[1] = animFrames[2] = null;
        carSprites[0] = carSprites[1] = carSprites[2] = null;
        cellTotals = null;
        System.gc();
        bgImage = loadImage("/game_logo.png");
        // -1 is the initial value of nextScreen.
        if (nextScreen == 7 || nextScreen == -1) {
            lastImage = helpImage = loadImage("/logo.png");
        }
        loadImage("/menu_bar.png");
        backgroundImage = loadImage("/background.png");
        arrowImage = loadImage("/menu_pointer.png");
        arrowsSmall = loadImage("/strelki_small.png");
        carImage = loadImage("/torpeda.png");
        gameOver = true;
    }

    private static void drawImageAt(Graphics g, Image image, int x, int y, int anchor) {
        if (image != null) {
            g.setClip(0, 0, 176, 208);
            g.drawImage(image, x, y, anchor);
        }
    }

    private static int randomRange(int min, int max) {
        // Masking the sign bit keeps the remainder non-negative. Both ends are inclusive and max
        // must not be below min, e.g. randomRange(3,5) yields 3, 4 or 5.
        return min + (random.nextInt() & Integer.MAX_VALUE) % (max - min + 1);
    }

    private static String formatTime(long time) {
        // Values under 500 are returned unformatted. Larger ones are milliseconds shown as
        // minutes.seconds, e.g. 83500 gives "1.23".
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

    private static boolean gameOver;
    private static int cursorX;
    private static final Random random;
    private static int cursorCol;
    private static int cursorRow;
    private static final StringBuffer nameBuffer;
    private static byte cursorBlink;
    private static final short[][] segmentCounts;
    private static final short[][] segmentSteps;
    private static short[] cellTotals;

    private void drawNameEntry(Graphics g) {
        String header = textTable[84];
        try {
            drawImageAt(g, backgroundImage, 0, 0, 0);
            drawTitleLeft(textTable[85], g);
            drawTitleRight(textTable[86], g);
            drawTitleCenter(textTable[87], g);
            g.setClip(0, 0, 176, 208);
            g.setColor(0, 0, 0);
            g.setColor(0, 0, 0);
            g.fillRect(18, 40, 136, 16);
            g.setFont(textFont);
            g.setColor(0xffffff);
            g.drawRect(18, 40, 136, 16);
            g.drawString(nameBuffer.toString(), 25, 41, 0);
            // The name is drawn at x=25, so the text cursor sits right after its measured width.
            int cursorXPos = g.getFont().stringWidth(nameBuffer.toString()) + 20 + 5;
            // cursorBlink cycles 0..3 and the line shows on the two frames where it was 2 or 3.
            if (cursorBlink++ > 1)
                g.drawLine(cursorXPos, 42, cursorXPos, g.getFont().getHeight() + 35);
            if (cursorBlink > 3)
                cursorBlink = 0;
            int charIndex = 0;
            g.setFont(textFont);
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 6; col++) {
                    // Only the first 28 of the 30 grid cells hold a character. header must have at
                    // least 28 characters, or substring throws and the rest of the screen is
                    // skipped.
                    if (row * 6 + col >= 28)
                        continue;
                    String ch = header.substring(charIndex, charIndex + 1);
                    charIndex++;
                    int xPos = 35 + col * 19;
                    int yPos = 65 + row * 18;
                    g.setColor(0xffffff);
                    g.drawString(ch, xPos, yPos, Graphics.TOP | Graphics.HCENTER);
                }
            }
            g.setColor(0xffffff);
            g.drawString("-", 195, 141, 17);
            int cursorXPos2 = 35 + cursorCol * 19;
            // Works out to 70+row*18, so the box top at 65+row*18 lines up with the glyph top, and
            // x spans xPos-8..xPos+7 around the centred glyph.
            int cursorYPos = 73 + cursorRow * 18 - 3;
            g.setColor(0xffffff);
            g.drawRoundRect(cursorXPos2 - 8, cursorYPos - 5, 15, 15, 4, 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The table has 7 entries. When flagBool is false it ranks by time ascending; when true it
     * ranks by bonus descending.
     */
    private static void insertRecord(String name) {
        // If no entry is beaten, the new record replaces the last one.
        insertIndex = 6;
        for (int i = 0; i < 7; i++) {
            if (!flagBool) {
                if (bestTime < rankScores[i]) {
                    insertIndex = i;
                    break;
                }
                continue;
            }
            if (bonus > rankScores[i]) {
                insertIndex = i;
                break;
            }
        }
        // Shifting from the bottom up drops the old last entry.
        for (int i = 6; i > insertIndex; i--) {
            try {
                rankNames[i] = rankNames[i - 1];
                rankScores[i] = rankScores[i - 1];
                itemCounts[i] = itemCounts[i - 1];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        rankNames[insertIndex] = name;
        if (!flagBool) {
            rankScores[insertIndex] = bestTime;
        } else {
            rankScores[insertIndex] = bonus;
        }
        itemCounts[insertIndex] = -1;
        if (!flagBool) {
            nextScreen = 2;
        } else {
            nextScreen = 11;
        }
    }

    private final void saveSettings() {
        try {
            try {
                // Deleting and recreating the store leaves exactly one settings record.
                if (recordStoreExists("set")) {
                    RecordStore.deleteRecordStore("set");
                }
            } catch (RecordStoreException re) {
                re.printStackTrace();
            }
            RecordStore store = RecordStore.openRecordStore("set", true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream(20);
            DataOutputStream dos = new DataOutputStream(baos);
            // The reader must use this same order: boolean, two ints, one byte, count ints, then
            // the UTF name. Only the low 8 bits of bonus are stored.
            dos.writeBoolean(soundOn);
            dos.writeInt(levelIndex);
            dos.writeInt(difficulty);
            dos.writeByte(bonus);
            for (int i = 0; i < count; i++) {
                dos.writeInt(intArrayA[i]);
            }
            dos.writeUTF(playerName);
            store.addRecord(baos.toByteArray(), 0, baos.size());
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean recordStoreExists(String name) {
        boolean exists = false;
        try {
            String[] stores = RecordStore.listRecordStores();
            // listRecordStores returns null when the MIDlet has no stores. Any error is reported
            // as not existing.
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
        // bonusValues[levelIndex] must equal the sum of that level's counts, or the loop overruns
        // the array. Counts {2,1} with steps {10,5} give {10,20,25}. The short total wraps past
        // 32767.
        cellTotals = new short[bonusValues[levelIndex]];
        short total = 0;
        int index = 0;
        short[] counts = segmentCounts[levelIndex];
        short[] steps = segmentSteps[levelIndex];
        for (int seg = 0; seg < counts.length; seg++) {
            for (int k = 0; k < counts[seg]; k++) {
                total += steps[seg];
                cellTotals[index] = total;
                index++;
            }
        }
    }
}
