/*
 * Text-entry cell that turns key presses into characters, keeps the full text, and paints a frame,
 * the visible tail of the text and a blinking cursor. Without a numeric keypad, raw key codes are
 * looked up in a parallel table. With one, the mapped digit codes 200 to 209 (the codes
 * KeyMapper.mapKeyCode gives digit keys) either cycle through letters on repeated presses
 * (multi-tap mode 1) or enter digits directly (mode 0). keyPressed and deleteLast change the text,
 * while tick must be called once per frame to drive the cursor blink and the timeout that ends a
 * pending commit. preLine, inputOldLine, lastKey and pos carry state from one press to the next.
 */
package runner;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Input cell.
 */
public final class DateCell {

    /**
     * Parallel to keyChars: a code found at index i inserts keyChars[i], so both arrays must keep
     * the same length and order; the last six codes all insert '|'.
     */
    private static int keyCodes[] = {'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p', 'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l',
        'z', 'x', 'c', 'v', 'b', 'n', 'm', ',', '.', ' ', '@', '?', '"', '(', ')', '1', '2', '3', '*', '+', '=', '4', '5',
        '6', '#', '-', '7', '8', '9', '0', ';', ':', '!', 10, 47, -53, -55, -50, -54
    };
    private static char keyChars[] = {'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p', 'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l',
        'z', 'x', 'c', 'v', 'b', 'n', 'm', ',', '.', ' ', '@', '?', '"', '(', ')', '1', '2', '3', '*', '+', '=', '4', '5',
        '6', '#', '-', '7', '8', '9', '0', ';', ':', '!', '|', '|', '|', '|', '|', '|'
    };
    // fields
    private BBMidlet main;
    /**
     * Taken from main.frameRenderer; paint draws the frame only when it is not null.
     */
    private FrameRenderer frameRenderer;
    /**
     * The character appended by the most recent insertKey.
     */
    private char currentKey;
    private Font inputFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    /**
     * inputLine is the full text, preLine is the text before the character now being cycled,
     * inputOldLine is the last completed text that tick restores, and partialLine is the tail of
     * the text that fits the width and is drawn.
     */
    String inputLine = "";
    private String inputOldLine = "";
    private String preLine = "";
    String partialLine = "";
    boolean isShowCursor = true;
    /**
     * Incremented only when a press starts a new character, not when it cycles one; deleteLast
     * sets it to the new text length.
     */
    private int textLength;
    // characters typed since the last space
    private int wordLength;
    /**
     * Index into the multi-tap array of the key being cycled.
     */
    private int pos;
    /**
     * Counts ticks while commitPending is set; at 10 the pending commit ends and the value becomes
     * -1.
     */
    int commitCnt;
    boolean commitPending;
    /**
     * Blink counter advanced by tick and wrapped to 0 at 200.
     */
    private int cursorCnt;
    int maxLength = 35;
    int x;
    int y;
    int width;
    // input method
    private byte input_method;
    // key space
    private static char space[] = {' ', '0'};
    //  key 1
    private static char one[] = {'1'};
    //  key 2
    private static char two[] = {'a', 'b', 'c', '2'};
    //  key 3
    private static char three[] = {'d', 'e', 'f', '3'};
    //  key 4
    private static char four[] = {'g', 'h', 'i', '4'};
    //  key 5
    private static char five[] = {'j', 'k', 'l', '5'};
    //  key 6
    private static char six[] = {'m', 'n', 'o', '6'};
    //  key 7
    private static char seven[] = {'p', 'q', 'r', 's', '7'};
    //  key 8
    private static char eight[] = {'t', 'u', 'v', '8'};
    //  key 9
    private static char nine[] = {'w', 'x', 'y', 'z', '9'};
    /**
     * -1 means the cell is not in edit mode; insertKey always sets it back to -1, and deleteLast
     * does so instead of deleting while it is set.
     */
    private int curKey;
    // last key
    private int lastKey;

    // accepts key input
    private boolean visible = true;
    // draws the field
    private boolean showFrame = true;

