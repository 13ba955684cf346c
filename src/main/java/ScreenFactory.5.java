import com.nokia.mid.ui.FullCanvas;
import java.io.IOException;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class ScreenFactory extends FullCanvas implements Runnable, Listener {

	private Image[] buttonImages = new Image[3];
	private int buttonFrame = 0;
	private Image[] carImages = new Image[4];
	private int carIndex = 1;
	private int carX = 0;

	private boolean imageLoaded;
	private int counter = 0;

	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);
	private Image backdrop;

	private int menuIndex = 0;
	private String[] menuItems = { "\u751f\u6daf", "\u6392\u884c\u699c",
			"\u66f4\u591a\u6e38\u620f", "\u8bbe\u7f6e", "\u5e2e\u52a9",
			"\u5173\u4e8e", "\u9000\u51fa" };
	private static int currentScreen = 0;
	private static int choice = 0;
	private int screenWidth = 176;
	private static int moveDirection = 0;
	private byte lastKey = 0;
	private boolean repaintNeeded;
	private boolean downHeld;
	private static boolean debugMode = false;
	private static int nextScreen = -1;
	private static int defaultStep = 1;

	private Image[] images;
	private Animation[] sprites;
	private AnimationPack gameState;
	private Figure[] sprites2;

	private static byte[] dataBytesA;
	private static short[] barWidths;
	private static short[] barOffsets;
	private static byte flagByte;
	private static int trackPos;
	private static int counterD;
	private static byte brakeState;
	private static byte levelByte;
	private static boolean flagBool;
	private static short bonus;
	private static String playerName;
	private static byte byteFlag;
	private static long longValueA;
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
	private static int[] intArrayK;
	private static int[] intArrayL;
	private static int[] intArrayM;
	private static int[] intArrayN;
	private static int optionIndex;
	private static boolean soundOn;
	private static boolean vibrate;
	private static String[] menuNames;
	private static int frameCount;
	private static Image carImage;
	private static Image carSheet;
	private static int[][][] curveData;
	private static String[] rankNames;
	private static int[] itemCounts;
	private static long[] rankScores;
	private static int levelIndex;
	private static int difficulty;
	private static String[] levelNames;
	private static final byte[] bonusCosts;
	private static final short[] bonusValues;
	private static boolean confirmPending;
	private static int maxSubIndex;
	private static int downScroll;
	private static int markerOffset;
	private static int lapTimer;
	private static int carAngle;
	private long elapsedTime;

	private static int keyLeftCode;
	private static int keyUpCode;
	private static int keyRightCode;
	private static int cursorCol;
	private static int cursorRow;

	private static final StringBuffer nameBuffer;
	private static final byte[][] byteGrid;

	private final void updateRacers() {
		try {
			counterD = trackPos + 49;
			for (int i = 0; i < count; i++) {
				intArrayL[i] = 0;
				// Racers move only while intArrayN is below the level's bonusValues entry.
				// intArrayL is rebuilt from 0 each tick.
				if (intArrayN[i] < bonusValues[levelIndex]) {
					if (defaultStep == 0) {
						if (intArrayH[i] > 0) {
							accelDirs[i] = -1;
						} else {
							accelDirs[i] = 1;
						}
					}
					switch (accelDirs[i]) {
					default:
						break;

					// Braking drops speed by 1 down to 10, then snaps it to 0. Accelerating adds 4
					// while speed is below 63, so speed can reach up to 66.
					case -1:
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
					intArrayF[i] += speeds[i];
					// intArrayF gathers speed in sixteenths, and only whole units move the racer.
					// At speed 20 it moves 1 each tick; at speed 10 it moves 0, then 1 on the next
					// tick.
					positions[i] += intArrayF[i] >> 4;
					if (positions[i] >= bonusValues[levelIndex]) {
						intArrayN[i]++;
						if (intArrayN[i] >= bonusCosts[levelIndex]
								&& finishTimes[i] == 0L) {
							// finishTimes of 0 means not finished, and it is set only once. Once
							// set, positions no longer wrap to 0 and keep growing past the lap
							// end.
							finishTimes[i] = System.currentTimeMillis()
									- longValueA;
						} else if (finishTimes[i] == 0L) {
							positions[i] = 0;
						}
					}
					// Faster racers are pushed sideways by trackDelta further ahead (+5 above 53,
					// +4 above 30).
					if (speeds[i] > 53) {
						intArrayL[i] -= trackDelta(trackPos + 5);
					} else if (speeds[i] > 30) {
						intArrayL[i] -= trackDelta(trackPos + 4);
					}
					// Whatever is left over after a move of one or more units is dropped, not
					// carried into the next tick.
					if (intArrayF[i] >= 16) {
						intArrayF[i] = 0;
					}
					// Frame 0..2, one step per 20 units ahead. Anything more than 30 units ahead
					// always uses frame 2.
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
				int k = relativePosition(j);
				int l;
				// 找到所在的路段，找不到时取 0
				for (l = 14; l > 0; l--) {
					if (k >= dataBytesA[l]) {
						break;
					}
				}

				int i1 = l;
				baseY[j] = columnX(i1);
				// Both sides carry baseY, so this compares intArrayK with barOffsets alone and
				// steers one unit toward it.
				if (baseY[j] + intArrayK[j] < baseY[j] + barOffsets[i1]) {
					intArrayL[j]++;
				} else if (baseY[j] + intArrayK[j] > baseY[j] + barOffsets[i1]) {
					intArrayL[j]--;
				}
				// Outside the segment's range the racer gets a strong push back of ±10 and
				// intArrayH is set. On the next tick intArrayH makes it brake when defaultStep is
				// 0.
				if (intArrayK[j] < baseY[j]) {
					intArrayL[j] = 10;
					intArrayH[j] = 1;
				} else if (intArrayK[j] > barWidths[i1]) {
					intArrayL[j] = -10;
					intArrayH[j] = 1;
				} else {
					intArrayH[j] = 0;
				}
			}

		} // try
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Distance of racer i ahead of trackPos along the lap. If trackPos is more than 3000 past the
	 * racer, the racer is taken to have wrapped into the next lap, so one lap length is added:
	 * with a lap of 4000, trackPos 3900 and a racer at 100 give 200, not -3800.
	 */
	private static int relativePosition(int i) {
		int j = positions[i] - trackPos;
		if (trackPos - positions[i] > 3000) {
			j = positions[i] + bonusValues[levelIndex] - trackPos;
		}
		return j;
	}

	private final void drawNearRacers(Graphics graphics) {
		try {
			for (int i = count - 1; i >= 0; i--) {
				// Draws only racers 4 to dataBytesA[14] units ahead, higher on screen the further
				// ahead they are. 33 equals Graphics.HCENTER | Graphics.BOTTOM.
				if (relativePosition(intArrayM[i]) < 4
						|| relativePosition(intArrayM[i]) >= dataBytesA[14]) {
					continue;
				}
				drawAnchored(graphics, carSheet,
						curveData[frameSets[intArrayM[i]]][frameIndex[intArrayM[i]]],
						baseY[intArrayM[i]] + intArrayK[intArrayM[i]],
						193 - carImage.getHeight() - relativePosition(intArrayM[i]),
						33);
			}
		} catch (Exception ex) {
		}
	}

	private final void drawFarRacers(Graphics graphics) {
		try {
			for (int i = count - 1; i >= 0; i--) {
				// Covers racers from 20 units behind to 3 ahead, using raw positions, so it does
				// not wrap at the lap end.
				if (positions[intArrayM[i]] < trackPos - 20
						|| positions[intArrayM[i]] >= trackPos + 4) {
					continue;
				}
				drawAnchored(graphics, carSheet,
						curveData[frameSets[intArrayM[i]]][frameIndex[intArrayM[i]]],
						baseY[intArrayM[i]] + intArrayK[intArrayM[i]],
						208 - carImage.getHeight()
								- (positions[intArrayM[i]] - trackPos), 33);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Bubble sort of the index permutation intArrayM, which must hold 0..count-1. i==0 sorts by
	 * position: descending when defaultStep is not 0, ascending when it is 0. Any other i sorts
	 * ascending by intArrayA.
	 */
	private static void sortRacers(int i) {
		if (i == 0 && defaultStep != 0) {
			for (int done = 1; done != 0;) {
				done = 0;
				for (int k = 0; k < count - 1; k++) {
					if (positions[intArrayM[k]] < positions[intArrayM[k + 1]]) {
						int jj = intArrayM[k];
						intArrayM[k] = intArrayM[k + 1];
						intArrayM[k + 1] = jj;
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
					if (positions[intArrayM[j]] > positions[intArrayM[j + 1]]) {
						int kk = intArrayM[j];
						intArrayM[j] = intArrayM[j + 1];
						intArrayM[j + 1] = kk;
						done = 1;
					}
				}
			}

			return;
		}
		for (int done = 1; done != 0;) {
			done = 0;
			for (int l = 0; l < count - 1; l++) {
				if (intArrayA[intArrayM[l]] > intArrayA[intArrayM[l + 1]]) {
					int jk = intArrayM[l];
					intArrayM[l] = intArrayM[l + 1];
					intArrayM[l + 1] = jk;
					done = 1;
				}
			}
		}
	}

	private static void drawTrackMap(Graphics graphics) {
		graphics.setClip(0, 0, 176, 208);
		graphics.setColor(255, 255, 255);
		// Each level's grid holds x,y byte pairs, offset from (146,40).
		for (int i = 0; i < byteGrid[levelIndex].length; i += 2) {
			graphics.fillRect(146 + byteGrid[levelIndex][i], 40
					+ byteGrid[levelIndex][i + 1], 1, 1);
		}

		try {
			// The dot index is the point count times the percent of the lap done, doubled to reach
			// an x,y pair. With 20 points, trackPos 1500 and a lap of 4000: 37%, then 7, then
			// j=14. At 100% j equals the table length, and the catch skips the dot.
			int j = 2
					* (byteGrid[levelIndex].length / 2 * (trackPos * 100 / bonusValues[levelIndex]) / 100);
			graphics.setColor(0, 0, 0);
			graphics.fillRect(146 + byteGrid[levelIndex][j], 40
					+ byteGrid[levelIndex][j + 1], 2, 2);
		} // try
		catch (Exception ex) {
		}
	}

	/**
	 * Counts racers with a higher intArrayN than byteFlag, or an equal one and a position past
	 * trackPos.
	 */
	private static int countAhead() {
		int i = 0;
		for (int j = 0; j < count; j++) {
			if (intArrayN[j] > byteFlag) {
				i++;
			} else if (positions[j] > trackPos && intArrayN[j] == byteFlag) {
				i++;
			}
		}

		return i;
	}

	/**
	 * Applies this tick's steering. intArrayL is only complete after updateRacers has run for the
	 * tick.
	 */
	private static void advancePositions() {
		for (int i = 0; i < count; i++) {
			intArrayK[i] += intArrayL[i];
		}
	}

	/**
	 * 52 is tested before keyLeftCode, so a custom key equal to 52 still maps to 2. Unmapped keys
	 * give 0.
	 */
	private static int mapKeyToAction(int keyCode) {
		int action = 0;
		if (keyCode == 52) { // 4
			action = 2;
		} else if (keyCode == keyLeftCode) {
			action = 5;
		} else if (keyCode == keyUpCode) {
			action = 1;
		} else if (keyCode == keyRightCode) {
			action = 6;
		} else if (keyCode == 53) { // 5
			action = 8;
		} else if (keyCode == 42) { // *
			action = 0;
		}
		return action;
	}

	protected final void keyPressed(int keyCode) {
		switch (keyCode) {
		case -7:
			switch (nextScreen) {
			case 0:
				break;

			case 1:
				break;

			case 2:
				if (difficulty == 1) {
					nextScreen = 1;
				}
				break;

			case 3:
				saveSettings();
				nextScreen = 1;
				break;

			case 4:
				if (confirmPending) {
					nextScreen = 0;
					lastKey = 1;
					choice = 0;
					carAngle = 0;
				} else {
					nextScreen = 1;
					carAngle = 0;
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
				lastKey = 1;
				choice = 0;
				break;
			}
			break;

		case -6:
		case -5:
			switch (nextScreen) {
			case 0:
				// Here only -6 toggles the pause; -5 is ignored.
				if (debugMode && lastKey == 0) {
					if (keyCode == -5) {
						break;
					}
					confirmPending = !confirmPending;
				}
				if (debugMode && lastKey == 1) {
					if (choice == 0) {
						confirmPending = !confirmPending;
						lastKey = 0;
						choice = 0;
						break;
					}
					if (choice == 2) {
						nextScreen = 113;
						break;
					}
					if (choice == 1) {
						nextScreen = 4;
						break;
					}
				} else if (confirmPending) {
					// Marks when the pause starts. The resume branch reads this value.
					elapsedTime = System.currentTimeMillis();
					lastKey = 1;
				} else {
					// Adds the length of the pause to longValueA, so finishTimes counts only the
					// time spent racing.
					longValueA += System.currentTimeMillis() - elapsedTime;
					flagByte = 0;
					brakeState = 0;
				}
				break;

			case 1:
				// Shifted by one, so frameCount -1 reaches case 0.
				switch (frameCount + 1) {
				case 0:
					nextScreen = 9;
					lapTimer = 1;
					break;

				case 1:
					nextScreen = 6;
					break;

				case 2:
					try {
						flagBool = true;
						sortRacers(1);
						for (int i5 = 0; i5 < count; i5++) {
							// After sortRacers(1) the order is ascending by score, so the highest
							// scorer lands in slot 5-(count-1). With count 6, the lowest goes to
							// slot 5 and the highest to slot 0. A count above 6 would give a
							// negative index.
							rankScores[5 - i5] = intArrayA[intArrayM[i5]];
							rankNames[5 - i5] = menuNames[intArrayM[i5]];
						}

						sortRacers(bonus);
						insertRecord(playerName);
					} // try
					catch (Exception ex) {
					}

					nextScreen = 11;
					break;

				case 3:
					// The app quits whether the request succeeds or throws.
					try {
						((MIDlet) Midlet.instance)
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
				if (difficulty == 0) {
					try {
						flagBool = true;
						// Slot k holds the racer index that earns place k's points (10,6,4,3,2,1).
						// A value of -1 sends those points to bonus.
						if (itemCounts[0] != -1) {
							intArrayA[itemCounts[0]] += 10;
						} else {
							bonus += 10;
						}

						if (itemCounts[1] != -1) {
							intArrayA[itemCounts[1]] += 6;
						} else {
							bonus += 6;
						}

						if (itemCounts[2] != -1) {
							intArrayA[itemCounts[2]] += 4;
						} else {
							bonus += 4;
						}

						if (itemCounts[3] != -1) {
							intArrayA[itemCounts[3]] += 3;
						} else {
							bonus += 3;
						}

						if (itemCounts[4] != -1) {
							intArrayA[itemCounts[4]] += 2;
						} else {
							bonus += 2;
						}

						if (itemCounts[5] != -1) {
							intArrayA[itemCounts[5]] += 1;
						} else {
							bonus += 1;
						}

						sortRacers(1);
						for (int i2 = 0; i2 < count; i2++) {
							rankScores[5 - i2] = intArrayA[intArrayM[i2]];
							rankNames[5 - i2] = menuNames[intArrayM[i2]];
						}

						sortRacers(bonus);
						insertRecord(playerName);
					} // try
					catch (Exception ex) {
					}
				}
				break;

			case 3:
				if (optionIndex == 0) {
					soundOn = !soundOn;
				} else {
					vibrate = !vibrate;
				}
				break;

			case 5:
				nextScreen = 9;
				lapTimer = 1;
				break;

			case 6:
				if (difficulty == 1) {
					nextScreen = 5;
				} else {
					nextScreen = 9;
					lapTimer = 1;
					reset();
				}
				break;

			case 10:
				String string = textTable[84];
				// The name grid is 6 columns by 5 rows, with only columns 0..3 on row 4, giving
				// cells 0..27. Cell 27 (row 4, column 3) deletes. Names stop at 7 characters.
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

			case 111:
				nextScreen = 112;
				// Loaded once and kept for later visits.
				if (backdrop == null) {
					try {
						backdrop = Image.createImage("/xjoy/xjoy.png");
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
				break;

			case 11:
				// Past level 18, or when difficulty is not 0, the run ends: level 0, difficulty 1,
				// then save.
				if (levelIndex >= 18 || difficulty != 0) {
					levelIndex = 0;
					difficulty = 1;
					saveSettings();
					nextScreen = 12;
				} else {
					loadImages();
					nextScreen = 9;
					lapTimer = 1;
				}
				break;

			case 112:
				try {
					((MIDlet) Midlet.instance)
							.platformRequest("http://moregames.example/go");

				} catch (Exception ex41) {
					Midlet.app.quit();
				}
				Midlet.app.quit();
				break;

			case 113:
				nextScreen = 9;
				lapTimer = 0;
				lastKey = 1;
				choice = 0;
				break;

			case 100:
				try {
					carImages = new Image[4];
					for (int i1 = 0; i1 < carImages.length; i1++) {
						carImages[i1] = Image.createImage("/model/i" + i1
								+ ".png");
					}

				} // try
				catch (Exception ex5) {
				}
				nextScreen = 101;
				break;

			case 101:
				imageLoaded = false;
				nextScreen = 6;
				break;
			}
			break;

		case -4:
			switch (nextScreen) {
			case 0:
				flagByte = 1;
				if (!confirmPending) {
					levelByte = 0;
					moveDirection = 2;
				}
				break;

			case 1:
				menuIndex++;
				if (menuIndex > menuItems.length - 1) {
					menuIndex = menuItems.length - 1;
				}
				// The arrow keys clamp frameCount at 0..maxSubIndex, while the number keys below
				// wrap it.
				if (frameCount < maxSubIndex) {
					frameCount++;
				}
				break;

			case 5:
				downScroll += 5;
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
				break;

			case 100:
				// buttonFrame wraps across the buttonImages slots.
				if (buttonFrame < buttonImages.length - 1) {
					buttonFrame++;
				} else {
					buttonFrame = 0;
				}
				break;

			case 101:
				// carIndex cycles 1..3, so carImages[0] is never picked here.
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
				flagByte = 2;
				if (!confirmPending) {
					levelByte = 1;
					moveDirection = 1;
				}
				break;

			case 1:
				menuIndex--;
				if (menuIndex < 0) {
					menuIndex = 0;
				}
				if (frameCount > 0) {
					frameCount--;
				}
				break;

			case 5:
				markerOffset += 5;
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
				if (confirmPending) {
					if (choice < 2) {
						choice++;
					} else {
						choice = 0;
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
				// Flips between 0 and 1 only when difficulty is already 0 or 1.
				difficulty = Math.abs(difficulty - 1);
				break;

			case 4:
				if (carAngle < 4) {
					carAngle++;
				} else {
					carAngle = 0;
				}
				break;

			case 10:
				if (cursorRow == 4) {
					cursorRow = 0;
				} else {
					// Moving onto row 4 pulls the column back into its 4 cells.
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
				if (confirmPending) {
					if (choice > 0) {
						choice--;
					} else {
						choice = 2;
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
				difficulty = Math.abs(difficulty - 1);
				break;

			case 4:
				if (carAngle > 0) {
					carAngle--;
				} else {
					carAngle = 4;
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

		case 35:
			soundOn = !soundOn;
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
				case 3:
					optionIndex = Math.abs(optionIndex - 1);
					break;
				case 4:
					if (carAngle > 0) {
						carAngle--;
					} else {
						carAngle = 4;
					}
					break;
				case 5:
					break;
				case 6:
					difficulty = Math.abs(difficulty - 1);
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
					flagByte = 2;
					if (!confirmPending) {
						levelByte = 1;
						moveDirection = 1;
					}
					break;
				case 1:
					if (frameCount > 0) {
						frameCount--;
					} else {
						frameCount = maxSubIndex;
					}
					break;
				case 2:
					break;
				case 3:
					break;
				case 5:
					markerOffset += 5;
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
					flagByte = 1;
					if (!confirmPending) {
						levelByte = 0;
						moveDirection = 2;
					}
					break;
				case 2:
					break;
				case 1:
					if (frameCount < maxSubIndex) {
						frameCount++;
					} else {
						frameCount = 0;
					}
					break;
				case 5:
					downScroll += 5;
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
					if (carAngle < 4) {
						carAngle++;
					} else {
						carAngle = 0;
					}
					break;
				case 5:
					break;
				case 6:
					difficulty = Math.abs(difficulty - 1);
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
		case -7:
			flagBool = false;
			break;

		case -6:
		case -5:
			flagBool = false;
			break;

		case -4:
			flagByte = 0;
			moveDirection = 0;
			break;

		case -3:
			flagByte = 0;
			moveDirection = 0;
			break;

		case -2:
			downHeld = false;
			brakeState = 0;
			break;

		case -1:
			repaintNeeded = false;
			brakeState = 0;
			break;
		}
		// Both switches always run, so a raw code and its mapped action can each clear state.
		int j = mapKeyToAction(keyCode);
		switch (j) {
		case 1:
			brakeState = 0;
			break;

		case 2:
			flagByte = 0;
			moveDirection = 0;
			break;

		case 5:
			flagByte = 0;
			moveDirection = 0;
			break;

		case 6:
			brakeState = 0;
			break;
		}
	}

	protected final void keyRepeated(int keyCode) {
		// Only screen 101 uses held keys. keyReleased clears those flags again.
		switch (nextScreen) {
		case 0:
			break;

		case 101:
			switch (keyCode) {
			case -2:
				downHeld = true;
				break;

			case -1:
				repaintNeeded = true;
				break;
			}
			break;
		}
	}

	/**
	 * Returns null when the file can't be read, so callers must handle null.
	 */
	private static Image loadImage(String s) {
		Image image = null;
		try {
			image = Image.createImage(s);
			System.gc();
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
		return image;
	}

}
