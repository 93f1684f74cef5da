/*
 * Checks the codes KeyMapper gives for host key codes: each digit character maps to 200 plus the
 * digit, and each special key to its own code.
 */
package runner;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class KeyMapperTest {

    @Test
    public void hostKeysMapToTheProgramsCodes() throws Exception {
        // The host is started before KeyMapper is asked.
        Emulator.canvas();
        KeyMapper keys = KeyMapper.getInstance();
        for (int digit = 0; digit <= 9; digit++) {
            assertEquals(200 + digit, keys.mapKeyCode('0' + digit));
        }
        assertEquals(211, keys.mapKeyCode('#'));
        assertEquals(212, keys.mapKeyCode('*'));
        assertEquals(-201, keys.mapKeyCode(-6));
        assertEquals(-202, keys.mapKeyCode(-7));
        assertEquals(221, keys.mapKeyCode(-1));
        assertEquals(222, keys.mapKeyCode(-2));
        assertEquals(223, keys.mapKeyCode(-3));
        assertEquals(224, keys.mapKeyCode(-4));
        assertEquals(225, keys.mapKeyCode(-5));
        // -8 and an unmapped letter both give 254.
        assertEquals(254, keys.mapKeyCode(-8));
        assertEquals(254, keys.mapKeyCode('a'));
    }
}
