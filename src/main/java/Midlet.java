/*
 * Starts the game once. The first startApp stores this MIDlet, creates the canvas, gives it an
 * XjoyGame scene loaded with resource index 0, shows it and starts its loop; later calls do
 * nothing. quit destroys the MIDlet.
 */
import javax.microedition.midlet.MIDlet;

/** 游戏 MIDlet：启动开场场景，退出时结束自己 */
public final class Midlet extends MIDlet {
    static Midlet instance;  // 当前 MIDlet
    static Midlet app;       // 提供 quit 的应用
    
    protected final void startApp() {
        if (instance == null) {
            instance = app = this;
            FrameCanvas canvas = FrameCanvas.create();
            canvas.scene = new XjoyGame();
            canvas.loaded = canvas.scene.loadResources(0);
            canvas.display.setCurrent(canvas);
            canvas.start();
        }
    }
    
    protected final void pauseApp() {
    }
    
    protected final void destroyApp(boolean unconditional) {
    }
    
    /** 结束 MIDlet */
    final void quit() {
        destroyApp(true);
        notifyDestroyed();
    }
}
