import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class ScreenFactory extends FullCanvas implements Runnable, Listener {
    public final void onFinished() {
    }

    private void drawMenu(Graphics g) {
        // Matches the last index of the seven menu entries.
        maxSubIndex = 6;
        g.drawImage(bgImage, 0, 0, 0);
        for (int i = 0; i < menuItems.length; i++) {
            if (menuIndex == 2) {
                g.setColor(255, 0, 0);
            } else {
                g.setColor(255, 255, 0);
            }
            // Anchor 17 is HCENTER | TOP, so the entry is centred under x = screenWidth / 2.
            g.drawString(menuItems[menuIndex], screenWidth >> 1, screenHeight - 50, 17);
        }
        g.setColor(255, 255, 0);
        g.drawString("<<", (screenWidth >> 2) + 10, screenHeight - 50, 17);
        g.drawString(">>", screenWidth * 3 / 4 - 10, screenHeight - 50, 17);
    }

    private void drawInfo(Graphics g) {
        g.drawImage(backgroundImage, 0, 0, 0);
        drawTitleCenter(textTable[18], g);
        drawTitleRight(textTable[14], g);
        drawTitleLeft(textTable[15], g);

        g.setFont(textFont);
        g.drawString(new StringBuffer().append(textTable[18]).append(":    ").append(levelNames[levelIndex]).toString(), 7, 80, 0);
        g.drawString(new StringBuffer().append(textTable[19]).append(":    ").append(fixedTexts[levelIndex]).toString(), 7, 115, 0);
        g.drawString(new StringBuffer().append(textTable[20]).append(":    ").append(bonusCosts[levelIndex]).toString(), 7, 140, 0);

        // Rows hold x,y pairs, so the step is 2 and each row needs an even length; each pair is
        // plotted as a single pixel relative to (73, 50).
        for (int j = 0; j < byteGrid[levelIndex].length; j = j + 2) {
            g.fillRect(73 + byteGrid[levelIndex][j], 50 + byteGrid[levelIndex][j + 1], 1, 1);
        }
        drawAnchored(g, arrowsSmall, markerOffsets[0], 88 + markerOffset, 53, 1);
        drawAnchored(g, arrowsSmall, markerOffsets[1], 88 + downScroll, 53, 1);
        // Both offsets are used once above and then reset, so the next frame draws the markers at
        // 118 and 58.
        downScroll = 30;
        markerOffset = -30;
    }

    private Image[] images;
    private Animation[] sprites;
    private AnimationPack gameState;
    private Sprite[] sprites2;

    private void loadStartup() {
        // 0 means not started yet, so the first call stamps the start time.
        if (lastTime == 0) {
            lastTime = System.currentTimeMillis();
        }
        if ((System.currentTimeMillis() - lastTime) > 1500 && lastImage != bgImage) {
            nextScreen = 13;

            lastImage = bgImage;
            // restore the saved settings
            if (recordStoreExists("set")) {
                RecordStore store = null;
                try {
                    if (recordStoreExists("set")) {
                        store = RecordStore.openRecordStore("set", false);
                        DataInputStream dataInputStream;
                        // Fields must be read in the order they were written: boolean, two ints, a
                        // byte, count ints, then a UTF string, all from record 1.
                        dataInputStream = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                        soundOn = dataInputStream.readBoolean();
                        levelIndex = dataInputStream.readInt();
                        difficulty = dataInputStream.readInt();
                        bonus = dataInputStream.readByte();
                        for (int i = 0; i < count; i++) {
                            racerProgress[i] = dataInputStream.readInt();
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
                // This runs whether or not the read above succeeded.
                nameBuffer.append(playerName);
            }
        }
        if ((System.currentTimeMillis() - lastTime) > 1200) {
            nextScreen = 1;
            lastImage = null;
            helpImage = null;
            try {
                // "/model/che.bin".getClass() is String.class, and the absolute path makes the
                // resource lookup independent of that class.
                images = new Image[ResourceReader.countEntries("/model/che.bin".getClass()
                        .getResourceAsStream("/model/che.bin"))];
                sprites2 = new Sprite[24];
                sprites = new Animation[24];
                byte[] result;
                for (int i = 0; i < images.length; i++) {
                    // Each entry is read from a freshly opened stream, since readEntry is given
                    // the entry index rather than a shared position.
                    result = ResourceReader
                            .readEntry("/model/che.bin".getClass().getResourceAsStream("/model/che.bin"), i);
                    this.images[i] = Image.createImage(result, 0, result.length);
                }
                for (int i = 0; i < sprites2.length; i++) {
                    gameState = AnimationPack.load("/model/che.ant");
                    // Needs at least 24 entries in the loaded pack; an exception here leaves the
                    // remaining sprite slots null.
                    sprites2[i] = new Sprite(gameState.entries[i], 0, 0);
                    sprites2[i].setImages(images);
                    sprites[i] = sprites2[i].createAnimation();
                    sprites[i].setListener(this);
                }

            } catch (Exception ex) {
            }
        }
    }

    private Image[] buttonImages = new Image[3];
    private int buttonFrame = 0;

    private int carX = 0;
    private Font font = Font.getFont(0, 0, 8);

    private Image backdrop;

    private int menuIndex = 0;
    private String[] menuItems = new String[]{"\u751f\u6daf", "\u6392\u884c\u699c", "\u66f4\u591a\u6e38\u620f",
            "\u8bbe\u7f6e", "\u5e2e\u52a9", "\u5173\u4e8e", "\u9000\u51fa"};
    private static int currentScreen = 0;

    private final void drawBackground(Graphics g) {
        // pickIndex is 20 minus the far bar's x; it is reset to 0 once it moves beyond one screen
        // width, 176, either way.
        if ((pickIndex = -columnX(14) + 20) > 176 || pickIndex < -176) {
            pickIndex = 0;
        }
        // 176 by 208 is the full screen, which undoes any clip set by earlier drawing.
        g.setClip(0, 0, 176, 208);
        drawImageAt(g, skyImage, 0, -20, 0);
        drawImageAt(g, grassImage, 0, 193 - grassImage.getHeight() - carImage.getHeight(), 0);
        if (pickIndex == 0) {
            drawAnchored(g, backdropImage, gridMap[bonusKinds[levelIndex]],
                    0,
                    193 - grassImage.getHeight() - carImage.getHeight() - gridMap[1][3],
                    0);
        } else if (pickIndex > 0) {
            // A positive shift leaves a gap on the left, so a second copy is drawn one backdrop
            // width (gridMap[1][2]) to the left.
            drawAnchored(g, backdropImage, gridMap[bonusKinds[levelIndex]],
                    pickIndex,
                    193 - grassImage.getHeight() - carImage.getHeight() - gridMap[1][3],
                    0);
            drawAnchored(g, backdropImage, gridMap[bonusKinds[levelIndex]],
                    pickIndex - gridMap[1][2],
                    193 - grassImage.getHeight() - carImage.getHeight() - gridMap[1][3],
                    0);
        } else {
            // A negative shift leaves a gap on the right, so the second copy is drawn one width to
            // the right.
            drawAnchored(g, backdropImage, gridMap[bonusKinds[levelIndex]],
                    pickIndex,
                    193 - grassImage.getHeight() - carImage.getHeight() - gridMap[1][3],
                    0);
            drawAnchored(g, backdropImage, gridMap[bonusKinds[levelIndex]],
                    pickIndex + gridMap[1][2],
                    193 - grassImage.getHeight() - carImage.getHeight() - gridMap[1][3],
                    0);
        }
    }

    private static String[] menuNames;

    private final void updateRanking() {
        // rankOrder must be sorted before the loop reads it.
        sortRacers(0);
        for (int i = 0; i < count; i++) {
            try {
                // Only racers without a finish time get one invented; recorded times are kept.
                if (finishTimes[rankOrder[i]] <= 0) {
                    if (i == 0) {
                        finishTimes[rankOrder[i]] = baseTime + randomRange(1000, 10000);
                    } else {
                        if (remainingDistances[rankOrder[i - 1]] >= bonusCosts[levelIndex]) {
                            finishTimes[rankOrder[i]] = baseTime + randomRange(1000, 10000);
                        } else {
                            // The racer above was filled earlier in this loop, so in this branch
                            // each invented time comes after the one ahead.
                            finishTimes[rankOrder[i]] = finishTimes[rankOrder[i - 1]]
                                    + randomRange(1000, 10000);
                        }
                    }
                }
                rankScores[i] = finishTimes[rankOrder[i]];
                rankNames[i] = menuNames[rankOrder[i]];
                itemCounts[i] = rankOrder[i];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static int moveDirection = 0;

    private byte lastKey = 0;

    private static int nextScreen = -1;
    private static int defaultStep = 1;

    private static byte[] barHeights = new byte[]{9, 7, 6, 6, 6, 4, 4, 4, 3, 2,
            3, 3, 2, 3, 2};
    private static short[] barWidths;
    private static short[] barOffsets;
    private static byte[] barIndices;
    private static int xShift;
    private static int bounce;
    private static int trackPos;

    private static Image introImage;

    private final void drawBars(Graphics g) {
        int heightSum = 0;
        g.setClip(0, 0, 176, 208);

        g.setColor(5131870);
        // Both values move by the distance the track advanced since the last frame; carLane holds
        // the previous trackPos.
        carPosition = carPosition - (trackPos - carLane);
        carSpeed = carSpeed - (trackPos - carLane);
        // Keeps carPosition a valid bar index in 0..14.
        if (carPosition < 0 || carPosition > 14) {
            carPosition = 14;
        }

        // Bars stack upward from the HUD, each sitting on the ones below; the heights add up to 64
        // px.
        for (int i = 0; i < 15; i++) {
            drawImageAt(g, barLight, columnX(i), 193 - heightSum - barHeights[i] - carImage.getHeight(), 24);
            drawImageAt(g, barShadow, columnX(i) + barWidths[i], 193 - heightSum - barHeights[i] - carImage.getHeight(), 0);
            // index of the bar that matches the current even track position
            int markIndex = -1;
            for (int j = 0; j < 15; j++) {
                // Precedence makes this ((-trackPos) >> 1) << 1, which rounds the negated position
                // down to an even value: trackPos 5 gives -3 then -6, and trackPos 4 gives -4.
                if ((0 - trackPos >> 1 << 1) == barIndices[j]) {
                    markIndex = j;
                    break;
                }
            }
            if (markIndex == i) {
                g.setColor(16777215);
            }
            // Set after the marker colour, so the car's bar wins when both match the same index.
            if (carPosition == i) {
                g.setColor(6184558);
            }
            g.fillRect(columnX(i), 193 - heightSum - barHeights[i] - carImage.getHeight(),
                    barWidths[i], barHeights[i]);
            // Restores the base colour so the next bar starts plain.
            g.setColor(5131870);
            heightSum = heightSum + barHeights[i];
        }

        // Saving the position here makes the next frame subtract only the new movement.
        carLane = trackPos;
    }

    private void drawRanking(Graphics g) {
        drawImageAt(g, backgroundImage, 0, 0, 0);
        drawTitleCenter(textTable[30], g);
        if (difficulty == 1) {
            drawTitleRight(textTable[7], g);
        } else {
            drawTitleLeft(textTable[59], g);
        }
        g.setFont(bottomFont);
        // Rows are spaced by the font height plus 6: a 12 px font puts them at y 32, 50, 68.
        int lineHeight = g.getFont().getHeight() + 3;
        for (int row = 0; row < 7; row++) {
            int y = 32 + row * (lineHeight + 3);
            String time = new StringBuffer().append(formatTime(rankScores[row])).toString();
            String name = new StringBuffer().append(rankNames[row]).toString();
            int color;
            if (row == insertIndex) {
                color = 15333479;
            } else {
                // setColor ignores the high byte, so -1 draws in white.
                color = -1;
            }
            g.setColor(color);
            // Anchor 24 is TOP | RIGHT, so the rank number and the time are right-aligned at x 8
            // and 170.
            g.drawString(new StringBuffer().append(row + 1).toString(), 8, y, 24);
            g.drawString(name, 15, y, 0);
            g.drawString(time, 170, y, 24);
            int lineStart = 15 + bottomFont.stringWidth(name) + 4;
            int lineEnd = 170 - bottomFont.stringWidth(time) - 4;
            // Stroke style 1 is DOTTED, giving a dotted leader between the name and the time with
            // a 4 px gap on each side.
            g.setStrokeStyle(1);
            int lineY = y + lineHeight - 4;
            g.drawLine(lineStart, lineY, lineEnd, lineY);
        }
    }

    /**
     * Same seven-row layout as drawRanking; only the title texts depend on difficulty differently.
     */
    private void drawRankingDetail(Graphics g) {
        drawImageAt(g, backgroundImage, 0, 0, 0);
        drawTitleCenter(textTable[30], g);
        if (difficulty == 0) {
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
            g.drawString(new StringBuffer().append(row + 1).toString(), 8, y, 24);
            g.drawString(name, 15, y, 0);
            g.drawString(time, 170, y, 24);
            int lineStart = 15 + bottomFont.stringWidth(name) + 4;
            int lineEnd = 170 - bottomFont.stringWidth(time) - 4;
            g.setStrokeStyle(1);
            int lineY = y + lineHeight - 4;
            g.drawLine(lineStart, lineY, lineEnd, lineY);
        }
    }

    private static int collisionRange;
    private static int speedValue;

    private static byte[] waveOffsets;
    private static int[] intBuffer;

    private static long lastScroll;
    private static final byte[][] byteGrid;
    private static byte column;
    private static byte levelByte;
    private static long baseTime;
    private static short bonus;
    private static String playerName;

    private static int count;
    private static int[] racerProgress;
    private static long[] finishTimes;
    private static int[] positions;
    private static int[] speeds;
    private static int[] baseY;
    private static int[] laneOffsets;
    private static int[] lateralSpeeds;
    private static int[] rankOrder;
    private static int[] remainingDistances;

    private static int pickIndex;
    private static long lastTime;

    private static boolean soundOn;

    private static Image skyImage;
    private static Image grassImage;
    private static Image barLight;
    private static Image barShadow;

    private static Image carImage;
    private static Image bushesImage;
    private static Image backdropImage;
    private static Image cloudImage;

    private static Image bgImage;
    private static Image helpImage;
    private static Image lastImage;
    private static Image backgroundImage;
    private static Image arrowsSmall;

    private static Image[] animFrames;
    private static int effectIndex;
    private static Image[] carSprites;

    private static int[][] hitBoxes;
    private static int[][] boostMap;

    private static int[][] markerOffsets;
    private static int[][] gridMap;
    private static int[][][] mapTiles;
    private static Font bottomFont;
    private static Font textFont;

    private static String[] rankNames;
    private static int[] itemCounts;
    private static long[] rankScores;
    private static int insertIndex;
    private static int levelIndex;
    private static int difficulty;
    private static String[] levelNames;

    private static final String[] fixedTexts;
    private static final byte[] bonusCosts;
    private static final byte[] bonusKinds;
    private static final short[] bonusValues;
    private static boolean confirmPending;

    private static int maxSubIndex;
    private static int downScroll;
    private static int markerOffset;
    private static int carPosition;
    private static int carSpeed;
    private static int carLane;
    private static final StringBuffer nameBuffer;

    private static short[] cellTotals;

    private int screenWidth = 176;
    private int screenHeight = 208;

    private void updateWaves() {
        // A position behind the last one seen resets the reference, so the delta below is never
        // negative.
        if (lastScroll > trackPos) {
            lastScroll = trackPos;
        }
        for (int i = 0; i < waveOffsets.length; i++) {
            waveOffsets[i] = (byte) (waveOffsets[i] + (trackPos - lastScroll));
            // Offsets wrap at 46: offset 40 plus a move of 7 gives 47, which becomes 0.
            if (waveOffsets[i] >= 46) {
                waveOffsets[i] = 0;
            }
            if (trackPos + 30 < bonusValues[levelIndex]) {
                // The first half of the entries is placed 20 px left of the road edge, the second
                // half to the right.
                if (i < waveOffsets.length >> 1) {
                    intBuffer[i] = waveX(36 - waveOffsets[i]) - 20;
                } else {
                    intBuffer[i] = waveX(36 - waveOffsets[i]) + 20 + (barWidths[0] - (26 - waveOffsets[i]));
                }
            } else if (i < waveOffsets.length >> 1) {
                intBuffer[i] = waveX(36 - waveOffsets[i]) - 20;
            } else {
                intBuffer[i] = waveX(36 - waveOffsets[i]) + 20 + (barWidths[0] - (26 - waveOffsets[i]));
            }
        }
        lastScroll = trackPos;
    }

    private void drawWaves(Graphics g) {
        // Drawn from the last index down to 0, so lower indices are painted last and end up on
        // top.
        for (int i = waveOffsets.length - 1; i >= 0; i--) {
            // waveOffsets stays in 0..45, so the shift by 4 picks frame 0, 1 or 2 (45 >> 4 is 2),
            // and hitBoxes needs at least three rows.
            drawAnchored(g, bushesImage, hitBoxes[waveOffsets[i] >> 4], intBuffer[i],
                    193 - carImage.getHeight() - grassImage.getHeight() + waveOffsets[i], 32);
        }
        // waveOffsets[0] doubled under 20 means an offset below 10; the clouds also use index 4,
        // so there must be at least five entries.
        if (waveOffsets[0] << 1 < 20) {
            drawAnchored(g, cloudImage, boostMap[1], intBuffer[0] - 25,
                    193 - carImage.getHeight() - grassImage.getHeight() + (waveOffsets[0] << 1), 40);
            drawAnchored(g, cloudImage, boostMap[1], intBuffer[4] + 25,
                    193 - carImage.getHeight() - grassImage.getHeight() + (waveOffsets[4] << 1), 36);
        } else if (waveOffsets[0] << 1 < 40) {
            drawAnchored(g, cloudImage, boostMap[1], intBuffer[0] - 25,
                    193 - carImage.getHeight() - grassImage.getHeight() + (waveOffsets[0] << 1), 40);
            drawAnchored(g, cloudImage, boostMap[1], intBuffer[4] + 25,
                    193 - carImage.getHeight() - grassImage.getHeight() + (waveOffsets[4] << 1), 36);
        } else {
            drawAnchored(g, cloudImage, boostMap[0], intBuffer[0] - 25,
                    193 - carImage.getHeight() - grassImage.getHeight() + (waveOffsets[0] << 1), 40);
            drawAnchored(g, cloudImage, boostMap[0], intBuffer[4] + 25,
                    193 - carImage.getHeight() - grassImage.getHeight() + (waveOffsets[4] << 1), 36);
        }
        grassImage.getHeight();
    }

    private int columnX(int i) {
        // A negative index is clamped to 0; there is no upper clamp, so i must stay within
        // barIndices and barOffsets.
        if (i < 0) {
            i = 0;
        }
        // 88 is half of the 176 px screen width, so column positions are centred on the screen.
        return 88 + curveOffset(trackPos + barIndices[i]) - barOffsets[i] + xShift;
    }

    private int waveX(int i) {
        // Subtraction binds tighter than the shift, so this is (barWidths[0] - i) / 2 rounded
        // down: barWidths[0] 40 and i 10 give 15.
        return 88 + curveOffset(trackPos + i) - (barWidths[0] - i >> 1) + xShift;
    }

    // horizontal curve shift of a track position relative to the current one
    private static int curveOffset(int pos) {
        try {
            if (pos < 1) {
                pos = 1;
            }
            // A position past the last cell maps to cell 0, and one below 1 is raised to 1 above.
            if (pos > bonusValues[levelIndex] - 1) {
                pos = 0;
            }
            // This writes the shared trackPos field, so any caller of this helper can move a
            // negative track position up to 0.
            if (trackPos < 0) {
                trackPos = 0;
            }
            // Only returns a real shift while more than 50 cells remain in the level; nearer the
            // end every position maps to 0.
            if (bonusValues[levelIndex] - trackPos > 50) {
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
        // Clears the 70 px band below the play area, then resets the clip to the full screen
        // before drawing over it.
        g.setClip(0, 193 - carImage.getHeight(), 176, 70);
        g.setColor(0);
        g.fillRect(0, 193 - carImage.getHeight(), 176, 70);
        g.setClip(0, 0, 176, 208);
        drawImageAt(g, carImage, 0, 193 - carImage.getHeight(), 0);
        // Only directions 0 to 2 have a sprite; any other value draws none.
        switch (moveDirection) {
            case 0:
                g.drawImage(
                        carSprites[0], 11,
                        (193 - carImage.getHeight()) - 1, 20);
                break;
            case 1:
                g.drawImage(carSprites[1], 11, (193 - carImage.getHeight()) - 1, 20);
                break;
            case 2:
                g.drawImage(
                        carSprites[2], 11,
                        (193 - carImage.getHeight()) - 1, 20);
                break;
            default:
                break;
        }

        g.setFont(bottomFont);
        g.setColor(4782112);
        // The shown speed is speedValue times 5, so 12 displays as 60.
        g.drawString(new StringBuffer().append(speedValue * 5).toString(), 59, 193 - carImage.getHeight() + 10, 0);
    }

    protected final void showNotify() {
    }

    protected final void hideNotify() {
        // Takes effect only when both screen fields are 0; it flags a pending confirmation and
        // records key 1.
        if (nextScreen == 0 && defaultStep == 0) {
            confirmPending = true;
            lastKey = 1;
        }
    }

    private final void updatePhysics() {
        try {
            for (int pairIndex = 0; pairIndex < count; pairIndex++) {
                int car = pairIndex;
                // Hits when a car lies 0 to 7 ahead of trackPos and its lateral position, padded
                // by 22, overlaps the player frame's half width around the centre x of 88.
                if (positions[car] <= trackPos + 7 && positions[car] >= trackPos && (baseY[car] + laneOffsets[car] + lateralSpeeds[car]) - 22 <= 88 + (mapTiles[levelByte][column][2] >> 1) && (baseY[car] + laneOffsets[car] + lateralSpeeds[car]) + 22 >= 88 - (mapTiles[levelByte][column][2] >> 1)) {
                    // A car within 4 of trackPos is pushed back 10 and slowed by 30 (never below
                    // 5) while the player jumps 3 ahead; otherwise the player drops 3 back.
                    if (trackPos + 4 > (int) positions[pairIndex]) {
                        trackPos = trackPos + 3;
                        positions[pairIndex] = positions[pairIndex] - 10;
                        if (speeds[pairIndex] > 30) {
                            speeds[pairIndex] = speeds[pairIndex] - 30;
                        } else {
                            speeds[pairIndex] = 5;
                        }
                    } else {
                        trackPos = trackPos - 3;
                        if (speedValue > 10) {
                            speedValue = speedValue - 10;
                        }
                        positions[pairIndex] = positions[pairIndex] + 5;
                    }
                    if (lateralSpeeds[pairIndex] > 0 && bounce > 0) {
                        if (baseY[pairIndex] + laneOffsets[pairIndex] > 88) {
                            if (bounce != 10) {
                                bounce = -1;
                                lateralSpeeds[pairIndex] = (int) (lateralSpeeds[pairIndex] + 5);
                            } else {
                                bounce = bounce + 2;
                                lateralSpeeds[pairIndex] = (int) (lateralSpeeds[pairIndex] + 2);
                            }
                        } else if (lateralSpeeds[pairIndex] != 10) {
                            lateralSpeeds[pairIndex] = (int) -5;
                            bounce++;
                        } else {
                            lateralSpeeds[pairIndex] = (int) 2;
                            bounce = bounce + 2;
                        }
                    } else if (lateralSpeeds[pairIndex] < 0 && bounce < 0) {
                        if (baseY[pairIndex] + laneOffsets[pairIndex] < 88) {
                            if (bounce != -10) {
                                bounce = 1;
                                lateralSpeeds[pairIndex] = (int) (lateralSpeeds[pairIndex] - 5);
                            } else {
                                bounce = 0;
                            }
                            lateralSpeeds[pairIndex] = (int) (lateralSpeeds[pairIndex] - 2);
                            bounce = -2;
                        } else if (lateralSpeeds[pairIndex] != -10) {
                            lateralSpeeds[pairIndex] = (int) 5;
                            bounce--;
                        } else {
                            lateralSpeeds[pairIndex] = (int) -2;
                            bounce = bounce - 2;
                        }
                    } else {
                        if (bounce == 10 || bounce == -10) {
                            bounce = (int) (bounce >> 1);
                        } else {
                            bounce = -bounce;
                        }
                        lateralSpeeds[pairIndex] = (int) -5;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            for (int i = 0; i < count; i++) {
                for (int j = (int) 0; j < count; j++) {
                    if (!collides(i, j)) {
                        continue;
                    }
                    if (positions[j] > positions[i]) {
                        // The car ahead moves on by an eighth of its speed and the one behind
                        // drops back by an eighth of its own: speed 80 gives 10. The one behind
                        // then loses 30 speed, with a floor of 10.
                        positions[j] = (int) (positions[j] + (speeds[j] >> 3));
                        positions[i] = (int) (positions[i] - (speeds[i] >> 3));
                        if (speeds[i] > 30) {
                            speeds[i] = (int) (speeds[i] - 30);
                        } else {
                            speeds[i] = (int) 10;
                        }
                    } else {
                        positions[j] = (int) (positions[j] - (speeds[j] >> 3));
                        positions[i] = (int) (positions[i] + (speeds[i] >> 3));
                        if (speeds[j] > 30) {
                            speeds[j] = (int) (speeds[j] - 30);
                        } else {
                            speeds[j] = (int) 10;
                        }
                    }
                    if (lateralSpeeds[i] <= 0 || lateralSpeeds[j] <= 0) {
                        if (lateralSpeeds[i] >= 0 || lateralSpeeds[j] >= 0) {
                            continue;
                        }
                        if (baseY[i] + laneOffsets[i] < baseY[j] + lateralSpeeds[j]) {
                            if (lateralSpeeds[j] != -10) {
                                lateralSpeeds[j] = (int) (lateralSpeeds[j] + 1);
                                lateralSpeeds[i] = (int) (lateralSpeeds[i] - 1);
                            } else {
                                lateralSpeeds[i] = (int) (lateralSpeeds[i] - 2);
                            }
                            lateralSpeeds[j] = (int) (lateralSpeeds[j] - 2);
                        } else if (lateralSpeeds[i] != -10) {
                            lateralSpeeds[i] = (int) (lateralSpeeds[i] + 1);
                            lateralSpeeds[j] = (int) (lateralSpeeds[j] - 1);
                        } else {
                            lateralSpeeds[i] = (int) -2;
                            lateralSpeeds[j] = (int) (lateralSpeeds[j] - 2);
                        }
                        continue;
                    }
                    if (baseY[i] + laneOffsets[i] > baseY[j] + laneOffsets[j]) {
                        if (lateralSpeeds[j] != 10) {
                            lateralSpeeds[j] = (int) (lateralSpeeds[j] - 1);
                            lateralSpeeds[i] = (int) (lateralSpeeds[i] + 1);
                        } else {
                            lateralSpeeds[j] = (int) (lateralSpeeds[j] + 2);
                            lateralSpeeds[i] = (int) (lateralSpeeds[i] + 2);
                        }
                        continue;
                    }
                    if (lateralSpeeds[i] != 10) {
                        lateralSpeeds[i] = (int) (lateralSpeeds[i] - 1);
                        lateralSpeeds[j] = (int) (lateralSpeeds[j] + 1);
                    } else {
                        lateralSpeeds[i] = (int) (lateralSpeeds[i] + 2);
                        lateralSpeeds[j] = (int) (lateralSpeeds[j] + 2);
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
            if (positions[firstCar] >= trackPos
                    && positions[firstCar] < collisionRange
                    && positions[secondCar] >= trackPos
                    && positions[secondCar] < collisionRange) {
                if (positions[firstCar] <= positions[secondCar] + 3) {
                    if (positions[firstCar] + 3 >= positions[secondCar]) {
                        if ((baseY[firstCar] + laneOffsets[firstCar]) - 22 <= (baseY[secondCar] + laneOffsets[secondCar]) + 22) {
                            if ((baseY[firstCar] + laneOffsets[firstCar]) + 22 >= (baseY[secondCar] + laneOffsets[secondCar]) - 22) {
                                return false;
                            }
                        }
                    }
                }
            }
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    private final void drawCharacters(Graphics g) {
        // The player frame is chosen by levelByte and column and drawn centred at x 88, 25 px
        // above the HUD.
        drawAnchored(g, introImage, mapTiles[levelByte][column], 88, 193 - carImage.getHeight() - 25, 1);
        if (speedValue < 40 && !confirmPending) {
            if ((levelByte == 1 || levelByte == 0) && column == 0) {
                // The dust trail runs only below speed 40; the branches below are mutually
                // exclusive, so effectIndex moves once per frame through 0, 1, 2.
                g.drawImage(animFrames[effectIndex], 95 + effectIndex * 3, (193 - carImage.getHeight()) - 8, 20);
                g.drawImage(animFrames[effectIndex], 80 - effectIndex * 3, (193 - carImage.getHeight()) - 8, 20);
                effectIndex++;
                if (effectIndex > 2) {
                    effectIndex = 0;
                }
            }
            if (levelByte == 1 && column == 1) {
                g.drawImage(animFrames[effectIndex], 95 + effectIndex * 3, (193 - carImage.getHeight()) - 8, 20);
                g.drawImage(animFrames[effectIndex], 80 + effectIndex * 3, (193 - carImage.getHeight()) - 8, 20);
                effectIndex++;
                if (effectIndex > 2) {
                    effectIndex = 0;
                }
            }
            if (levelByte == 0 && column == 1) {
                g.drawImage(animFrames[effectIndex], 95 - effectIndex * 3, (193 - carImage.getHeight()) - 8, 20);
                g.drawImage(animFrames[effectIndex], 80 - effectIndex * 3, (193 - carImage.getHeight()) - 8, 20);
                effectIndex++;
                if (effectIndex > 2) {
                    effectIndex = 0;
                }
            }
            if (levelByte == 1 && column == 2) {
                g.drawImage(animFrames[effectIndex], 95 + (effectIndex << 2), (193 - carImage.getHeight()) - 8, 20);
                g.drawImage(animFrames[effectIndex], 80 + (effectIndex << 2), (193 - carImage.getHeight()) - 8, 20);
                effectIndex++;
                if (effectIndex > 2) {
                    effectIndex = 0;
                }
            }
            if (levelByte == 0 && column == 2) {
                g.drawImage(animFrames[effectIndex], 95 - (effectIndex << 2), (193 - carImage.getHeight()) - 8, 20);
                g.drawImage(animFrames[effectIndex], 80 - (effectIndex << 2), (193 - carImage.getHeight()) - 8, 20);
                effectIndex++;
                if (effectIndex > 2) {
                    effectIndex = 0;
                }
            }
            if (levelByte == 1 && column == 3) {
                g.drawImage(animFrames[effectIndex], 100 + effectIndex * 5, (193 - carImage.getHeight()) - 8, 20);
                g.drawImage(animFrames[effectIndex], 85 + effectIndex * 5, (193 - carImage.getHeight()) - 8, 20);
                effectIndex++;
                if (effectIndex > 2) {
                    effectIndex = 0;
                }
            }
            if (levelByte == 0 && column == 3) {
                g.drawImage(animFrames[effectIndex], 90 - effectIndex * 5, (193 - carImage.getHeight()) - 8, 20);
                g.drawImage(animFrames[effectIndex], 75 - effectIndex * 5, (193 - carImage.getHeight()) - 8, 20);
                effectIndex++;
                if (effectIndex > 2) {
                    effectIndex = 0;
                }
            }
        }
    }

}
