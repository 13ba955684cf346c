/** 动画帧：精灵帧、显示时长、位置与标签 */
public final class AnimationFrame {
    /**
     * Milliseconds; AnimationPack fills it from an int in the .ant data.
     */
    public final long duration;  // 显示时长（毫秒）
    public final int x, y;       // 绘制偏移
    public final String label;   // 标签
    /**
     * AnimationPack gives one shared SpriteFrame object to every frame that names the same sprite
     * frame index.
     */
    private final SpriteFrame sprite;  // 精灵帧
    
    /** 构造方法 */
    AnimationFrame(SpriteFrame sprite, long duration, int x, int y, String label) {
        this.sprite = sprite;
        this.duration = duration;
        this.x = x;
        this.y = y;
        this.label = label;
    }
    
    /** 获得精灵帧 */
    public final SpriteFrame getSprite() {
        return sprite;
    }
    
    /** 比较两个帧是否相等 */
    public final boolean equals(Object object) {
        if (object instanceof AnimationFrame) {
            AnimationFrame f = (AnimationFrame)object;
            // Equal only when all five values match; label and sprite are compared by their own
            // equals.
            return duration == f.duration && x == f.x && y == f.y &&
                label.equals(f.label) && sprite.equals(f.sprite);
        }
        return false;
    }
}
