/*
 * Plays inside missions through the Emulator helper and checks unit, enemy and building logic by
 * reading MiningCanvas tables. units and enemys are indexed by map x and y and hold row indexes
 * into ulist and elist. The tests read those rows by column: 0 for a type or life, 4 and 5 for the
 * current field, 6 for a target. Cursor helpers wait until the field under the cursor changes;
 * selection and orders go through FIRE, and baue opens the constructor's build list. Each test
 * starts from a fresh title and enters mission 1, mission 4 or the tutorial.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

public class MissionTest {

    @Before
    public void titel() throws Exception {
        Emulator.start();
    }

    private static int wert(String name) throws Exception {
        return Emulator.wert(name);
    }

    private static byte[][] ulist() throws Exception {
        return Emulator.tabelle("ulist");
    }

    private static int einheit(int x, int y) throws Exception {
        return Emulator.tabelle("units")[x][y];
    }

    private static int cursorX() throws Exception {
        // The map x under the cursor is the screen cursor cx plus the scroll offset mx.
        return wert("cx") + wert("mx");
    }

    /** Waehlt den Konstrukteur auf x, y, oeffnet sein Menue und baut dort Gebaeude nr (0 bis 3). */
    private static void baue(int x, int y, int nr) throws Exception {
        Emulator.cursorAuf(x, y);
        // The first FIRE selects the constructor; the second on the same field opens its menu,
        // menue 10, where row 1 is the build list.
        Emulator.aktion(Canvas.FIRE);
        Emulator.aktion(Canvas.FIRE);
        assertEquals(10, wert("menue"));
        Emulator.waehle(1);
        Emulator.waehle(nr);
    }

    /**
     * Counts ulist rows whose column 0 equals art, used to see a newly produced unit of type 1.
     */
    private static int anzahl(int art) throws Exception {
        int n = 0;
        for (byte[] u : ulist()) if (u[0] == art) n++;
        return n;
    }

    @Test
    public void cursorBewegtSichRolltUndHaeltAmRand() throws Exception {
        Emulator.mission(1);
        for (int i = 0; i < 3; i++) Emulator.aktion(Canvas.DOWN);
        assertEquals(18, wert("cy") + wert("my"));
        // Gehalten laeuft er weiter und rollt die Sicht, losgelassen haelt er an.
        int rechts = Emulator.canvas.getKeyCode(Canvas.RIGHT);
        Emulator.anzeige().keyPressed(rechts);
        Thread.sleep(2500);
        Emulator.anzeige().keyReleased(rechts);
        int x = cursorX();
        assertTrue(x > 17);
        assertEquals(15, wert("cx"));
        Thread.sleep(500);
        assertEquals(x, cursorX());
        Emulator.cursorAuf(0, 18);
        // At map x 0 with mx 0, a further LEFT must leave both at 0.
        Emulator.aktion(Canvas.LEFT);
        assertEquals(0, cursorX());
        assertEquals(0, wert("mx"));
    }

    @Test
    public void gewaehlteEinheitGehtZumFeld() throws Exception {
        Emulator.mission(1);
        // The unit index is read before the move, since units is indexed by field and the unit
        // leaves it.
        int u = einheit(7, 14);
        Emulator.cursorAuf(7, 14);
        Emulator.aktion(Canvas.FIRE);
        assertEquals(1, wert("selectmode"));
        Emulator.cursorAuf(4, 12);
        Emulator.aktion(Canvas.FIRE);
        assertEquals(0, wert("selectmode"));
        Emulator.warte(() -> ulist()[u][4] == 4 && ulist()[u][5] == 12);
    }

    @Test
    public void transportCursorSchicktAlleEinheitenDarunter() throws Exception {
        Emulator.mission(1);
        int[] slot = {einheit(5, 15), einheit(7, 15), einheit(7, 14)};
        // KEY_NUM1 switches to selectmode 2 with _1_pressed set. FIRE on 6,14 takes the units at
        // 5,15, 7,15 and 7,14 (selectmode 4), and a second FIRE sends them and returns to 2. Two
        // more KEY_NUM1 presses must end at 0.
        Emulator.taste(Canvas.KEY_NUM1);
        assertEquals(2, wert("selectmode"));
        assertEquals(1, wert("_1_pressed"));
        Emulator.cursorAuf(6, 14);
        Emulator.aktion(Canvas.FIRE);
        assertEquals(4, wert("selectmode"));
        Emulator.cursorAuf(3, 11);
        Emulator.aktion(Canvas.FIRE);
        assertEquals(2, wert("selectmode"));
        for (int u : slot) Emulator.warte(() -> ulist()[u][5] < 14);
        Emulator.taste(Canvas.KEY_NUM1);
        Emulator.taste(Canvas.KEY_NUM1);
        assertEquals(0, wert("selectmode"));
    }

    @Test
    public void laserbotsVerfolgenUndToetenEinAlien() throws Exception {
        Emulator.mission(1);
        byte[][] elist = Emulator.tabelle("elist");
        byte[][] enemys = Emulator.tabelle("enemys");
        int a = 0;
        // Picks the live alien (column 0 above 0) with the smallest x + y; index 0 is skipped and
        // serves as none.
        for (int e = 1; e < 50; e++)
            if (elist[e][0] > 0 && (a == 0 || elist[e][4] + elist[e][5] < elist[a][4] + elist[a][5])) a = e;
        int alien = a;
        int u = einheit(7, 14);
        Emulator.taste(Canvas.KEY_NUM1);
        Emulator.cursorAuf(8, 14);
        Emulator.aktion(Canvas.FIRE);
        assertEquals(2, ((Byte) Emulator.feld("selectedunits")).intValue());
        // Das Alien laeuft: der Cursor folgt ihm, bis er auf ihm steht.
        while (elist[alien][0] > 0 && enemys[cursorX()][wert("cy") + wert("my")] != alien) {
            Emulator.cursorAuf(elist[alien][4], elist[alien][5]);
        }
        Emulator.aktion(Canvas.FIRE);
        // The attack order stores the alien's index in column 6 and sets column 2 to 2 or 3; the
        // alien must die and units_killed rise.
        assertEquals(alien, ulist()[u][6]);
        assertTrue(ulist()[u][2] == 2 || ulist()[u][2] == 3);
        Emulator.warte(() -> elist[alien][0] == 0);
        assertTrue(wert("units_killed") > 0);
    }

    @Test
    public void einheitenZerstoerenEinAlienGebaeude() throws Exception {
        Emulator.mission(4);
        // Geschuetzturm mit Anker (13,29); Kampf- und Raketenbots stehen auf (10..12, 34..35).
        byte[][][] buildings = (byte[][][]) Emulator.feld("buildings");
        // Index 2 of the record at the building's anchor 13,29 is 107 while it stands and 0 once
        // it is gone.
        assertEquals(107, buildings[13][29][2]);
        Emulator.taste(Canvas.KEY_NUM1);
        Emulator.cursorAuf(11, 34);
        Emulator.aktion(Canvas.FIRE);
        assertEquals(6, ((Byte) Emulator.feld("selectedunits")).intValue());
        // The order on 13,28, next to the anchor, must set column 2 to 4 and column 9 to 29, the
        // anchor's y.
        Emulator.cursorAuf(13, 28);
        Emulator.aktion(Canvas.FIRE);
        int u = einheit(11, 34);
        assertEquals(4, ulist()[u][2]);
        assertEquals(29, ulist()[u][9]);
        Emulator.warte(() -> wert("last_destroyed") == 1);
        Emulator.warte(() -> buildings[13][29][2] == 0);
    }

    @Test
    public void konstrukteurBautMinenstationUndSieFoerdert() throws Exception {
        Emulator.mission(1);
        byte[][] map = Emulator.tabelle("map");
        int mx = 0;
        int my = 0;
        // Searches x 2..9, y 10..17 for a field with no unit and a map value of 10 to 13, closest
        // to 5,15 by x and y distance. The initial 0,0 is 20 away and no block field is over 9
        // away, so any match wins; 6,14 scores 2. With no match the target stays 0,0.
        for (int x = 2; x <= 9; x++)
            for (int y = 10; y <= 17; y++)
                if (map[x][y] >= 10 && map[x][y] <= 13 && einheit(x, y) == 0
                        && Math.abs(x - 5) + Math.abs(y - 15) < Math.abs(mx - 5) + Math.abs(my - 15)) {
                    mx = x;
                    my = y;
                }
        int x = mx;
        int y = my;
        int k = einheit(5, 15);
        Emulator.schicke(5, 15, x, y);
        Emulator.warte(() -> ulist()[k][4] == x && ulist()[k][5] == y);
        int vorher = wert("mineralien");
        // Building 1 costs 50. Once last_build is 2, the constructor must still be on the field
        // and mineralien must rise.
        baue(x, y, 1);
        assertEquals(2, wert("start"));
        assertEquals(vorher - 50, wert("mineralien"));
        Emulator.warte(() -> wert("last_build") == 2);
        assertEquals(x, ulist()[k][4]);
        int fertig = wert("mineralien");
        Emulator.warte(() -> wert("mineralien") > fertig);
    }

    @Test
    public void fabrikProduziertLaserbotUndVerweigertOhneMineralien() throws Exception {
        Emulator.mission(1);
        // Building 0 on the start field leaves 120 mineralien.
        baue(5, 15, 0);
        assertEquals(120, wert("mineralien"));
        Emulator.warte(() -> wert("last_build") == 1);
        // Ein zweiter Bau auf dem fertigen Gelaende wird verweigert und kostet nichts.
        baue(5, 15, 0);
        assertEquals(120, wert("mineralien"));
        // Ebenso eine Fabrik oder Werkstatt, deren rechtes unteres Feld auf dem Gelaende laege.
        int k = einheit(5, 15);
        Emulator.schicke(5, 15, 3, 14);
        Emulator.warte(() -> ulist()[k][4] == 3 && ulist()[k][5] == 14);
        baue(3, 14, 0);
        baue(3, 14, 3);
        assertEquals(120, wert("mineralien"));
        // With 5 mineralien, row 0 of the factory menu (menue 20, opened by FIRE on 4,14) is
        // refused. With 100 it costs 10, leaving 90.
        Emulator.setze("mineralien", 5);
        Emulator.cursorAuf(4, 14);
        Emulator.aktion(Canvas.FIRE);
        assertEquals(20, wert("menue"));
        Emulator.waehle(0);
        assertEquals(5, wert("mineralien"));
        int laser = anzahl(1);
        Emulator.setze("mineralien", 100);
        Emulator.aktion(Canvas.FIRE);
        Emulator.waehle(0);
        assertEquals(90, wert("mineralien"));
        // FIRE again opens menue 21, where row 0 returns to the mission; the count of type-1 units
        // must then grow by one.
        Emulator.aktion(Canvas.FIRE);
        assertEquals(21, wert("menue"));
        Emulator.waehle(0);
        assertEquals(2, wert("start"));
        Emulator.warte(() -> anzahl(1) == laser + 1);
    }

    @Test
    public void bauOhneGenugMineralienWirdVerweigert() throws Exception {
        Emulator.mission(1);
        Emulator.setze("mineralien", 20);
        // With 20 mineralien, building 0 is refused: mineralien stays and blist[1][0] remains 0.
        baue(5, 15, 0);
        assertEquals(20, wert("mineralien"));
        assertEquals(0, Emulator.tabelle("blist")[1][0]);
    }

    @Test
    public void tutorialGehtWeiterWennDerKonstrukteurAmMineralfeldSteht() throws Exception {
        Emulator.aktion(Canvas.FIRE);
        // Row 0 then row 1 starts the tutorial, mission 0. Sending the constructor from 5,45 to
        // 15,45 must move tutorial to 5 and then 6.
        Emulator.waehle(0);
        Emulator.waehle(1);
        assertEquals(0, wert("mission"));
        Emulator.schicke(5, 45, 15, 45);
        Emulator.warte(() -> wert("tutorial") == 5);
        Emulator.warte(() -> wert("tutorial") == 6);
    }

    @Test
    public void alienWachtErstAufWennEineEinheitSeinGebietBetritt() throws Exception {
        Emulator.mission(1);
        byte[][] elist = Emulator.tabelle("elist");
        int a = 0;
        // Keeps the last live alien with x 10..19 and y below 10. Its field is compared as x * 100
        // + y, so 12,5 gives 1205. For 1.5 s its column 2 stays 0 and it does not move. The unit
        // sent to 10,9 must set aimap[1][0] to 1, after which the alien moves.
        for (int e = 1; e < 50; e++) if (elist[e][0] > 0 && elist[e][4] >= 10 && elist[e][4] < 20 && elist[e][5] < 10) a = e;
        int alien = a;
        int feld = elist[alien][4] * 100 + elist[alien][5];
        Thread.sleep(1500);
        assertEquals(0, elist[alien][2]);
        assertEquals(feld, elist[alien][4] * 100 + elist[alien][5]);
        Emulator.schicke(7, 14, 10, 9);
        Emulator.warte(() -> ((byte[][]) Emulator.feld("aimap"))[1][0] == 1);
        Emulator.warte(() -> elist[alien][4] * 100 + elist[alien][5] != feld);
    }
}
