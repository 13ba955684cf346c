/*
 * Holds a fixed width and height given at construction, plus an image array that stays null until
 * setImages is called; getImages returns that same array, not a copy.
 */
import javax.microedition.lcdui.Image;

/** 图片集基类 */
public abstract class ImageBank {
    private int width, height;  // 图片集尺寸
    private Image[] images;     // 图片数组
    
    /** 构造方法 */
    public ImageBank(int width, int height) {
        this.width = width;
        this.height = height;
    }
    
    /** 获得宽度 */
    public final int getWidth() {
        return width;
    }
    
    /** 获得高度 */
    public final int getHeight() {
        return height;
    }
    
    /** 设置图片数组 */
    public final void setImages(Image[] images) {
        this.images = images;
    }
    
    /** 获得图片数组 */
    public final Image[] getImages() {
        return images;
    }
}
