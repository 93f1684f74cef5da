/*
 * Runs the whole interface on one full-screen canvas: a first screen choosing between two
 * readings, then, for the chosen ScrollPanel, its list (mode 0), a step of DateCell text cells,
 * and its page (mode 2). Three fields decide what is shown: panel null means the first screen, a
 * non-null cells vector means the typing step, and otherwise the panel's mode picks list or page.
 * keyPressed, paint and the frame loop's tick all hold the canvas lock, so cells and focus never
 * change while a cell is ticked or drawn. showPage turns what was typed into a loaded, laid-out
 * page.
 */
package runner;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The program's one full-screen canvas. Its first screen lists the two readings; a reading goes
 * from its list (panel mode 0) through its text cells to its page (panel mode 2). Every raw key
 * code is turned into the program's code by KeyMapper, and a frame loop ticks the cell being typed
 * in and repaints.
 */
public final class FortuneCanvas extends Canvas implements Runnable {
    /**
     * Row titles of the first screen, in the same order as readings and FOLDERS, so choice indexes
     * all three.
     */
    private static final String[] READINGS = {"B\u00f3i h\u1ecd t\u00ean", "B\u00f3i ng\u00e0y sinh"};
    /**
     * Page folders of each reading; showPage appends the list row, so row 2 of the second reading
     * reads from Data/ngaysinh2.
     */
    private static final String[] FOLDERS = {"Data/hoten", "Data/ngaysinh"};
    private static final int CELL_HEIGHT = 24;

    // true for a phone keypad; false once the handset sends a letter's code
    static boolean numericKeypad = true;
    /**
     * Used to build letter cells and to end the application.
     */
    BBMidlet midlet;
    String imagePath = "/Image/";
    int screenWidth;
    int screenHeight;
    /**
     * Bottom bar, drawn last on every frame.
     */
    Image menuImage;
    final ScrollPanel[] readings;
    // row of the first screen, and the open reading (null on the first screen)
    private int choice;
    private ScrollPanel panel;
    // the cells being typed in (null outside that step) and the one in focus
    private Vector cells;
    private int focus;
    /**
     * Cleared only when the first screen's back key ends the application, which also stops the
     * frame loop.
     */
    private boolean running = true;

    /**
     * Full-screen mode is set before the size is read, so the width and height cover the whole
     * display. A failed image load propagates to BBMidlet.startApp. Each reading is built once and
     * kept, so reopening one finds its list row where it was left. The frame thread starts last,
     * after every field it reads is set.
     */
    public FortuneCanvas(BBMidlet midlet) throws IOException {
        this.midlet = midlet;
        setFullScreenMode(true);
        this.screenWidth = getWidth();
        this.screenHeight = getHeight();
        this.menuImage = Image.createImage("/Image/thanhmenu.png");
        VietnameseFont.loadFontImage();
        this.readings = new ScrollPanel[] {new BoiHtPanel(midlet, this), new NumerologyScreen(this)};
        for (int i = 0; i < this.readings.length; i++) {
            this.readings[i].setupScene();
            this.readings[i].hasMarker = true;
        }
        new Thread(this).start();
    }

