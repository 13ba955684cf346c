/** 计时对象，按系统时钟计算剩余时间 */
public abstract class TimedObject {
    private long startTime;  // 计时起点
    private long duration;   // 计时长度
    private boolean stopped; // 只有 finish 之后才为 true
    
    /** 构造方法 */
    TimedObject(long duration) {
        this.duration = duration;
        startTime = System.currentTimeMillis();
    }
    
    /** 设置计时长度，从当前起点算起 */
    public final void setDuration(long duration) {
        // Changes only the length; the start time stays, so time already elapsed counts against
        // the new length.
        this.duration = duration;
    }
    
    /** 剩余毫秒数，时间到后正好为 0 */
    public final long getRemaining() {
        // Counts down from the last start; for example, a duration of 60 with 80 ms elapsed gives
        // -20, which is clamped to 0.
        long remaining = duration - (System.currentTimeMillis() - startTime);
        return remaining > 0 ? remaining : 0;
    }
    
    /** 是否已结束 */
    public final boolean isStopped() {
        return stopped;
    }
    
    /** 运行中的计时从当前时间重新开始 */
    public void update() {
        // A finished timer keeps its old start, so its remaining time is not renewed until
        // resetTimer.
        if (!stopped) {
            startTime = System.currentTimeMillis();
        }
    }
    
    /** 重新开始计时，结束状态也被清除 */
    public final void resetTimer() {
        stopped = false;
        startTime = System.currentTimeMillis();
    }
    
    /** 结束计时 */
    public final void finish() {
        stopped = true;
    }
}
