package runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NumerologyScreenTest {
    private static final String BAD_MONTH = "Th\u00e1ng kh\u00f4ng h\u1ee3p l\u1ec7";

    @Test
    public void eachTopicShowsThePageOfTheDateOrTheMessage() throws Exception {
        FortuneCanvas canvas = Emulator.canvas();
        NumerologyScreen dates = (NumerologyScreen) canvas.readings[1];
        // by the whole date: 15, RIGHT, 8, RIGHT, 1990 gives 2013, so 6
        Emulator.press(canvas, -2, -5, -2, -5, '1', '5', -4, '8', -4, '1', '9', '9', '0', -5);
        assertEquals(2, dates.mode);
        assertEquals("Ng\u00e0y sinh - S\u1ed1 6", ((Option) dates.entries.lastElement()).value);

        // by the month alone: 12
        Emulator.press(canvas, -7, -1, -5, '1', '2', -5);
        assertEquals("Th\u00e1ng 12", ((Option) dates.entries.lastElement()).value);

        // a whole date with the month left empty: the message, and no title from the page before
        Emulator.press(canvas, -7, -2, -5, '1', '5', -4, -4, '1', '9', '9', '0', -5);
        assertEquals(2, dates.mode);
        assertEquals(BAD_MONTH, dates.pageText);
        int[] screen = Emulator.screen(canvas);
        for (int i = 50 * 240; i < 280 * 240; i++) {
            assertTrue(screen[i] != 0xFFFFFF00);
        }

        // back to the list, UP to the first row and UP again: the last row, the list where it was
        Emulator.press(canvas, -7, -1, -1);
        assertEquals(2, dates.pageIndex);
        assertEquals(0xFF336699, Emulator.screen(canvas)[80 * 240 + 35]);

        Emulator.press(canvas, -2, -7, -1);
        assertEquals(0, dates.pageIndex);
    }

    @Test
    public void dateReducesToOneDigitOrSetsItsMessage() throws Exception {
        NumerologyScreen dates = new NumerologyScreen(Emulator.canvas());
        // 1 + 1 + 1997 = 1999, then 28, then 10, then 1; the following digit is 2
        assertDate(dates, 1, 0, "1", "1", "1997");
        assertDate(dates, 2, 1, "1", "1", "1997");
        // 9 + 9 + 1980 = 1998, then 27, then 9, whose following digit wraps to 1
        assertDate(dates, 1, 1, "9", "9", "1980");

        assertDate(dates, -1, 0, "", "1", "2000");
        assertEquals(" Ng\u00e0y kh\u00f4ng h\u1ee3p l\u1ec7", dates.emptyText);
        assertDate(dates, -1, 0, "32", "1", "2000");
        assertEquals(" Ng\u00e0y kh\u00f4ng h\u1ee3p l\u1ec7", dates.emptyText);
        assertDate(dates, -1, 0, "1", "13", "2000");
        assertEquals(BAD_MONTH, dates.emptyText);
        assertDate(dates, -1, 0, "1", "1", "10000");
        assertEquals("N\u0103m kh\u00f4ng h\u1ee3p l\u1ec7", dates.emptyText);
        assertDate(dates, -1, 0, "1", "1", "");
        assertEquals("N\u0103m kh\u00f4ng h\u1ee3p l\u1ec7", dates.emptyText);

        assertDate(dates, 12, 0, "12");
        assertDate(dates, -1, 0, "13");
        assertEquals(BAD_MONTH, dates.emptyText);
        assertDate(dates, -1, 0, "");
        assertEquals(BAD_MONTH, dates.emptyText);
    }

    // Types each part into its cell, on the keypad, and checks the digit that computeDateNumber leaves.
    private static void assertDate(NumerologyScreen dates, int expected, int digits, String... parts) {
        dates.fillCells(parts.length, 60, 25, 60, 10);
        for (int i = 0; i < parts.length; i++) {
            DateCell cell = (DateCell) dates.cells.elementAt(i);
            for (int j = 0; j < parts[i].length(); j++) {
                cell.keyPressed(200 + parts[i].charAt(j) - '0');
            }
        }
        dates.computeDateNumber(digits);
        assertEquals(expected, dates.itemIndex);
    }
}
