import com.nokia.mid.ui.FullCanvas;

/**
 * Full-screen Nokia canvas that also runs as a Runnable. All mission state lives in fixed-size
 * arrays that createMap refills in place.
 */
class MiningCanvas extends FullCanvas implements Runnable {

	/**
	 * These grids are indexed [x][y] over 50 by 50 cells, matching the clearing loops in
	 * createMap. buildings keeps three bytes per cell.
	 */
	private byte units[][];
	private byte buildings[][][];
	private byte blist[][];
	private byte eblist[][];
	private byte enemys[][];

	/**
	 * Each of these lists needs at least 50 rows, since createMap walks rows 0 to 49.
	 */
	private byte[][] ulist;
	private byte[][] elist;
	private byte[][] shots;
	private byte[] updates;
	private byte[][] starsinfo;
	private byte[][] aimap;
	/**
	 * Indexed [column][row][slot] over a 5 by 5 grid of fields with 10 slots each. aimap uses the
	 * same field indices as createmapField's first two arguments.
	 */
	private int[][][] triggermap;
	private int mx = 0;
	private int my = 0;

	/**
	 * Mission 0 never assigns zeit, maxzeit, mineralien, mineralien_needed, maxmineralien or
	 * triggercounter. It gets these defaults only on the first load; after another mission it
	 * inherits that mission's values.
	 */
	private int zeit = 9000;
	private int maxzeit = 9000;
	private int mineralien = 200;
	private int minneucounter;

