/*
 * Checks DateCell alone, feeding it program key codes with no canvas: a letter cell cycles a key's
 * letters until another key, a deletion or ten ticks end the letter; a digit cell appends each
 * digit; and with the static keypad flag off both cells take raw character codes.
 */
package runner;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateCellTest {

    private static DateCell letters() throws Exception {
        // Kind 1 is the letter cell, the same one the canvas builds for names.
        return new DateCell(Emulator.canvas().midlet, 10, 60, 240, (byte) 1);
    }

    private static void press(DateCell cell, int... keys) {
        for (int key : keys) {
            cell.keyPressed(key);
        }
    }

    @Test
    public void sameKeyCyclesItsLettersAndAnotherKeyStartsANewOne() throws Exception {
        DateCell cell = letters();
        // Three presses of 2 reach c, a fourth gives the digit 2, and a fifth wraps back to a.
        press(cell, 202, 202, 202);
        assertEquals("c", cell.inputLine);
        press(cell, 202);
        assertEquals("2", cell.inputLine);
        press(cell, 202);
        assertEquals("a", cell.inputLine);
        press(cell, 203);
        assertEquals("ad", cell.inputLine);
        cell.deleteLast();
        assertEquals("a", cell.inputLine);
        // Deleting from an empty cell leaves it empty.
        cell.deleteLast();
        cell.deleteLast();
        assertEquals("", cell.inputLine);
    }

    @Test
    public void tenTicksEndTheLetterSoTheSameKeyStartsANewOne() throws Exception {
        DateCell cell = letters();
        press(cell, 202);
        // Set as the canvas does after each press, to start the countdown.
        cell.commitPending = true;
        cell.commitCnt = 0;
        // Nine ticks are not enough: the next 2 still cycles a to b.
        for (int i = 0; i < 9; i++) {
            cell.tick();
        }
        press(cell, 202);
        assertEquals("b", cell.inputLine);
        cell.commitPending = true;
        cell.commitCnt = 0;
        for (int i = 0; i < 10; i++) {
            cell.tick();
        }
        press(cell, 202);
        assertEquals("ba", cell.inputLine);
    }

    @Test
    public void digitCellAppendsEveryPress() throws Exception {
        // The trailing true makes a digit cell, where every press appends.
        DateCell cell = new DateCell(Emulator.canvas().midlet, 25, 60, 60, (byte) 0, true);
        press(cell, 201, 201, 209);
        assertEquals("119", cell.inputLine);
    }

    @Test
    public void withoutKeypadRawCodesGoThroughTheQwertyTable() throws Exception {
        DateCell cell = letters();
        DateCell digits = new DateCell(Emulator.canvas().midlet, 25, 60, 60, (byte) 0, true);
        // The flag is static and shared by every test in the JVM, so finally restores it.
        FortuneCanvas.numericKeypad = false;
        try {
            press(cell, 'h', 'i', 'i', '%');
            press(digits, 'x', '7');
        } finally {
            FortuneCanvas.numericKeypad = true;
        }
        // The % reached the cell as a space; the digit cell dropped x.
        assertEquals("hii ", cell.inputLine);
        assertEquals("7", digits.inputLine);
    }
}
