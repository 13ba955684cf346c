/*
 * Starts the Midlet headlessly, checks the canvas scene and loaded flag, then polls until the
 * display shows the ScreenFactory instance with nextScreen equal to 1.
 */
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;

/** The start as MicroEmulator runs it: Midlet, the intro on the FrameCanvas, then the game. */
public class StartTest {
    @Test
    public void introPlaysAndHandsOverToTheMenu() throws Exception {
        org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", "Midlet" });
        FrameCanvas canvas = FrameCanvas.create();
        assertTrue(canvas.scene instanceof XjoyGame);
        assertTrue(canvas.loaded);
        // nextScreen is read through reflection as a static field, hence getInt(null).
        Field next = ScreenFactory.class.getDeclaredField("nextScreen");
        next.setAccessible(true);
        // Polling stops on success or after 20000 ms; the asserts below then fail if the handover
        // never came.
        long end = System.currentTimeMillis() + 20000;
        while ((canvas.display.getCurrent() != ScreenFactory.getInstance() || next.getInt(null) != 1)
            && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertSame(ScreenFactory.getInstance(), canvas.display.getCurrent());
        assertTrue(next.getInt(null) == 1);
    }
}
