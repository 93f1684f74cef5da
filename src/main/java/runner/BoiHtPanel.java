/*
 * Sets up a scrolling list panel whose items come from a bundled text resource, together with a
 * text-entry cell and the images used to draw its track and marker. computeNameNumber turns a
 * lowercase name into a single digit using one of two letter tables and keeps it in nameNumber for
 * later reads. selectEntry routes a pressed index to selectByIndex on the first three pages.
 */
package runner;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class BoiHtPanel extends ScrollPanel {

    /**
     * Holds the last result of computeNameNumber, from 0 to 9; it is reset to 0 at the start of
     * each call.
     */
    int nameNumber;

    /**
     * Built with the five-argument DateCell constructor, which ignores the x and y passed here and
     * uses multi-tap letter input.
     */
    DateCell inputField;

    public BoiHtPanel(BBMidlet midlet, FortuneCanvas mainCanvas) throws IOException {
        super(mainCanvas);
        // Replaces the inherited itemList with the lines read from the resource.
        this.itemList = this.loader.readLines("/Data/dsboihoten.txt");
        this.inputField = new DateCell(midlet, 10, 60, mainCanvas.screenWidth, (byte) 1);
        // These four image loads are not caught, so a missing image makes the constructor throw
        // IOException.
        this.trackTop = Image.createImage("/Image/gocxanh.png");
        this.altTrackTop = Image.createImage("/Image/gochong.png");
        this.trackBottom = Image.createImage("/Image/canhxanh.png");
        this.altTrackBottom = Image.createImage("/Image/canhhong.png");
        try {
            // Only the marker load is caught: if it fails, the trace is printed, marker keeps its
            // earlier value and the panel is still built.
            this.marker = Image.createImage(mainCanvas.imagePath + "controduoi.png");
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        }
    }

    /**
     * Calculates the number of a name, reduced to a single digit, and stores it in nameNumber.
     *
     * @param systemId Letter table to use: 0 or 2 for one table, 1 for the other
     * @param name Name in Latin to calculate.
     */
    public final void computeNameNumber(int systemId, String name) {
        // Both the local sum and the stored number start at 0, so an empty name gives 0.
        int result;
        this.nameNumber = result = 0;
        // Only the lowercase letters a to z add to the sum; uppercase letters, digits, spaces and
        // other characters add nothing.
        for (int i = 0, len = name.length(); i < len; i++) {
            char c = name.charAt(i);
            // Any systemId other than 0, 1 or 2 matches no case, so every letter adds nothing and
            // the result is 0.
            switch (systemId) {
                case 0:
                case 2:
                    // Table for systems 0 and 2: letters take their alphabet position counted in
                    // runs of nine, so a=1, i=9, j=1 and s=1; for example "ab" gives 1+2=3.
                    switch (c) {
                        case 'a':
                        case 'j':
                        case 's':
                            result += 1;
                            break;
                        case 'b':
                        case 'k':
                        case 't':
                            result += 2;
                            break;
                        case 'c':
                        case 'l':
                        case 'u':
                            result += 3;
                            break;
                        case 'd':
                        case 'm':
                        case 'v':
                            result += 4;
                            break;
                        case 'e':
                        case 'n':
                        case 'w':
                            result += 5;
                            break;
                        case 'f':
                        case 'o':
                        case 'x':
                            result += 6;
                            break;
                        case 'g':
                        case 'p':
                        case 'y':
                            result += 7;
                            break;
                        case 'h':
                        case 'q':
                        case 'z':
                            result += 8;
                            break;
                        case 'i':
                        case 'r':
                            result += 9;
                            break;
                    }
                    break;
                case 1:
                    // Table for system 1: letters take their zero-based alphabet position modulo
                    // 10, so a=0, j=9, k=0 and u=0; for example "ab" gives 0+1=1.
                    switch (c) {
                        case 'a':
                        case 'k':
                        case 'u':
                            result += 0;
                            break;
                        case 'b':
                        case 'l':
                        case 'v':
                            result += 1;
                            break;
                        case 'c':
                        case 'm':
                        case 'w':
                            result += 2;
                            break;
                        case 'd':
                        case 'n':
                        case 'x':
                            result += 3;
                            break;
                        case 'e':
                        case 'o':
                        case 'y':
                            result += 4;
                            break;
                        case 'f':
                        case 'p':
                        case 'z':
                            result += 5;
                            break;
                        case 'g':
                        case 'q':
                            result += 6;
                            break;
                        case 'h':
                        case 'r':
                            result += 7;
                            break;
                        case 'i':
                        case 's':
                            result += 8;
                            break;
                        case 'j':
                        case 't':
                            result += 9;
                            break;
                    }
                    break;
            }
        }
        if (result <= 9) {
            this.nameNumber = result;
        } else {
            this.nameNumber = result;
            // Sums above 9 are passed back through digitSum until they reach 9 or less; for
            // example, "zzzzz" under table 0 sums to 40 before this reduction.
            while (this.nameNumber > 9) {
                this.nameNumber = this.digitSum(this.nameNumber);
            }
        }
    }

    /**
     * Selects the item at the given index on pages 0 to 2.
     *
     * @param index Pressed item's index
     */
    public final void selectEntry(int index) {
        // Pages 0, 1 and 2 all select the pressed index; on any other page the press is ignored.
        switch (this.pageIndex) {
            case 0:
                this.selectByIndex(index);
                break;

            case 1:
                this.selectByIndex(index);
                break;

            case 2:
                this.selectByIndex(index);
        }
    }
}
