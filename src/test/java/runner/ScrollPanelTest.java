/*
 * Checks ScrollPanel's digit sum, row movement with wrap-around, text scrolling clamped to the
 * box, and choosing a loaded entry or the message by index.
 */
package runner;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ScrollPanelTest {

    @Test
    public void digitSumAddsTheDigitsOfUpToFourPlaces() {
        assertEquals(7, ScrollPanel.digitSum(7));
        // 4 + 7 = 11; 1 + 9 + 9 + 8 = 27.
        assertEquals(11, ScrollPanel.digitSum(47));
        assertEquals(27, ScrollPanel.digitSum(999));
        assertEquals(27, ScrollPanel.digitSum(1998));
    }

    @Test
    public void listRowWrapsAndTextScrollsWithinItsBox() throws Exception {
        FortuneCanvas canvas = Emulator.canvas();
        ScrollPanel panel = new BoiHtPanel(canvas.midlet, canvas);
        panel.setupScene();
        // From row 0, moveDown wraps to the last row, 2, and moveUp wraps back to 0.
        panel.moveDown();
        assertEquals(2, panel.pageIndex);
        panel.moveUp();
        assertEquals(0, panel.pageIndex);

        panel.loadEntry("Data/hoten0", 1);
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < 40; i++) {
            text.append("m\u1ed9t d\u00f2ng ch\u1eef\n");
        }
        // Forty short lines replace the loaded text so the page is taller than its box.
        panel.pageText = text.toString();
        panel.layoutPageText(200);
        panel.mode = 2;
        // On the page, moveDown at the top stays at originY.
        panel.moveDown();
        assertEquals(panel.originY, panel.scrollY);
        // A hundred moveUp calls are more than enough to reach the clamp.
        for (int i = 0; i < 100; i++) {
            panel.moveUp();
        }
        // 40 lines and 10 more below a box of 230: the last line rests at the box's foot
        assertEquals(50 + 230 - 50 * 15, panel.scrollY);
    }

    @Test
    public void selectByIndexShowsTheLoadedEntryOrTheMessage() throws Exception {
        ScrollPanel panel = new NumerologyScreen(Emulator.canvas());
        panel.loadEntry("Data/ngaysinh1", 3);
        panel.loadEntry("Data/ngaysinh1", 4);
        // The first entry loaded, for index 3, is the one selected.
        panel.selectByIndex(3);
        assertEquals(((Option) panel.entries.firstElement()).label, panel.pageText);
        panel.emptyText = "Th\u00e1ng kh\u00f4ng h\u1ee3p l\u1ec7";
        // -1 shows the message instead of an entry.
        panel.selectByIndex(-1);
        assertEquals(panel.emptyText, panel.pageText);
    }
}
