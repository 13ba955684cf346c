/** 帧过滤器；给出时 SpriteFrame.draw 不绘制 */
public interface FrameFilter {
}