    /**
     * Ignores x, y and im: the cell is always placed at 10,60 with width reduced by 20, and it
     * always uses multi-tap mode 1.
     */
    public DateCell(BBMidlet mainMidlet, int x, int y, int width, byte im) {
        this.main = mainMidlet;
        this.frameRenderer = this.main.frameRenderer;
        this.x = 10;
        this.y = 60;
        this.width = width - 20;
        this.inputLine = "";
        this.inputOldLine = "";
        this.preLine = "";
        this.partialLine = "";
        this.isShowCursor = true;
        this.visible = true;
        this.showFrame = true;
        this.curKey = -1;
        this.input_method = 1;
    }

    /**
     * Uses the given position and width as they are and digit mode 0; showCursor decides whether
     * the cursor is shown and tick runs, and im is ignored.
     */
    public DateCell(BBMidlet mainMidlet, int x, int y, int width, byte im, boolean showCursor) {
        this.main = mainMidlet;
        this.frameRenderer = this.main.frameRenderer;
        this.x = x;
        this.y = y;
        this.width = width;
        this.inputLine = "";
        this.inputOldLine = "";
        this.preLine = "";
        this.partialLine = "";
        this.isShowCursor = showCursor;
        this.visible = true;
        this.showFrame = true;
        this.curKey = -1;
        this.input_method = 0;
    }

    /**
     * frameWidth is passed to drawFrame only.
     */
    public final void paint(Graphics g, int frameX, int frameY, int frameWidth, int frameHeight, byte fontTheme, byte im,
            boolean b) {
        if (this.showFrame) { // draw the field
            if (this.frameRenderer != null) {
                // Frame style 1 marks edit mode (cursor shown and curKey set), and style 4 is used
                // otherwise.
                if (this.isShowCursor && this.curKey != -1) {// in edit
                    // mode
                    this.frameRenderer.drawFrame(g, frameX, frameY,
                            frameWidth, frameHeight, (byte) 1, 1, false,
                            (byte) 1);
                } else {// in navigation mode
                    this.frameRenderer.drawFrame(g, frameX, frameY,
                            frameWidth, frameHeight, (byte) 1, 4, false,
                            (byte) 1);
                }
            }
            FrameRenderer.setPaletteColor(g, (byte) 2);
            g.setFont(this.inputFont);
            // Text starts 8 pixels in and is centred vertically; for example, a height of 30 and a
            // font height of 14 put it at y+8.
            g.drawString(this.partialLine, frameX + 8, frameY
                    + (frameHeight - this.inputFont.getHeight()) / 2, 0);
            if (this.isShowCursor) { // show cursor
                // The cursor is drawn when cursorCnt%10 is 0 to 5, so on 6 of every 10 ticks and
                // only outside edit mode, just after the end of the visible text.
                if (this.cursorCnt % 10 <= 5 && this.curKey == -1) {
                    FrameRenderer.setPaletteColor(g, (byte) 2);
                    g.drawLine(frameX + 8 + this.inputFont.stringWidth(this.partialLine),
                            frameY + (frameHeight - this.inputFont.getHeight()) / 2,
                            frameX + 8 + this.inputFont.stringWidth(this.partialLine),
                            frameY + (frameHeight + this.inputFont.getHeight()) / 2);
                }
            }
        }
    }

    public final void tick() {
        // Cells built with showCursor false never blink and never run the commit timeout.
        if (this.isShowCursor) {
            this.cursorCnt++;
            if (this.cursorCnt >= 200) {
                this.cursorCnt = 0;
            }
            if (this.commitPending) { // keep commit
                // commitCnt increases only while it is between 0 and 9, so a value of -1 left by
                // an earlier timeout stays -1 unless it is reset elsewhere.
                if (this.commitCnt >= 0 && this.commitCnt <= 9) {
                    this.commitCnt++;
                }
                // After 10 ticks the text falls back to inputOldLine, pos goes back to 0, and
                // lastKey becomes -100, which matches no key, so the next press starts a new
                // character.
                if (this.commitCnt >= 10) {
                    this.commitPending = false;
                    this.pos = 0;
                    this.commitCnt = -1;
                    this.lastKey = -100;
                    this.inputLine = this.inputOldLine;
                    this.preLine = this.inputOldLine;
                    this.partialLine = this.inputLine;
                }
            }
        }
    }

