package runner;

/**
 * Screen layout of the two readings on a 240x320 screen: the list box and the text box share one
 * frame, FRAME_WIDTH x FRAME_HEIGHT, at LIST_X/LIST_Y and TRACK_X/TRACK_Y; the bottom bar takes the
 * last 20 rows. NS_TOP_TRACK and NS_KNOB are the heights of the birth-date list's slider and knob.
 */
public final class Constants {
    public static final int NS_LIST_X = 10;
    public static final int NS_LIST_Y = 40;
    public static final int NS_TITLE_X = 20;
    public static final int NS_TITLE_Y = 50;
    public static final int NS_FRAME_WIDTH = 220;
    public static final int NS_FRAME_HEIGHT = 250;
    public static final int NS_PANEL_WIDTH = 200;
    public static final int NS_TRACK_X = 10;
    public static final int NS_TRACK_Y = 40;
    public static final int NS_TEXT_X = 20;
    public static final int NS_TEXT_Y = 50;
    public static final int NS_TRACK_WIDTH = NS_FRAME_WIDTH;
    public static final int NS_TRACK_HEIGHT = NS_FRAME_HEIGHT;
    public static final int NS_TOP_TRACK = 60;
    public static final int NS_KNOB = 20;

    public static final int HT_LIST_X = 10;
    public static final int HT_LIST_Y = 40;
    public static final int HT_TITLE_X = 20;
    public static final int HT_TITLE_Y = 50;
    public static final int HT_FRAME_WIDTH = 220;
    public static final int HT_FRAME_HEIGHT = 250;
    public static final int HT_PANEL_WIDTH = 200;
    public static final int HT_TRACK_X = 10;
    public static final int HT_TRACK_Y = 40;
    public static final int HT_TEXT_X = 20;
    public static final int HT_TEXT_Y = 50;
    public static final int HT_TRACK_WIDTH = HT_FRAME_WIDTH;
    public static final int HT_TRACK_HEIGHT = HT_FRAME_HEIGHT;

    private Constants() {
    }
}
