/*
 * Draws a framed, scrollable list and a framed text page for the canvas, and moves a selection
 * through them. setupScene must run first: it picks fixed layout constants by subclass, sizes the
 * list, and composes the ARGB frame buffers that paintTop and paintList later blit. moveUp and
 * moveDown read mode to decide whether they step pageIndex over itemList, step itemIndex over
 * pageList, or scroll the page text. Each step shifts titleBaseY or scrollY by one line height, so
 * the next paint draws in the new place. Page text comes from PageLoader and is cached as Option
 * entries, which selectByIndex picks from.
 */
package runner;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ScrollPanel {
    /**
     * Selects what moveUp and moveDown act on: 0 steps pageIndex over itemList, 1 steps itemIndex
     * over pageList, 2 scrolls the page text, and other values do nothing.
     */
    public byte mode;
    public byte pendingIndex = -1;
    public byte pageIndex;
    public byte itemIndex;
    private byte visibleCount;
    protected String pageText = "";
    protected String subText;
    private String pageTitle;
    Vector pageList;
    Vector itemList;
    /**
     * Cache of Option pages, filled by loadEntry and searched by id in selectByIndex.
     */
    Vector entries;
    public int originX;
    public int originY;
    private int textX;
    /**
     * Current top of the page text; it moves between originY, its largest value, and the lower
     * bound computed in moveUp.
     */
    public int scrollY;
    private int titleX;
    public int titleY;
    /**
     * Current drawing origin of the list rows. titleBaseY moves by one line height as the
     * selection scrolls, while titleX and titleY keep the resting position.
     */
    private int titleBaseX;
    private int titleBaseY;
    private int pageTitleHeight;
    private int pageTextHeight;
    public int panelWidth;
    public int listHeight;
    private int trackX;
    private int trackY;
    public int listX;
    public int listY;
    public int trackWidth;
    public int trackHeight;
    public int frameWidth;
    public int frameHeight;
    public PageLoader loader;
    public FortuneCanvas view;
    String emptyText = "";
    boolean hasMarker;
    boolean useAltTrack;
    boolean noEntries;
    Image marker;
    /**
     * Shared by all panels and loaded only once, by the first constructor.
     */
    private static Image topTrackImage;
    private static Image topTrackFill;
    private static Image knobImage;
    private static Image knobFill;
    /**
     * Stretched slider and pointer pixels, one image width per row, built by buildTopTrack and
     * buildKnobTrack.
     */
    int[] trackPixels;
    int[] knobPixels;
    /**
     * ARGB frames composed by buildTrackImages at frameWidth by frameHeight; paintList chooses
     * between them by useAltTrack.
     */
    private int[] trackRgb;
    private int[] altTrackRgb;
    Image trackTop;
    Image altTrackTop;
    Image trackBottom;
    Image altTrackBottom;
    private int viewWidth;
    private int viewHeight;

    /**
     * Captures the view size once, so viewWidth and viewHeight do not follow later size changes of
     * the canvas.
     */
    public ScrollPanel(FortuneCanvas view) throws IOException {
        this.view = view;
        this.loader = view.midlet.pageLoader;
        this.entries = new Vector<>();
        this.pageList = new Vector<>();
        this.itemList = new Vector<>();
        this.viewWidth = view.getWidth();
        this.viewHeight = view.getHeight();
        if (topTrackImage == null) {
            topTrackImage = Image.createImage("/Image/thanhtruottren.png");//"Top"
        }
        if (topTrackFill == null) {
            topTrackFill = Image.createImage("/Image/thanhtruotgiua.png");//midle
        }
        if (knobImage == null) {
            knobImage = Image.createImage("/Image/daucontro.png");//"Knob"
        }
        if (knobFill == null) {
            knobFill = Image.createImage("/Image/thancontro.png");//"knob Fill"
        }

    }

    /**
     * Must run after trackTop, trackBottom, altTrackTop and altTrackBottom are assigned, because
     * it composes the frames from them. For BoiHtPanel it must also run after itemList is filled,
     * because visibleCount is sized from that list. Afterwards pageIndex is zero and the list
     * offset is at rest.
     */
    public final void setupScene() {
        int screenH = this.view.screenHeight;
        if (this instanceof NumerologyScreen) {
            this.setListOrigin(Constants.NS_LIST_X, Constants.NS_LIST_Y);
            this.setTitleOrigin(Constants.NS_TITLE_X, Constants.NS_TITLE_Y);
            this.setFrameBounds(Constants.NS_FRAME_WIDTH, Constants.NS_FRAME_HEIGHT);
            this.panelWidth = Constants.NS_PANEL_WIDTH;
            this.setTrackOffset(Constants.NS_TRACK_X, Constants.NS_TRACK_Y);
            this.setTextOrigin(Constants.NS_TEXT_X, Constants.NS_TEXT_Y);
            this.setTrackSize(Constants.NS_TRACK_WIDTH, Constants.NS_TRACK_HEIGHT);
            // NumerologyScreen picks visibleCount from screen height alone: 300 and up shows 6
            // rows, 241 to 299 shows 3, and anything smaller shows 1.
            if (screenH >= 300) {
                this.visibleCount = 6;
            } else if (screenH > 240) {
                this.visibleCount = 3;
            } else {
                this.visibleCount = 1;
            }
            System.out.println("number avai BoiNS " + this.visibleCount);
            this.buildTopTrack(Constants.NS_TOP_TRACK);
            this.buildKnobTrack(Constants.NS_KNOB);
        } else if (this instanceof BoiHtPanel) {
            this.setListOrigin(Constants.HT_LIST_X, Constants.HT_LIST_Y);
            this.setTitleOrigin(Constants.HT_TITLE_X, Constants.HT_TITLE_Y);
            this.setFrameBounds(Constants.HT_FRAME_WIDTH, Constants.HT_FRAME_HEIGHT);
            this.panelWidth = Constants.HT_PANEL_WIDTH;
            this.setTrackOffset(Constants.HT_TRACK_X, Constants.HT_TRACK_Y);
            this.setTextOrigin(Constants.HT_TEXT_X, Constants.HT_TEXT_Y);
            this.setTrackSize(Constants.HT_TRACK_WIDTH, Constants.HT_TRACK_HEIGHT);
            // BoiHtPanel instead fits as many rows of itemList as the frame height allows.
            this.updateSelection(this.itemList, this.frameHeight);
            System.out.println("number avai BoiHT " + this.visibleCount);
        }
        this.updateScrollLimit(this.itemList);
        this.reset(1);
        this.buildTrackImages(this.frameWidth, this.frameHeight);
    }

    // Stretches the slider vertically: top cap, repeated middle row, mirrored bottom cap.
    private void buildTopTrack(int height) {
        int w = topTrackImage.getWidth();
        int h = topTrackImage.getHeight();
        int[] topRgb = new int[w * h];
        topTrackImage.getRGB(topRgb, 0, w, 0, 0, w, h);
        int[] fillRgb = new int[w];
        topTrackFill.getRGB(fillRgb, 0, w, 0, 0, w, 1);
        if (this.trackPixels != null) {
            this.trackPixels = null;
        }
        // The old buffer is released before collecting, so its memory can be reused for the new
        // one.
        Runtime.getRuntime().gc();
        int total = w * height;
        if (this.trackPixels == null) {
            this.trackPixels = new int[total];
        }
        for (int i = 0; i < this.trackPixels.length; ++i) {
            // Rows below h copy the cap, rows from h up to height-h repeat the single fill row,
            // and the last h rows read the cap backwards. Example with w=4, h=2, height=10: i=36
            // is row 9, column 0, and takes topRgb[3], the last pixel of the cap's first row, so
            // the bottom cap is the top cap turned half a turn.
            if (i / w < h) {
                this.trackPixels[i] = topRgb[i];
                continue;
            }
            if (i / w >= h && i / w < height - h) {
                this.trackPixels[i] = fillRgb[i % w];
                continue;
            }
            if (i / w < height - h || i / w >= height) continue;
            this.trackPixels[i] = topRgb[total - 1 - i];
        }
    }

    // Same stretching as buildTopTrack, for the pointer images.
    private void buildKnobTrack(int height) {
        int w = knobImage.getWidth();
        int h = knobImage.getHeight();
        int[] topRgb = new int[w * h];
        knobImage.getRGB(topRgb, 0, w, 0, 0, w, h);
        int[] fillRgb = new int[w];
        knobFill.getRGB(fillRgb, 0, w, 0, 0, w, 1);
        if (this.knobPixels != null) {
            this.knobPixels = null;
        }
        Runtime.getRuntime().gc();
        int total = w * height;
        if (this.knobPixels == null) {
            this.knobPixels = new int[total];
        }
        for (int i = 0; i < this.knobPixels.length; ++i) {
            if (i / w < h) {
                this.knobPixels[i] = topRgb[i];
                continue;
            }
            if (i / w >= h && i / w < height - h) {
                this.knobPixels[i] = fillRgb[i % w];
                continue;
            }
            // As in buildTopTrack, the last h rows take knobImage read backwards.
            if (i / w < height - h || i / w >= height) continue;
            this.knobPixels[i] = topRgb[total - 1 - i];
        }
    }

    // Builds a framed panel: the corner image is mirrored into all four corners and the edge strip fills the sides.
    private static int[] composeTrack(Image topImage, Image midImage, int panelW, int panelH) {
        int j;
        int[] pixels = new int[panelW * panelH];
        // The corner image is read as a topSize square taken from its width. One column of
        // midImage gives the edge profile, indexed by distance from the outer edge, so midImage
        // must be at least topSize tall.
        int topSize = topImage.getWidth();
        int midSize = midImage.getHeight();
        int[] topRgb = new int[topSize * topSize];
        topImage.getRGB(topRgb, 0, topSize, 0, 0, topSize, topSize);
        int[] midRgb = new int[midSize];
        midImage.getRGB(midRgb, 0, 1, 0, 0, 1, midSize);

        // Example with panelW=10, panelH=8, topSize=3: j=25 is row 2, column 5, on the top edge,
        // and takes midRgb[2]. j=79 is row 7, column 9, in the bottom-right corner, and takes
        // topRgb[0], the corner's outer pixel.
        for (j = 0; j < pixels.length; ++j) {
            if (j / panelW < topSize && j % panelW < topSize) {
                pixels[j] = topRgb[j / panelW * topSize + j % panelW];
                continue;
            }
            if (j / panelW < topSize && j % panelW >= topSize && j % panelW < panelW - topSize) {
                pixels[j] = midRgb[j / panelW];
                continue;
            }
            if (j / panelW < topSize && j % panelW >= panelW - topSize) {
                pixels[j] = topRgb[j / panelW * topSize + (panelW - 1 - j % panelW)];
                continue;
            }
            if (j % panelW < topSize && j / panelW >= topSize && j / panelW < panelH - topSize) {
                pixels[j] = midRgb[j % panelW];
                continue;
            }
            if (j % panelW >= panelW - topSize && j / panelW >= topSize && j / panelW < panelH - topSize) {
                pixels[j] = midRgb[panelW - 1 - j % panelW];
                continue;
            }
            if (j % panelW < topSize && j / panelW >= panelH - topSize) {
                pixels[j] = topRgb[(panelH - 1 - j / panelW) * topSize + j % panelW];
                continue;
            }
            if (j % panelW >= topSize && j % panelW < panelW - topSize && j / panelW >= panelH - topSize) {
                pixels[j] = midRgb[panelH - 1 - j / panelW];
                continue;
            }
            // Pixels in no band stay 0, a fully transparent ARGB value, so the frame interior
            // shows through when drawn with alpha.
            if (j % panelW < panelW - topSize || j / panelW < panelH - topSize) continue;
            pixels[j] = topRgb[(panelH - 1 - j / panelW) * topSize + (panelW - 1 - j % panelW)];
        }
        return pixels;
    }

    /**
     * Replaces both frame buffers. w and h must match frameWidth and frameHeight, since the paint
     * methods draw the buffers with frameWidth as the scan length and frameHeight rows.
     */
    public final void buildTrackImages(int w, int h) {
        this.trackRgb = null;
        this.altTrackRgb = null;
        this.trackRgb = ScrollPanel.composeTrack(this.trackTop, this.trackBottom, w, h);
        this.altTrackRgb = ScrollPanel.composeTrack(this.altTrackTop, this.altTrackBottom, w, h);
    }

    /**
     * On a read error the previous pageList is kept and the trace is printed.
     */
    public final void loadPages(String path) {
        try {
            this.pageList = this.loader.readLines(path);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * Sizes the list for one row more than the item count. If lineHeights[1] is 20, 4 items need
     * 100 and fit under an available 200; 12 items need 260, so listHeight becomes 200 - 5 = 195.
     * Available space is the screen height less the menu image and the list top.
     */
    public final void updateScrollLimit(Vector items) {
        int needed = (items.size() + 1) * VietnameseFont.lineHeights[1];
        int available = this.view.screenHeight - this.view.menuImage.getHeight() - this.listY;
        if (needed <= available) {
            this.listHeight = (items.size() + 1) * VietnameseFont.lineHeights[1];
        } else {
            this.listHeight = available - 5;
        }
    }

    private void setTrackOffset(int x, int y) {
        this.trackX = x;
        this.trackY = y;
    }

    private void setListOrigin(int x, int y) {
        this.listX = x;
        this.listY = y;
    }

    private void setTrackSize(int w, int h) {
        this.trackWidth = w;
        this.trackHeight = h;
    }

    private void setFrameBounds(int w, int h) {
        this.frameWidth = w;
        this.frameHeight = h;
    }

    private void setTextOrigin(int x, int y) {
        // originX and originY keep the resting text position, while textX and scrollY are the
        // drawing position; scrollY starts at the top limit.
        this.originX = x;
        this.textX = x;
        this.originY = y;
        this.scrollY = y;
    }

    private void setTitleOrigin(int x, int y) {
        this.titleX = x;
        this.titleBaseX = x;
        this.titleY = y;
        this.titleBaseY = y;
    }

    /**
     * Ten extra line heights are added to the measured height, extending how far moveUp can scroll
     * past the end of the text.
     */
    public final void layoutPageText(int contentWidth) {
        if (this.pageText != null) {
            this.pageTextHeight = VietnameseFont.getTextHeight(this.pageText, contentWidth, (byte) 1, (byte) 0);
            this.pageTextHeight += 10 * VietnameseFont.lineHeights[1];
        }
    }

    /**
     * The measured title height is where paintTop starts the body text, below the title.
     */
    public final void layoutPageTitle(int contentWidth) {
        if (this.pageTitle != null) {
            this.pageTitleHeight = VietnameseFont.getTextHeight(this.pageTitle, contentWidth, (byte) 1, (byte) 1);
            System.out.println("hTile " + this.pageTitleHeight);
        }
    }

    /**
     * maxVisible counts only whole rows and drops one more when the height is not an exact
     * multiple: with 20-pixel lines, height 130 gives 6 - 1 = 5 and height 120 gives 6.
     * visibleCount is the smaller of that and the item count.
     */
    public final void updateSelection(Vector items, int height) {
        byte count = (byte) items.size();
        byte maxVisible = (byte) (height / VietnameseFont.lineHeights[1]);
        if (height % VietnameseFont.lineHeights[1] != 0) {
            --maxVisible;
        }
        if (count <= maxVisible) {
            this.visibleCount = count;
        } else {
            this.visibleCount = maxVisible;
        }
    }

    /**
     * Moves the selection to the next item and shifts the list up. Past the last item it wraps to
     * the first, and the list offset returns to rest.
     */
    public final void moveUp() {
        switch (this.mode) {
            case 0:
                // Shifts the rows up one line only while the selection is in the middle band, so
                // it stays centred. With 10 items and visibleCount 5, pageIndex 2 to 5 shifts, and
                // the shift is applied before the step.
                if (this.itemList != null && this.itemList.size() > this.visibleCount && this.pageIndex <= this.itemList.size() - 2 - (this.visibleCount - this.visibleCount / 2) && this.pageIndex > this.visibleCount / 2 - 1) {
                    this.titleBaseY -= VietnameseFont.lineHeights[1];
                }
                if (this.itemList != null && this.pageIndex < this.itemList.size() - 1) {
                    ++this.pageIndex;
                    return;
                }
                this.pageIndex = 0;
                this.titleBaseY = this.titleY;
                return;
            case 1:
                // Mode 1 uses a different band: with 10 pages and visibleCount 5, itemIndex 3 to 7
                // shifts the rows. With an empty or null pageList nothing moves.
                if (this.pageList != null && this.pageList.size() > this.visibleCount && this.itemIndex > this.visibleCount / 2 && this.itemIndex <= this.pageList.size() - (this.visibleCount - this.visibleCount / 2)) {
                    this.titleBaseY -= VietnameseFont.lineHeights[1];
                }
                if (this.pageList != null && this.pageList.size() > 0) {
                    if (this.itemIndex < this.pageList.size() - 1) {
                        ++this.itemIndex;
                        return;
                    }
                    this.itemIndex = 0;
                    this.titleBaseY = this.titleY;
                }
                return;
            case 2:
                // Lower scroll limit is trackY - (pageTextHeight - (trackHeight - (originY -
                // trackY))). With trackY 40, originY 50, trackHeight 200 and pageTextHeight 400 it
                // is 40 - 210 = -170; scrollY steps one line toward it and is clamped there.
                if (this.scrollY > this.trackY - (this.pageTextHeight - (this.trackHeight - (this.originY - this.trackY)))) {
                    this.scrollY -= VietnameseFont.lineHeights[1];
                    if (this.scrollY < this.trackY - (this.pageTextHeight - (this.trackHeight - (this.originY - this.trackY)))) {
                        this.scrollY = this.trackY - (this.pageTextHeight - (this.trackHeight - (this.originY - this.trackY)));
                    }
                }
                return;
            default:
                return;
        }
    }

    public final void moveDown() {
        switch (this.mode) {
            case 0:
                // Shifts the rows down in the middle band; with 10 items and visibleCount 5 that
                // is pageIndex 3 to 6.
                if (this.itemList != null && this.itemList.size() > this.visibleCount && this.pageIndex >= this.visibleCount / 2 + 1 && this.pageIndex < this.itemList.size() - (this.visibleCount - this.visibleCount / 2)) {
                    this.titleBaseY += VietnameseFont.lineHeights[1];
                }
                if (this.pageIndex > 0) {
                    --this.pageIndex;
                    return;
                }
                // Wrapping from the first item to the last moves the rows so the end of the list
                // shows. With 10 items and visibleCount 5, titleBaseY ends four lines above
                // titleY; a list that fits leaves it at titleY.
                if (this.itemList != null) {
                    this.pageIndex = (byte) (this.itemList.size() - 1);
                    if (this.itemList.size() > this.visibleCount) {
                        this.titleBaseY = this.titleY - (this.itemList.size() - this.visibleCount - 1) * VietnameseFont.lineHeights[1];
                    } else {
                        this.titleBaseY = this.titleY - Math.max(0, this.itemList.size() - this.visibleCount) * VietnameseFont.lineHeights[1];
                    }
                }
                return;
            case 1:
                // With 10 pages and visibleCount 5, the band is itemIndex 4 to 8.
                if (this.pageList != null && this.pageList.size() > this.visibleCount && this.itemIndex >= this.visibleCount / 2 + 2 && this.itemIndex < this.pageList.size() + 2 - (this.visibleCount - this.visibleCount / 2)) {
                    this.titleBaseY += VietnameseFont.lineHeights[1];
                }
                if (this.itemIndex > 0) {
                    --this.itemIndex;
                    return;
                }
                // Here wrapping sets the offset size - visibleCount lines up: five for 10 pages
                // and visibleCount 5.
                if (this.pageList != null) {
                    this.itemIndex = (byte) (this.pageList.size() - 1);
                    this.titleBaseY = this.titleY - Math.max(0, this.pageList.size() - this.visibleCount) * VietnameseFont.lineHeights[1];
                }
                return;
            case 2:
                // Scrolls back toward originY one line at a time and never past it.
                if (this.scrollY < this.originY) {
                    this.scrollY += VietnameseFont.lineHeights[1];
                    if (this.scrollY > this.originY) {
                        this.scrollY = this.originY;
                    }
                }
                return;
            default:
                return;
        }
    }

    /**
     * Always returns the list offset to rest. Mode 1 clears pageIndex, mode 2 clears itemIndex,
     * and any other value leaves both indexes.
     */
    public final void reset(int mode) {
        this.titleBaseY = this.titleY;
        this.titleBaseX = this.titleX;
        switch (mode) {
            case 1:
                this.pageIndex = 0;
                break;
            case 2:
                this.itemIndex = 0;
                break;
            default:
                return;
        }
    }

    /**
     * Adds the decimal digits once, without reducing further: 1987 gives 1+9+8+7 = 25. Values
     * below 0 or above 9999 give 0.
     */
    public static int digitSum(int value) {
        int result=0;
        if (value >= 0 && value <= 9) {
            result = value;
        } else if (value >= 10 && value <= 99) {
            result = value / 10 + value % 10;
        } else if (value >= 100 && value <= 999) {
            result = value / 100 + value % 100 / 10 + value % 100 % 10;
        } else if (value >= 1000 && value <= 9999) {
            result = value / 1000 + value % 1000 / 100 + value % 1000 % 100 / 10 + value % 1000 % 100 % 10;
        }
        return result;
    }

    /**
     * Scans every cached entry with a matching id, so the last match sets the text and title, and
     * noEntries records whether any matched. Index -1 shows emptyText with an empty title; other
     * negative values change nothing.
     */
    public final void selectByIndex(int index) {
        byte matched = 0;
        if (index >= 0) {
            if (this.entries == null) {
                this.entries = new Vector();
            }
            for (int i = 0; i < this.entries.size(); ++i) {
                Option entry = (Option) this.entries.elementAt(i);
                if (entry.id != index) continue;
                this.pageText = entry.label;
                this.pageTitle = entry.value;
                ++matched;
            }
            if (matched != 0) {
                this.noEntries = false;
            } else {
                this.noEntries = true;
            }
        } else if (index == -1) {
            this.pageText = this.emptyText;
            this.pageTitle = "";
        }
    }

    /**
     * Reads the page, appends it to the cache without checking for an existing id, and shows it at
     * once. Loading the same index twice leaves two entries, and selectByIndex uses the later one.
     */
    public final void loadEntry(String path, int index) throws UnsupportedEncodingException {
        Option entry = this.loader.readPage(path, index);
        this.entries.addElement(entry);
        this.pageText = entry.label;
        this.pageTitle = entry.value;
    }

    /**
     * The text is clipped to the frame, inset by originY - trackY at top and bottom. Title and
     * body both start at scrollY, with the body shifted down by pageTitleHeight, so they scroll
     * together. The clip stays set on return.
     */
    public final void paintTop(Graphics g, int width) {
        if (this.trackRgb != null) {
            g.drawRGB(this.trackRgb, 0, this.frameWidth, this.trackX, this.trackY, this.frameWidth, this.frameHeight, true);
        }
        g.setClip(this.originX, this.originY, this.viewWidth, this.trackHeight - 2 * (this.originY - this.trackY));
        if (this.pageTitle != null) {
            VietnameseFont.drawWrapped(g, this.pageTitle, 0, this.pageTitle.length(), 0xFFFFFF00, (byte) 1, (byte) 1, (byte) 0, this.textX, this.scrollY, this.viewWidth - 2 * this.textX, this.pageTextHeight + 1);
        }
        if (this.pageText != null) {
            VietnameseFont.drawWrapped(g, this.pageText, 0, this.pageText.length(), 0xFFFFFFFF, (byte) 1, (byte) 0, (byte) 0, this.textX, this.scrollY + this.pageTitleHeight, this.viewWidth - 2 * this.textX, this.pageTextHeight + 1);
        }
    }

    public final void paintList(Graphics g, Vector items, int highlightRow, int width, int height) {
        g.setClip(this.listX, this.listY, width, height);
        if (this.useAltTrack) {
            if (this.altTrackRgb != null) {
                g.drawRGB(this.altTrackRgb, 0, this.frameWidth, this.listX, this.listY, this.frameWidth, this.frameHeight, true);
            }
        } else if (this.trackRgb != null) {
            g.drawRGB(this.trackRgb, 0, this.frameWidth, this.listX, this.listY, this.frameWidth, this.frameHeight, true);
        }
        // Rows are clipped to the frame, inset by titleY - listY at top and bottom; rows outside
        // it are still drawn but hidden.
        g.setClip(this.titleX, this.titleY, this.panelWidth, this.frameHeight - 2 * (this.titleY - this.listY));
        if (this.hasMarker) {
            // The marker's vertical nudge follows screen width: wider than 200 lifts it 5 pixels,
            // 161 to 199 lifts it 3, and anything else, including exactly 200, lifts it 1.
            if (this.view.screenWidth > 200) {
                g.drawImage(this.marker, this.titleBaseX + 10, this.titleBaseY - 5 + highlightRow * VietnameseFont.lineHeights[1], 0);
            } else if (this.view.screenWidth > 160 && this.view.screenWidth < 200) {
                g.drawImage(this.marker, this.titleBaseX + 10, this.titleBaseY - 3 + highlightRow * VietnameseFont.lineHeights[1], 0);
            } else {
                g.drawImage(this.marker, this.titleBaseX + 10, this.titleBaseY - 1 + highlightRow * VietnameseFont.lineHeights[1], 0);
            }
        }
        // Every item is drawn at titleBaseY - 1 plus one line height per row, so titleBaseY alone
        // decides which rows land inside the clip.
        for (int i = 0; i < items.size(); ++i) {
            String line = (String) items.elementAt(i);
            VietnameseFont.drawWrapped(g, line, 0, line.length(), 0xFFFFFFFF, (byte) 1, (byte) 0, (byte) 1, this.titleBaseX, this.titleBaseY - 1 + i * VietnameseFont.lineHeights[1], this.viewWidth - 2 * this.titleBaseX, this.viewHeight);
        }
    }
}