	/**
	 * Rebuilds the whole mission state for missions 0 to 10. Any other number clears the lists and
	 * grids, lays out no fields, and still sets start. fy must already hold its value, because
	 * every mission branch reads it and this method never sets it.
	 */
	private void createMap(int mission, int egal) {
		int x = 0;
		int y = 0;

		// Set to 15 here, not the field default of 20.
		fdauer = 15;
		minneucounter = 0;

		// clear the object lists and the 50x50 tile grids before laying out the mission
		for (x = 0; x < 50; x++) {
			// Only byte 0 of each row is reset. The remaining bytes keep whatever the previous
			// mission left in them.
			shots[x][0] = 0;
			elist[x][0] = 0;
			ulist[x][0] = 0;
			blist[x][0] = 0;
			eblist[x][0] = 0;

		}

		for (x = 0; x < 50; x++) {
			for (y = 0; y < 50; y++) {
				units[x][y] = 0;
				enemys[x][y] = 0;

				buildings[x][y][0] = 0;
				buildings[x][y][1] = 0;
				buildings[x][y][2] = 0;

			}
		}

		// Both maps are cleared because each mission below writes only the entries it uses.
		// Without this, entries from the previous mission would survive.
		for (x = 0; x <= 4; x++) {
			for (y = 0; y <= 4; y++) {
				aimap[x][y] = 0;
				for (int x2 = 0; x2 <= 9; x2++) {
					triggermap[x][y][x2] = 0;
				}
			}
		}

		if (mission == 0) {

			createmapField(0, 0,
					1,
					0,
					1,
					0,
					0,
					17,
					20, (4));
			createmapField(1, 0, 1, 1, 1, 0, 0, 0, 0, 0);
			createmapField(0, 1, 1, 0, 0, 4, 0, 2, 0, 0);
			createmapField(1, 1, 1, 1, 0, 0, 0, 0, 0, 0);
			createmapField(0, 2, 1, 0, 0, 0, 0, 0, 0, 0);
			createmapField(1, 2, 1, 1, 0, 0, 0, 0, 0, 0);
			createmapField(0, 3, 1, 0, 0, 0, 0, 0, 0, 0);
			createmapField(1, 3, 1, 1, 0, 1, 0, 0, 0, 0);
			createmapField(0, 4, 1, 0, 0, 1, 0, 0, 0, 0);
			createmapField(1, 4, 0, 1, 0, 1, 0, 1, 20, 0);

			// Starting units sit four rows above the bottom bound yms: 20 * 2 + 5 = 45 = 49 - 4.
			// The other missions follow the same rule, e.g. row 35 when yms is 39.
			createUnit(5, 20 * 2 + 5, 9);
			aimap[0][0] = 0;
			aimap[0][1] = 1;
			aimap[0][2] = 1;
			{

				// xms and yms equal ten times the number of fields in that direction minus one.
				// Two columns give 19, and five rows give 7 * 7 = 49, the last index of the
				// 50-cell grid.
				xms = 19;
				yms = (7 * 7);
			}

			mx = 0;
			// This needs yms from the block above, so the bounds must be assigned before this
			// line.
			my = yms - fy;
			spawnrate = 100;
		}

		if (mission == 1) {

			{
				xms = (7 * 7);
				yms = 19;
			}

			createmapField(0, 0, 1, 0, 1, 0, 0, 1, 5, 0);
			createmapField(1, 0, 0, 0, 1, 0, 0, 16, 0, 1);
			createmapField(2, 0, 0, 0, 1, 0, 0, 0, 0, 0);
			createmapField(3, 0, 0, 0, 1, 0, 0, 16, 0, 2);
			createmapField(4, 0, 0, 1, 1, 0, 0, 1, 25, 0);

			createmapField(0, 1, 1, 0, 0, 1, 0, 1, 11, 0);
			createmapField(1, 1, 0, 0, 0, 1, 0, 16, 0, 1);
			createmapField(2, 1, 0, 0, 0, 1, 0, 1, 8, 0);
			createmapField(3, 1, 0, 0, 0, 1, 0, 16, 0, 1);
			createmapField(4, 1, 0, 1, 0, 1, 0, 18, 0, 1);
			// Trigger values are written as a tens part times ten plus a units digit, e.g. 13 * 10
			// + 1 = 131.
			triggermap[2][0][0] = 13 * 10;
			triggermap[2][0][1] = 13 * 10 + 1;
			triggermap[2][1][0] = 13 * 10;
			triggermap[2][1][1] = 13 * 10 + 1;
			triggermap[4][0][0] = 14 * 10 + 1;
			aimap[1][1] = 1;
			createUnit(5, 15, 9);
			createUnit(7, 15, 1);
			createUnit(7, 14, 1);

			mx = 0;
			my = yms - fy;
			// The chained assignment starts the timer full, with zeit equal to maxzeit.
			zeit = maxzeit=6000;
			mineralien = 150;
			maxmineralien = 9999;
			mineralien_needed = 300;
			triggercounter = 0;
			// spawnrate drops as level rises: level 0 gives 15 and level 2 gives 5. The other
			// missions use the same form, e.g. 9 - level * 3 reaches 0 at level 3.
			spawnrate = (15 - level * 5);
		}
		if (mission == 2) {

			{
				xms = (7 * 4 + 1);
				yms = (7 * 4 + 1);
			}

			createmapField(0, 0, 1, 0, 1, 0, 0, 2, 0, 0);
			createmapField(1, 0, 0, 0, 1, 0, 0, 0, 0, 0);
			createmapField(2, 0, 0, 1, 1, 2, 0, 3, 30, 0);

			createmapField(0, 1, 1, 0, 0, 0, 0, 0, 0, 0);
			createmapField(1, 1, 1, 1, 0, 0, 0, 0, 0, 0);
			createmapField(2, 1, 0, 1, 0, 0, 0, 0, 0, 0);

			createmapField(0, 2, 1, 0, 0, 1, 0, 1, 20, 0);
			createmapField(1, 2, 0, 0, 0, 1, 0, 0, 0, 0);
			createmapField(2, 2, 0, 1, 0, 1, 0, 2, 0, 0);


			aimap[0][0] = 1;
			aimap[1][0] = 1;
			aimap[2][0] = 1;
			aimap[0][1] = 1;
			aimap[1][1] = 1;
			aimap[2][1] = 1;
			aimap[0][2] = 1;
			aimap[1][2] = 1;
			aimap[2][2] = 1;
			createUnit(5, (7 * 3 + 4), 9);
			createUnit(7, (7 * 3 + 4), 1);
			createUnit(8, (7 * 3 + 4), 1);
			createUnit(9, (7 * 3 + 3), 1);
			createUnit(7, (7 * 3 + 3), 2);
			createUnit(9, (7 * 3 + 3), 3);

			mx = 0;
			my = yms - fy;

			zeit = maxzeit=6000;
			mineralien = 100;
			maxmineralien = 9999;
			mineralien_needed = 350;
			triggercounter = 0;
			spawnrate = (9 - level * 3);
		}

		if (mission == 3) {

			{
				xms = (7 * 4 + 1);
				yms = (7 * 4 + 1);
			}

			createmapField(0, 0, 1, 0, 1, 0, 0, 19, 30, 3);
			createmapField(1, 0, 6, 0, 1, 0, 0, 1, 10, 0);
			createmapField(2, 0, 0, 1, 1, 0, 0, 2, 0, 2);

			createmapField(0, 1, 1, 0, 0, 1, 0, 0, 0, 0);
			createmapField(1, 1, 2, 0, 0, 1, 0, 2, 0, 0);
			createmapField(2, 1, 0, 1, 0, 0, 0, 3, 3, 0);

			createmapField(0, 2, 1, 0, 0, 1, 0, 1, 20, 0);
			createmapField(1, 2, 0, 0, 0, 1, 0, 0, 0, 0);
			createmapField(2, 2, 10, 1, 0, 1, 0, 1, 15, 0);


			aimap[2][0] = 1;
			aimap[2][1] = 1;

			aimap[0][2] = 1;
			aimap[1][2] = 1;
			aimap[2][2] = 1;

			triggermap[2][2][0] = 10 * 10;
			triggermap[2][2][1] = 10 * 10 + 1;
			triggermap[2][2][2] = 11 * 10;
			triggermap[2][2][3] = 11 * 10 + 1;

			createUnit(5, (7 * 3 + 4), 9);
			createUnit(7, (7 * 3 + 4), 1);

			mx = 0;
			my = yms - fy;
			zeit = maxzeit=9000;
			mineralien = 200;
			maxmineralien = 9999;
			mineralien_needed = 500;
			spawnrate = (7 - level * 2);
			triggercounter = 0;

		}

		if (mission == 4) {

			{
				xms = (7 * 4 + 1);
				yms = 39;
			}
			createmapField(0, 0, 1, 0, 1, 0, 0, 1, 20, 0);
			createmapField(1, 0, 0, 0, 1, 0, 0, 1, 3, 0);
			createmapField(2, 0, 0, 1, 1, 0, 0, 17, 30, 2);

			createmapField(0, 1, 1, 0, 0, 12, 0, 2, 0, 0);
			createmapField(1, 1, 0, 1, 0, 2, 0, 2, 0, 0);
			createmapField(2, 1, 0, 1, 0, 0, 0, 0, 0, 0);

			createmapField(0, 2, 1, 0, 0, 8, 0, 0, 0, 0);
			createmapField(1, 2, 0, 1, 0, 2, 0, 0, 0, 0);
			createmapField(2, 2, 0, 1, 0, 0, 0, 2, 0, 0);

			createmapField(0, 3, 1, 0, 0, 1, 0, 0, 0, 0);
			createmapField(1, 3, 0, 1, 0, 1, 0, 0, 0, 0);
			createmapField(2, 3, 0, 1, 0, 1, 0, 17, 7, 9);


			aimap[0][0] = 1;
			aimap[1][0] = 1;
			aimap[0][1] = 1;
			aimap[1][1] = 1;
			aimap[0][2] = 1;
			aimap[1][2] = 1;
			aimap[0][3] = 1;
			aimap[1][3] = 1;

			triggermap[2][0][0] = 12 * 10 + 1;
			triggermap[2][0][1] = 12 * 10 + 2;
			triggermap[2][0][2] = 12 * 10 + 3;

			createUnit(5, 35, 9);
			createUnit(7, 35, 1);
			createUnit(8, 35, 1);
			createUnit(7, 34, 1);
			createUnit(8, 34, 1);

			createUnit(10, 34, 2);
			createUnit(11, 34, 2);
			createUnit(12, 34, 2);

			createUnit(10, 35, 3);
			createUnit(11, 35, 3);
			createUnit(12, 35, 3);

			mx = 0;
			my = yms - fy;

			zeit = maxzeit=6000;
			mineralien = 100;
			maxmineralien = 9999;
			mineralien_needed = 400;

			triggercounter = 0;
			spawnrate = (8 - level * 2);


		}

		if (mission == 5) {

			{
				xms = 49;
				yms = 49;
			}
			createmapField(0, 0, 1, 0, 1, 0, 0, 19, 25, 1);
			createmapField(1, 0, 0, 0, 1, 4, 0, 0, 0, 0);
			createmapField(2, 0, 1, 1, 1, 0, 0, 0, 0, 0);
			createmapField(3, 0, 0, 0, 1, 4, 0, 0, 0, 0);
			createmapField(4, 0, 0, 1, 1, 0, 0, 17, 15, 2);

			createmapField(0, 1, 1, 0, 1, 0, 0, 16, 0, 3);
			createmapField(1, 1, 0, 0, 0, 0, 0, 0, 0, 1);
			createmapField(2, 1, 0, 0, 0, 0, 0, 0, 0, 0);
			createmapField(3, 1, 0, 0, 0, 0, 0, 0, 0, 1);
			createmapField(4, 1, 0, 1, 1, 0, 0, 16, 0, 3);

			createmapField(0, 2, 1, 0, 1, 0, 0, 16, 0, 4);
			createmapField(1, 2, 0, 0, 1, 0, 0, 16, 0, 1);
			createmapField(2, 2, 0, 0, 0, 0, 0, 1, 40, 0);
			createmapField(3, 2, 0, 0, 1, 0, 0, 16, 0, 1);
			createmapField(4, 2, 0, 1, 1, 0, 0, 18, 0, 1);

			createmapField(0, 3, 1, 0, 1, 1, 0, 0, 0, 0);
			createmapField(1, 3, 0, 0, 1, 1, 0, 0, 0, 0);
			createmapField(2, 3, 1, 1, 0, 0, 0, 0, 0, 0);
			createmapField(3, 3, 0, 0, 1, 1, 0, 0, 0, 0);
			createmapField(4, 3, 0, 1, 1, 1, 0, 0, 0, 0);

			createmapField(0, 4, 1, 0, 1, 1, 0, 0, 0, 0);
			createmapField(1, 4, 0, 0, 1, 1, 0, 0, 0, 0);
			createmapField(2, 4, 0, 0, 0, 1, 0, 1, 20, 0);
			createmapField(3, 4, 0, 0, 1, 1, 0, 0, 0, 0);
			createmapField(4, 4, 0, 1, 1, 1, 0, 0, 0, 0);

			createUnit(5, 45, 9);

			triggermap[2][3][0] = 11 * 10 + 2;
			triggermap[2][3][1] = 13 * 10 + 2;

			triggermap[2][2][0] = 10 * 10 + 2;
			triggermap[2][2][1] = 14 * 10 + 2;
			triggermap[2][2][2] = 10 * 10 + 1;
			triggermap[2][2][3] = 11 * 10 + 1;
			triggermap[2][2][4] = 13 * 10 + 1;
			triggermap[2][2][5] = 14 * 10 + 1;

			aimap[0][0] = 1;
			aimap[4][0] = 1;

			mx = 0;
			my = yms - fy;
			zeit = maxzeit=10000;
			mineralien = 200;
			maxmineralien = 9999;
			mineralien_needed = 600;
			triggercounter = 0;
			spawnrate = (10 - level * 3);
		}

		if (mission == 6) {

			{
				xms = (7 * 5 + 4);
				yms = (7 * 5 + 4);
			}

			createmapField(0, 0, 1, 0, 1, 0, 0, 16, 0, 3);
			createmapField(1, 0, 0, 0, 1, 1, 0, 0, 0, 3);
			createmapField(2, 0, 0, 0, 1, 1, 0, 1, 15, 0);
			createmapField(3, 0, 0, 1, 1, 0, 0, 16, 0, 2);

			createmapField(0, 1, 1, 0, 0, 0, 0, 16, 0, 2);
			createmapField(1, 1, 1, 0, 0, 1, 0, 19, 40, 10);
			createmapField(2, 1, 0, 1, 0, 0, 0, 0, 0, 0);
			createmapField(3, 1, 0, 1, 0, 0, 0, 16, 0, 4);

			createmapField(0, 2, 1, 0, 0, 0, 0, 16, 0, 3);
			createmapField(1, 2, 0, 0, 0, 0, 0, 16, 0, 3);
			createmapField(2, 2, 0, 1, 0, 0, 0, 17, 25, 4);
			createmapField(3, 2, 0, 1, 0, 0, 0, 16, 0, 3);

			createmapField(0, 3, 1, 0, 1, 1, 0, 0, 0, 0);
			createmapField(1, 3, 0, 0, 1, 1, 0, 16, 0, 1);
			createmapField(2, 3, 0, 0, 1, 1, 0, 16, 0, 3);
			createmapField(3, 3, 0, 1, 0, 1, 0, 16, 0, 4);

			createUnit(5, (7 * 5), 9);
			createUnit(7, (7 * 5), 1);
			createUnit(7, (7 * 5 + 1), 1);
			createUnit(8, (7 * 5), 1);
			createUnit(8, (7 * 5 + 1), 1);
			createUnit(7, (7 * 5 - 2), 2);
			createUnit(8, (7 * 5 - 2), 2);

			aimap[0][3] = 1;
			aimap[1][3] = 1;
			aimap[2][3] = 1;
			aimap[3][3] = 1;

			aimap[1][1] = 1;

			triggermap[3][3][0] = 13 * 10 + 2;
			triggermap[3][3][1] = 13 * 10 + 1;
			triggermap[3][3][2] = 13 * 10;

			triggermap[3][0][0] = 12 * 10;
			triggermap[3][0][1] = 11 * 10;
			triggermap[3][0][2] = 10 * 10;

			triggermap[0][0][0] = 10 * 10 + 1;
			triggermap[0][0][1] = 10 * 10 + 2;

			triggermap[0][2][0] = 11 * 10 + 2;
			triggermap[0][2][1] = 12 * 10 + 2;

			triggermap[2][2][0] = 12 * 10 + 1;

			mx = 0;
			my = yms - fy;
			zeit = maxzeit=9000;
			mineralien = 50;
			maxmineralien = 9999;
			mineralien_needed = 300;
			spawnrate = (8 - level * 2);
			triggercounter = 0;
		}
		if (mission == 7) {

			{
				xms = (7 * 4 + 1);
				yms = (7 * 4 + 1);
			}
			createmapField(0, 0, 1, 0, 1, 0, (4), 18, 0, 4);
			createmapField(1, 0, 0, 0, 1, 0, 0, 1, 5, 1);
			createmapField(2, 0, (10), 1, 1, (10), 0, 19, 40, 3);

			createmapField(0, 1, 1, 0, 0, 0, 0, 1, 15, 0);
			createmapField(1, 1, (11), (11), 1, (10), 0, 19, 20, 0);
			createmapField(2, 1, 0, 1, 0, 0, 0, 1, 12, 0);

			createmapField(0, 2, 1, 0, 0, 1, 0, 0, 0, 0);
			createmapField(1, 2, 0, 0, 0, 1, 0, 1, 20, 0);
			createmapField(2, 2, (8), 1, 0, 1, 0, 19, 15, 6);

			// Row 5 of starsinfo is written only in this mission, and createMap never clears it.
			// These four values therefore remain in place for any mission loaded afterwards.
			starsinfo[5][0] = 1;
			starsinfo[5][1] = 9;
			starsinfo[5][2] = 113;
			starsinfo[5][3] = 63;

			aimap[1][2] = 1;
			aimap[0][1] = 1;
			aimap[0][2] = 1;
			aimap[1][1] = 1;
			aimap[2][0] = 1;

			triggermap[0][1][0] = 10 * 10;
			triggermap[0][1][1] = 10 * 10 + 1;

			triggermap[1][2][0] = 12 * 10 + 2;
			triggermap[1][2][1] = 12 * 10 + 1;

			triggermap[2][0][0] = 10 * 10;
			triggermap[2][0][1] = 10 * 10 + 1;
			triggermap[2][0][2] = 12 * 10 + 2;
			triggermap[2][0][3] = 12 * 10 + 1;

			createUnit(5, (7 * 3 + 4), 9);

			mx = 0;
			my = yms - fy;
			zeit = maxzeit=9000;
			mineralien = 200;
			maxmineralien = 9999;
			mineralien_needed = 600;
			spawnrate = (9 - level * 3);
			triggercounter = 0;

		}

		if (mission == 8) {

			{
				xms = (7 * 7);
				yms = (7 * 7);
			}
			createmapField(0, 0, 1, 0, 1, 0, 0, 3, 15, 0);
			createmapField(1, 0, 0, 0, 1, 0, 0, 1, 15, 0);
			createmapField(2, 0, 4, 4, 1, 0, 0, 19, 35, 3);
			createmapField(3, 0, 0, 0, 1, 0, 0, 1, 20, 0);
			createmapField(4, 0, 1, 1, 1, 0, 0, 3, 15, 0);

			createmapField(0, 1, 1, 0, 0, 0, 0, 0, 0, 0);
			createmapField(1, 1, 1, 0, 0, 0, 0, 2, 0, 0);
			createmapField(2, 1, 1, 0, 14, 0, 0, 0, 0, 0);
			createmapField(3, 1, 1, 0, 0, 0, 0, 2, 0, 0);
			createmapField(4, 1, 1, 1, 0, 0, 0, 0, 0, 0);

			createmapField(0, 2, 1, 0, 0, 0, 0, 2, 0, 1);
			createmapField(1, 2, 0, 0, 0, 0, 0, 0, 0, 0);
			createmapField(2, 2, 1, 0, 0, 0, 0, 0, 0, 0);
			createmapField(3, 2, 0, 0, 10, 0, 0, 2, 0, 0);
			createmapField(4, 2, 1, 1, 0, 0, 0, 16, 0, 1);

			createmapField(0, 3, 1, 0, 0, 0, 0, 0, 0, 0);
			createmapField(1, 3, 1, 4, 4, 0, 0, 18, 0, 1);
			createmapField(2, 3, 1, 0, 0, 0, 0, 17, 10, 3);
			createmapField(3, 3, 1, 0, 0, 0, 0, 16, 0, 1);
			createmapField(4, 3, 1, 1, 0, 0, 0, 0, 0, 0);

			createmapField(0, 4, 1, 0, 0, 1, 0, 0, 0, 0);
			createmapField(1, 4, 0, 0, 0, 1, 0, 0, 0, 0);
			createmapField(2, 4, 1, 0, 0, 1, 0, 0, 0, 0);
			createmapField(3, 4, 0, 0, 0, 1, 0, 0, 0, 0);
			createmapField(4, 4, 0, 1, 0, 1, 0, 0, 0, 0);

			aimap[0][0] = 1;
			aimap[1][0] = 1;
			aimap[2][0] = 1;
			aimap[3][0] = 1;
			aimap[4][0] = 1;

			aimap[0][1] = 1;
			aimap[1][1] = 1;
			aimap[2][1] = 1;
			aimap[3][1] = 1;
			aimap[4][1] = 1;

			aimap[0][2] = 1;
			aimap[1][2] = 1;
			aimap[2][2] = 1;
			aimap[3][2] = 1;
			aimap[4][2] = 1;

			aimap[0][3] = 1;
			aimap[1][3] = 1;
			aimap[2][3] = 1;
			aimap[3][3] = 1;
			aimap[4][3] = 1;

			aimap[0][4] = 1;
			aimap[1][4] = 1;
			aimap[2][4] = 1;
			aimap[3][4] = 1;
			aimap[4][4] = 1;

			createUnit(5, (7 * 7 - 4), 9);
			createUnit(6, (7 * 7 - 4), 1);

			createUnit(25, (7 * 7 - 4), 9);
			createUnit(27, (7 * 7 - 4), 9);
			createUnit(24, (7 * 7 - 4), 1);
			createUnit(26, (7 * 7 - 4), 1);
			createUnit(28, (7 * 7 - 4), 1);

			mx = 0;
			my = yms - fy;
			zeit = maxzeit=10000;
			mineralien = 250;
			maxmineralien = 9999;
			mineralien_needed = 700;
			spawnrate = (8 - level * 2);
			triggercounter = 0;

		}

		if (mission == 9) {

			{
				xms = (7 * 5 + 4);
				yms = (7 * 5 + 4);
			}
			createmapField(0, 0, 1, 0, 1, 0, 0, 2, 0, 0);
			createmapField(1, 0, 0, 0, 1, 0, 0, 3, 25, 0);
			createmapField(2, 0, 0, 0, 1, 0, 0, 3, 25, 0);
			createmapField(3, 0, 0, 1, 1, 0, 0, 19, 10, 2);

			createmapField(0, 1, 1, 0, 0, (10), 0, 2, 0, 0);
			createmapField(1, 1, 0, 0, 0, (10), 0, 1, 8, 0);
			createmapField(2, 1, 0, 0, 0, (10), 0, 0, 0, 0);
			createmapField(3, 1, 0, 1, 0, (10), 0, 2, 0, 0);

			createmapField(0, 2, 1, 0, 0, 0, 0, 0, 0, 0);
			createmapField(1, 2, 0, 0, 0, 0, 0, 0, 0, 0);
			createmapField(2, 2, 0, 0, 0, 0, 0, 3, 8, 0);
			createmapField(3, 2, 0, 1, 0, 0, 0, 0, 0, 0);

			createmapField(0, 3, 1, 0, 0, 1, 0, 0, 0, 0);
			createmapField(1, 3, 1, 1, 1, 0, 0, 0, 0, 0);
			createmapField(2, 3, 0, 0, 0, 1, 0, 0, 0, 0);
			createmapField(3, 3, 0, 1, 0, 1, 0, 17, 15, 8);

			createUnit(5, (7 * 5), 9);

			createUnit(7, (7 * 5), 1);
			createUnit(7, (7 * 5 + 1), 1);

			createUnit(7, (7 * 5 - 2), 2);

			aimap[0][0] = 1;
			aimap[1][0] = 1;
			aimap[2][0] = 1;
			aimap[3][0] = 1;

			aimap[0][1] = 1;
			aimap[1][1] = 1;
			aimap[2][1] = 1;
			aimap[3][1] = 1;

			aimap[0][2] = 1;
			aimap[1][2] = 1;
			aimap[2][2] = 1;
			aimap[3][2] = 1;

			aimap[0][3] = 1;
			aimap[1][3] = 1;
			aimap[2][3] = 1;


			// 133 has the same tens-and-units form as the other trigger values: 13 * 10 + 3.
			triggermap[2][3][0] = 133;
			triggermap[2][2][0] = 133;
			triggermap[3][2][0] = 133;

			mx = 0;
			my = yms - fy;
			zeit = maxzeit=10000;
			mineralien = 300;
			maxmineralien = 9999;
			mineralien_needed = 700;
			spawnrate = (9 - level * 2);
			triggercounter = 0;
		}

		if (mission == 10) {

			{
				xms = (7 * 7);
				yms = (7 * 7);
			}
			createmapField(0, 0, 1, 4, 1, 4, 0, 3, 0, 0);
			createmapField(1, 0, 4, 4, 1, 4, 0, 3, 10, 0);
			createmapField(2, 0, 4, 4, 1, 4, 0, 3, 10, 0);
			createmapField(3, 0, 4, 4, 1, 4, 0, 3, 10, 0);
			createmapField(4, 0, 4, 1, 1, 4, 0, 3, 0, 0);

			createmapField(0, 1, 1, 0, 0, 0, 0, 0, 0, 0);
			createmapField(1, 1, 0, 0, 0, 0, 0, 16, 0, 1);
			createmapField(2, 1, 0, 0, 0, 0, 0, 16, 0, 1);
			createmapField(3, 1, 0, 0, 0, 0, 0, 0, 0, 0);
			createmapField(4, 1, 0, 1, 0, 0, 0, 2, 0, 0);

			createmapField(0, 2, 1, 0, 0, 0, 0, 0, 0, 0);
			createmapField(1, 2, (10), 0, (10), 0, 0, 3, 20, 0);
			createmapField(2, 2, 0, (10), (10), 0, 0, 3, 20, 0);
			createmapField(3, 2, 0, 0, 0, 0, 0, 0, 0, 0);
			createmapField(4, 2, 0, 1, 0, 0, 0, 2, 0, 0);

			createmapField(0, 3, 1, 0, 0, 0, 0, 0, 0, 0);
			createmapField(1, 3, (10), 0, 0, (10), 0, 3, 20, 0);
			createmapField(2, 3, 0, (10), 0, (10), 0, 3, 20, 0);
			createmapField(3, 3, 0, 0, 0, 0, 0, 0, 0, 0);
			createmapField(4, 3, 0, 1, 0, 0, 0, 0, 0, 0);

			createmapField(0, 4, 1, 0, 0, 1, 0, 0, 0, 0);
			createmapField(1, 4, 0, 0, 0, 1, 0, 0, 0, 0);
			createmapField(2, 4, 0, 0, 0, 1, 0, 0, 0, 0);
			createmapField(3, 4, 0, 0, 0, 1, 0, 0, 0, 0);
			createmapField(4, 4, 0, 1, 0, 1, 0, 0, 0, 0);

			aimap[0][0] = 1;
			aimap[1][0] = 1;
			aimap[2][0] = 1;
			aimap[3][0] = 1;
			aimap[4][0] = 1;

			aimap[0][1] = 1;
			aimap[1][1] = 1;
			aimap[2][1] = 1;
			aimap[3][1] = 1;
			aimap[4][1] = 1;

			aimap[0][2] = 1;
			aimap[1][2] = 1;
			aimap[2][2] = 1;
			aimap[3][2] = 1;
			aimap[4][2] = 1;

			aimap[0][3] = 1;
			aimap[1][3] = 1;
			aimap[2][3] = 1;
			aimap[3][3] = 1;
			aimap[4][3] = 1;

			aimap[0][4] = 1;
			aimap[1][4] = 1;
			aimap[2][4] = 1;
			aimap[3][4] = 1;
			aimap[4][4] = 1;

			createUnit(5, (7 * 7 - 4), 9);

			createUnit(7, (7 * 7 - 4), 1);
			createUnit(7, (7 * 7 - 4 + 1), 1);

			createUnit(8, (7 * 7 - 4), 2);
			createUnit(8, (7 * 7 - 4 + 1), 3);

			mx = 0;
			my = yms - fy;
			zeit = maxzeit=15000;
			mineralien = 400;
			maxmineralien = 9999;
			mineralien_needed = 1200;
			spawnrate = (10 - level * 3);
			triggercounter = 0;
		}

		// This must stay after the mission blocks because it reads yms. With yms = 49 the unit
		// goes on row 44.
		if (updates[1] == 1) {
			createUnit(4, (yms - 5), 1);
		}
		// start is set last on every path, including a mission number with no matching block.
		start = 2;
	}

	private int start;
	private int fy;
	private int xms;
	private int yms;
	private int triggercounter = 0;
	private int spawnrate = 99;
	private int fdauer = 20;
	private int mineralien_needed = 400;
	private int maxmineralien = 9999;
	private int level = 0;

}
