/*
 * A canvas that paints nothing; its constructor ignores the key mapper it receives.
 */
package runner;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class BlankCanvas2 extends Canvas {
    BlankCanvas2(KeyMapper keyMapper) {
    }

    @Override
    protected final void paint(Graphics g) {
    }
}
