/** 主循环线程，负责逐帧更新并请求重画 */
final class RepaintThread implements Runnable {
    private FrameCanvas canvas;  // 画布引用
    /**
     * volatile so that a requestStop call from another thread is seen by the loop.
     */
    private volatile boolean running;    // 运行状态标志
    
    /** 构造方法 */
    RepaintThread(FrameCanvas c) {
        canvas = c;
        running = true;  // 初始化为运行状态
    }
    
    /** 线程运行方法 */
    public final void run() {
        // Each pass starts the canvas, advances and repaints the scene, then polls input and
        // timers, in that order.
        while (running) {
            FrameCanvas.getScene(canvas).startCanvas();
            FrameCanvas.getScene(canvas).updateAndRepaint();
            FrameCanvas.updateInput(canvas);
            FrameCanvas.updateTimers(canvas);
            
            if (canvas.needsRepaint() || FrameCanvas.isSkipping(canvas)) {
                canvas.repaint();
            }
            
            // While skipping, every pass requests a repaint and the sleep is left out, so frames
            // run back to back.
            if (!FrameCanvas.isSkipping(canvas)) {
                try {
                    Thread.sleep(FrameCanvas.getScene(canvas).getFrameDelay());
                } catch (InterruptedException e) {
                    // An interrupt is only logged; the loop keeps going until running is false.
                    canvas.logError(e, "RepaintThread.run()");
                }
            }
        }
    }
    
    /** 停止线程运行 */
    static void requestStop(RepaintThread thread) {
        thread.running = false;
    }
}
