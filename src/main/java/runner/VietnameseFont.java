/*
 * Renders and measures bitmap text, including accented Vietnamese vowels, from one glyph sheet
 * image. drawWrapped breaks text into lines of a given width and passes each line to drawLine.
 * drawLine looks up each character's glyph and calls drawGlyph to copy it from the sheet, either
 * directly or after recolouring it through a shared pixel buffer. A vowel with a tone mark is
 * drawn as its base letter plus a separate tone-mark glyph. loadFontImage must run before any
 * drawing, since every draw reads fontImage.
 */
package runner;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class VietnameseFont {
    /**
     * Glyph sheet shared by all draws; it stays null until loadFontImage runs.
     */
    private static Image fontImage;

    // base letter for each entry of toneVowels (five tones per letter)
    private static String baseVowels = "aaaaa\u0103\u0103\u0103\u0103\u0103\u00e2\u00e2\u00e2\u00e2\u00e2eeeee\u00ea\u00ea\u00ea\u00ea\u00eaiiiiiooooo\u00f4\u00f4\u00f4\u00f4\u00f4\u01a1\u01a1\u01a1\u01a1\u01a1uuuuu\u01b0\u01b0\u01b0\u01b0\u01b0AAAAA\u0102\u0102\u0102\u0102\u0102\u00c2\u00c2\u00c2\u00c2\u00c2EEEEE\u00ca\u00ca\u00ca\u00ca\u00caIIIIIOOOOO\u00d4\u00d4\u00d4\u00d4\u00d4\u01a0\u01a0\u01a0\u01a0\u01a0UUUUU\u01af\u01af\u01af\u01af\u01afyyyyyYYYYY";
    /**
     * Parallel to baseVowels: the entry at index n has base letter baseVowels[n], and n % 5 picks
     * which tone-mark glyph drawLine puts on top of it.
     */
    private static String toneVowels = "\u00e0\u00e1\u1ea3\u00e3\u1ea1\u1eb1\u1eaf\u1eb3\u1eb5\u1eb7\u1ea7\u1ea5\u1ea9\u1eab\u1ead\u00e8\u00e9\u1ebb\u1ebd\u1eb9\u1ec1\u1ebf\u1ec3\u1ec5\u1ec7\u00ec\u00ed\u1ec9\u0129\u1ecb\u00f2\u00f3\u1ecf\u00f5\u1ecd\u1ed3\u1ed1\u1ed5\u1ed7\u1ed9\u1edd\u1edb\u1edf\u1ee1\u1ee3\u00f9\u00fa\u1ee7\u0169\u1ee5\u1eeb\u1ee9\u1eed\u1eef\u1ef1\u00c0\u00c1\u1ea2\u00c3\u1ea0\u1eb0\u1eae\u1eb2\u1eb4\u1eb6\u1ea6\u1ea4\u1ea8\u1eaa\u1eac\u00c8\u00c9\u1eba\u1ebc\u1eb8\u1ec0\u1ebe\u1ec2\u1ec4\u1ec6\u00cc\u00cd\u1ec8\u0128\u1eca\u00d2\u00d3\u1ece\u00d5\u1ecc\u1ed2\u1ed0\u1ed4\u1ed6\u1ed8\u1edc\u1eda\u1ede\u1ee0\u1ee2\u00d9\u00da\u1ee6\u0168\u1ee4\u1eea\u1ee8\u1eec\u1eee\u1ef0\u1ef3\u00fd\u1ef7\u1ef9\u1ef5\u1ef2\u00dd\u1ef6\u1ef8\u1ef4";

    // glyph order in the font image (3 glyphs per row, 13x13 cells)
    private static String charTable = "a0A\u01031\u0102\u00e22\u00c2b3Bc4Cd5D\u01116\u0110e7E\u00ea8\u00cag9Gh Hi Ik Kl Lm!Mn@No#O\u00f4$\u00d4\u01a1%\u01a0p^Pq&Qr*Rs(St)Tu-U\u01b0+\u01afv;Vx\"Xy<Yz>/ ?=W,\\ZwJjFf|:_[{}]~.'`";

    /**
     * Advance width in pixels of each glyph, indexed by its position in charTable; drawGlyph
     * returns this value as the glyph's width.
     */
    private static byte[] glyphWidths = {6, 6, 8, 6, 4, 8, 6, 6, 8, 6, 6, 7, 6, 6, 7, 6, 6, 7, 7, 6, 8, 6, 6, 6, 6, 6, 6, 6, 6,
            8, 6, 3, 7, 2, 3, 2, 5, 4, 7, 2, 2, 6, 8, 2, 8, 6, 11, 7, 6, 6, 8, 6, 6, 8, 7, 10, 9, 6, 6, 6, 6, 7, 8, 4,
            4, 7, 6, 4, 7, 4, 4, 6, 6, 4, 7, 8, 6, 9, 6, 2, 8, 6, 4, 7, 6, 6, 8, 6, 6, 4, 5, 6, 6, 12, 2, 4, 7, 10, 5,
            3, 6, 4, 2, 2, 7, 3, 4, 4, 3, 6, 2, 2, 3};

    /**
     * With glyphYOffsets, gives the first and last inked row of each glyph inside its 13-pixel
     * cell; only the slanted style reads them, so it copies just those rows.
     */
    private static byte[] glyphHeights = {6, 10, 10, 9, 8, 11, 9, 8, 11, 8, 8, 8, 6, 8, 8, 8, 8, 8, 8, 8, 8, 6, 8, 8, 9, 8, 11,
            8, 8, 8, 8, 2, 8, 8, 2, 8, 8, 2, 8, 8, 1, 8, 6, 8, 8, 6, 10, 8, 6, 8, 8, 9, 10, 11, 6, 8, 8, 8, 4, 8, 8, 8,
            8, 6, 4, 8, 6, 10, 8, 6, 10, 8, 6, 1, 8, 6, 5, 8, 6, 8, 8, 6, 3, 8, 8, 5, 8, 6, 4, 8, 2, 8, 3, 8, 3, 8, 8,
            6, 8, 10, 8, 8, 10, 6, 1, 10, 10, 10, 10, 2, 1, 3, 2};

    private static byte[] glyphYOffsets = {5, 3, 3, 2, 3, 0, 2, 3, 0, 3, 3, 3, 5, 3, 3, 3, 3, 3, 3, 3, 3, 5, 3, 3, 2, 3, 0, 5, 3, 3,
            3, 1, 3, 3, 1, 3, 3, 1, 3, 3, 11, 3, 5, 2, 3, 5, 1, 3, 5, 3, 3, 2, 1, 0, 5, 3, 3, 5, 1, 3, 5, 3, 3, 5, 1, 3,
            5, 1, 3, 3, 1, 3, 5, 6, 3, 5, 5, 3, 5, 3, 3, 5, 2, 3, 5, 5, 3, 5, 5, 3, 1, 3, 5, 3, 9, 3, 3, 5, 3, 3, 3, 3,
            3, 5, 12, 3, 3, 3, 3, 6, 10, 2, 2};

    /**
     * Line height per text type; drawWrapped and getTextHeight always use entry 1, so each wrapped
     * line is 15 pixels tall.
     */
    public static byte[] lineHeights = new byte[] {
		14, 15, 28
	};
    /**
     * Extra pixels after each character, indexed by style/bold value; style 0 packs glyphs with no
     * gap.
     */
    private static byte[] charGaps = new byte[] {
        0, 1, 1
    };
    /**
     * Width of a space or unsupported character per text type; spacingFor adds 1 for bold and
     * slanted styles.
     */
    private static byte[] spacingByType = new byte[] {
        4, 3, 8
    };

    /**
     * Scratch buffer for recolouring, holding one 13x13 cell; it is overwritten by every coloured
     * glyph draw.
     */
    private static int[] pixelBuffer = new int[13*13];
    
    /**
     * Loads the sheet only on the first call, so calling it again is harmless; an IOException
     * leaves fontImage null.
     */
    public static void loadFontImage() throws IOException {
    	if (fontImage == null)
			fontImage = Image.createImage("/runner/fonts.png");
    }
    
    /**
     * Finds c's position in str, except that characters 0x93 and 0x94 both map to fixed glyph 82
     * whatever str is passed.
     */
    private static int indexIn(char c, String str)
    {
    	if (c != (char) 0x93 && c != (char) 0x94)
    		return str.indexOf(c);
    	return 82;
    }

    /**
     * Draws glyph charIndex at (x,y) in style 0 plain, 1 bold (drawn twice one pixel apart) or 2
     * slanted, and returns its advance width; a negative index draws nothing and returns 0.
     */
    private static byte drawGlyph(Graphics g, int charIndex, int color, byte size, int x, int y) {
		if (charIndex < 0)
			return 0;
		
		// A colour of -1 copies the glyph straight from the sheet; any other value goes through
		// the recolouring buffer below.
		if (color == -1) {
			switch (size) {
			case 0:
				// Glyph n sits in column n % 3 and row n / 3 of 13-pixel cells; for example glyph
				// 5 is read from x=26, y=13.
				g.drawRegion(fontImage, (charIndex % 3) * 13, (charIndex / 3) * 13, glyphWidths[charIndex], 13, 0, x, y, 0);
				break;
			case 1:
				g.drawRegion(fontImage, (charIndex % 3) * 13, (charIndex / 3) * 13, glyphWidths[charIndex], 13, 0, x, y, 0);
				g.drawRegion(fontImage, (charIndex % 3) * 13, (charIndex / 3) * 13, glyphWidths[charIndex], 13, 0, x + 1, y, 0);
				break;
			case 2:
				// These four indices are the tone-mark glyphs drawLine uses; when slanted they are
				// moved 4 pixels right as a whole, not row by row.
				if(charIndex==31||charIndex==34||charIndex==37||charIndex==90)
					g.drawRegion(fontImage, (charIndex % 3) * 13, (charIndex / 3) * 13, glyphWidths[charIndex], 13, 0,
							x + 4,y, 0);
				else{
					// slanted: each row is shifted by half its distance from the glyph bottom
					for (int i = glyphYOffsets[charIndex]; i < glyphYOffsets[charIndex] + glyphHeights[charIndex]; i++) {
						// For a glyph with y offset 3 and height 8, the top row 3 shifts (11-3)/2
						// = 4 pixels and the bottom row 10 shifts 0.
						g.drawRegion(fontImage, (charIndex % 3) * 13, (charIndex / 3) * 13 + i, glyphWidths[charIndex], 1, 0,
							x + (glyphYOffsets[charIndex] + glyphHeights[charIndex] - i) / 2, y + i, 0);
	    			}
				}
	    		break;
			}
		} else {
			// Copies the glyph cell into pixelBuffer with scan length equal to the glyph width, so
			// row j starts at j * width.
			fontImage.getRGB(pixelBuffer, 0, glyphWidths[charIndex], (charIndex % 3) * 13, (charIndex / 3) * 13,
					glyphWidths[charIndex], 13);
			// recolour the white pixels of the glyph
			for (int j = 0; j < 13; j++) {
				for (int i = 0; i < glyphWidths[charIndex]; i++) {
					int ind = i + j * (glyphWidths[charIndex]);
					// Only fully opaque white pixels take the new colour; every other pixel,
					// transparent ones included, is kept as it is.
					if (pixelBuffer[ind] == 0xffffffff)
						pixelBuffer[ind] = color;
				}
			}
	
			switch (size) {
			case 0:
				g.drawRGB(pixelBuffer, 0, glyphWidths[charIndex], x, y, glyphWidths[charIndex], 13, true);
				break;
			case 1:
				g.drawRGB(pixelBuffer, 0, glyphWidths[charIndex], x, y, glyphWidths[charIndex], 13, true);
				g.drawRGB(pixelBuffer, 0, glyphWidths[charIndex], x + 1, y, glyphWidths[charIndex], 13, true);
				break;
			case 2:
				if(charIndex==31||charIndex==34||charIndex==37||charIndex==90)
					g.drawRGB(pixelBuffer, 0, glyphWidths[charIndex], x+4, y, glyphWidths[charIndex], 13, true);
				else{
					for (int i = glyphYOffsets[charIndex]; i < glyphYOffsets[charIndex] + glyphHeights[charIndex]; i++) {
						// Row i of the packed buffer starts at i * width, and each row is drawn
						// with the same slant shift as the direct-draw branch.
						g.drawRGB(pixelBuffer, i * (glyphWidths[charIndex]),
							(i + 1) * (glyphWidths[charIndex]),
							x + (glyphYOffsets[charIndex] + glyphHeights[charIndex] - i) / 2, y + i,
							glyphWidths[charIndex], 1, true);
	    			}
				}
	    		break;
			}
		}
		return glyphWidths[charIndex];
    }

    /**
     * Returns the blank-space width for a text type: spacingByType[type] for style 0, one more for
     * styles 1 and 2, 0 for any other style. For example type 1 gives 3, or 4 when bold.
     */
    private static final int spacingFor(byte type, byte bold) {
		switch (bold) {
		case 0:
			return spacingByType[type];
		case 1:
		case 2:
			return spacingByType[type] + 1;
		default:
			return 0;
		}
	}
    
    /**
     * Measures one character without drawing it. A space or unsupported character takes the space
     * width. Only type 1 is measured; other types return 0. A toned vowel takes its base letter's
     * width, and bold adds 1 pixel.
     */
    private static int charWidth(char c, byte type, byte bold) {
    	if(c==' '|| !(isSupportedChar(c)))
    		return spacingFor(type, bold);
    	else if (type==1)
    	{
    		switch (bold) {
			case 0:
				if (indexIn(c, charTable) >= 0)
					return glyphWidths[indexIn(c, charTable)];
				try {
					// A character missing from charTable is taken to be a toned vowel, so its
					// width comes from the base letter at the same index in baseVowels.
					return glyphWidths[indexIn(baseVowels.charAt(toneVowels.indexOf(c)), charTable)];
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("" + (int) c);
					break;
				}
			case 1:
			case 2:
				break;
			default:
				return 0;
			}
			return (indexIn(c,charTable)>=0? glyphWidths[indexIn(c,charTable)]+1: glyphWidths[indexIn(
				baseVowels.charAt(toneVowels.indexOf(c)),charTable)]+1);
    	}
    	return 0;
    }

    /**
     * Simulates wrapping at the given width and returns the number of lines times 15. An empty
     * string still counts as one line.
     */
    public final static int getTextHeight(String text, int width, byte fontSizeDef, byte bold) {
    	if (text.equalsIgnoreCase("")) return lineHeights[1];

    	byte charType = 1;
    	int height = 0;
    	int lineWidth = 0;
    	
    	for (int i = 0; i < text.length(); i++) {
    		if (text.charAt(i) == '\n') {
    			height++;
    			lineWidth = 0;
    		} else if (text.charAt(i) != '\n' && text.charAt(i) != ' ') {
    			// Every non-space character adds its width plus the style's gap; when the running
    			// width reaches the limit, a new line is counted.
    			if ((lineWidth += charWidth(text.charAt(i), charType, bold) + charGaps[bold]) >= width) {
    				height++;
    				lineWidth = 0;
    				// measure the word back to its start to decide where the new line begins
    				int wordWidth = 0;
    				int k;
    				// Walks back to the start of the current word; the loop stops at index 0
    				// without checking it.
    				for (k = i; k > 0 && text.charAt(k) != '\n' && text.charAt(k) != ' '; k--) {
    					wordWidth += charWidth(text.charAt(k), charType, bold) + charGaps[bold];
    				}
    				// If the whole word fits on a line, the scan restarts just after the
    				// separator, so the word moves to the new line. Otherwise it steps back one
    				// character so the current character starts the new line.
    				if (wordWidth < width) {
    					i = k;
    				} else {
    					i--;
    				}
    			}
    		} else if (text.charAt(i) == ' '
    				&& (lineWidth += charWidth(text.charAt(i), charType, bold) + charGaps[bold]) >= width) {
    			height++;
    			lineWidth = 0;
    		}
    	}
    	// A last partly filled line adds one more; a line that ended exactly at a break was
    	// already counted.
    	if(lineWidth > 0 && lineWidth < width)
    		height++;
    	return height*lineHeights[1];
    }
    
    /**
     * True when c has a glyph, is a base vowel, or is a toned vowel that drawLine can compose.
     */
    private static boolean isSupportedChar(char c){
    	return charTable.indexOf(c) >= 0 || baseVowels.indexOf(c) >= 0 || toneVowels.indexOf(c) >= 0;
    }
    	
    /**
     * Draws len characters from ofs on one baseline and returns the summed advance widths minus
     * one trailing gap. A newline returns to startX and drops one line, but widths keep adding up.
     */
    private static int drawLine(Graphics g, String text, int ofs, int len,
                                int col, byte type, byte style, int x, int y) {
	    int width = 0;
	    int startX = x;
	    // len is capped by the text length, not by the characters left after ofs, so ofs + len
	    // must stay within the string.
	    int end = ofs + Math.min(len, text.length());
        for (int i = ofs; i < end; i++) {
        	if (text.charAt(i)=='\n')
        	{
        		x = startX;
        		y += lineHeights[type];
        		continue;
        	}

        	char c = text.charAt(i);
        	int addToWidth = 0;
        	if (c != ' ' && isSupportedChar(c)) {
        		int index = indexIn(c, charTable);
        		if (index >= 0) {
        			switch (style) {
        			case 0:
        				addToWidth = drawGlyph(g, index, col, style, x, y);
        				break;
        			case 1:
        				addToWidth = drawGlyph(g, index, col, style, x, y) + 1;
        				break;
        			case 2:
        				addToWidth = drawGlyph(g, index, col, style, x, y) + 1;
        				break;
        			default:
        				break;
        			}
        		} else {
        			// accented vowel: draw the base letter, then the tone mark on top of it
        			int accent = toneVowels.indexOf(c);
        			// The tone position n % 5 maps to one tone-mark glyph. For example, toneVowels
        			// indices 0 to 4 all have base 'a', and index 2 gives mark glyph 37.
        			char base = baseVowels.charAt(accent);
        			int baseIndex = indexIn(base, charTable);
        			if (accent % 5 == 0) {
        				accent = 34;
        			} else if (accent % 5 == 1) {
        				accent = 31;
        			} else if (accent % 5 == 2) {
        				accent = 37;
        			} else if (accent % 5 == 3) {
        				accent = 90;
        			} else if (accent % 5 == 4) {
        				accent = 40;
        			}
        			// Only the base letter's width advances x; the tone mark is drawn over it and
        			// adds no width.
        			addToWidth = drawGlyph(g, baseIndex, col, style, x, y);

        			// The mark's offset from the base's origin depends on the letter group and the
        			// tone. Letters with a breve or circumflex, and capitals, get the mark drawn
        			// higher (a smaller y) than plain lowercase letters.
        			if (base == 'a' || base == 'e' || base == 'o' || base == '\u01a1' || base == 'u'
        					|| base == '\u01b0' || base == 'y') {
        				if (accent != 90 && accent != 40 && accent != 37) {
        					drawGlyph(g, accent, col, style, x + 2, y + 1);
        				} else if (accent == 90) {
        					drawGlyph(g, accent, col, style, x + 1, y + 1);
        				} else if (accent == 40) {
        					if (base != 'y') {
        						drawGlyph(g, accent, col, style, x + 2, y + 1);
        					} else {
        						drawGlyph(g, accent, col, style, x + 4, y + 1);
        					}
        				} else if (accent == 37) {
        					drawGlyph(g, accent, col, style, x + 1, y + 1);
        				}
        			} else if (base == '\u0103' || base == '\u00e2' || base == '\u00ea' || base == '\u00f4') {
        				if (accent != 40 && accent != 90 && accent != 37) {
        					drawGlyph(g, accent, col, style, x + 2, y - 1);
        				} else if (accent == 40) {
        					drawGlyph(g, accent, col, style, x + 2, y + 1);
        				} else if (accent == 90) {
        					drawGlyph(g, accent, col, style, x + 1, y - 1);
        				} else if (accent == 37) {
        					drawGlyph(g, accent, col, style, x + 1, y - 1);
        				}
        			} else if (base == 'i') {
        				if (accent == 90) {
        					drawGlyph(g, accent, col, style, x - 1, y);
        				} else if (accent == 40) {
        					drawGlyph(g, accent, col, style, x, y + 1);
        				} else if (accent == 31) {
        					drawGlyph(g, accent, col, style, x, y);
        				} else if (accent == 34) {
        					drawGlyph(g, accent, col, style, x - 1, y);
        				} else if (accent == 37) {
        					drawGlyph(g, accent, col, style, x - 1, y);
        				}
        			} else if (base == 'I') {
        				if (accent == 90) {
        					drawGlyph(g, accent, col, style, x - 1, y - 1);
        				} else if (accent == 40) {
        					drawGlyph(g, accent, col, style, x, y + 1);
        				} else if (accent == 31) {
        					drawGlyph(g, accent, col, style, x, y - 1);
        				} else if (accent == 34) {
        					drawGlyph(g, accent, col, style, x - 1, y - 1);
        				} else if (accent == 37) {
        					drawGlyph(g, accent, col, style, x - 1, y - 1);
        				}
        			} else if (base == 'A' || base == 'E' || base == 'O' || base == '\u01a0'
        					|| base == 'U' || base == '\u01af' || base == 'Y') {
        				if (accent != 40 && accent != 31 && accent != 90) {
        					drawGlyph(g, accent, col, style, x + 2, y - 1);
        				} else if (accent == 40) {
        					if (base != 'U' && base != '\u01af' && base != 'E') {
        						drawGlyph(g, accent, col, style, x + 3, y + 1);
        					} else {
        						drawGlyph(g, accent, col, style, x + 2, y + 1);
        					}
        				} else if (accent == 31) {
        					drawGlyph(g, accent, col, style, x + 3, y - 1);
        				} else if (accent == 90) {
        					if (base != 'U' && base != 'E') {
        						drawGlyph(g, accent, col, style, x + 2, y - 1);
        					} else {
        						drawGlyph(g, accent, col, style, x + 1, y - 1);
        					}
        				}
        			} else if (base == '\u0102' || base == '\u00c2' || base == '\u00ca' || base == '\u00d4') {
        				if (accent == 37) {
        					drawGlyph(g, accent, col, style, x + 2, y - 3);
        				} else if (accent == 40) {
        					if (base != '\u00d4' && base != '\u00ca') {
        						drawGlyph(g, accent, col, style, x + 4, y + 2);
        					} else {
        						drawGlyph(g, accent, col, style, x + 3, y + 2);
        					}
        				} else if (accent == 31) {
        					drawGlyph(g, accent, col, style, x + 3, y - 3);
        				} else if (accent == 34) {
        					drawGlyph(g, accent, col, style, x + 2, y - 3);
        				} else if (accent == 90) {
        					if (base != '\u00ca') {
        						drawGlyph(g, accent, col, style, x + 2, y - 3);
        					} else {
        						drawGlyph(g, accent, col, style, x + 1, y - 3);
        					}
        				}
        			}
        		}
        	} else {
        		addToWidth = spacingFor(type, style);
        	}
        	// Every character, drawn or blank, is followed by the style's gap, which is why one
        	// gap is taken off the returned width.
        	int step = addToWidth + charGaps[style];
        	width += step;
        	x += step;
        }
        return width - charGaps[style];
    }

    /**
     * Fills a box of given width and height starting at offset, one 15-pixel line at a time, and
     * returns the index of the first character not drawn, so the caller can continue from there.
     * align 0 is left, 1 centre, 2 right.
     */
    public static int drawWrapped(Graphics g, String text, int offset,
        int length, int colour, byte type, byte size, byte align, int x, int y, int width,
        int height) {

        // A line is drawn only if its top is at or above this y, so the whole line fits in the
        // height.
        int bottom = y + height - lineHeights[1];
        int offsetOfWord = offset;
        int lastLineEnd = offset;
        // From here on, length is an absolute end index into text, clipped to the string's end.
        length = Math.min(offset + length, text.length());

        // Each pass builds one line by taking spaces and whole words until one does not fit, then
        // draws it.
        for (; y <= bottom && offsetOfWord < length; y += lineHeights[1]) {
            int textWidth = 0;
            int startIdx = -1;
            while (offsetOfWord < length) {
                if (text.charAt(offsetOfWord) == '\n') {
                    offsetOfWord++;
                    break;
                }
                if (text.charAt(offsetOfWord) == ' ') {
                    // a run of spaces counts as one space
                    for (; offsetOfWord + 1 < length && text.charAt(offsetOfWord + 1) == ' '; offsetOfWord++) {}
                    // Only the space's own width is tested against the limit, but its gap is also
                    // added to textWidth.
                    if (textWidth + spacingFor((byte) 1, size) <= width) {
                        textWidth += spacingFor((byte) 1, size) + charGaps[size];
                        offsetOfWord++;
                        continue;
                    }
                    // A space that does not fit ends the line; the rest of the run is skipped so
                    // the next line does not start with spaces.
                    for (; offsetOfWord + 1 < length && text.charAt(offsetOfWord + 1) == ' '; offsetOfWord++) {}
                } else {
                    if (startIdx == -1) {
                        startIdx = offsetOfWord;
                    }
                    int wordLength = 0;
                    int wordWidth = 0;
                    for (; offsetOfWord < length && text.charAt(offsetOfWord) != ' '
                            && text.charAt(offsetOfWord) != '\n'; offsetOfWord++) {
                        wordWidth += charWidth(text.charAt(offsetOfWord), (byte) 1, size) + charGaps[size];
                        wordLength++;
                    }
                    // The word's last gap is removed while testing fit and added back when the
                    // word is taken, so textWidth always ends with one gap.
                    wordWidth -= charGaps[size];
                    if (textWidth + wordWidth <= width) {
                        textWidth += wordWidth + charGaps[size];
                        continue;
                    }
                    if (wordWidth > width) {
                        // the word alone is too wide: cut it where it fits
                        int endIdx;
                        // A word wider than the whole line is cut by dropping characters from its
                        // end until it fits. The cut part stays on this line and the rest starts
                        // the next one.
                        for (endIdx = offsetOfWord - 1; endIdx > 0 && wordWidth > width; endIdx--) {
                            try {
                                wordWidth -= charWidth(text.charAt(endIdx), (byte) 1, size) + charGaps[size];
                            } catch (Exception e) {
                                e.printStackTrace();
                                System.out.println("" + endIdx + "   " + text.length());
                            }
                        }
                        offsetOfWord = endIdx + 1;
                        textWidth += wordWidth + charGaps[size];
                    } else {
                        // A word that is too long for what is left of this line but fits on an
                        // empty line is put back whole, so it starts the next line.
                        offsetOfWord -= wordLength;
                    }
                }
                break;
            }
            // A line with nothing measured draws nothing, for example a bare newline, but still
            // takes up one line of height.
            if (textWidth != 0) {
                if (startIdx == -1) {
                    // A line that began with spaces has no word start, so it is drawn from the
                    // previous line's last index.
                    startIdx = lastLineEnd;
                }
                // lastLineEnd is inclusive, so a line covers indices startIdx to lastLineEnd.
                lastLineEnd = offsetOfWord - 1;
                if (align == 0) {
                    drawLine(g, text, startIdx, lastLineEnd - startIdx + 1, colour, (byte) 1, size, x, y);
                } else if (align == 1) {
                    // textWidth carries one trailing gap, so it is added back before centring.
                    // With width 100, textWidth 41 and gap 1 the line starts at x + 30; right
                    // alignment would start it at x + 60.
                    drawLine(g, text, startIdx, lastLineEnd - startIdx + 1, colour, (byte) 1, size,
                            x + (width - textWidth + charGaps[size]) / 2, y);
                } else if (align == 2) {
                    drawLine(g, text, startIdx, lastLineEnd - startIdx + 1, colour, (byte) 1, size,
                            x + width - textWidth + charGaps[size], y);
                }
            }
        }
        return offsetOfWord;
    }
}
