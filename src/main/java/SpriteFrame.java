/*
 * Builds one sprite out of pieces and draws it clipped to a rectangle. Each piece places a
 * rectangle of a source image at an offset with a transform code. The constructor computes the
 * bounding box of all pieces once, and draw uses it to reject the whole sprite before testing and
 * trimming each piece against the clip rectangle. For each piece, the trims measured on screen are
 * mapped to trims on the source according to the transform, and the trimmed source region is
 * passed to FrameCanvas.drawPiece. equals compares the box and then every entry of both tables.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 精灵帧，由资源包中的若干图块组合而成 */
public final class SpriteFrame {
    /**
     * Bounding box of all pieces relative to the sprite origin; it stays at 0 when there are no
     * pieces.
     */
    private int minX, minY, width, height;
    /**
     * A parts row holds image index, source x, source y, width and height; a pieces row holds part
     * index, x offset, y offset and transform code.
     */
    private final int[][] parts, pieces;
    
    SpriteFrame(int[][] p, int[][] pcs) {
        parts = p;
        pieces = pcs;
        
        if (pieces.length > 0) {
            int minMinX = Integer.MAX_VALUE;
            int minMinY = Integer.MAX_VALUE;
            int maxMaxX = Integer.MIN_VALUE;
            int maxMaxY = Integer.MIN_VALUE;
            
            for (int i = 0; i < pieces.length; i++) {
                // pieces[i][0] must be a valid index into parts, or this throws
                // ArrayIndexOutOfBoundsException.
                int[] part = parts[pieces[i][0]];
                int minX1 = pieces[i][1];
                int minY1 = pieces[i][2];
                
                if (minX1 < minMinX) minMinX = minX1;
                if (minY1 < minMinY) minMinY = minY1;
                
                // 标志位 4 或 0x10 表示宽高互换
                int maxX1, maxY1;
                // Example: a piece at (-4, 2) on a 10x6 part with flag 4 set spans 6 wide and 10
                // high, so it reaches x 2 and y 12.
                if ((pieces[i][3] & 4) == 0 &&
                    (pieces[i][3] & 0x10) == 0) {
                    maxX1 = minX1 + part[3];
                    maxY1 = minY1 + part[4];
                } else {
                    maxX1 = minX1 + part[4];
                    maxY1 = minY1 + part[3];
                }
                
                if (maxX1 > maxMaxX) maxMaxX = maxX1;
                if (maxY1 > maxMaxY) maxMaxY = maxY1;
            }
            
            minX = minMinX;
            minY = minMinY;
            // The extents are exclusive, so a minX of -4 and a maxX of 2 give a width of 6.
            width = maxMaxX - minMinX;
            height = maxMaxY - minMinY;
        }
    }
    
