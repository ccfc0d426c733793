import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;

/**
 * Canvas that runs the game menus, places player and enemy buildings and updates enemy buildings
 * each frame. Menu state lives in menue and selectoption, and the map lives in the byte grids.
 */
class MiningCanvas extends FullCanvas implements
		Runnable {

	private final MiningMIDlet midlet;
	private int sounds_an = 1;

	private byte units[][], blist[][], eblist[][], enemys[][], ulist[][],
			elist[][], _ulist[][];
	private byte buildings[][][];
	private byte updates[], starsplayed[];
	private int highscore[];

	private int start, selectmode, selectoption, maxselect,
			selectbuilding, menue, fh, fw, cx, cy, xms, yms, mx, my, zeit = 9000,
			maxzeit = 9000, mineralien = 200, mineralien_needed = 400,
			konto = 0, score = 0, mission = 1, triggercounter = 0,
			spawnrate = 99, fdauer = 20, level = 0, tutorial = 0,
			last_build = 0, units_killed = 0;

	private int bindex = 0;

	/**
	 * Acts on the option confirmed in the current menu. It changes menue, selectoption or start,
	 * and sometimes saves, loads or exits.
	 */
	void doOptions() {
		if (menue == 50) {
			// Leaves this menu only on option 0 once minerals are used up; mission 10 goes to menu
			// 110 instead of 60.
			if ((selectoption == 0) && (mineralien <= 0)) {
				menue = 60;
				selectoption = 0;
				if (mission == 10) {
					menue = 110;
				}
			}
		} else if (menue == 110) {
			if (score > highscore[level]) {
				menue = 112;
			} else {
				menue = 111;
			}
		} else if (menue == 111) {
			start = 1;
			score = 0;
		} else if (menue == 112) {
			highscore[level] = score;
			savescore();
			score = 0;
			start = 1;
		} else if ((menue >= 60) && (menue <= 68)) {
			if (selectoption == 0) {
				menue++;
				selectoption = 0;
			}
			if (selectoption == 1) {
				updates[menue - 60] = 1;
				selectoption = 0;
				maxselect = 0;
				// price
				if (menue == 60)
					konto -= 50;
				if (menue == 61)
					konto -= 100;
				if (menue == 62)
					konto -= 150;
				if (menue == 63)
					konto -= 250;
				if (menue == 64)
					konto -= 350;
				if (menue == 65)
					konto -= 500;
				if (menue == 66)
					konto -= 750;
				if (menue == 67)
					konto -= 1000;
				if (menue == 68)
					konto -= 1250;
			}
		} else if (menue == 69) {
			if (selectoption == 0) {
				menue = 60;
				selectoption = 0;
			}
			if (selectoption == 1) {
				starsplayed[mission - 1] = 1;
				initData();
				menue = 70;
				selectoption = 0;
			}
		} else if (menue == 70) {
			// Option 0 saves and continues, 1 saves and exits, 2 continues without saving, 3 exits
			// without saving.
			if ((selectoption == 0) || (selectoption == 1)) {
				savegame();
			}
			if ((selectoption == 1) || (selectoption == 3)) {
				stopAnimation();
				midlet.exitRequested();
			} else {
				start = 4;
			}
		}
		// These blocks are separate ifs, not part of the chain above. No branch above sets menue
		// to a value tested below, so each call still acts on one menu only.
		if (menue == 100) {
			if (selectoption == 0) {
				menue = 50;
				// Adds only the surplus over the target: 450 minerals against 400 needed adds 50,
				// and a shortfall lowers the score.
				score = score + mineralien - mineralien_needed;
			}
			if (selectoption == 1) {
				createMap(mission, 0);
				selectoption = 5;
			}
			if (selectoption == 2) {
				stopAnimation();
				midlet.exitRequested();
			}
		}
		if (menue == 101) {
			if (selectoption == 0) {
				createMap(mission, 0);
				selectoption = 5;
			}
			if (selectoption == 1) {
				if (mission > 0) {
					start = 4;
				} else {
					start = 1;
				}
			}
			if (selectoption == 2) {
				stopAnimation();
				midlet.exitRequested();
			}
		}
		if (menue == 80) {
			if (selectoption == 0) {
				menue = 82; // NewGame
			}
			if (selectoption == 1) {
				menue = 81; // Load Game
			}
			if (selectoption == 2) {
				menue = 85; // Optionen
			}
			if (selectoption == 3) {
				menue = 84;
			}
			selectoption = 0;
		} else if (menue == 81) {
			if (selectoption == 0) {
				if (loadgame() == 1) {
					start = 4;
				} else {
					menue = 80;
				}
			}
			if (selectoption == 1)
				menue = 80;
			selectoption = 0;
		} else if (menue == 82) {
			if (selectoption == 0)
				menue = 83;
			if (selectoption == 1) { // start mission 0
				// Mission 0 gets its own targets and timer, overriding the field defaults.
				start = 2;
				mission = 0;
				createMap(mission, 0);
				mineralien = 200;
				mineralien_needed = 1500;
				zeit = 12000;
				maxzeit = 12000;
				tutorial = 0;
				triggercounter = 0;
				last_build = 0;
				units_killed = 0;
			}
			if (selectoption == 2)
				menue = 80;
			selectoption = 0;
		} else if (menue == 83) {
			score = 0;
			konto = 0;
			// Clears indices 0 to 10, so updates and starsplayed need at least 11 entries.
			for (int e = 0; e <= 10; e++) {
				updates[e] = 0;
				starsplayed[e] = 0;
			}
			score = 0;
			if (selectoption == 0) {
				level = 0;
				start = 4;
			}
			if (selectoption == 1) {
				level = 1;
				start = 4;
			}
			if (selectoption == 2) {
				level = 2;
				start = 4;
			}
			if (selectoption == 3) {
				menue = 82;
			}
			selectoption = 0;
			// Returns early so the menu checks below are skipped after a difficulty choice.
			return;
		} else if (menue == 84) {
			if (selectoption == 0) {
				menue = 80;
			}
			selectoption = 0;
		} else if (menue == 85) {
			if (selectoption == 0) {
				sounds_an = 1;
				menue = 80; // Optionen
			}
			if (selectoption == 1) {
				sounds_an = 2;
				menue = 80; // Optionen
			}
			if (selectoption == 2) {
				menue = 80; // Optionen
			}
			selectoption = 0;
		} else if (menue == 90) {
			if (selectoption == 0) {
				start = 2;
			}
			if (selectoption == 1) {
				start = 2;
				fdauer = 1;
			}
			if (selectoption == 2) {
				stopAnimation();
				midlet.exitRequested();
			}
		}
		if (menue == 10) {
			if (selectoption == 0) {
				selectmode = 0;
				start = 2;
			}
			if (selectoption == 1) {
				menue = 11;
				selectoption = 0;
			}
		} else if (menue == 11) { // Build Option
			if (selectoption == 0) {
				// Cost is only checked here. createBuildings deducts it, and only when the
				// footprint is free, so a blocked spot costs nothing.
				if (mineralien >= 30) {
					createBuildings(cx + mx, cy + my, 1);
				} else {
					setSound(110);
				}
				start = 2;
			}
			if (selectoption == 1) {
				if (mineralien >= 50) {
					createBuildings(cx + mx, cy + my, 2);
				} else {
					setSound(110);
				}
				start = 2;
			}
			if (selectoption == 2) {
				if (mineralien >= 25) {
					createBuildings(cx + mx, cy + my, 3);
				} else {
					setSound(110);
				}
				start = 2;
			}
			if (selectoption == 3) {
				if (mineralien >= 50) {
					createBuildings(cx + mx, cy + my, 4);
				} else {
					setSound(110);
				}
				start = 2;
			}
		}
		if (menue == 20) { // Building Option Menue
			// Options 0 to 2 queue codes 1 to 3 and option 3 queues code 9. The price is read from
			// the _ulist row with the same code, column 6.
			if (selectoption < 3) {
				blist[selectbuilding][4] = (byte) (selectoption + 1);
			}
			if (selectoption == 3) {
				blist[selectbuilding][4] = 9;
			}

			if (selectoption == 0) {
				if (mineralien >= _ulist[1][6]) {
					mineralien -= _ulist[1][6];
					blist[selectbuilding][5] = 99;
				} else {
					// On a shortfall the order is cancelled by resetting [4] to 0, and [5] is set
					// to 111 instead of 99.
					blist[selectbuilding][4] = 0;
					blist[selectbuilding][5] = 111;
					setSound(110);
				}
			}
			if (selectoption == 1) {
				if (mineralien >= _ulist[2][6]) {
					mineralien -= _ulist[2][6];
					blist[selectbuilding][5] = 99;
				} else {
					blist[selectbuilding][4] = 0;
					blist[selectbuilding][5] = 111;
					setSound(110);
				}
			}
			if (selectoption == 2) {
				if (mineralien >= _ulist[3][6]) {
					mineralien -= _ulist[3][6];
					blist[selectbuilding][5] = 99;
				} else {
					blist[selectbuilding][4] = 0;
					blist[selectbuilding][5] = 111;
					setSound(110);
				}
			}
			if (selectoption == 3) {
				if (mineralien >= _ulist[9][6]) {
					mineralien -= _ulist[9][6];
					blist[selectbuilding][5] = 99;
				} else {
					blist[selectbuilding][4] = 0;
					blist[selectbuilding][5] = 111;
					setSound(110);
				}
			}
			start = 2;
		}
		if (menue == 21) { // Unit Option Menue
			start = 2;
		}
	}

	/**
	 * Places an enemy building with (x, y) as its bottom-right tile. Type 1 covers 2x2 and type 2
	 * covers 1x2, so x and y must be at least 1. Tile [0] set to 100 keeps these tiles out of the
	 * damage step in watchEBuilding.
	 */
	void createEBuildings(int x, int y, int was) {
		byte nr = 0;
		// Takes the first free slot from 1 to 40. If all are taken, nr stays 0 and slot 0 is
		// overwritten, so eblist needs 41 rows.
		for (byte e = 1; e <= 40; e++) {
			if ((eblist[e][0] == 0) && (nr == 0)) {
				nr = e;
			}
		}

		if (was == 1) {
			buildings[x - 1][y - 1][0] = 100;
			buildings[x - 1][y - 1][1] = 101;
			buildings[x - 1][y - 1][2] = 101;
			buildings[x - 0][y - 1][0] = 100;
			buildings[x - 0][y - 1][1] = 102;
			buildings[x - 0][y - 1][2] = 102;
			buildings[x - 1][y - 0][0] = 100;
			buildings[x - 1][y - 0][1] = 103;
			buildings[x - 1][y - 0][2] = 103;
			buildings[x - 0][y - 0][0] = 100;
			buildings[x - 0][y - 0][1] = 104;
			buildings[x - 0][y - 0][2] = 104;
			eblist[nr][0] = (byte) 1; // exist
			eblist[nr][1] = (byte) x; // x
			eblist[nr][2] = (byte) y; // y
			eblist[nr][3] = (byte) 100; // Status eg: Armor
			eblist[nr][4] = (byte) 1; // update
			eblist[nr][5] = (byte) 0; // update
		}
		if (was == 2) {
			buildings[x - 0][y - 1][0] = 100;
			buildings[x - 0][y - 1][1] = 106;
			buildings[x - 0][y - 1][2] = 106;
			buildings[x - 0][y - 0][0] = 100;
			buildings[x - 0][y - 0][1] = 107;
			buildings[x - 0][y - 0][2] = 107;
			eblist[nr][0] = (byte) 2; // exist
			eblist[nr][1] = (byte) x; // x
			eblist[nr][2] = (byte) y; // y
			eblist[nr][3] = (byte) 100; // Status eg: Armor
			eblist[nr][4] = (byte) 1; // update
			eblist[nr][5] = (byte) 0; // update
		}
	}

	void createBuildings(int x, int y, int was) {
		byte nr = 0;
		// Same slot rule as createEBuildings: first free slot 1 to 40, else slot 0.
		for (byte e = 1; e <= 40; e++) {
			if ((blist[e][0] == 0) && (nr == 0)) {
				nr = e;
			}
		}

		if (was == 1) {
			// Only layer [2] of the tested tiles is checked. Type 1 covers 3x2 with (x, y) at the
			// bottom middle, so x - 1 and y - 1 must be at least 0 and x + 1 and y + 1 must lie
			// inside the grid.
			if ((buildings[x - 1][y - 1][2] == 0)
					&& (buildings[x - 0][y - 1][2] == 0)
					&& (buildings[x + 1][y - 1][2] == 0)
					&& (buildings[x - 1][y - 0][2] == 0)
					&& (buildings[x - 0][y - 0][2] == 0)
					&& (buildings[x - 0][y + 1][2] == 0)) {
				buildings[x - 1][y - 1][0] = 2;
				buildings[x - 1][y - 1][1] = 1;
				buildings[x - 1][y - 1][2] = 0;
				buildings[x - 0][y - 1][0] = 5;
				buildings[x - 0][y - 1][1] = 2;
				buildings[x - 0][y - 1][2] = 0;
				buildings[x + 1][y - 1][0] = 10;
				buildings[x + 1][y - 1][1] = 3;
				buildings[x + 1][y - 1][2] = 0;
				buildings[x - 1][y - 0][0] = 30;
				buildings[x - 1][y - 0][1] = 11;
				buildings[x - 1][y - 0][2] = 0;
				buildings[x - 0][y - 0][0] = 35;
				buildings[x - 0][y - 0][1] = 12;
				buildings[x - 0][y - 0][2] = 0;
				buildings[x + 1][y - 0][0] = 25;
				buildings[x + 1][y - 0][1] = 13;
				buildings[x + 1][y - 0][2] = 0;
				blist[nr][0] = (byte) 1; // exist
				blist[nr][1] = (byte) x; // x
				blist[nr][2] = (byte) y; // y
				blist[nr][3] = (byte) 100; // Status eg: Armor
				// A negative [4] is a countdown; -101 is used as is.
				blist[nr][4] = (byte) -101; // update
				blist[nr][5] = (byte) 0; // update
				mineralien = mineralien - 30;
				bindex++;
			} else {
				setSound(110);
			}
		}

		if (was == 2) {
			if ((buildings[x - 0][y - 2][2] == 0)
					&& (buildings[x - 0][y - 1][2] == 0)
					&& (buildings[x - 0][y - 0][2] == 0)) {
				buildings[x - 0][y - 2][0] = 10;
				buildings[x - 0][y - 2][1] = 16;
				buildings[x - 0][y - 2][2] = 0;
				buildings[x - 0][y - 1][0] = 15;
				buildings[x - 0][y - 1][1] = 17;
				buildings[x - 0][y - 1][2] = 0;
				buildings[x - 0][y - 0][0] = 20;
				buildings[x - 0][y - 0][1] = 18;
				buildings[x - 0][y - 0][2] = 0;
				blist[nr][0] = (byte) 2; // exist
				blist[nr][1] = (byte) x; // x
				blist[nr][2] = (byte) y; // y
				blist[nr][3] = (byte) 100; // Status eg: Armor
				// 256 - 81 - 10 = 165, which becomes -91 as a byte.
				blist[nr][4] = (byte) (256 - 81 - 10); // update

				blist[nr][5] = (byte) 30; // update
				bindex++;
				mineralien = mineralien - 50;
			} else {
				setSound(110);
			}
		}

		if (was == 3) {
			if ((buildings[x - 0][y - 1][2] == 0)
					&& (buildings[x - 0][y - 0][2] == 0)) {
				buildings[x - 0][y - 1][0] = 10;
				buildings[x - 0][y - 1][1] = 21;
				buildings[x - 0][y - 1][2] = 0;
				buildings[x - 0][y - 0][0] = 20;
				buildings[x - 0][y - 0][1] = 22;
				buildings[x - 0][y - 0][2] = 0;
				blist[nr][0] = (byte) 3; // exist
				blist[nr][1] = (byte) x; // x
				blist[nr][2] = (byte) y; // y
				blist[nr][3] = (byte) 100; // Status eg: Armor
				blist[nr][4] = (byte) (256 - 81 - 10); // update
				blist[nr][5] = (byte) 5; // update
				bindex++;
				mineralien = mineralien - _ulist[5][6];
			} else {
				setSound(110);
			}
		}

		if (was == 4) {
			if ((buildings[x - 1][y - 1][2] == 0)
					&& (buildings[x - 0][y - 1][2] == 0)
					&& (buildings[x + 1][y - 1][2] == 0)
					&& (buildings[x - 1][y - 0][2] == 0)
					&& (buildings[x - 0][y - 0][2] == 0)
					&& (buildings[x - 0][y + 1][2] == 0)) {
				buildings[x - 1][y - 1][0] = 5;
				buildings[x - 1][y - 1][1] = 27;
				buildings[x - 1][y - 1][2] = 0;
				buildings[x - 0][y - 1][0] = 10;
				buildings[x - 0][y - 1][1] = 28;
				buildings[x - 0][y - 1][2] = 0;
				buildings[x + 1][y - 1][0] = 15;
				buildings[x + 1][y - 1][1] = 29;
				buildings[x + 1][y - 1][2] = 0;
				buildings[x - 1][y - 0][0] = 5;
				buildings[x - 1][y - 0][1] = 26;
				buildings[x - 1][y - 0][2] = 0;
				buildings[x - 0][y - 0][0] = 10;
				buildings[x - 0][y - 0][1] = 26;
				buildings[x - 0][y - 0][2] = 0;
				buildings[x + 1][y - 0][0] = 15;
				buildings[x + 1][y - 0][1] = 26;
				buildings[x + 1][y - 0][2] = 0;
				blist[nr][0] = (byte) 4; // exist
				blist[nr][1] = (byte) x; // x
				blist[nr][2] = (byte) y; // y
				blist[nr][3] = (byte) 50; // Status eg: Armor
				// 256 - 96 = 160, which becomes -96 as a byte.
				blist[nr][4] = (byte) (256 - 96); // update
				blist[nr][5] = (byte) 0; // update
				bindex++;
				mineralien = mineralien - 50;
			} else {
				setSound(110);
			}
		}
	}

	/**
	 * Per frame: advances enemy construction, draws health bars, spawns enemies from type 1 and
	 * fires from type 2. Also clears a building and its tiles once its armor [3] drops to 0 or
	 * below.
	 */
	void watchEBuilding(Graphics g) {
		int x2, y2, sx, sy, i, is;
		// Includes slot 0, which createEBuildings writes only when slots 1 to 40 are full.
		for (int e = 0; e <= 40; e++) {
			i = 0;
			is = 0;
			if (eblist[e][0] > 0) {
				// While [4] is negative, it counts up by one per frame, but only while an elist
				// entry with [0] == 9 stands on the building's (x, y).
				if (eblist[e][4] < 0) {
					is = 0;
					y2 = 0;
					for (x2 = 0; x2 < 50; x2++) {
						if ((elist[x2][4] == eblist[e][1])
								&& (elist[x2][5] == eblist[e][2])
								&& (elist[x2][0] == 9)) {
							is = 1;
						}
					}
					if (is == 1) {
						eblist[e][4]++;
						// On reaching 0, a type 1 building gets spawnrate in [4] and a 100-frame
						// timer in [5]; spawnrate must fit in a byte.
						if (eblist[e][4] == 0) {
							eblist[e][4] = 0;
							if (eblist[e][0] == 1) {
								eblist[e][4] = (byte) spawnrate;
								eblist[e][5] = 100;
							}
						}
						if (eblist[e][4] < 0) {
							for (i = 0; i < 4; i++) {
								// 99 marks a tile this type does not cover; it is rejected by x2
								// <= xms only while xms is below 99.
								x2 = 99;
								if ((i == 0) && (eblist[e][0] == 1)) {
									x2 = eblist[e][1] - 1;
									y2 = eblist[e][2] - 1;
								}
								if ((i == 1) && (eblist[e][0] < 3)) {
									x2 = eblist[e][1];
									y2 = eblist[e][2] - 1;
								}
								if ((i == 2) && (eblist[e][0] == 1)) {
									x2 = eblist[e][1] - 1;
									y2 = eblist[e][2];
								}
								if (i == 3) {
									x2 = eblist[e][1];
									y2 = eblist[e][2];
								}
								if ((x2 <= xms) && (y2 <= yms) && (x2 >= 0)
										&& (y2 >= 0) && (buildings[x2][y2][0] < 100)) {
									// Stage in [2] follows [0]: 21-40 gives 1, 41-60 gives 2,
									// 61-80 gives 3, 81-99 gives 4. Once [0] reaches 100 the tile
									// is skipped, so the +50 in [1] happens once.
									buildings[x2][y2][0] = (byte) (buildings[x2][y2][0] + 1);
									if (buildings[x2][y2][0] > 20) {
										buildings[x2][y2][2] = 1;
									}
									if (buildings[x2][y2][0] > 40) {
										buildings[x2][y2][2] = 2;
									}
									if (buildings[x2][y2][0] > 60) {
										buildings[x2][y2][2] = 3;
									}
									if (buildings[x2][y2][0] > 80) {
										buildings[x2][y2][2] = 4;
									}
									if (buildings[x2][y2][0] > 99) {
										// Building durch enemy zerstört
										setSound(5);

										buildings[x2][y2][1] = (byte) (buildings[x2][y2][1] + 50);
										buildings[x2][y2][2] = buildings[x2][y2][1];
									}
								} // if
							} // for
						} // if
					} // if 1
				} // eblist
				else {
					if (eblist[e][0] == 1) {
						// spawning building: health bar and enemy spawn
						x2 = (eblist[e][1] * fw) - fw - (mx * fw);
						y2 = (eblist[e][2] * fh) - fh - (my * fh) - 2;
						g.setColor(255, 0, 0);
						g.drawLine(x2, y2, x2 + fw + fw - 1, y2);
						g.setColor(0, 255, 0);
						// Green length scales armor to 2 * fw - 1 pixels: fw = 8 and armor 50 give
						// 7.
						g.drawLine(x2, y2, x2 + (((eblist[e][3] * (fw + fw - 1))) / 100),
								y2);
						// [5] counts down 100 frames; each time it empties, [4] drops by one, and
						// a spawn is tried when [4] falls below 1.
						if (eblist[e][5] == 0) {
							eblist[e][5] = 100;
							eblist[e][4]--;
							if (eblist[e][4] < 1) {
								eblist[e][4] = (byte) spawnrate;
								sx = eblist[e][1];
								sy = eblist[e][2];
								// Tries the footprint tiles in the order (x, y), (x-1, y), (x,
								// y-1), (x-1, y-1), skipping any holding a unit or enemy.
								if ((units[sx][sy] == 0)
										&& (enemys[sx][sy] == 0)) {
									setSound(21);

									createEnemy(sx, sy, 1);
								} else {
									if ((units[sx - 1][sy] == 0)
											&& (enemys[sx - 1][sy] == 0)) {
										setSound(21);

										createEnemy(sx - 1, sy, 1);
									} else {
										if ((units[sx][sy - 1] == 0)
												&& (enemys[sx][sy - 1] == 0)) {
											setSound(21);

											createEnemy(sx, sy - 1, 1);
										} else {
											if ((units[sx - 1][sy - 1] == 0)
													&& (enemys[sx - 1][sy - 1] == 0)) {
												setSound(21);

												createEnemy(sx - 1, sy - 1, 1);
											} else {
												// With all four tiles taken, nothing spawns and the
												// full countdown restarts, since [4] is already back
												// at spawnrate.
												eblist[e][5] = (byte) 0;
											}
										}
									}
								}
							}
						}
						if ((eblist[e][5] <= 100) && (eblist[e][5] > 0)) {
							eblist[e][5]--;
						}
						if (eblist[e][3] <= 0) {
							eblist[e][0] = 0;
							x2 = eblist[e][1];
							y2 = eblist[e][2];
							buildings[x2][y2][2] = 0;
							buildings[x2][y2][1] = 0;
							buildings[x2][y2][0] = 0;
							buildings[x2 - 1][y2][2] = 0;
							buildings[x2 - 1][y2][1] = 0;
							buildings[x2 - 1][y2][0] = 0;
							buildings[x2][y2 - 1][2] = 0;
							buildings[x2][y2 - 1][1] = 0;
							buildings[x2][y2 - 1][0] = 0;
							buildings[x2 - 1][y2 - 1][2] = 0;
							buildings[x2 - 1][y2 - 1][1] = 0;
							buildings[x2 - 1][y2 - 1][0] = 0;
						}
					}

					if (eblist[e][0] == 2) {
						// defence building: health bar and attack on the nearest unit
						x2 = (eblist[e][1] * fw) - (mx * fw);
						y2 = (eblist[e][2] * fh) - fh - (my * fh) - 2;
						g.setColor(255, 0, 0);
						g.drawLine(x2, y2, x2 + fw - 1, y2);
						g.setColor(0, 255, 0);
						g.drawLine(x2, y2, x2 + (((eblist[e][3] * (fw - 1))) / 100), y2);
						// ru = 4 scans a 9x9 square around the building, clipped to the map.
						int ru = 4, wen = 0, wenx = 0, weny = 0, maxweg, weg, x, y, x3, y3, xb, yb;
						// [5] is set to 5 and then decremented below, so a shot is checked every 5
						// frames.
						if (eblist[e][5] == 0) {
							eblist[e][5] = 5;
							x = eblist[e][1];
							y = eblist[e][2];
							x2 = x - ru;
							x3 = x + ru;
							y2 = y - ru;
							y3 = y + ru;
							if (x2 < 0) {
								x2 = 0;
							}
							if (x3 > xms) {
								x3 = xms;
							}
							if (y2 < 0) {
								y2 = 0;
							}
							if (y3 > yms) {
								y3 = yms;
							}
							maxweg = 9999;
							wen = 0;
							wenx = 0;
							weny = 0;
							for (xb = x2; xb <= x3; xb++) {
								for (yb = y2; yb <= y3; yb++) {
									if (units[xb][yb] > 0) {
										weg = ((xb - x) * (xb - x)) + ((yb - y) * (yb - y));
										// Strict < keeps the first unit found at equal distance,
										// scanning by column, then row.
										if (weg < maxweg) {
											maxweg = weg;
											wen = units[xb][yb];
											wenx = xb;
											weny = yb;
										}
									}
								}
							}
							if (maxweg < 9999) {
								// zeichne Angriff auf wen
								x2 = x * fw - (mx * fw) + (fw) / 2;
								y2 = y * fh - (my * fh) + (fh) / 2;
								x3 = wenx * fw - (mx * fw) + (fw) / 2;
								y3 = weny * fh - (my * fh) + (fh) / 2;
								g.setColor(127, 255, 127);
								g.drawLine(x2, y2, x3 + 1, y3);
								g.drawLine(x2, y2, x3, y3 + 1);
								g.setColor(0, 255, 0);
								g.drawLine(x2, y2, x3, y3);
								setSound(10);

								// Each hit takes 2 health; the unit is removed from ulist and the
								// units grid only once health goes below 0.
								if (ulist[wen][1] >= 0) {
									ulist[wen][1] = (byte) (ulist[wen][1] - 2);
									if (ulist[wen][1] < 0) {
										ulist[wen][1] = 0;
										ulist[wen][0] = 0;
										units[wenx][weny] = 0;
									}
								}
							}
						}
						eblist[e][5]--;
						if (eblist[e][3] <= 0) {
							eblist[e][0] = 0;
							x2 = eblist[e][1];
							y2 = eblist[e][2];
							buildings[x2][y2][2] = 0;
							buildings[x2][y2][1] = 0;
							buildings[x2][y2][0] = 0;
							buildings[x2][y2 - 1][2] = 0;
							buildings[x2][y2 - 1][1] = 0;
							buildings[x2][y2 - 1][0] = 0;
						}
					}
				}
			}
		}
	}

}
