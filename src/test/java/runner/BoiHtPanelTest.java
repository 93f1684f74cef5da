/*
 * Drives the name reading through key presses on the shared emulator canvas, checking typed text,
 * selected entry and page text for two list rows, then checks computeNameNumber directly with
 * small inputs whose sums are easy to follow.
 */
package runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BoiHtPanelTest {

    @Test
    public void eachMethodShowsThePageOfTheNamesNumber() throws Exception {
        FortuneCanvas canvas = Emulator.canvas();
        BoiHtPanel names = (BoiHtPanel) canvas.readings[0];
        // first method, "ca" on the keypad: c=3, then the letter ends after ten frames and a=1
        Emulator.press(canvas, -5, -5, '2', '2', '2');
        // Holding the canvas lock keeps the frame loop from ticking the same cell while these ten
        // ticks end the letter.
        synchronized (canvas) {
            for (int i = 0; i < 10; i++) {
                names.inputField.tick();
            }
        }
        // One more 2 types a, and fire shows the page from c=3 plus a=1.
        Emulator.press(canvas, '2', -5);
        assertEquals(2, names.mode);
        assertEquals("ca", names.inputField.inputLine);
        assertEquals("C\u00e1ch 1 - S\u1ed1 4", ((Option) names.entries.lastElement()).value);
        assertTrue(names.pageText.indexOf("c\u1ea7n c\u00f9") > 0);

        // back to the list, second method, "bo": b=1, o=4, typed after an m deleted at once
        Emulator.press(canvas, -7, -2, -6, '2', '2', '6', -7, '6', '6', '6', -6);
        assertEquals("bo", names.inputField.inputLine);
        assertEquals("C\u00e1ch 2 - S\u1ed1 5", ((Option) names.entries.lastElement()).value);
        assertTrue(names.pageText.indexOf("t\u1ef1 do") > 0);

        // Back to the list, -1 moves the row back to 0, and back again returns to the first
        // screen.
        Emulator.press(canvas, -7, -1, -7);
        assertEquals(0, names.mode);
        assertEquals(0, names.pageIndex);
    }

    @Test
    public void nameNumberUsesTheMethodsTableAndReducesPastNine() throws Exception {
        FortuneCanvas canvas = Emulator.canvas();
        BoiHtPanel names = new BoiHtPanel(canvas.midlet, canvas);
        // Method 0 gives 3 for "ab", as does method 2, while method 1 gives 1.
        names.computeNameNumber(0, "ab");
        assertEquals(3, names.nameNumber);
        names.computeNameNumber(2, "ab");
        assertEquals(3, names.nameNumber);
        names.computeNameNumber(1, "ab");
        assertEquals(1, names.nameNumber);
        names.computeNameNumber(1, "jt");
        assertEquals(9, names.nameNumber);
        names.computeNameNumber(0, "zzzzz");
        assertEquals(4, names.nameNumber);
        // 99, then 18, then 9
        names.computeNameNumber(0, "rrrrrrrrrrr");
        assertEquals(9, names.nameNumber);
        // Capitals, a space and digits leave 0.
        names.computeNameNumber(0, "AB 12");
        assertEquals(0, names.nameNumber);
    }
}
