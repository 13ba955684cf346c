import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen canvas whose paint both draws the current screen and, during a race, advances the
 * race state. Most fields are static, so every instance shares them.
 */
public final class ScreenFactory extends FullCanvas implements Runnable, Listener {
    private Image[] images;
    private Animation[] sprites;
    private AnimationPack gameState;
    private Sprite[] sprites2;
    private Image[] buttonImages = new Image[3];
    private int buttonFrame = 0;
    private Image[] carImages = new Image[4];
    private int carIndex = 1;
    private int carX = 0;
    private boolean imageLoaded;
    private int tickCounter = 0;
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
            Font.SIZE_SMALL);
    private String[] footerTexts = { "更多精彩游戏", "尽在游戏频道", "wap.gamesite.example" };
    private Image backdrop;
    private static int currentScreen = 0;
    private static int choice = 0;
    private int screenWidth = 176;
    private int screenHeight = 208;
    private static boolean debugMode = false;
    private static int nextScreen = -1;
    private static int defaultStep = 1;
    private static short[] barWidths;
    private static byte[] barIndices;
    private static byte flagByte;
    private static int horizontalOffset;
    private static int bounce;
    private static int trackPos;
    private static int counterE;
    private static byte brakeState;
    private static byte stateByte;
    private static byte column;
    private static long baseTime;
    private static String playerName;
    private static byte byteFlag;
    private static int gear;
    private static long raceStartTime;
    private static byte[] startLights;
    private static int optionIndex;
    private static boolean soundOn;
    private static Image logoImage;
    private static Image arrowsImage;
    private static Image lastImage;
    private static Image backgroundImage;
    private static Image arrowImage;
    private static Image carSprite;
    private static int[][] carFrameMap;
    private static int[][][] gaugeFrames;
    private static int[][] digitFrames;
    private static int[][] menuSlots;
    private static Font fontSmall;
    private static Font bottomFont;
    private static Font textFont;
    private static Font fontLarge;
    private static int insertIndex;
    private static long bestTime;
    private static int levelIndex;
    private static long lastTick;
    private static int difficulty;
    private static String[] levelNames;
    private static final byte[] bonusCosts;
    private static final short[] bonusValues;
    private static boolean gameOver;
    private static int cursorX;
    private static boolean confirmPending;
    private static int lapTimer;
    private static boolean actionReady;
    private static int carAngle;
    private static boolean altVersion;
    private static short[] cellTotals;

    /**
     * Each call starts by filling and clipping the whole 176 × 208 screen in black, so every
     * screen draws onto a blank frame. On the racing step this is also the game tick: the race
     * advances once per paint, so its speed follows the repaint rate.
     */
    protected final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, 176, 208);
        g.setClip(0, 0, 176, 208);
        Graphics gfx = g;
        ScreenFactory self = this;
        System.out.println("-------c_int_static_fld:" + nextScreen);
        // nextScreen selects the screen. A value with no case below leaves only the black fill.
        switch (nextScreen) {
        case 0:
            System.out.println("-------n_int_static_fld:" + defaultStep);
            // defaultStep is the race phase: 1 is the countdown, 0 is racing and 3 holds on the
            // finish. Any other value draws nothing more.
            switch (defaultStep) {
            case 0:
                // the race only advances while the pause menu is closed
                if (!confirmPending) {
                    bounce = 0;
                    // brakeState -1 slows counterE by 2 per frame and snaps it to 0 once it is 10
                    // or less, as in 14, 12, 10, 0. States 0 and 1 both add 1 per frame, up to 70.
                    switch (brakeState) {
                    case -1:
                        if (counterE > 10) {
                            counterE -= 2;
                        } else {
                            counterE = 0;
                        }
                        break;
                    case 0:
                        if (counterE < 70) {
                            counterE += 1;
                        }
                        break;
                    case 1:
                        if (counterE < 70) {
                            counterE += 1;
                        }
                    }
                    // stateByte collects speed, and each whole 16 moves trackPos one step. The
                    // reset at 125 runs after that use and drops any remainder. At counterE 5 it
                    // goes 5, 10, 15, 20, which gives one step every 4 frames. At counterE 40 it
                    // gives 40 >> 4 = 2 steps every frame. It peaks at 15 + 70 = 85, which stays
                    // inside byte range.
                    stateByte += counterE;
                    // gear is counterE / 8, capped at 5. Top gear is reached at counterE 40;
                    // counterE 70 alone would give 8.
                    if ((gear = counterE >> 3) > 5) {
                        gear = 5;
                    }
                    // Each time trackPos reaches bonusValues[levelIndex], it restarts at 0 and
                    // byteFlag counts one more pass. When byteFlag reaches bonusCosts[levelIndex],
                    // the race ends: the milliseconds since raceStartTime go to baseTime, step 3
                    // begins and lastTick starts its one-second hold.
                    if ((trackPos += (stateByte >> 4)) >= bonusValues[levelIndex]) {
                        trackPos = 0;
                        if (++byteFlag >= bonusCosts[levelIndex]) {
                            baseTime = System.currentTimeMillis() - raceStartTime;
                            defaultStep = 3;
                            self.updateRanking();
                            lastTick = System.currentTimeMillis();
                        }
                    }
                    if (stateByte >= 16) {
                        stateByte = 0;
                    }
                    // bounce was zeroed at 93, so it holds only this frame's sideways push. It is
                    // negative for flagByte 1 and positive for 2. Its size is 3 above counterE 10
                    // and 1 otherwise.
                    switch (flagByte) {
                    case 1:
                        if (counterE > 10) {
                            bounce = -3;
                        } else {
                            bounce = -1;
                        }
                        break;
                    case 2:
                        if (counterE > 10) {
                            bounce = 3;
                        } else {
                            bounce = 1;
                        }
                    }
                    // column moves one step per frame toward 3 while flagByte is set, and back
                    // toward 0 otherwise. It therefore stays within 0..3 if it starts there.
                    if (flagByte != 0) {
                        if (column < 3) {
                            column = (byte) (column + 1);
                        }
                    } else {
                        if (column > 0) {
                            column = (byte) (column - 1);
                        }
                    }
                    // Braking is forced and speed is cut to at most 40 whenever x 88, the
                    // horizontal centre, falls outside bar 1. Bar 1 spans columnX(1) to columnX(1)
                    // + barWidths[1].
                    if (self.columnX(1) > 88 && counterE > 0) {
                        brakeState = -1;
                        if (counterE > 40) {
                            counterE = 40;
                        }
                    } else {
                        if (self.columnX(1) + barWidths[1] < 88
                                && counterE > 0) {
                            brakeState = -1;
                            if (counterE > 40) {
                                counterE = 40;
                            }
                        }
                    }
                    // bounce gets an extra push only above speed 40, and only when trackDelta
                    // differs at the two barIndices look-aheads. Above 50 it reads 3 positions
                    // ahead; otherwise it reads 1.
                    if ((trackDelta(trackPos + barIndices[0]) != trackDelta(trackPos
                            + barIndices[1]))
                            && counterE > 0) {
                        if (counterE > 50) {
                            if (trackDelta(trackPos + 1) > 0) {
                                bounce += trackDelta(trackPos + 3);
                            } else {
                                bounce += trackDelta(trackPos + 3);
                            }
                        } else if (counterE > 40) {
                            trackDelta(trackPos + 1);
                            bounce += trackDelta(trackPos + 1);
                        }
                    }

                    // bounce is final before these run, and sortRacers comes after every position
                    // change made in this frame.
                    self.updateRacers();
                    self.updateWaves();
                    self.updatePhysics();
                    advancePositions();

                    horizontalOffset += bounce;

                    sortRacers(0);
                }
                // Drawing runs even while the pause box is open, so the frozen race stays visible
                // behind it. Each call paints over the ones before it.
                self.drawBackground(gfx);
                self.drawBars(gfx);
                self.drawWaves(gfx);
                self.drawNearRacers(gfx);
                self.drawCharacters(gfx);
                self.drawFarRacers(gfx);
                self.drawHud(gfx);
                gfx.setClip(0, 0, 176, 208);
                gfx.setColor(0);
                // The bottom 15 rows (193 to 207) form the footer strip.
                gfx.fillRect(0, 193, 176, 15);
                gfx.setColor(16777215);
                gfx.setFont(fontSmall);
                gfx.drawString(textTable[7], 2, 194, 0);
                if (soundOn) {
                    self.drawTrackMap(gfx);
                }
                // After the last pass byteFlag equals bonusCosts[levelIndex], so the shown count
                // is held one lower. With 3 passes it stops at digitFrames[2].
                int digit = byteFlag;
                if (byteFlag >= bonusCosts[levelIndex]) {
                    digit = byteFlag - 1;
                }
                self.drawAnchored(gfx, carSprite, digitFrames[digit], 90 + 53,
                        10, 1);
                self.drawAnchored(gfx, carSprite, digitFrames[4], 90 + 65, 23,
                        1);
                // A total other than 2, 3 or 4 draws no figure after the separator.
                switch (bonusCosts[levelIndex]) {
                case 2:
                    self.drawAnchored(gfx, carSprite, digitFrames[5], 90 + 73,
                            23, 1);
                    break;
                case 3:
                    self.drawAnchored(gfx, carSprite, digitFrames[6], 90 + 73,
                            23, 1);
                    break;
                case 4:
                    self.drawAnchored(gfx, carSprite, digitFrames[7], 90 + 73,
                            23, 1);
                }
                self.drawAnchored(gfx, carSprite,
                        menuSlots[self.countAhead()], 15, 10, 1);
                self.drawAnchored(gfx, carSprite, menuSlots[7], 32, 10, 1);
                self.drawAnchored(gfx, carSprite, menuSlots[6], 49, 10, 1);
                gfx.setClip(0, 0, 176, 208);
                // The hint needs at least 50 positions left before bonusValues[levelIndex]. It
                // compares cellTotals 44 and 45 ahead. A difference of 1, 2, or 3 to 4 picks frame
                // 0, 1 or 2, from gaugeFrames[0] when positive and gaugeFrames[1] when negative. A
                // difference of 0, or larger than 4, shows nothing.
                if ((trackPos + 50) <= bonusValues[levelIndex]) {
                    switch (cellTotals[trackPos + 45] - cellTotals[trackPos + 44]) {
                    case 1:
                        // 0x11 is Graphics.HCENTER | Graphics.TOP, the anchor used throughout this
                        // method.
                        self.drawAnchored(gfx, arrowsImage, gaugeFrames[0][0],
                                88, 0 + 20, 0x11);
                        break;
                    case 2:
                        self.drawAnchored(gfx, arrowsImage, gaugeFrames[0][1],
                                88, 0 + 20, 0x11);
                        break;
                    case 3:
                    case 4:
                        self.drawAnchored(gfx, arrowsImage, gaugeFrames[0][2],
                                88, 0 + 20, 0x11);
                        break;
                    case -1:
                        self.drawAnchored(gfx, arrowsImage, gaugeFrames[1][0],
                                88, 0 + 20, 0x11);
                        break;
                    case -2:
                        self.drawAnchored(gfx, arrowsImage, gaugeFrames[1][1],
                                88, 0 + 20, 0x11);
                        break;
                    case -3:
                    case -4:
                        self.drawAnchored(gfx, arrowsImage, gaugeFrames[1][2],
                                88, 0 + 20, 0x11);
                    }
                }
                // The pause box is 88 × 88 with a 2-pixel white border. The entry at choice is
                // drawn yellow, and the footer is repainted with textTable[101] in place of
                // textTable[7].
                if (confirmPending) {
                    gfx.setClip(0, 0, 176, 208);
                    gfx.setColor(16777215);
                    gfx.fillRect(45, 40, 88, 88);
                    gfx.setColor(0);
                    gfx.fillRect(45 + 2, 40 + 2, 88 - 4, 88 - 4);
                    gfx.setFont(textFont);
                    if (choice == 0) {
                        gfx.setColor(16776960);
                    } else {
                        gfx.setColor(16777215);
                    }
                    gfx.drawString(textTable[98], 55, 50, 0);
                    if (choice == 1) {
                        gfx.setColor(16776960);
                    } else {
                        gfx.setColor(16777215);
                    }
                    gfx.drawString(textTable[99], 55, 75, 0);
                    if (choice == 2) {
                        gfx.setColor(16776960);
                    } else {
                        gfx.setColor(16777215);
                    }
                    gfx.drawString(textTable[100], 55, 100, 0);
                    gfx.setClip(0, 0, 176, 208);
                    gfx.setColor(0);
                    gfx.fillRect(0, 193, 176, 15);
                    gfx.setColor(16777215);
                    gfx.setFont(fontSmall);
                    gfx.drawString(textTable[101], 2, 194, 0);
                }
                // currentScreen is cleared on every racing frame because step 1 uses it as its
                // frame counter.
                currentScreen = 0;
                break;
            case 3:
                // The finish text holds for one second from lastTick before the result is recorded
                // and play moves on.
                if (System.currentTimeMillis() - lastTick > 1000L) {
                    long lv = baseTime;
                    // insertIndex starts at -1 before insertRecord; screen 12 shows it as
                    // insertIndex + 1.
                    insertIndex = -1;
                    bestTime = lv;
                    if (backgroundImage == null) {
                        self.loadMenuImages();
                    }
                    if (lv > 500) {
                        nextScreen = 2;
                    } else {
                        nextScreen = 11;
                    }
                    insertRecord(playerName);
                    nextScreen = 2;
                    // levelIndex advances only while below 17, or whenever difficulty is 0.
                    if (levelIndex < 17 || difficulty == 0) {
                        levelIndex++;
                    }
                } else {
                    gfx.setFont(textFont);
                    gfx.setColor(0xFFFF00);
                    gfx.setClip(0, 0, 176, 208);
                    gfx.drawString(textTable[58], 176 >> 1, 30, 0x11);
                }
                break;
            case 1:
                self.drawBackground(gfx);
                self.drawBars(gfx);
                self.updateRacers();
                self.drawNearRacers(gfx);
                self.drawCharacters(gfx);
                self.drawHud(gfx);
                self.updateWaves();
                self.drawWaves(gfx);
                // Every condition below increments currentScreen, and so does the one at 345, so
                // it rises by 6 per frame. Counting from 0, the lights come on roughly every 5
                // frames. The race starts on the 31st frame, when 6 × 31 = 186 passes 180.
                if (++currentScreen > 30) {
                    startLights[0] = 1;
                }
                if (++currentScreen > 60) {
                    startLights[1] = 1;
                }
                if (++currentScreen > 90) {
                    startLights[2] = 1;
                }
                if (++currentScreen > 120) {
                    startLights[3] = 1;
                }
                if (++currentScreen > 150) {
                    startLights[4] = 1;
                }
                randomRange(500, 2000);
                if (++currentScreen > 180) {
                    startLights[0] = 0;
                    startLights[1] = 0;
                    startLights[2] = 0;
                    startLights[3] = 0;
                    startLights[4] = 0;
                    defaultStep = 0;
                    // The race clock starts here; the finish time taken at 119 is measured from
                    // this value.
                    raceStartTime = System.currentTimeMillis();
                    ScreenFactory.debugMode = true;
                }
                // Take w = logoImage.getWidth(). The five images sit w/2 apart, mirrored around 88
                // - w/4; for w = 40 they start at x 38, 58, 78, 98 and 118. Each startLights entry
                // is 0 or 1 and picks that row of carFrameMap.
                self.drawAnchored(gfx, logoImage, carFrameMap[startLights[1]],
                        88 - (logoImage.getWidth() >> 1)
                                - (logoImage.getWidth() >> 2), 30, 0);
                self.drawAnchored(gfx, logoImage, carFrameMap[startLights[2]],
                        88 - (logoImage.getWidth() >> 2), 30, 0);
                self.drawAnchored(gfx, logoImage, carFrameMap[startLights[3]],
                        88 + (logoImage.getWidth() >> 2), 30, 0);
                self.drawAnchored(gfx, logoImage, carFrameMap[startLights[0]],
                        88 - logoImage.getWidth()
                                - (logoImage.getWidth() >> 2), 30, 0);
                self.drawAnchored(gfx, logoImage, carFrameMap[startLights[4]],
                        88 + (logoImage.getWidth() >> 2)
                                + (logoImage.getWidth() >> 1), 30, 0);
                // The level name appears together with the first light.
                if (startLights[0] == 1) {
                    gfx.setColor(0xFF, 0, 0);
                    gfx.setFont(textFont);
                    gfx.setClip(0, 0, 176, 208);
                    gfx.drawString(new StringBuffer(String
                            .valueOf(textTable[56])).append(
                            levelNames[levelIndex]).toString(),
                            88, 10, 0x11);
                }
                break;
            }
            break;
        case 1:
            self.drawMenu(gfx);
            break;
        case 2:
            self.drawRanking(gfx);
            break;
        case 3:
            gfx.drawImage(backgroundImage, 0, 0, 0);
            drawTitleCenter(textTable[3], gfx);
            drawTitleRight(textTable[7], gfx);
            drawTitleLeft(textTable[8], gfx);
            gfx.setFont(fontLarge);
            if (optionIndex == 0) {
                gfx.setColor(16187234);
            } else {
                gfx.setColor(0xFFFFFF);
            }
            gfx.drawString(new StringBuffer(String.valueOf(textTable[9]))
                    .append(" ").toString(), 88 - 83, 60, 0);
            if (optionIndex == 1) {
                gfx.setColor(16187234);
            } else {
                gfx.setColor(0xFFFFFF);
            }
            gfx.setColor(-1);
            if (soundOn) {
                gfx.drawString(new StringBuffer("<").append(textTable[11])
                        .append(">").toString(), 88, 60, 0);
            } else {
                gfx.drawString(new StringBuffer("<").append(textTable[12])
                        .append(">").toString(), 88, 60, 0);
            }
            if (optionIndex == 0) {
                self.drawImageAt(gfx, arrowImage, 171 - arrowImage.getWidth(),
                        60, 0);
            } else {
                self.drawImageAt(gfx, arrowImage, 171 - arrowImage.getWidth(),
                        40 + 60, 0);
            }
            break;
        case 4:
            gfx.setClip(0, 0, 176, 208);
            self.drawImageAt(gfx, backgroundImage, 0, 0, 0);
            drawTitleCenter(textTable[4], gfx);
            drawTitleRight(textTable[7], gfx);
            // The upper hint shows only from the second page on.
            if (carAngle > 0) {
                gfx.setClip(0, 0, 176, 208);
                gfx.setFont(bottomFont);
                gfx.setColor(16776960);
                gfx.drawString(textTable[60], 88, 33, 0x11);
            }
            if (carAngle <= 4) {
                gfx.setClip(0, 0, 176, 208);
                gfx.setFont(bottomFont);
                gfx.setColor(16776960);
                gfx.drawString(textTable[61], 88, 195, 0x11);
            }
            gfx.setClip(0, 0, 176, 208);
            switch (carAngle) {
            case 0:
                gfx.setFont(textFont);
                gfx.setColor(-1);
                gfx.drawString(textTable[62], 88, 45, 0x11);
                // y is declared in case 0, but the whole switch shares one scope, so every later
                // case assigns it before reading it.
                int y = 45 + (gfx.getFont().getHeight() + 5);
                gfx.setFont(textFont);
                gfx.drawString(new StringBuffer(String.valueOf(textTable[63]))
                        .append("4").toString(), 88, y, 0x11);
                y += (gfx.getFont().getHeight() + 1);
                gfx.drawString(new StringBuffer(String.valueOf(textTable[64]))
                        .append(altVersion ? "7" : "6").toString(),
                        88, y, 0x11);
                y += (gfx.getFont().getHeight() + 1);
                gfx.drawString(new StringBuffer(String.valueOf(textTable[65]))
                        .append(altVersion ? "3" : "2").toString(),
                        88, y, 0x11);
                y += (gfx.getFont().getHeight() + 1);
                gfx.drawString(new StringBuffer(String.valueOf(textTable[66]))
                        .append(altVersion ? "6" : "8").toString(),
                        88, y, 0x11);
                y += (gfx.getFont().getHeight() + 1);
                gfx.drawString(textTable[67], 88, y, 0x11);
                gfx.drawString(textTable[77], 88, y, 0x11);
                y += (gfx.getFont().getHeight() + 1);
                gfx.drawString(textTable[78], 88, y, 0x11);
                y = y + gfx.getFont().getHeight();
                break;
            case 1:
                gfx.setFont(textFont);
                gfx.setColor(-1);
                gfx.setClip(0, 0, 176, 208);
                gfx.drawString(textTable[68], 88, 50, 0x11);
                y = 45 + (gfx.getFont().getHeight() + 5);
                gfx.setFont(textFont);
                gfx.drawString(textTable[69], 88, y, 0x11);
                y += (gfx.getFont().getHeight() + 1);
                gfx.drawString(textTable[70], 88, y, 0x11);
                y += (gfx.getFont().getHeight() + 1);
                gfx.drawString(textTable[71], 88, y, 0x11);
                y += (gfx.getFont().getHeight() + 1);
                gfx.drawString(textTable[72], 88, y, 0x11);
                y += (gfx.getFont().getHeight() + 1);
                gfx.drawString(textTable[73], 88, y, 0x11);
                y += (gfx.getFont().getHeight() + 1);
                gfx.drawString(textTable[74], 88, y, 0x11);
                y = y + gfx.getFont().getHeight();
                break;
            case 2:
                gfx.setFont(textFont);
                gfx.setColor(-1);
                gfx.drawString(textTable[75], 88, 50, 0x11);
                y = 45 + (gfx.getFont().getHeight() + 5);
                gfx.setFont(textFont);
                gfx.drawString(textTable[76], 88, y, 0x11);
                y += (gfx.getFont().getHeight() + 5);
                gfx.setFont(textFont);
                gfx.setColor(-1);
                gfx.drawString(textTable[79], 88, y + 5, 0x11);
                y += (gfx.getFont().getHeight() + 5);
                gfx.drawString(textTable[80], 88, y, 0x11);
                y += (gfx.getFont().getHeight() + 5);
                gfx.drawString(textTable[81], 88, y, 0x11);
                break;
            case 3:
                gfx.setFont(textFont);
                gfx.setColor(-1);
                gfx.setClip(0, 0, 176, 208);
                gfx.drawString(textTable[88], 88, 65, 0x11);
                y = 45 + (gfx.getFont().getHeight() + 1);
                gfx.drawString(textTable[89], 88, 20 + y, 0x11);
                y += (gfx.getFont().getHeight() + 1);
                gfx.drawString(textTable[102], 88, 20 + y, 0x11);
                break;
            case 4:
                gfx.setFont(textFont);
                gfx.setColor(-1);
                gfx.setClip(0, 0, 176, 208);
                gfx.drawString(textTable[90], 88, 50, 0x11);
                y = 45 + (gfx.getFont().getHeight() + 5);
                gfx.drawString(textTable[91], 88, y, 0x11);
                y += (gfx.getFont().getHeight() + 1);
                gfx.drawString(textTable[92], 88, y, 0x11);
                y += (gfx.getFont().getHeight() + 1);
                gfx.drawString(textTable[93], 88, y, 0x11);
                y += (gfx.getFont().getHeight() + 1);
                gfx.drawString(textTable[94], 88, y, 0x11);
                y += (gfx.getFont().getHeight() + 1);
                gfx.drawString(textTable[95], 88, y, 0x11);
            }
            break;
        case 5:
            self.drawInfo(gfx);
            break;
        case 6:
            gfx.drawImage(backgroundImage, 0, 0, 0);
            drawTitleCenter(textTable[13], gfx);
            drawTitleRight(textTable[14], gfx);
            drawTitleLeft(textTable[15], gfx);
            gfx.setFont(fontLarge);
            if (difficulty == 0) {
                gfx.setColor(16187234);
            } else {
                gfx.setColor(0xFFFFFF);
            }
            gfx.drawString(textTable[16], 88, 60, 0x11);
            if (difficulty == 1) {
                gfx.setColor(16187234);
            } else {
                gfx.setColor(0xFFFFFF);
            }
            gfx.drawString(textTable[17], 88, 100, 0x11);
            if (difficulty == 0) {
                self.drawImageAt(gfx, arrowImage, 171 - arrowImage.getWidth(),
                        60, 0);
                self.drawImageAt(gfx, arrowImage, 5, 60, 0);
            } else {
                self.drawImageAt(gfx, arrowImage, 171 - arrowImage.getWidth(),
                        40 + 60, 0);
                self.drawImageAt(gfx, arrowImage, 5, 40 + 60, 0);
            }
            break;
        case 7:
            if (lastImage != null) {
                self.drawImageAt(gfx, lastImage, 0, 0, 0);
            }

            // Case 13 calls loadStartup before drawing lastImage, and this case calls it after.
            // Only case 13 can therefore show, in the same frame, whatever loadStartup changes.
            self.loadStartup();

            break;
        case 8:
            self.drawImageAt(gfx, backgroundImage, 0, 0, 0);
            drawTitleCenter(textTable[5], gfx);
            drawTitleRight(textTable[7], gfx);
            gfx.setFont(fontSmall);
            gfx.setClip(0, 0, 176, 208);
            gfx.drawString(textTable[22], 88, 40, 0x11);
            gfx.drawString(textTable[23], 88, 60, 0x11);
            gfx.drawString(textTable[24], 88, 80, 0x11);
            gfx.drawString(textTable[25], 88, 100, 0x11);
            gfx.drawString(textTable[103], 88, 120, 0x11);
            gfx.drawString(textTable[104], 88, 140, 0x11);
            gfx.drawString(textTable[105], 88, 160, 0x11);
            break;
        case 9:
            gfx.setClip(0, 0, 176, 208);
            gfx.setColor(0);
            gfx.fillRect(0, 0, 176, 208);
            gfx.setColor(-1);
            gfx.drawString(new StringBuffer(String.valueOf(textTable[21]))
                    .append("...").toString(), 88, 104, 0x11);
            // loading runs one frame after the loading text has been shown
            if (actionReady) {
                // lapTimer 0 loads the menu images and closes the pause box; lapTimer 1 loads the
                // game images.
                switch (lapTimer) {
                case 0:
                    self.loadMenuImages();
                    confirmPending = false;
                    break;
                case 1:
                    self.loadImages();
                }

                resetGameState();
                self.saveSettings();
                // The screen moves to cursorX and actionReady re-arms only once gameOver is set.
                // Until then this branch repeats on every paint. After it, the next visit again
                // shows the text for one frame first.
                if (gameOver) {
                    nextScreen = cursorX;
                    actionReady = false;
                }
            } else {
                actionReady = true;
            }
            break;
        case 10:
            self.drawNameEntry(gfx);
            break;
        case 11:
            self.drawSettings(gfx);
            break;
        case 12:
            gfx.drawImage(backgroundImage, 0, 0, 0);
            drawTitleCenter(textTable[16], gfx);
            drawTitleRight(textTable[7], gfx);
            gfx.setFont(textFont);
            gfx.drawString(new StringBuffer(String.valueOf(textTable[55]))
                    .append(insertIndex + 1).toString(), 88, 80,
                    0x11);
            break;
        case 13:
            self.loadStartup();
            if (lastImage != null) {
                self.drawImageAt(gfx, lastImage, 0, 0, 0);
            }
            break;
        case 100:
            gfx.drawImage(buttonImages[buttonFrame], 0, 0, 20);
            sprites2[0].draw(gfx, 0, 0, 0, 0, screenWidth, screenHeight);
            sprites2[0].nextFrame();
            break;
        case 101:
            gfx.drawImage(carImages[0], 0, 0, 20);
            // carImages[0] is drawn as the backdrop, so carIndex stays within 1..3 for the
            // 4-element array. The same value offsets into sprites2 from 4 and from 21.
            gfx.drawImage(carImages[carIndex], screenWidth / 2,
                    screenHeight / 2 - 10, 17);

            sprites2[3].draw(gfx, 0, 0, 0, 0, screenWidth, screenHeight);
            sprites2[3].nextFrame();
            sprites2[4 + (carIndex - 1)].draw(gfx, 0, 0, 0, 0, screenWidth,
                    screenHeight);
            sprites2[4 + (carIndex - 1)].nextFrame();
            // carX climbs 5 per frame from 0 and stops at 180 after 36 frames. 180 is the first
            // multiple of 5 not below screenWidth 176.
            if (carX < screenWidth) {
                carX += 5;
                System.out.println("-------car_x:" + carX);
            }
            sprites2[21 + (carIndex - 1)].draw(gfx, 0, 0, 90, 0, carX,
                    screenWidth);
            sprites2[21 + (carIndex - 1)].nextFrame();
            break;

        case 112: // 更多
            gfx.setColor(0);
            gfx.fillRect(0, 0, screenWidth, screenHeight);
            gfx.drawImage(backdrop, 0, 0, 0);

            gfx.setColor(0xffffff);
            // The footer lines start at screenHeight / 3 = 69 and step by 23, giving 69, 92 and
            // 115.
            for (int i = 0; i < footerTexts.length; i++) {
                gfx.drawString(footerTexts[i], screenWidth >> 1, screenHeight
                        / 3 + i * 23, Graphics.HCENTER | Graphics.TOP);
            }

            gfx.drawString("确定", 0, screenHeight, Graphics.BOTTOM
                    | Graphics.LEFT);
            gfx.drawString("退出", screenWidth, screenHeight, Graphics.BOTTOM
                    | Graphics.RIGHT);
            break;

        case 111: // 退出確認
            gfx.setColor(0);
            gfx.fillRect(0, 0, screenWidth, screenHeight);
            gfx.setColor(0xffffff);

            gfx.drawString("确定退出？", screenWidth / 2, screenHeight / 2,
                    Graphics.HCENTER | Graphics.TOP);
            gfx.drawString("确定", 0, screenHeight, Graphics.BOTTOM
                    | Graphics.LEFT);
            gfx.drawString("返回", screenWidth, screenHeight, Graphics.BOTTOM
                    | Graphics.RIGHT);
            break;
        case 113: // 返回主菜單確認
            gfx.setColor(0);
            gfx.fillRect(0, 0, screenWidth, screenHeight);
            gfx.setColor(0xffffff);

            gfx.drawString("确定返回主菜单？", screenWidth / 2, screenHeight / 2,
                    Graphics.HCENTER | Graphics.TOP);
            gfx.drawString("确定", 0, screenHeight, Graphics.BOTTOM
                    | Graphics.LEFT);

            gfx.drawString("返回", screenWidth, screenHeight, Graphics.BOTTOM
                    | Graphics.RIGHT);

            break;
        }
    }

}
