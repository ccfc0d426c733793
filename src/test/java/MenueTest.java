/*
 * Drives the game in MicroEmulator through the Emulator helper, pressing keys and reading
 * MiningCanvas fields by reflection to check screen changes. It covers the title, the highscore
 * page, star-map scrolling and locking, both mission endings, the in-mission menu, saving and
 * loading, the last mission's score and the tutorial. Each test begins on a freshly restarted
 * title screen. The record store stays in memory across restarts, which the load and highscore
 * tests rely on. Assertions compare start and menue with the codes the canvas sets, so changing
 * those codes breaks these tests.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenueTest {

    /**
     * Runs before every test: Emulator.start ends a running MIDlet as EXIT would and blocks until
     * start is 1.
     */
    @Before
    public void titel() throws Exception {
        Emulator.start();
    }

    private static int wert(String name) throws Exception {
        return Emulator.wert(name);
    }

    /**
     * One byte per planet, with index 0 for the first planet; the tests expect 1 once that planet
     * has been played.
     */
    private static byte[] gespielt() throws Exception {
        return (byte[]) Emulator.feld("starsplayed");
    }

    @Test
    public void titelOeffnetDasHauptmenue() throws Exception {
        // A raw digit key, not FIRE, is expected to leave the title with start 9 and menue 80.
        Emulator.taste(Canvas.KEY_NUM0);
        assertEquals(9, wert("start"));
        assertEquals(80, wert("menue"));
    }

    @Test
    public void highscoreSeiteOeffnetUndFuehrtZurueck() throws Exception {
        Emulator.aktion(Canvas.FIRE);
        // Row 3 of the main menu opens menue 84, and row 0 there returns to 80.
        Emulator.waehle(3);
        assertEquals(84, wert("menue"));
        Emulator.waehle(0);
        assertEquals(80, wert("menue"));
    }

    @Test
    public void planetStartetSeineMission() throws Exception {
        Emulator.zurSternenkarte(0);
        // KEY_NUM5 alone must launch the selected first planet as mission 1, with xms 49 and yms
        // 19.
        Emulator.taste(Canvas.KEY_NUM5);
        assertEquals(2, wert("start"));
        assertEquals(1, wert("mission"));
        assertEquals(49, wert("xms"));
        assertEquals(19, wert("yms"));
    }

    @Test
    public void sternenkarteRolltUndSperrtDenLetztenPlaneten() throws Exception {
        Emulator.zurSternenkarte(0);
        // Twelve RIGHT presses overshoot the ten planets, so the selection must stop at index 9.
        // starselect stays pinned at maxstarshow - 1 and the scroll offset carries the rest; with
        // maxstarshow 4, that is 3 plus 6.
        for (int i = 0; i < 12; i++) Emulator.aktion(Canvas.RIGHT);
        assertEquals(9, wert("starselect") + wert("starselectoffset"));
        assertEquals(wert("maxstarshow") - 1, wert("starselect"));
        // FIRE on the last planet must keep start at 4. A later test marks planets 1 to 9 as
        // played before the same FIRE starts mission 10.
        Emulator.aktion(Canvas.FIRE);
        assertEquals(4, wert("start"));
        // KEY_NUM4 moves left; twelve presses from index 9 must clamp at 0.
        for (int i = 0; i < 12; i++) Emulator.taste(Canvas.KEY_NUM4);
        assertEquals(0, wert("starselect") + wert("starselectoffset"));
    }

    @Test
    public void erreichtesZielFuehrtUeberDieAuswertungZurueckZurKarte() throws Exception {
        Emulator.zurSternenkarte(0);
        Emulator.aktion(Canvas.FIRE);
        // missionEnde(true) sets mineralien to mineralien_needed + 100 and zeit to 1, so time runs
        // out with exactly 100 over the goal; that surplus later shows up in konto.
        Emulator.missionEnde(true);
        assertEquals(100, wert("menue"));
        Emulator.waehle(0);
        assertEquals(50, wert("menue"));
        Emulator.warte(() -> wert("mineralien") == 0);
        assertEquals(100, wert("konto"));
        Emulator.waehle(0);
        assertEquals(60, wert("menue"));
        // Row 1 on menue 60 sets updates[0] to 1 and drops konto from 100 to 50.
        Emulator.waehle(1);
        assertEquals(1, ((byte[]) Emulator.feld("updates"))[0]);
        assertEquals(50, wert("konto"));
        while (wert("menue") < 69) Emulator.waehle(0);
        Emulator.waehle(1);
        assertEquals(70, wert("menue"));
        Emulator.waehle(2);
        assertEquals(4, wert("start"));
        assertEquals(1, gespielt()[0]);
        // Ein gespielter Planet startet nicht noch einmal.
        Emulator.aktion(Canvas.FIRE);
        assertEquals(4, wert("start"));
    }

    @Test
    public void verfehltesZielSpieltDieMissionNochEinmal() throws Exception {
        Emulator.zurSternenkarte(0);
        Emulator.aktion(Canvas.FIRE);
        // Selecting the unit at 7,14 before the miss lets the retry be checked for resetting
        // selectmode to 0.
        Emulator.cursorAuf(7, 14);
        Emulator.aktion(Canvas.FIRE);
        Emulator.missionEnde(false);
        assertEquals(101, wert("menue"));
        Emulator.waehle(0);
        assertEquals(2, wert("start"));
        // zeit is back at 6000, with a tolerance of 20 because the running mission keeps lowering
        // it.
        assertEquals(6000, wert("zeit"), 20);
        assertEquals(0, wert("selectmode"));
    }

    @Test
    public void missionsMenueSetztFortSpultVorUndBeendet() throws Exception {
        Emulator.zurSternenkarte(0);
        Emulator.aktion(Canvas.FIRE);
        // Key code -6 opens menue 90, where row 0 resumes. After -7, row 1 must set fdauer to 1
        // while staying in the mission. A final -6 with row 2 ends the game: animationThread is
        // cleared and the emulator runs another MIDlet.
        Emulator.taste(-6);
        assertEquals(90, wert("menue"));
        Emulator.waehle(0);
        assertEquals(2, wert("start"));
        Emulator.taste(-7);
        Emulator.waehle(1);
        assertEquals(2, wert("start"));
        assertEquals(1, wert("fdauer"));
        Emulator.taste(-6);
        Emulator.waehle(2);
        Emulator.warte(() -> Emulator.feld("animationThread") == null
                && Emulator.midlet != MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void gespeichertesSpielLaesstSichLaden() throws Exception {
        // Difficulty 1 is picked here; after loading, level is expected to be 1.
        Emulator.zurSternenkarte(1);
        Emulator.aktion(Canvas.FIRE);
        Emulator.missionEnde(true);
        Emulator.waehle(0);
        Emulator.warte(() -> wert("mineralien") == 0);
        while (wert("menue") < 69) Emulator.waehle(0);
        Emulator.waehle(1);
        Emulator.waehle(2);
        // On the star map, -7 must open menue 70 under start 5, where row 1 quits; waiting for
        // animationThread to clear ensures the MIDlet stopped before the restart.
        Emulator.taste(-7);
        assertEquals(5, wert("start"));
        assertEquals(70, wert("menue"));
        Emulator.waehle(1);
        Emulator.warte(() -> Emulator.feld("animationThread") == null);

        // The in-memory record store survives the restart. Row 1 (menue 81) then row 0 loads
        // level, konto 100, and planet 1 played but not planet 2.
        Emulator.start();
        Emulator.aktion(Canvas.FIRE);
        Emulator.waehle(1);
        assertEquals(81, wert("menue"));
        Emulator.waehle(0);
        assertEquals(4, wert("start"));
        assertEquals(1, wert("level"));
        assertEquals(100, wert("konto"));
        assertEquals(1, gespielt()[0]);
        assertEquals(0, gespielt()[1]);
    }

    @Test
    public void letzteMissionZeigtDiePunkteUndSpeichertDenHighscore() throws Exception {
        // Das Upgrade aus Mission 1 gilt bis zum Ende; ein neues Spiel danach beginnt ohne.
        Emulator.mission(1);
        Emulator.missionEnde(true);
        Emulator.waehle(0);
        Emulator.warte(() -> wert("mineralien") == 0);
        Emulator.waehle(0);
        Emulator.waehle(1);
        while (wert("menue") < 69) Emulator.waehle(0);
        Emulator.waehle(1);
        Emulator.waehle(2);
        // With the upgrade bought after mission 1, _ulist[1][1] is 6; after this game ends and a
        // new one begins it must be 8.
        assertEquals(6, Emulator.tabelle("_ulist")[1][1]);
        // Writing into the live starsplayed array marks planets 2 to 9 as played without playing
        // them, so twelve RIGHT presses stop on planet 10, which then starts.
        for (int i = 1; i < 9; i++) gespielt()[i] = 1;
        for (int i = 0; i < 12; i++) Emulator.aktion(Canvas.RIGHT);
        Emulator.aktion(Canvas.FIRE);
        assertEquals(10, wert("mission"));
        Emulator.missionEnde(true);
        Emulator.waehle(0);
        Emulator.warte(() -> wert("mineralien") == 0);
        Emulator.waehle(0);
        // Ending mission 10 leads to menue 110 with score 200, then to 112, then to the title.
        assertEquals(110, wert("menue"));
        assertEquals(200, wert("score"));
        Emulator.waehle(0);
        assertEquals(112, wert("menue"));
        Emulator.waehle(0);
        assertEquals(1, wert("start"));
        Emulator.zurSternenkarte(0);
        assertEquals(8, Emulator.tabelle("_ulist")[1][1]);

        Emulator.start();
        Emulator.aktion(Canvas.FIRE);
        Emulator.waehle(3);
        // After a restart, the highscore page must list 200 first, read back from the record
        // store.
        assertEquals(200, ((int[]) Emulator.feld("highscore"))[0]);
    }

    @Test
    public void tutorialSpieltNochEinmalUndEndetAufDerSpeicherseite() throws Exception {
        Emulator.aktion(Canvas.FIRE);
        // Row 0 then row 1 starts the tutorial.
        Emulator.waehle(0);
        Emulator.waehle(1);
        Emulator.missionEnde(false);
        assertEquals(101, wert("menue"));
        Emulator.waehle(0);
        // A fixed pause lets the restart settle. tutorial must be 0 again and zeit 12000, twice
        // mission 1's 6000.
        Thread.sleep(300);
        assertEquals(2, wert("start"));
        assertEquals(0, wert("tutorial"));
        assertEquals(12000, wert("zeit"), 20);
        Emulator.missionEnde(true);
        Emulator.waehle(0);
        Emulator.warte(() -> wert("mineralien") == 0);
        while (wert("menue") < 69) Emulator.waehle(0);
        Emulator.waehle(1);
        assertEquals(70, wert("menue"));
    }
}
