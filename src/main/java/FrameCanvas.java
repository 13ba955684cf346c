/*
 * Keeps one full-screen canvas that paints the current Scene and passes it keys and frame timing.
 * Midlet.instance must be set before create, and scene and loaded before start, because the
 * constructor, paint and the loop read them. keyPressed ORs a bit into keys under the canvas lock.
 * The static helpers take those bits for the scene, mark the canvas dirty and track how long
 * frames take. paint clears dirty and draws either the scene or its blank screen.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/** 场景画布：绘制当前场景，并把按键与时间交给主循环 */
public final class FrameCanvas extends Canvas {
    private static FrameCanvas canvas = null;  // 唯一的画布
    public int width, height;  // 画布尺寸
    public Display display;    // 显示对象
    Scene scene;               // 当前场景
    boolean loaded;            // 场景资源是否加载成功
    /**
     * Never cleared, so once it is set, start does nothing, even after stop.
     */
    private RepaintThread thread;  // 主循环，启动后不再换
    private int keys;          // 上一帧以来新按下的键，每键一位
    private long lastUpdate;   // 上一次 updateTimers 的时间
    private boolean skipping;  // 主循环是否落后于帧时间
    private boolean dirty;     // 处理过按键，尚未重画
    
    private FrameCanvas() {
        setFullScreenMode(true);
        // Read after switching to full-screen mode, so the sizes cover the whole screen.
        width = getWidth();
        height = getHeight();
        display = Display.getDisplay(Midlet.instance);
    }
    
    /** 获得唯一的画布 */
    static FrameCanvas create() {
        if (canvas == null) {
            canvas = new FrameCanvas();
        }
        return canvas;
    }
    
    static Scene getScene(FrameCanvas c) {
        return c.scene;
    }
    
    /** 把上一帧以来新按下的键交给场景，没有时为 0 */
    static void updateInput(FrameCanvas c) {
        int key;
        synchronized (c) {
            // Taking and clearing the bits in one locked step keeps a key pressed meanwhile for
            // the next call instead of losing it.
            key = c.keys;
            c.keys = 0;
        }
        if (key != 0) {
            c.dirty = true;
        }
        c.scene.handleKey(key);
    }
    
    /** 一帧用时超过休眠加一帧时，主循环就落后了 */
    static void updateTimers(FrameCanvas c) {
        long now = System.currentTimeMillis();
        // With the default 50 ms delay, a gap of 101 ms sets skipping and a gap of 100 ms does
        // not; the first call never sets it, because lastUpdate is still 0.
        c.skipping = c.lastUpdate != 0 && now - c.lastUpdate > 2 * c.scene.getFrameDelay();
        c.lastUpdate = now;
    }
    
    static boolean isSkipping(FrameCanvas c) {
        return c.skipping;
    }
    
    final boolean needsRepaint() {
        return dirty;
    }
    
    final void logError(Throwable e, String where) {
        System.out.println(where + ": " + e);
        e.printStackTrace();
    }
    
    /** 启动主循环；已启动时什么也不做 */
    final void start() {
        if (thread == null) {
            thread = new RepaintThread(this);
            new Thread(thread).start();
        }
    }
    
    /** 停止主循环 */
    final void stop() {
        if (thread != null) {
            RepaintThread.requestStop(thread);
        }
    }
    
    protected final void paint(Graphics g) {
        // Cleared before drawing, so a key handled while painting marks the canvas dirty again.
        dirty = false;
        if (loaded) {
            scene.paintScene(g);
        } else {
            scene.paintBlank(g, 0, 0);
        }
    }
    
    protected final void keyPressed(int keyCode) {
        synchronized (this) {
            // OK (-6) sets bit 17 and UP (-1) sets bit 12; Java uses only the low five bits of the
            // shift count, so code 35 sets bit 8.
            keys |= 1 << (11 - keyCode);
        }
    }
    
    protected final void hideNotify() {
        scene.stopCanvas();
    }
    
    /**
     * Draws a region of img with SpriteFrame's transform codes: 0 none; 1, 10 mirror; 2, 9
     * mirror and rotate 180; 3, 8 rotate 180; 4 rotate 90; 5, 18 mirror and rotate 270; 6, 17
     * mirror and rotate 90; 16 rotate 270. Other values draw untransformed.
     */
    static void drawPiece(Graphics g, Image img, int sx, int sy, int sw, int sh,
        int trans, int x, int y, int anchor) {
        int t;
        switch (trans) {
            case 1: case 10: t = Sprite.TRANS_MIRROR; break;
            case 2: case 9: t = Sprite.TRANS_MIRROR_ROT180; break;
            case 3: case 8: t = Sprite.TRANS_ROT180; break;
            case 4: t = Sprite.TRANS_ROT90; break;
            case 5: case 18: t = Sprite.TRANS_MIRROR_ROT270; break;
            case 6: case 17: t = Sprite.TRANS_MIRROR_ROT90; break;
            case 16: t = Sprite.TRANS_ROT270; break;
            default: t = Sprite.TRANS_NONE; break;
        }
        // The anchor applies to the transformed region, so x and y place the drawn result, not the
        // source rectangle.
        g.drawRegion(img, sx, sy, sw, sh, t, x, y, anchor);
    }
}
