import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Startet das Spiel in MicroEmulator ohne Fenster, wie README es startet, und gibt den Tests das
 * MiningCanvas, seine Felder und seine Tasten.
 */
class Emulator {

    static MiningMIDlet midlet;
    static MiningCanvas canvas;

    /**
     * Startet das MIDlet neu (ein laufendes endet wie bei EXIT; der Record Store bleibt) und
     * wartet auf den Titel.
     */
    static MiningCanvas start() throws Exception {
        if (midlet == null) {
            Headless.main(new String[] {"--appclassloader", "system", "--rms", "memory",
                    "--resizableDevice", "128", "128", "MiningMIDlet"});
        } else {
            if (MIDletBridge.getCurrentMIDlet() == midlet) {
                midlet.exitRequested();
            }
            ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        }
        final MiningMIDlet alt = midlet;
        warte(() -> MIDletBridge.getCurrentMIDlet() instanceof MiningMIDlet
                && MIDletBridge.getCurrentMIDlet() != alt
                && anzeige().getCurrent() instanceof MiningCanvas);
        midlet = (MiningMIDlet) MIDletBridge.getCurrentMIDlet();
        canvas = (MiningCanvas) anzeige().getCurrent();
        warte(() -> wert("start") == 1);
        return canvas;
    }

    static DisplayAccess anzeige() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Drueckt eine Taste und laesst sie los; danach zeichnet das Spiel einmal neu. */
    static void taste(int keyCode) throws Exception {
        DisplayAccess anzeige = anzeige();
        Display display = Display.getDisplay(midlet);
        anzeige.keyPressed(keyCode);
        anzeige.keyReleased(keyCode);
        abgearbeitet(display);
        Thread.sleep(150);
    }

    /** Wartet (hoechstens 5 s), bis der Emulator die Tasten davor an das Spiel gegeben hat. */
    static void abgearbeitet(Display display) throws Exception {
        final boolean[] fertig = {false};
        display.callSerially(() -> fertig[0] = true);
        long ende = System.currentTimeMillis() + 5000;
        while (!fertig[0] && System.currentTimeMillis() < ende) {
            Thread.sleep(10);
        }
    }

    static void aktion(int gameAction) throws Exception {
        taste(canvas.getKeyCode(gameAction));
    }

    /** Waehlt im offenen Menue die Zeile option und bestaetigt sie mit Feuer. */
    static void waehle(int option) throws Exception {
        while (wert("selectoption") < option) aktion(Canvas.DOWN);
        while (wert("selectoption") > option) aktion(Canvas.UP);
        aktion(Canvas.FIRE);
    }

    /** Bewegt den Cursor der Mission mit den Pfeiltasten auf das Feld x, y. */
    static void cursorAuf(int x, int y) throws Exception {
        int cx;
        int cy;
        while ((cx = wert("cx") + wert("mx")) != x | (cy = wert("cy") + wert("my")) != y) {
            int code = canvas.getKeyCode(cx < x ? Canvas.RIGHT : cx > x ? Canvas.LEFT : cy < y ? Canvas.DOWN : Canvas.UP);
            DisplayAccess anzeige = anzeige();
            anzeige.keyPressed(code);
            anzeige.keyReleased(code);
            final int alt = cx * 100 + cy;
            warte(() -> (wert("cx") + wert("mx")) * 100 + wert("cy") + wert("my") != alt);
        }
    }

    static byte[][] tabelle(String name) throws Exception {
        return (byte[][]) feld(name);
    }

    /** Waehlt die eigene Einheit auf x, y und schickt sie mit Feuer auf das Feld zx, zy. */
    static void schicke(int x, int y, int zx, int zy) throws Exception {
        cursorAuf(x, y);
        aktion(Canvas.FIRE);
        cursorAuf(zx, zy);
        aktion(Canvas.FIRE);
    }

    /** Vom Titel ueber die Sternenkarte in die Mission des Planeten nr (1 bis 10). */
    static void mission(int nr) throws Exception {
        zurSternenkarte(0);
        for (int i = 1; i < nr; i++) aktion(Canvas.RIGHT);
        aktion(Canvas.FIRE);
        warte(() -> wert("start") == 2);
    }

    interface Bedingung {
        boolean erfuellt() throws Exception;
    }

    /** Wartet bis zu 60 s, bis die Bedingung gilt. */
    static void warte(Bedingung b) throws Exception {
        long ende = System.currentTimeMillis() + 60000;
        while (!b.erfuellt()) {
            if (System.currentTimeMillis() > ende) {
                throw new AssertionError("Zeit abgelaufen");
            }
            Thread.sleep(20);
        }
    }

    static Object feld(String name) throws Exception {
        Field f = MiningCanvas.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(canvas);
    }

    static int wert(String name) throws Exception {
        return ((Integer) feld(name)).intValue();
    }

    static void setze(String name, int wert) throws Exception {
        Field f = MiningCanvas.class.getDeclaredField(name);
        f.setAccessible(true);
        f.setInt(canvas, wert);
    }

    /** Vom Titel ueber Neues Spiel und die Schwierigkeit zur Sternenkarte. */
    static void zurSternenkarte(int schwierigkeit) throws Exception {
        aktion(Canvas.FIRE);
        waehle(0);
        waehle(0);
        waehle(schwierigkeit);
        warte(() -> wert("start") == 4);
    }

    /** Laesst die Zeit der Mission ablaufen, mit genug oder zu wenig Mineralien. */
    static void missionEnde(boolean erreicht) throws Exception {
        setze("mineralien", erreicht ? wert("mineralien_needed") + 100 : 0);
        setze("zeit", 1);
        warte(() -> wert("start") == 3);
    }
}
