package runner;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The program's MIDlet: holds the page loader and the frame renderer, builds the canvas and shows it.
 */
public final class BBMidlet extends MIDlet {
    PageLoader pageLoader = new PageLoader();
    FrameRenderer frameRenderer = new FrameRenderer();
    private FortuneCanvas canvas;

    protected void startApp() {
        if (this.canvas == null) {
            try {
                this.canvas = new FortuneCanvas(this);
            } catch (IOException e) {
                e.printStackTrace();
                notifyDestroyed();
                return;
            }
        }
        Display.getDisplay(this).setCurrent(this.canvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
