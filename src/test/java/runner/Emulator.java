/*
 * Starts the MIDlet once per test JVM in MicroEmulator's headless host and hands every test the
 * same FortuneCanvas. canvas() polls for the canvas to become the current displayable, press feeds
 * key codes straight to it, and screen paints it off-screen to read its pixels.
 */
package runner;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts runner.BBMidlet once per test JVM in MicroEmulator's headless host and hands out its canvas.
 */
final class Emulator {
    private static FortuneCanvas canvas;

    private Emulator() {
    }

    /**
     * Synchronized so concurrent first calls start the host only once. Polls up to 100 times at
     * 100 ms, about ten seconds, and returns null if the canvas never shows.
     */
    static synchronized FortuneCanvas canvas() throws InterruptedException {
        if (canvas == null) {
            // In-memory record store, the test class loader, and a 240x320 device.
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "--resizableDevice", "240",
                "320", "runner.BBMidlet"});
            for (int i = 0; i < 100 && canvas == null; i++) {
                MIDlet midlet = MIDletBridge.getCurrentMIDlet();
                Displayable current = midlet == null ? null : Display.getDisplay(midlet).getCurrent();
                if (current instanceof FortuneCanvas) {
                    canvas = (FortuneCanvas) current;
                } else {
                    Thread.sleep(100);
                }
            }
        }
        return canvas;
    }

    static void press(FortuneCanvas canvas, int... keyCodes) {
        for (int keyCode : keyCodes) {
            // Calls the synchronized keyPressed on the test thread, so each press finishes before
            // the next.
            canvas.keyPressed(keyCode);
        }
    }

    // What the canvas shows: its ARGB pixels, a row of screenWidth after another.
    static int[] screen(FortuneCanvas canvas) {
        Image image = Image.createImage(canvas.screenWidth, canvas.screenHeight);
        canvas.paint(image.getGraphics());
        // The pixel at column x, row y is at index y * screenWidth + x.
        int[] pixels = new int[canvas.screenWidth * canvas.screenHeight];
        image.getRGB(pixels, 0, canvas.screenWidth, 0, 0, canvas.screenWidth, canvas.screenHeight);
        return pixels;
    }
}
