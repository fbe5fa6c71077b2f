package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Text rendering using a bitmap font image with one glyph per row
public final class Renderer {
    // height of a text line and of each glyph row in the font image
    public int lineHeight = 25;

    // font image holding the glyphs
    private Image glyphImage = null;
    // row of each character in the font image
    private byte[] glyphRow = new byte[128];
    // advance width of each character
    private byte[] glyphWidth = new byte[128];
    // horizontal drawing offset of each character
    private byte[] glyphOffsetX = new byte[128];

    // load font bitmap and initialize glyph lookup table in preparation of use
    public final boolean loadImage(String imagePath) {
        // If the image cannot be loaded, the method returns false before the glyph tables are
        // filled.
        try {
            glyphImage = Image.createImage(imagePath);
        } catch (IOException ioe) {
            return false;
        }
        // Only the digits '0' to '9' get table entries. Every other character keeps row 0, width 0
        // and offset 0.
        initGlyphTables();
        return true;
    }

    // draws a single line of text starting at x, y
    // align 0=left, 1=center, 2=right
    private int drawText(Graphics g, String text, int x, int y,
            int maxWidth, int align, boolean clamp) {
        int chars = text.length();
        int[] indices = new int[chars];
        int penX = x;

        // index string and calculate width
        int totalWidth = 0;
        int c = 0;
        while (c < chars) {
            // Each character indexes the 128-entry tables directly, so text must hold only
            // characters below 128.
            indices[c] = text.charAt(c);
            totalWidth += glyphWidth[indices[c]];
            c++;
        }
        // One extra pixel is added to the line width. For example, "12" measures 18 + 18 + 1 = 37.
        totalWidth++;

        // constrain horizontally based on alignment mode
        if (align == 1) {
            // center
            penX = x + (maxWidth / 2) - (totalWidth / 2);
        } else if (align == 2) {
            // right
            penX = penX - totalWidth;
        }
        // keep the whole line inside the screen
        if (clamp) {
            if (penX < 0) {
                penX = 0;
            } else if (penX + totalWidth > GameEngine.screenWidth) {
                penX = GameEngine.screenWidth - totalWidth;
            }
        }

        // clip to the line rectangle
        int c2 = 0;
        // Drawing is limited to the line rectangle, so each blit of the whole font image shows
        // only the band at y.
        g.setClip(penX, y, totalWidth, lineHeight);

        while (c2 < chars) {
            int charIndex = indices[c2];
            byte charWidth = glyphWidth[charIndex];
            // skip glyphs fully off screen, no point drawing invisible characters
            if (penX >= -charWidth && penX <= GameEngine.screenWidth + charWidth) {
                // The font image is shifted up so the glyph's row lands at y. Digit '3' (row 3)
                // with lineHeight 25 is drawn at y - 75. In MIDP, anchor 0 means top-left.
                g.drawImage(glyphImage, penX - glyphOffsetX[charIndex],
                        y - glyphRow[charIndex] * lineHeight, 0);
            }
            // advance cursor using the variable-width value for this character
            penX += charWidth;
            // a space restarts the clip rectangle at the new pen position
            if (charIndex == 32) {
                g.setClip(penX, y, totalWidth, lineHeight);
            }
            c2++;
        }

        // restore full screen clip
        g.setClip(0, 0, GameEngine.screenWidth, GameEngine.screenHeight);
        // The returned width includes the extra pixel.
        return totalWidth;
    }

    // draw an array of text lines, one below the other, optionally anchored at the bottom
    // align 0=left, 1=center, 2=right
    public final void drawLines(Graphics g, String[] lines, int x, int y,
            int maxWidth, boolean fromBottom, int align, boolean clamp) {
        // A null array, a zero maxWidth or a null Graphics draws nothing.
        if (lines == null) {
            return;
        }
        if (maxWidth == 0) {
            return;
        }
        if (g == null) {
            return;
        }

        int lineCount = lines.length;
        int lineY = y;
        // from bottom so subtract line heights from anchored y position
        if (fromBottom) {
            // Example: three lines, lineHeight 25 and y 300 start at 300 - 75 - 1 = 224, so the
            // last line ends at 299.
            lineY = y - lineHeight * lineCount - 1;
        }

        int ln = 0;
        while (ln < lineCount) {
            drawText(g, lines[ln], x, lineY, maxWidth, align, true);
            lineY += lineHeight;
            ln++;
        }
    }

    // initialize glyph lookup tables for the digits 0-9 with hardcoded values
    private void initGlyphTables() {
        // Digit n sits on row n of the font image. Every digit advances 18 pixels and is drawn 1
        // pixel left of the pen.
        glyphRow[48] = 0;
        glyphWidth[48] = 18;
        glyphOffsetX[48] = 1;
        glyphRow[49] = 1;
        glyphWidth[49] = 18;
        glyphOffsetX[49] = 1;
        glyphRow[50] = 2;
        glyphWidth[50] = 18;
        glyphOffsetX[50] = 1;
        glyphRow[51] = 3;
        glyphWidth[51] = 18;
        glyphOffsetX[51] = 1;
        glyphRow[52] = 4;
        glyphWidth[52] = 18;
        glyphOffsetX[52] = 1;
        glyphRow[53] = 5;
        glyphWidth[53] = 18;
        glyphOffsetX[53] = 1;
        glyphRow[54] = 6;
        glyphWidth[54] = 18;
        glyphOffsetX[54] = 1;
        glyphRow[55] = 7;
        glyphWidth[55] = 18;
        glyphOffsetX[55] = 1;
        glyphRow[56] = 8;
        glyphWidth[56] = 18;
        glyphOffsetX[56] = 1;
        glyphRow[57] = 9;
        glyphWidth[57] = 18;
        glyphOffsetX[57] = 1;
    }
}
