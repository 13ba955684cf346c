import javax.microedition.lcdui.Graphics;

/** 场景基类，由 FrameCanvas 绘制并由 RepaintThread 逐帧驱动 */
public abstract class Scene {
    /** 加载场景资源，成功返回 true */
    public abstract boolean loadResources(int index);
    
    /** 绘制场景 */
    public abstract void paintScene(Graphics g);
    
    /** 资源加载成功前的绘制 */
    public abstract void paintBlank(Graphics g, int x, int y);
    
    /** 每帧更新 */
    public abstract void updateAndRepaint();
    
    /** 处理新按下的键，没有时为 0 */
    public abstract void handleKey(int key);
    
    /** 每帧开始时调用 */
    public abstract void startCanvas();
    
    /** 画布隐藏时调用 */
    public abstract void stopCanvas();
    
    /** 两帧之间的休眠毫秒数 */
    public int getFrameDelay() {
        // Default sleep between frames. FrameCanvas.updateTimers treats a gap of more than twice
        // this value as falling behind.
        return 50;
    }
}