    public final void keyPressed(int key) {
        // Mode 1 accepts every key; mode 0 accepts every key on a numeric keypad, and otherwise
        // only the raw codes '0' to '9'.
        if (this.visible
                && (this.input_method == 1 || this.input_method == 0
                && (FortuneCanvas.numericKeypad || key >= Canvas.KEY_NUM0 && key <= Canvas.KEY_NUM9))) {
            this.insertKey(key);
        }
    }

    public final void deleteLast() {
        if (this.visible) {
            char lastChar = ' ';
            String tmp = this.inputLine;
            String preTmp = this.preLine;
            String inputTmp = this.inputOldLine;
            // Removes one character only outside edit mode; in edit mode the press just leaves
            // edit mode, and with empty text nothing is removed.
            if (tmp.length() > 0 && this.curKey == -1) { // normal delete
                tmp = this.inputLine.substring(0, this.inputLine.length() - 1);
                this.textLength = tmp.length();
                if (tmp.length() == 0) {
                    lastChar = ' ';
                } else {
                    lastChar = tmp.charAt(tmp.length() - 1);
                }
                inputTmp = tmp;
                preTmp = tmp;
                // the next press starts a new character, as after the tick timeout
                this.lastKey = -100;
            } else if (this.curKey != -1) { // delete current commit
                this.curKey = -1;
            }
            this.inputLine = tmp;
            this.preLine = preTmp;
            this.inputOldLine = inputTmp;
            // Display text is refitted to the width minus 10, the same margin insertKey uses.
            this.partialLine = this.fitText(tmp, this.width - 10);
            if (lastChar == ' ') {
                this.wordLength = 0;
            } else {
                this.wordLength = 1;
            }
        }
    }

    private void advanceCycle(char[] chars) {
        // pos may briefly equal chars.length, but insertKey then applies pos %= length, so it
        // becomes 0. For key 2 (length 4), repeated presses give pos 0,1,2,3,4→0, which enters
        // 'a','b','c','2','a'.
        if (pos < chars.length) {
            pos++;
        } else if (pos == chars.length) {
            pos = 0;
        }
    }

