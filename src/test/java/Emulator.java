import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Startet das Spiel einmal je JVM in MicroEmulator ohne Fenster, wie README es startet, und
 * gibt den Tests Zugriff auf das MiningCanvas und seine Tasten.
 */
class Emulator {

    static MiningMIDlet midlet;
    static MiningCanvas canvas;

    static synchronized MiningCanvas start() throws Exception {
        if (canvas == null) {
            Headless.main(new String[] {"--appclassloader", "system", "--rms", "memory",
                    "--resizableDevice", "128", "128", "MiningMIDlet"});
            warte(() -> MIDletBridge.getCurrentMIDlet() instanceof MiningMIDlet
                    && MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent() instanceof MiningCanvas);
            midlet = (MiningMIDlet) MIDletBridge.getCurrentMIDlet();
            canvas = (MiningCanvas) MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
        }
        return canvas;
    }

    interface Bedingung {
        boolean erfuellt() throws Exception;
    }

    /** Wartet bis zu 20 s, bis die Bedingung gilt. */
    static void warte(Bedingung b) throws Exception {
        long ende = System.currentTimeMillis() + 20000;
        while (!b.erfuellt()) {
            if (System.currentTimeMillis() > ende) {
                throw new AssertionError("Zeit abgelaufen");
            }
            Thread.sleep(20);
        }
    }

    static Object feld(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static int wert(String name) throws Exception {
        return ((Integer) feld(canvas, name)).intValue();
    }

    static void setze(String name, int wert) throws Exception {
        Field f = MiningCanvas.class.getDeclaredField(name);
        f.setAccessible(true);
        f.setInt(canvas, wert);
    }
}
