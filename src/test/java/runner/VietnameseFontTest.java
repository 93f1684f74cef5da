/*
 * Checks VietnameseFont on small off-screen images: drawWrapped returns the offset where it
 * stopped, cuts and centres a word wider than its box, and getTextHeight wraps bold text sooner
 * than plain.
 */
package runner;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class VietnameseFontTest {
    private static final int RED = 0xFFFF0000;

    @Test
    public void drawWrappedFillsEveryLineOfItsBoxFromTheOffset() throws Exception {
        Emulator.canvas();
        // One 100x15 image: room for one 15-pixel line.
        Graphics g = Image.createImage(100, 15).getGraphics();
        // a box of one line holds one line
        assertEquals(2, VietnameseFont.drawWrapped(g, "ab", 0, 2, RED, (byte) 1, (byte) 0, (byte) 0, 0, 0, 100, 15));
        // the next page starts at the offset given
        assertEquals(5, VietnameseFont.drawWrapped(g, "ab\ncd", 3, 2, RED, (byte) 1, (byte) 0, (byte) 0, 0, 0, 100, 15));
    }

    @Test
    public void aWordWiderThanTheBoxIsCutAndCentredInIt() throws Exception {
        Emulator.canvas();
        Image image = Image.createImage(100, 15);
        VietnameseFont.drawWrapped(image.getGraphics(), "mmmmmmmmmmmmmmmmmmmm", 0, 20, RED, (byte) 1, (byte) 0,
                (byte) 1, 20, 0, 60, 15);
        int[] row = new int[100];
        // Row 6 lies inside the 15-pixel line.
        image.getRGB(row, 0, 100, 0, 6, 100, 1);
        int left = 0;
        while (left < 100 && row[left] != RED) {
            left++;
        }
        int right = 99;
        while (right > 0 && row[right] != RED) {
            right--;
        }
        // seven 8-pixel letters fit the 60 pixels, two pixels either side
        assertEquals(22, left);
        assertEquals(77, right);
    }

    @Test
    public void boldTextIsMeasuredWithItsWiderLetters() throws Exception {
        // five m: 40 pixels plain, 50 bold
        assertEquals(15, VietnameseFont.getTextHeight("mmmmm", 45, (byte) 1, (byte) 0));
        // Plain fits one line of 15, bold wraps to two, 30.
        assertEquals(30, VietnameseFont.getTextHeight("mmmmm", 45, (byte) 1, (byte) 1));
    }
}