    private void insertKey(int key) {
        char currentChar = ' ';
        String tmpLine = null;
        String preTmp = this.preLine, inputTmp = this.inputOldLine;
        // Starts from the stored count and grows only when a press begins a new character.
        int snapshotCnt = this.textLength;
        // qwerty keypad
        if (!FortuneCanvas.numericKeypad) {
            // Linear search; an unknown code leaves currentChar as a space, which is still
            // appended.
            for (int i = 0; i < DateCell.keyCodes.length; i++) {
                if (key == DateCell.keyCodes[i]) {
                    currentChar = DateCell.keyChars[i];
                    break;
                }
            }
            this.currentKey = currentChar;
            ++snapshotCnt;
            // Each full-keyboard press appends to the whole stored text, so there is no cycling.
            preTmp = inputTmp;
            // common keypad
        } else {
            // A different key starts a new character at pos 0 on top of the whole stored text; for
            // example, after "h", a press of key 2 gives "ha".
            if (this.lastKey != key) {
                this.lastKey = key;
                this.pos = 0;
                snapshotCnt++;
                preTmp = inputTmp;
            } else {
                // The same key again in mode 1 keeps preLine as the base, so the last character is
                // replaced; pressing key 2 again after "ha" gives "hb".
                if (this.input_method == 1) {
                    switch (lastKey) {
                        case 200:
                            this.advanceCycle(space);
                            break;
                        case 201:
                            this.advanceCycle(one);
                            break;
                        case 202:
                            this.advanceCycle(two);
                            break;
                        case 203:
                            this.advanceCycle(three);
                            break;
                        case 204:
                            this.advanceCycle(four);
                            break;
                        case 205:
                            this.advanceCycle(five);
                            break;
                        case 206:
                            this.advanceCycle(six);
                            break;
                        case 207:
                            this.advanceCycle(seven);
                            break;
                        case 208:
                            this.advanceCycle(eight);
                            break;
                        case 209:
                            this.advanceCycle(nine);
                            break;
                    }
                } else if (this.input_method == 0) { // digit input
                    // In digit mode a repeated key still starts a new character, so every press
                    // appends.
                    this.lastKey = key;
                    this.pos = 0;
                    snapshotCnt++;
                    preTmp = inputTmp;
                }

            }
            // Cleared on every numeric press so the tick timeout cannot fire while entry
            // continues.
            this.commitPending = false;

            char currentKey = ' ';

            // Codes outside 200 to 209 match no case and leave a space as the character.
            if (this.input_method == 1) {
                switch (this.lastKey) {
                    case 200:// 0
                        this.pos %= space.length;
                        currentKey = space[this.pos];
                        break;
                    case 201:// 1
                        this.pos %= one.length;
                        currentKey = one[this.pos];
                        break;
                    case 202:// 2
                        this.pos %= two.length;
                        currentKey = two[this.pos];
                        break;
                    case 203:// 3
                        this.pos %= three.length;
                        currentKey = three[this.pos];
                        break;
                    case 204:// 4
                        this.pos %= four.length;
                        currentKey = four[this.pos];
                        break;
                    case 205:// 5
                        this.pos %= five.length;
                        currentKey = five[this.pos];
                        break;
                    case 206:// 6
                        this.pos %= six.length;
                        currentKey = six[this.pos];
                        break;
                    case 207:// 7
                        this.pos %= seven.length;
                        currentKey = seven[this.pos];
                        break;
                    case 208:// 8
                        this.pos %= eight.length;
                        currentKey = eight[this.pos];
                        break;
                    case 209:// 9
                        this.pos %= nine.length;
                        currentKey = nine[this.pos];
                        break;
                }
            } else {
                switch (this.lastKey) {
                    case 200:// 0
                        currentKey = '0';
                        break;
                    case 201:// 1
                        currentKey = '1';
                        break;
                    case 202:// 2
                        currentKey = '2';
                        break;
                    case 203:// 3
                        currentKey = '3';
                        break;
                    case 204:// 4
                        currentKey = '4';
                        break;
                    case 205:// 5
                        currentKey = '5';
                        break;
                    case 206:// 6
                        currentKey = '6';
                        break;
                    case 207:// 7
                        currentKey = '7';
                        break;
                    case 208:// 8
                        currentKey = '8';
                        break;
                    case 209:// 9
                        currentKey = '9';
                        break;
                }
            }
            this.currentKey = currentKey;
        }
        // Base plus new character: the whole old text for a new character, or preLine when
        // cycling.
        tmpLine = preTmp + this.currentKey;
        if (this.currentKey == ' ') {
            this.wordLength = 0;
        } else {
            this.wordLength++;
        }
        // Any insertion leaves edit mode.
        if (this.curKey != -1) {
            this.curKey = -1;
        }
        this.inputLine = tmpLine;
        this.preLine = preTmp;
        // Updated on every insert so a later timeout in tick restores this text, including the
        // current cycled character.
        this.inputOldLine = tmpLine;
        this.textLength = snapshotCnt;
        this.partialLine = this.fitText(this.inputLine, this.width - 10);
    }

    /**
     * Returns the whole text if it fits, otherwise the longest tail whose summed character widths
     * stay below maxWidth. For example, with 6-pixel characters and maxWidth 20, the sums run
     * 6,12,18,24, so the last 3 characters are kept. It returns an empty string if the character
     * sum never reaches maxWidth.
     */
    private String fitText(String srcText, int maxWidth) {
        String piece = "";
        if (this.inputFont.stringWidth(srcText) > maxWidth) {
            int sum = 0;
            for (int i = srcText.length() - 1; i >= 0; i--) {
                sum += this.inputFont.charWidth(srcText.charAt(i));
                if (sum >= maxWidth) {
                    return srcText.substring(i + 1, srcText.length());
                }
            }
            return piece;
        }
        piece = srcText;
        return piece;
    }
}
