/*
 * Runs an opening scene that shows one of three animations, chosen by state, with MIDI music
 * prepared at construction. loadResources must run before any painting or updating, since it fills
 * the animations and images and makes this scene the listener of the star and slot machine
 * animations. updateAndRepaint advances the current state's animation and forces a repaint.
 * handleKey moves from state 1 to state 2, with or without starting the music. onFinished moves
 * from state 0 to state 2; once the slot machine ends, it closes the player and shows the
 * ScreenFactory screen.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/** 开场场景：星级、音乐与老虎机动画 */
public final class XjoyGame extends Scene implements Listener {
    /**
     * The three animations come from one pack; starAnim and slotMachineAnim report their ends to this
     * scene through onFinished.
     */
    private Animation starAnim;   // 星级介绍动画
    private Animation musicAnim;  // 音乐背景动画
    private Animation slotMachineAnim;  // 打老虎机动画
    private Image[] images;       // 图片资源
    private FrameCanvas canvas;   // 游戏画布
    private int state;            // 当前状态：0-星级, 1-音乐, 2-打老虎机
    private Player player;        // 音乐播放器
    /**
     * Static, so the flag outlives this scene instance; only handleKey sets it.
     */
    private static boolean musicStarted = false;  // 音乐播放开始状态
    
    public XjoyGame() {
        this.canvas = FrameCanvas.create();
        this.state = 0;
        
        // 音乐初始化 - 一次性加载
        try {
            // Realize and prefetch run at construction, so a later start has less setup to do; any
            // failure closes the player and leaves it null, so handleKey has nothing to start.
            player = Manager.createPlayer(getClass().getResourceAsStream("/xjoy/xjoy.mid"), "audio/midi");
            player.realize();  // 先realize
            
            // 设置音量
            VolumeControl vc = (VolumeControl) player.getControl("VolumeControl");
            if (vc != null) {
                // VolumeControl levels run from 0 to 100, so 60 is a little above half; a player
                // without the control keeps its default volume.
                vc.setLevel(60);  // 设置合适的音量
            }
            
            player.prefetch();  // 预加载
        } catch (Exception e) {
            if (player != null) {
                player.close();
                player = null;
            }
            System.out.println("初始化声音失败！");
        }
    }
    
    /** 加载游戏资源 */
    public final boolean loadResources(int index) {
        // Any Throwable, including a missing resource or an OutOfMemoryError while decoding
        // images, is logged with the index and turned into a false return instead of being thrown.
        try {
            AnimationPack pack = AnimationPack.load("/xjoy/xjoy.ant");
            starAnim = pack.getAnimation("星级");
            musicAnim = pack.getAnimation("音乐");
            slotMachineAnim = pack.getAnimation("老虎机");
            
            starAnim.setListener(this);
            slotMachineAnim.setListener(this);
            
            // 只播放设定的循环次数
            starAnim.playOnce(1);  // 播放1次
            slotMachineAnim.playOnce(1);  // 播放1次
            
            ResourceReader reader = new ResourceReader("/xjoy/xjoy.bin");
            // Images keep the reader's entry order, since sprite parts refer to them by index.
            images = new Image[reader.getCount()];
            
            for (int i = 0; i < images.length; i++) {
                byte[] data = reader.read(i);
                images[i] = Image.createImage(data, 0, data.length);
            }
            
            // Only the star animation is restarted here, because state 0 shows it first.
            starAnim.resetTimer();
            return true;
        } catch (Throwable e) {
            // 记录错误但不中断
            canvas.logError(e, "XjoyGame.loadResources(" + index + ")");
            // 强制垃圾回收
            System.gc();
            return false;
        }
    }
    
    /** 绘制当前状态的动画 */
    public final void paintScene(Graphics g) {
        // The black fill comes first so that areas not covered by the frame's pieces are cleared
        // on every paint.
        g.setColor(0x000000);
        g.fillRect(0, 0, canvas.width, canvas.height);
        
        switch (state) {
            case 0: starAnim.draw(g, images, 0, 0, 0, 0, canvas.width, canvas.height, null); break;
            case 1: musicAnim.draw(g, images, 0, 0, 0, 0, canvas.width, canvas.height, null); break;
            case 2: slotMachineAnim.draw(g, images, 0, 0, 0, 0, canvas.width, canvas.height, null); break;
        }
    }
    
    /** 以黑色清屏 */
    public final void paintBlank(Graphics g, int x, int y) {
        g.setColor(0x000000);
        g.fillRect(0, 0, canvas.width, canvas.height);
    }
    
    public final void updateAndRepaint() {
        // State 1 has no case here, so the music animation stays on its current frame.
        switch (state) {
            case 0: starAnim.nextFrame(); break;
            case 2: slotMachineAnim.nextFrame(); break;
        }
        canvas.repaint();
        canvas.serviceRepaints();  // 立即响应重画请求
    }
    
    public final void handleKey(int key) {
        if(key == 0) return;
        
        // 只处理状态1的按键
        if(state == 1) {
            switch(key) {
                // One key code starts the music before the slot machine, and the other below skips
                // it; either way, resetTimer makes the slot machine start timing from the key
                // press.
                case 131072:
                    // 设置音乐播放标志
                    musicStarted = true;
                    
                    // 播放音乐，不等待
                    try {
                        // player is null when construction failed; the music is then skipped
                        // quietly and the scene still moves on.
                        if (musicStarted && player != null) {
                            System.out.println("老虎机音乐播放！");
                            player.start();
                        }
                    } catch (Exception e) {
                        System.out.println("老虎机音乐出错！");
                    }
                    
                    // 开始老虎机动画
                    state = 2;
                    slotMachineAnim.resetTimer();
                    return;
                    
                case 262144:
                    // 不播放音乐，直接开始老虎机动画
                    state = 2;
                    slotMachineAnim.resetTimer();
                    return;
            }
        }
    }
    
    public final void startCanvas() {
        canvas.start();
    }
    
    public final void stopCanvas() {
        canvas.stop();
    }
    
    /**
     * Both listening animations call this method, and the current state tells which one has ended.
     */
    public final void onFinished() {
        switch (state) {
            case 0:
                state = 2;  // 跳过中间动画，直接进入打老虎机状态
                // Restart the slot machine's timer at the moment it becomes the shown animation.
                slotMachineAnim.resetTimer();
                break;
        
            // Reached only when slotMachineAnim finishes, which ends this scene by replacing the
            // display; the scene's player is released with it.
            case 2:
                if (player != null) {
                    player.close();
                }
                canvas.display.setCurrent(ScreenFactory.getInstance()); break;
        }
    }
}
