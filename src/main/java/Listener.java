/** 动画监听器接口 */
public interface Listener {
    /** 动画播放结束时调用 */
    void onFinished();
}
