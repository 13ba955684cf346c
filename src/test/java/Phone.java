/*
 * Builds, once per JVM, a headless MicroEmulator device with in-memory record stores, a Midlet,
 * the game's ScreenFactory, and a 176 x 208 off-screen image to paint on. Tests then call paint
 * and press directly on the game, with no repaint thread, and reach private fields and methods by
 * name through reflection.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

/**
 * Test helper: MicroEmulator's device in this JVM (no window, records in memory), the game's
 * canvas painted on an off-screen image, and ScreenFactory's private state read by name.
 */
final class Phone {
    static ScreenFactory game;
    static Graphics g;
    static Image screen;
    
    /** The device and a Midlet for platformRequest and quit; ScreenFactory is not shown. */
    static ScreenFactory start() throws Exception {
        if (game == null) {
            // Headless keeps its emulator in a private field, and the device is set up through it
            // with the default device and --rms memory, so records last only for this JVM.
            Field emulator = Headless.class.getDeclaredField("emulator");
            emulator.setAccessible(true);
            ArrayList params = new ArrayList();
            params.add("--rms");
            params.add("memory");
            ((Common) emulator.get(new Headless())).initParams(params,
                new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
                J2SEDevice.class);
            Midlet.instance = Midlet.app = new Midlet();
            game = ScreenFactory.getInstance();
            screen = Image.createImage(176, 208);
            g = screen.getGraphics();
        }
        return game;
    }
    
    static void paint(int times) {
        for (int i = 0; i < times; i++) {
            game.paint(g);
        }
    }
    
    /** Presses and releases a key, then paints one frame. */
    static void press(int keyCode) {
        // The release follows the press at once, then one frame is painted so the key takes
        // effect.
        game.keyPressed(keyCode);
        game.keyReleased(keyCode);
        paint(1);
    }
    
    private static Field field(String name) throws Exception {
        Field f = ScreenFactory.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
    
    static Object get(String name) throws Exception {
        Field f = field(name);
        // Static fields are read with a null target; instance fields are read from the game.
        return f.get(Modifier.isStatic(f.getModifiers()) ? null : game);
    }
    
    static int num(String name) throws Exception {
        Object v = get(name);
        // Booleans become 1 or 0; any other number, such as a byte or a long, goes through
        // intValue.
        return v instanceof Boolean ? (((Boolean) v).booleanValue() ? 1 : 0) : ((Number) v).intValue();
    }
    
    static void set(String name, Object value) throws Exception {
        Field f = field(name);
        f.set(Modifier.isStatic(f.getModifiers()) ? null : game, value);
    }
    
    static Object call(String name, Class[] types, Object[] args) throws Exception {
        Method m = ScreenFactory.class.getDeclaredMethod(name, types);
        m.setAccessible(true);
        return m.invoke(game, args);
    }
}
