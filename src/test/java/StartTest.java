/*
 * Starts the game and checks that the animation thread is alive and that every Image field of
 * MiningCanvas was loaded, finding the fields by reflection so that newly added sprites are
 * covered too.
 */
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StartTest {

    @Test
    public void titelErscheintNachDemLadenDerSprites() throws Exception {
        MiningCanvas canvas = Emulator.start();
        assertTrue(((Thread) Emulator.feld("animationThread")).isAlive());
        for (Field f : MiningCanvas.class.getDeclaredFields()) {
            if (f.getType() == Image.class) {
                f.setAccessible(true);
                assertNotNull(f.getName(), f.get(canvas));
            }
        }
    }
}
