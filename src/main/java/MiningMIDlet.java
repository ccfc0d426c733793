import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Start-Klasse: zeigt das MiningCanvas und beendet das Spiel auf Wunsch.
 */
public class MiningMIDlet extends MIDlet {

    private MiningCanvas canvas = null;

    protected void startApp() {
        if (canvas == null) {
            Display display = Display.getDisplay(this);
            canvas = new MiningCanvas(this, display);
            display.setCurrent(canvas);
        }
        canvas.startAnimation();
    }

    protected void pauseApp() {
        canvas.stopAnimation();
    }

    protected void destroyApp(boolean unconditional) {
        if (canvas != null) {
            canvas.stopAnimation();
        }
    }

    // Wird von doOptions bei jedem EXIT aufgerufen.
    void exitRequested() {
        destroyApp(false);
        notifyDestroyed();
    }
}