    /** 绘制精灵 */
    public final void draw(Graphics g, Image[] images,
        int x1, int y1, int clipX, int clipY, int clipW, int clipH,
        String label, FrameFilter filter) {
        
        // The bounding box lets a sprite that lies wholly outside the clip be rejected before any
        // work is done per piece.
        if (pieces.length > 0 &&
            Geometry.overlaps(x1 + minX, width, clipX, clipW) &&
            Geometry.overlaps(y1 + minY, height, clipY, clipH)) {
            
            int clipMinX = clipX;
            // These are the inclusive last column and row of the clip, so clipX 0 with clipW 100
            // gives 99.
            int clipMaxX = clipX + clipW - 1;
            int clipMinY = clipY;
            int clipMaxY = clipY + clipH - 1;
            
            for (int i = 0; i < pieces.length; i++) {
                int[] piece = pieces[i];
                int[] part = parts[piece[0]];
                int partWidth = part[3];
                int partHeight = part[4];
                int trans = piece[3];
                
                int renderX = x1 + piece[1];
                int renderY = y1 + piece[2];
                int renderWidth, renderHeight;
                
                // This is the same swap test as in the constructor: with flag 4 or 0x10, the
                // part's height becomes the width on screen.
                if ((trans & 4) != 0 ||
                    (trans & 0x10) != 0) {
                    renderWidth = partHeight;
                    renderHeight = partWidth;
                } else {
                    renderWidth = partWidth;
                    renderHeight = partHeight;
                }
                
                // 跳过不在裁剪区域内的图块
                if (!Geometry.overlaps(renderX, renderWidth, clipX, clipW) ||
                    !Geometry.overlaps(renderY, renderHeight, clipY, clipH)) {
                    continue;
                }
                
                int srcX = part[1];
                int srcY = part[2];
                int renderMinX = renderX;
                int renderMinY = renderY;
                int renderMaxX = renderX + renderWidth - 1;
                int renderMaxY = renderY + renderHeight - 1;
                
                // 裁剪左上角
                int clipLeft = renderMinX < clipMinX ? clipMinX - renderMinX : 0;
                // Each trim counts the pixels lying beyond one clip edge; example: renderX -3 with
                // width 10 against a clip of 0..99 gives clipLeft 3 and clipRight 0.
                int clipTop = renderMinY < clipMinY ? clipMinY - renderMinY : 0;
                
                // 裁剪右下角
                int clipRight = renderMaxX > clipMaxX ? renderMaxX - clipMaxX : 0;
                int clipBottom = renderMaxY > clipMaxY ? renderMaxY - clipMaxY : 0;
                
                // 计算实际绘制位置
                int drawX = renderMinX + clipLeft;
                // The draw position moves right and down by the trimmed amounts, so in the example
                // above drawX becomes 0.
                int drawY = renderMinY + clipTop;
                
                // 根据变换类型计算源区域
                int srcRenderX, srcRenderY;
                int srcRenderWidth, srcRenderHeight;
                
                // Trims are measured on screen, but drawPiece takes the source rectangle before
                // the transform, so each code maps screen edges back to source edges; any code not
                // listed falls to default and is treated like 0.
                switch (trans) {
                    default:
                    case 0:
                        srcRenderX = srcX + clipLeft;
                        srcRenderY = srcY + clipTop;
                        srcRenderWidth = partWidth - clipLeft - clipRight;
                        srcRenderHeight = partHeight - clipTop - clipBottom;
                        break;
                    // For codes 1 and 10, what is trimmed on the screen's right comes off the
                    // source's left edge, so srcX grows by clipRight.
                    case 1:
                    case 10:
                        srcRenderX = srcX + clipRight;
                        srcRenderY = srcY + clipTop;
                        srcRenderWidth = partWidth - clipLeft - clipRight;
                        srcRenderHeight = partHeight - clipTop - clipBottom;
                        break;
                    case 2:
                    case 9:
                        srcRenderX = srcX + clipLeft;
                        srcRenderY = srcY + clipBottom;
                        srcRenderWidth = partWidth - clipLeft - clipRight;
                        srcRenderHeight = partHeight - clipTop - clipBottom;
                        break;
                    case 3:
                    case 8:
                        srcRenderX = srcX + clipRight;
                        srcRenderY = srcY + clipBottom;
                        srcRenderWidth = partWidth - clipLeft - clipRight;
                        srcRenderHeight = partHeight - clipTop - clipBottom;
                        break;
                    // In the swapped codes, the vertical trims shorten the source width and the
                    // horizontal trims shorten the source height, because the source's horizontal
                    // axis lies along the screen's vertical axis.
                    case 4:
                        srcRenderX = srcX + clipTop;
                        srcRenderY = srcY + clipRight;
                        srcRenderWidth = partWidth - clipTop - clipBottom;
                        srcRenderHeight = partHeight - clipLeft - clipRight;
                        break;
                    case 5:
                    case 18:
                        srcRenderX = srcX + clipTop;
                        srcRenderY = srcY + clipLeft;
                        srcRenderWidth = partWidth - clipTop - clipBottom;
                        srcRenderHeight = partHeight - clipLeft - clipRight;
                        break;
                    case 6:
                    case 17:
                        srcRenderX = srcX + clipBottom;
                        srcRenderY = srcY + clipRight;
                        srcRenderWidth = partWidth - clipTop - clipBottom;
                        srcRenderHeight = partHeight - clipLeft - clipRight;
                        break;
                    case 16:
                        srcRenderX = srcX + clipBottom;
                        srcRenderY = srcY + clipLeft;
                        srcRenderWidth = partWidth - clipTop - clipBottom;
                        srcRenderHeight = partHeight - clipLeft - clipRight;
                        break;
                }
                
                // A piece is drawn only when filter is null.
                if (filter == null) {
                    // 绘制到屏幕
                    FrameCanvas.drawPiece(g, images[part[0]],
                        srcRenderX, srcRenderY, srcRenderWidth, srcRenderHeight,
                        trans, drawX, drawY, Graphics.TOP | Graphics.LEFT);
                }
            }
        }
    }
    
    /** 比较两个精灵是否相等 */
    public final boolean equals(Object object) {
        if (object instanceof SpriteFrame) {
            SpriteFrame s = (SpriteFrame)object;
            // The cheap field checks come first, then every element of parts and pieces is
            // compared; rows of different length make the two sprites unequal.
            if (minX == s.minX && minY == s.minY && width == s.width &&
                height == s.height && parts.length == s.parts.length &&
                pieces.length == s.pieces.length) {
                for (int i = 0; i < parts.length; i++) {
                    if (parts[i].length != s.parts[i].length) {
                        return false;
                    }
                    for (int j = 0; j < parts[i].length; j++) {
                        if (parts[i][j] != s.parts[i][j]) {
                            return false;
                        }
                    }
                }
                for (int i = 0; i < pieces.length; i++) {
                    if (pieces[i].length != s.pieces[i].length) {
                        return false;
                    }
                    for (int j = 0; j < pieces[i].length; j++) {
                        if (pieces[i][j] != s.pieces[i][j]) {
                            return false;
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }
}
