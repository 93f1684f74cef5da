package runner;

import javax.microedition.lcdui.Graphics;

/**
 * Draws the frames of the text cells and holds the program's few fixed colours.
 */
public final class FrameRenderer {
    // 0 background, 1 cell fill, 2 cell text, 3 frame while editing, 4 frame otherwise
    private static final int[] PALETTE = {0x202040, 0xFFFFFF, 0x000000, 0xFF9900, 0x6080C0};

    /**
     * Fills the cell with the colour fill and draws border rings around it, in the colour of style
     * 1 (editing) or of any other style.
     */
    public final void drawFrame(Graphics g, int x, int y, int width, int height, byte fill, int style,
            boolean shadow, byte border) {
        setPaletteColor(g, fill);
        g.fillRect(x, y, width, height);
        setPaletteColor(g, (byte) (style == 1 ? 3 : 4));
        for (int i = 0; i < border; i++) {
            g.drawRect(x + i, y + i, width - 1 - 2 * i, height - 1 - 2 * i);
        }
    }

    public static void setPaletteColor(Graphics g, byte index) {
        g.setColor(PALETTE[index]);
    }
}
