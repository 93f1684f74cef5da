/*
 * Walks the first screen through the shared canvas: checks the 240x320 size, then reads single
 * pixels after key presses to see which row is highlighted, that each reading opens its list, and
 * that back from the first screen ends the MIDlet.
 */
package runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class FortuneCanvasTest {
    /**
     * Palette colour 4 with full alpha, the first screen's highlight bar.
     */
    private static final int MARKED = 0xFF6080C0;

    @Test
    public void firstScreenMovesBetweenTheReadingsOpensThemAndEnds() throws Exception {
        FortuneCanvas canvas = Emulator.canvas();
        assertEquals(240, canvas.screenWidth);
        assertEquals(320, canvas.screenHeight);
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof BBMidlet);
        // Row 120, column 35 lies inside row 0's bar, which spans y 114 to 137 from x 30.
        assertEquals(MARKED, Emulator.screen(canvas)[120 * 240 + 35]);

        Emulator.press(canvas, -2);
        int[] screen = Emulator.screen(canvas);
        // Row 1's bar spans y 144 to 167, so row 150 is marked and row 120 no longer is.
        assertEquals(MARKED, screen[150 * 240 + 35]);
        assertNotEquals(MARKED, screen[120 * 240 + 35]);

        // fire opens the birth-date list: its slider's knob beside the box
        Emulator.press(canvas, -5);
        assertEquals(0xFFFFCC00, Emulator.screen(canvas)[41 * 240 + 234]);

        // back, UP, and the left soft key opens the name list with its marker on the first row
        Emulator.press(canvas, -7, -1);
        assertEquals(MARKED, Emulator.screen(canvas)[120 * 240 + 35]);
        Emulator.press(canvas, -6);
        assertEquals(0xFF993333, Emulator.screen(canvas)[50 * 240 + 35]);

        // Back from the list returns to the first screen with row 0 still chosen.
        Emulator.press(canvas, -7);
        assertEquals(MARKED, Emulator.screen(canvas)[120 * 240 + 35]);
        // Back on the first screen ends the MIDlet.
        Emulator.press(canvas, -7);
        assertTrue(!(MIDletBridge.getCurrentMIDlet() instanceof BBMidlet));
    }
}
