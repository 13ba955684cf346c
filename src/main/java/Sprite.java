/*
 * Binds one Animation to the images of its ImageBank: draw passes those images, the position and
 * the clip to the animation, and nextFrame advances it. createAnimation returns the same held
 * object each time, so callers share its frame state.
 */
import javax.microedition.lcdui.Graphics;

/** 精灵：动画包中的一个动画与它所用的图片 */
public final class Sprite extends ImageBank {
    private final Animation animation;  // 动画
    
    /** 构造方法；每个精灵应取自各自读出的动画包条目 */
    Sprite(Animation entry, int width, int height) {
        super(width, height);
        animation = entry;
    }
    
    /** 获得精灵的动画 */
    public final Animation createAnimation() {
        return animation;
    }
    
    /** 在裁剪区域内绘制当前帧 */
    public final void draw(Graphics g, int x, int y, int clipX, int clipY, int clipW, int clipH) {
        animation.draw(g, getImages(), x, y, clipX, clipY, clipW, clipH, null);
    }
    
    /** 切换到下一帧 */
    public final void nextFrame() {
        animation.nextFrame();
    }
}
