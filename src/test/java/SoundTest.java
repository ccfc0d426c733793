/*
 * Checks the sound setting by capturing standard output, to which the Sound class writes one line
 * per tone, while the tutorial's constructor is selected. With sound off nothing may be printed.
 * After missing the goal, returning to the title and switching sound on, a 1000 Hz tone must
 * appear.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SoundTest {

    /** Waehlt im Tutorial den Konstrukteur und gibt zurueck, was der Tongenerator ausgab. */
    private static String toeneBeimWaehlen() throws Exception {
        Emulator.waehle(0);
        Emulator.waehle(1);
        ByteArrayOutputStream aus = new ByteArrayOutputStream();
        PrintStream alt = System.out;
        // Output is captured only around the selection and restored in finally, so a failed step
        // cannot leave it redirected; the one-second pause lets the tone be played first.
        System.setOut(new PrintStream(aus, true));
        try {
            Emulator.cursorAuf(5, 45);
            Emulator.aktion(Canvas.FIRE);
            Thread.sleep(1000);
        } finally {
            System.setOut(alt);
        }
        return aus.toString();
    }

    @Test
    public void tonAusSchweigtUndTonAnSpieltWieder() throws Exception {
        Emulator.start();
        Emulator.aktion(Canvas.FIRE);
        Emulator.waehle(2);
        Emulator.waehle(1);
        assertFalse(toeneBeimWaehlen().contains("Sound"));
        // Zeit ablaufen lassen: verfehltes Ziel, zurueck ins Startmenue.
        Emulator.missionEnde(false);
        // Row 1 after a missed goal returns to the title.
        Emulator.waehle(1);
        Emulator.warte(() -> Emulator.wert("start") == 1);
        Emulator.aktion(Canvas.FIRE);
        Emulator.waehle(2);
        Emulator.waehle(0);
        assertTrue(toeneBeimWaehlen().contains("Sound 1000 Hz"));
    }
}
