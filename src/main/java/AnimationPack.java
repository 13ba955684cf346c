import java.io.DataInputStream;
import java.io.IOException;

/**
 * 动画包，由 .ant 资源读出的一组动画。
 *
 * The .ant layout, read with DataInputStream: a short count of animations, then for each one
 * its UTF name, a short count of sprite frames, each as a short count of parts of five shorts
 * (image index, source x, source y, width, height) and a short count of pieces of four shorts
 * (part index, x offset, y offset, transform), and last a short count of animation frames, each
 * as a short sprite frame index, an int duration in milliseconds, a short x, a short y and a UTF
 * label.
 */
public final class AnimationPack {
    public final Animation[] entries;  // 包内全部动画
    
    private AnimationPack(Animation[] entries) {
        this.entries = entries;
    }
    
    /** 读取动画包 */
    public static AnimationPack load(String path) throws IOException {
        // A missing resource gives a null stream, so the first read fails with
        // NullPointerException instead of IOException.
        DataInputStream in = new DataInputStream(AnimationPack.class.getResourceAsStream(path));
        try {
            // Counts are signed shorts, so a count above 32767 reads as negative and the array
            // creation throws.
            Animation[] animations = new Animation[in.readShort()];
            for (int a = 0; a < animations.length; a++) {
                String name = in.readUTF();
                SpriteFrame[] boxes = new SpriteFrame[in.readShort()];
                for (int b = 0; b < boxes.length; b++) {
                    // Java evaluates arguments left to right, so the parts table (width 5) is read
                    // before the pieces table (width 4), as the file lays them out.
                    boxes[b] = new SpriteFrame(readTable(in, 5), readTable(in, 4));
                }
                AnimationFrame[] frames = new AnimationFrame[in.readShort()];
                for (int f = 0; f < frames.length; f++) {
                    // The index is into this animation's own sprite frames. An index outside them
                    // throws ArrayIndexOutOfBoundsException.
                    SpriteFrame box = boxes[in.readShort()];
                    // The reads run left to right in file order: duration, x, y, label.
                    frames[f] = new AnimationFrame(box, in.readInt(), in.readShort(),
                        in.readShort(), in.readUTF());
                }
                animations[a] = new Animation(frames, name, null, 0, 0, boxes, null);
            }
            return new AnimationPack(animations);
        } finally {
            // The stream is closed even when a read fails partway.
            in.close();
        }
    }
    
    /** 读出一张 short 表：行数，然后每行 width 个值 */
    private static int[][] readTable(DataInputStream in, int width) throws IOException {
        // Each value is a signed short widened to int, so 0xFFFF in the file becomes -1.
        int[][] table = new int[in.readShort()][width];
        for (int i = 0; i < table.length; i++) {
            for (int j = 0; j < width; j++) {
                table[i][j] = in.readShort();
            }
        }
        return table;
    }
    
    /** 按名称获得动画，没有时为 null */
    public final Animation getAnimation(String name) {
        for (int i = 0; i < entries.length; i++) {
            if (entries[i].name.equals(name)) {
                return entries[i];
            }
        }
        return null;
    }
}
