/*
 * Plays a sequence of AnimationFrame entries on the timer inherited from TimedObject. Each frame's
 * duration is loaded into that timer. nextFrame moves on only while the timer is not stopped and
 * getRemaining reports zero, and draw renders the frame at frameIndex through its SpriteFrame. The
 * loops field decides what happens after the last frame: -1 wraps forever, and a positive count is
 * decremented on each pass. When the count reaches zero, the Listener is notified and finish is
 * called. The constructor starts with endless looping, so playOnce has to be called first to get a
 * single pass.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 动画类，表示一系列动画帧 */
public final class Animation extends TimedObject {
    public final AnimationFrame[] frames;  // 动画帧数组
    public final String name;  // 动画名称
    /**
     * Read only by equals; drawing does not use it.
     */
    private SpriteFrame[] boxes;  // 精灵盒子数组
    private int frameIndex;  // 当前帧索引
    /**
     * -1 wraps forever; a positive value counts the passes left; 0 means the run is over and
     * nextFrame does nothing.
     */
    private int loops;  // 循环次数，-1 表示无限循环
    private Listener listener;  // 监听器
    
    /** 构造方法 */
    Animation(AnimationFrame[] frms, String nm, String shapes,
        int offsX, int offsY, SpriteFrame[] bxs, Listener lstr) {
        super(0L);
        frames = frms;
        name = nm;
        loops = -1;
        frameIndex = 0;
        boxes = bxs;
        listener = null;
        
        // With no frames the timer keeps the 0 duration passed to super, and both nextFrame and
        // draw do nothing.
        if (frames.length > 0) {
            setDuration(frames[0].duration);
        }
    }
    
    /** 播放一次动画 */
    public final void playOnce(int type) {
        loops = 1;
    }
    
    /** 设置监听器 */
    public final void setListener(Listener listener) {
        this.listener = listener;
    }
    
    /** 切换到下一帧动画 */
    public final void nextFrame() {
        if (!isStopped() && getRemaining() == 0 && frames.length > 0) {
            if (loops != 0) {
                boolean isStopped = isStopped();
                
                // Example with 3 frames and loops 1: the index goes 0, 1, 2; at index 2 loops
                // drops to 0, the listener fires and finish runs, and frameIndex stays at 2, so
                // draw keeps showing the last frame.
                if (frameIndex < frames.length - 1) {
                    frameIndex++;
                } else {
                    if (loops == -1) {
                        frameIndex = 0;
                    } else {
                        loops--;
                        if (loops > 0) {
                            frameIndex = 0;
                        }
                    }
                    
                    if (loops == 0) {
                        if (listener != null) {
                            listener.onFinished();
                        }
                        finish();
                        return;
                    }
                }
                
                // Load the new frame's own duration before the timer is updated and restarted.
                setDuration(frames[frameIndex].duration);
                super.update();
                
                if (!isStopped) {
                    resetTimer();
                }
            }
        }
    }
    
    /** 绘制动画帧 */
    public final void draw(Graphics g, Image[] images,
        int x1, int y1, int clipX, int clipY, int clipW, int clipH,
        FrameFilter filter) {
        
        if (frames.length > 0) {
            frames[frameIndex].getSprite().draw(
                g, images,
                frames[frameIndex].x + x1, frames[frameIndex].y + y1,
                clipX, clipY, clipW, clipH,
                frames[frameIndex].label, filter);
        }
    }
    
    /** 比较两个动画是否相等 */
    public final boolean equals(Object object) {
        if (object instanceof Animation) {
            Animation a = (Animation)object;
            // Two animations are equal when their boxes and frames match element by element; name
            // plays no part.
            if (boxes.length == a.boxes.length && frames.length == a.frames.length) {
                for (int i = 0; i < boxes.length; i++) {
                    if (!boxes[i].equals(a.boxes[i])) {
                        return false;
                    }
                }
                for (int i = 0; i < frames.length; i++) {
                    if (!frames[i].equals(a.frames[i])) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }
}