    /**
     * About ten times a second, ticks the focused cell so a typed letter is ended after its pause,
     * then repaints. An interrupt ends the loop at once.
     */
    public void run() {
        while (this.running) {
            synchronized (this) {
                if (this.cells != null) {
                    ((DateCell) this.cells.elementAt(this.focus)).tick();
                }
            }
            repaint();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    protected synchronized void keyPressed(int keyCode) {
        // A letter code means a full keyboard; the flag is static and never set back here, so
        // cells from then on get raw codes.
        if (keyCode >= 'a' && keyCode <= 'z') {
            numericKeypad = false;
        }
        int key = KeyMapper.getInstance().mapKeyCode(keyCode);
        // Fire (225) and the mapped left soft key (-201) both select.
        boolean select = key == -201 || key == 225;
        if (this.panel == null) {
            // With two readings, 1 - choice toggles between 0 and 1, so both directions do the
            // same.
            if (key == 221 || key == 222) {
                this.choice = 1 - this.choice;
            } else if (select) {
                this.panel = this.readings[this.choice];
                // A reading always reopens at its list, whatever mode it was left in.
                this.panel.mode = 0;
            } else if (key == -202) {
                this.running = false;
                this.midlet.notifyDestroyed();
            }
        } else if (this.cells != null) {
            DateCell cell = (DateCell) this.cells.elementAt(this.focus);
            if (select) {
                showPage();
            } else if (key == -202) {
                // Back deletes the last character; only on an empty cell does it leave the typing
                // step for the list.
                if (cell.inputLine.length() == 0) {
                    this.cells = null;
                } else {
                    cell.deleteLast();
                }
            } else if (key == 223 || key == 224) {
                cell.isShowCursor = false;
                // Left (223) and right (224) move focus, clamped to the cells: with three cells,
                // right from index 2 stays at 2. The cursor flag follows the focus.
                this.focus = Math.max(0, Math.min(this.cells.size() - 1, this.focus + (key == 223 ? -1 : 1)));
                ((DateCell) this.cells.elementAt(this.focus)).isShowCursor = true;
            } else if (numericKeypad ? key >= 200 && key <= 209 : keyCode > 0) {
                cell.keyPressed(numericKeypad ? key : keyCode);
                // Restarts the commit countdown, so ten more frame ticks must pass before the
                // letter ends and repeated presses of one key keep cycling it.
                cell.commitPending = true;
                cell.commitCnt = 0;
            }
        } else if (key == 222) {
            this.panel.moveUp();
        } else if (key == 221) {
            this.panel.moveDown();
        } else if (key == -202) {
            // Back from the page returns to the list; back from the list returns to the first
            // screen.
            if (this.panel.mode == 0) {
                this.panel = null;
            } else {
                this.panel.mode = 0;
            }
        } else if (select && this.panel.mode == 0) {
            openCells();
        }
        repaint();
    }

    private void openCells() {
        // Names get one letter cell, kept as the panel's inputField, which is where showPage reads
        // the text.
        if (this.panel instanceof BoiHtPanel) {
            BoiHtPanel names = (BoiHtPanel) this.panel;
            names.inputField = new DateCell(this.midlet, 10, 60, this.screenWidth, (byte) 1);
            this.cells = new Vector();
            this.cells.addElement(names.inputField);
        } else {
            NumerologyScreen dates = (NumerologyScreen) this.panel;
            // Dates get one cell on list row 0 and three on the other rows.
            if (dates.pageIndex == 0) {
                dates.fillCells(1, 60, 90, 60, 0);
            } else {
                dates.fillCells(3, 60, 25, 60, 10);
            }
            // Shares the panel's own vector, so what is typed is what computeDateNumber reads.
            this.cells = dates.cells;
        }
        this.focus = 0;
    }

    private void showPage() {
        String folder = FOLDERS[this.choice] + this.panel.pageIndex;
        try {
            if (this.panel instanceof BoiHtPanel) {
                BoiHtPanel names = (BoiHtPanel) this.panel;
                names.computeNameNumber(names.pageIndex, names.inputField.inputLine);
                // Entries are cleared first so a page from an earlier visit can't stay selected.
                names.entries.removeAllElements();
                names.loadEntry(folder, names.nameNumber);
                names.selectEntry(names.nameNumber);
            } else {
                NumerologyScreen dates = (NumerologyScreen) this.panel;
                // Row 2 passes 1 as the argument, the other rows 0.
                dates.computeDateNumber(dates.pageIndex == 2 ? 1 : 0);
                dates.entries.removeAllElements();
                // An itemIndex of -1 marks input that failed its checks: nothing is loaded and the
                // page shows the message computeDateNumber set.
                if (dates.itemIndex != -1) {
                    dates.loadEntry(folder, dates.itemIndex);
                }
                dates.selectEntry(dates.itemIndex);
            }
        } catch (IOException e) {
            // A failed load is only printed; the page is still laid out and shown.
            e.printStackTrace();
        }
        // Leaves originX of margin on each side, e.g. 20 on a 240-pixel screen gives 200.
        int width = this.screenWidth - 2 * this.panel.originX;
        this.panel.layoutPageTitle(width);
        this.panel.layoutPageText(width);
        // Each new page starts scrolled to the top of its text.
        this.panel.scrollY = this.panel.originY;
        this.panel.mode = 2;
        // Ending the typing step lets the next paint draw the page.
        this.cells = null;
    }

    protected synchronized void paint(Graphics g) {
        // The clip is reset here and after each panel part, since the panel may narrow it.
        g.setClip(0, 0, this.screenWidth, this.screenHeight);
        FrameRenderer.setPaletteColor(g, (byte) 0);
        g.fillRect(0, 0, this.screenWidth, this.screenHeight);
        if (this.panel == null) {
            // Row i's text sits at y 120 + 30i; the selected row gets a palette-4 bar 24 high from
            // six pixels above, inset 30 each side: row 1 fills y 144 to 167.
            for (int i = 0; i < READINGS.length; i++) {
                if (i == this.choice) {
                    FrameRenderer.setPaletteColor(g, (byte) 4);
                    g.fillRect(30, 114 + i * 30, this.screenWidth - 60, 24);
                }
                drawCentred(g, READINGS[i], 120 + i * 30);
            }
        } else {
            drawCentred(g, READINGS[this.choice], 14);
            if (this.cells != null) {
                // Above the cells, the title of the list row being filled in.
                drawCentred(g, (String) this.panel.itemList.elementAt(this.panel.pageIndex), 36);
                for (int i = 0; i < this.cells.size(); i++) {
                    DateCell cell = (DateCell) this.cells.elementAt(i);
                    cell.paint(g, cell.x, cell.y, cell.width, CELL_HEIGHT, (byte) 0, (byte) 0, false);
                }
            } else if (this.panel.mode == 0) {
                this.panel.paintList(g, this.panel.itemList, this.panel.pageIndex, this.panel.frameWidth,
                        this.panel.frameHeight);
                g.setClip(0, 0, this.screenWidth, this.screenHeight);
                drawSlider(g);
            } else {
                this.panel.paintTop(g, this.screenWidth - 2 * this.panel.originX);
            }
            g.setClip(0, 0, this.screenWidth, this.screenHeight);
        }
        g.drawImage(this.menuImage, 0, this.screenHeight, Graphics.LEFT | Graphics.BOTTOM);
    }

    // The birth-date list's slider beside its box, the knob placed by the selected row.
    private void drawSlider(Graphics g) {
        // Only a panel with slider pixels draws one.
        if (this.panel.trackPixels == null) {
            return;
        }
        int x = this.panel.listX + this.panel.frameWidth + 2;
        // The array holds whole rows, so its length over the 60-row height gives the width.
        int width = this.panel.trackPixels.length / Constants.NS_TOP_TRACK;
        g.drawRGB(this.panel.trackPixels, 0, width, x, this.panel.listY, width, Constants.NS_TOP_TRACK, true);
        int knobWidth = this.panel.knobPixels.length / Constants.NS_KNOB;
        // The knob travels the track's 60 rows less its own 20, spread over the rows: with three
        // rows, row 1 puts it 20 down and row 2 puts it 40, its foot on the track's foot. The max
        // stops a one-row list dividing by zero.
        int knobY = this.panel.listY + this.panel.pageIndex * (Constants.NS_TOP_TRACK - Constants.NS_KNOB)
                / Math.max(1, this.panel.itemList.size() - 1);
        g.drawRGB(this.panel.knobPixels, 0, knobWidth, x + (width - knobWidth) / 2, knobY, knobWidth,
                Constants.NS_KNOB, true);
    }

    /**
     * White text across the full screen width, in a box two lines of lineHeights[1] tall starting
     * at y.
     */
    private void drawCentred(Graphics g, String text, int y) {
        VietnameseFont.drawWrapped(g, text, 0, text.length(), 0xFFFFFFFF, (byte) 1, (byte) 0, (byte) 1, 0, y,
                this.screenWidth, 2 * VietnameseFont.lineHeights[1]);
    }
}
