/*
 * Singleton that works out the handset family once and the key codes its soft, menu, clear and
 * special keys send, then translates raw key codes into the program's own codes. The family comes
 * from the microedition.platform property or from which vendor API classes can be loaded, and the
 * key codes come from matching key names read from a hidden canvas. Field initializers run in
 * declaration order before the constructor body, so keyCanvas and platform exist before the detect
 * methods that read them. mapKeyCode gives digits 200 to 209, '#' 211, '*' 212, special keys -201
 * to -207, directions and fire 221 to 225, and 254 for anything else.
 */
package runner;

import javax.microedition.lcdui.Canvas;

public final class KeyMapper {

    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static final KeyMapper instance = new KeyMapper();

    /**
     * Used only to ask for key names and game actions; it must be set before platform and the
     * constructor body run.
     */
    private final Canvas keyCanvas = new BlankCanvas2(this);

    /**
     * One of "nokia", "SE", "samsung", "motorola", "siemens", "LG" or "NA".
     */
    private final String platform = detectPlatform();

    private int leftSoftKey;

    private int rightSoftKey;

    private int menuKey;

    private int clearKey;

    private int specialKey;

    /**
     * Constructor is private to force singleton logic.
     */
    private KeyMapper() {
        System.out.println("FlatForm Name:" + this.platform);

        // LG has no branch in any detect method, so it gets the fallback values: left -6, right
        // -7, menu 0, clear 0, special 0.
        this.leftSoftKey = detectLeftSoftKey();
        System.out.println("SOFTKEY_LEFT: " + this.leftSoftKey);
        this.rightSoftKey = detectRightSoftKey();
        this.menuKey = detectMenuKey();
        this.clearKey = detectClearKey();
        this.specialKey = detectSpecialKey();
    }

    /**
     * Detect's running platform.
     *
     * @return platform's name.
     */
    private static String detectPlatform() {
        try {
            // On a missing property, indexOf throws NullPointerException, which is caught, so
            // class probing still runs.
            final String phoneName = System.getProperty("microedition.platform");

            if (phoneName.indexOf("Nokia") != -1) {
                return "nokia";
            }
            if (phoneName.indexOf("SonyEricsson") != -1) {
                return "SE";
            }
        } catch (Throwable ignored) {
        }
        try {
            // Each probe loads a vendor-only class, and the first one that loads decides the
            // family; any failure falls through to the next probe and finally to "NA".
            Class.forName("com.samsung.util.Vibration");

            return "samsung";
        } catch (Throwable noSamsung) {
            try {
                Class.forName("com.motorola.multimedia.Vibrator");

                return "motorola";
            } catch (Throwable noVibrator) {
                try {
                    Class.forName("com.motorola.graphics.j3d.Effect3D");

                    return "motorola";
                } catch (Throwable noEffect3D) {
                    try {
                        Class.forName("com.motorola.multimedia.Lighting");

                        return "motorola";
                    } catch (Throwable noLighting) {
                        try {
                            Class.forName("com.motorola.multimedia.FunLight");

                            return "motorola";
                        } catch (Throwable noFunLight) {
                            try {
                                Class.forName("com.siemens.mp.io.File");

                                return "siemens";
                            } catch (Throwable noSiemens) {
                                try {
                                    Class.forName("mmpp.media.MediaPlayer");

                                    return "LG";
                                } catch (Throwable noMediaPlayer) {
                                    try {
                                        Class.forName("mmpp.phone.Phone");
                                        return "LG";
                                    } catch (Throwable noPhone) {
                                        try {
                                            Class.forName("mmpp.lang.MathFP");
                                            return "LG";
                                        } catch (Throwable noMathFP) {
                                            try {
                                                Class.forName("mmpp.media.BackLight");
                                                return "LG";
                                            } catch (Throwable noBackLight) {
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return "NA";
    }

    private int detectLeftSoftKey() {
        try {
            if (this.platform.equals("motorola")) {
                // Motorola: reads the names of codes -21, 21 and -20, leaving "" where getKeyName
                // rejects a code. It prefers a name containing SOFT and "1", then SOFT and LEFT,
                // checking in the order -21, 21, -20, with -21 as the default.
                String keyMinus21 = "";

                try {
                    keyMinus21 = this.keyCanvas.getKeyName(-21).toUpperCase();
                } catch (IllegalArgumentException ignored) {
                }
                String key21 = "";

                try {
                    key21 = this.keyCanvas.getKeyName(21).toUpperCase();
                } catch (IllegalArgumentException ignored) {
                }
                String keyMinus20 = "";

                try {
                    keyMinus20 = this.keyCanvas.getKeyName(-20).toUpperCase();
                } catch (IllegalArgumentException ignored) {
                }
                if ((keyMinus21.indexOf("SOFT") >= 0) && (keyMinus21.indexOf("1") >= 0)) {
                    return -21;
                }
                if ((key21.indexOf("SOFT") >= 0) && (key21.indexOf("1") >= 0)) {
                    return 21;
                }
                if ((keyMinus20.indexOf("SOFT") >= 0) && (keyMinus20.indexOf("1") >= 0)) {
                    return -20;
                }
                if ((keyMinus21.indexOf("SOFT") >= 0) && (keyMinus21.indexOf("LEFT") >= 0)) {
                    return -21;
                }
                if ((key21.indexOf("SOFT") >= 0) && (key21.indexOf("LEFT") >= 0)) {
                    return 21;
                }
                if ((keyMinus20.indexOf("SOFT") >= 0) && (keyMinus20.indexOf("LEFT") >= 0)) {
                    return -20;
                }
                return -21;
            }
            // Other families use fixed codes, and any exception also gives -6.
            if (this.platform.equals("nokia")) {
                return -6;
            }
            if (this.platform.equals("samsung")) {
                return -6;
            }
            if (this.platform.equals("siemens")) {
                return -1;
            }
            if (this.platform.equals("SE")) {
                return -6;
            }
            if (this.platform.equals("NA")) {
                return -6;
            }
        } catch (Throwable ignored) {
        }
        return -6;
    }

    private int detectRightSoftKey() {
        try {
            // Motorola: tries names containing SOFT with "2", then SOFT with RIGHT, returning the
            // code listed in each test, and falls back to -7.
            if (this.platform.equals("motorola")) {
                String key21 = "";

                try {
                    key21 = this.keyCanvas.getKeyName(21).toUpperCase();
                } catch (IllegalArgumentException ignored) {
                }
                String keyMinus22 = "";

                try {
                    keyMinus22 = this.keyCanvas.getKeyName(-22).toUpperCase();
                } catch (IllegalArgumentException ignored) {
                }
                String key22 = "";

                try {
                    key22 = this.keyCanvas.getKeyName(22).toUpperCase();
                } catch (IllegalArgumentException ignored) {
                }
                if ((keyMinus22.indexOf("SOFT") >= 0) && (keyMinus22.indexOf("2") >= 0)) {
                    return -22;
                }
                if ((key21.indexOf("SOFT") >= 0) && (key21.indexOf("2") >= 0)) {
                    return -22;
                }
                if ((key22.indexOf("SOFT") >= 0) && (key22.indexOf("2") >= 0)) {
                    return 22;
                }
                if ((keyMinus22.indexOf("SOFT") >= 0) && (keyMinus22.indexOf("RIGHT") >= 0)) {
                    return -21;
                }
                if ((key21.indexOf("SOFT") >= 0) && (key21.indexOf("RIGHT") >= 0)) {
                    return 22;
                }
                if ((key22.indexOf("SOFT") >= 0) && (key22.indexOf("RIGHT") >= 0)) {
                    return -22;
                }
                return -7;
            }
            if (this.platform.equals("nokia")) {
                return -7;
            }
            if (this.platform.equals("samsung")) {
                return -7;
            }
            if (this.platform.equals("siemens")) {
                // Siemens: returns -4 if the name of -4 contains SOFT and either "4" or RIGHT,
                // otherwise -7. This call is not wrapped, so a rejected code goes to the outer
                // catch, which also returns -7.
                String key = this.keyCanvas.getKeyName(-4).toUpperCase();

                if (key.indexOf("SOFT") >= 0) {
                    if (key.indexOf("4") >= 0) {
                        return -4;
                    }
                    if (key.indexOf("RIGHT") >= 0) {
                        return -4;
                    }
                }
                return -7;
            }
            if (this.platform.equals("SE")) {
                return -7;
            }
            if (this.platform.equals("NA")) {
                // Scans codes -125 to 125 and skips 0, but every path, including a rejected code
                // caught outside, returns -7.
                int code = -125;

                while (code <= 125) {
                    String keyDesc = "";

                    if (code == 0) {
                        code++;
                    }
                    keyDesc = this.keyCanvas.getKeyName(code).toUpperCase();
                    if (keyDesc.indexOf("SOFT") >= 0) {
                        if ((keyDesc.indexOf("2") >= 0) || (keyDesc.indexOf("4") >= 0) || (keyDesc.indexOf("RIGHT") >= 0)) {
                            return -7;
                        }
                    }
                    code++;
                }
                return -7;
            }
        } catch (Throwable ignored) {
        }
        return -7;
    }

    private int detectMenuKey() {
        try {
            if (this.platform.equals("motorola")) {
                // Returning 0 means no menu key was found; Nokia uses -5 under the same SOFT test,
                // and SE is fixed at -10.
                String key = this.keyCanvas.getKeyName(-23).toUpperCase();

                if (key.indexOf("SOFT") >= 0) {
                    return -23;
                }
                return 0;
            }
            if (this.platform.equals("nokia")) {
                String key = this.keyCanvas.getKeyName(-5).toUpperCase();

                if (key.indexOf("SOFT") >= 0) {
                    return -5;
                }
                return 0;
            }
            if (this.platform.equals("samsung")) {
                return 0;
            }
            if (this.platform.equals("siemens")) {
                return 0;
            }
            if (this.platform.equals("SE")) {
                return -10;
            }
        } catch (Throwable ignored) {
        }
        return 0;
    }

    /**
     * Nokia and SE always get -8, Samsung gets -8 only when the name contains CLEAR, other
     * families get 0, and an exception gives -8.
     */
    private int detectClearKey() {
        try {
            if (this.platform.equals("motorola")) {
                return 0;
            }
            if (this.platform.equals("nokia")) {
                String key = this.keyCanvas.getKeyName(-8).toUpperCase();

                if (key.indexOf("CLEAR") >= 0) {
                    return -8;
                }
                return -8;
            }
            if (this.platform.equals("samsung")) {
                String key = this.keyCanvas.getKeyName(-8).toUpperCase();

                if (key.indexOf("CLEAR") >= 0) {
                    return -8;
                }
                return 0;
            }
            if (this.platform.equals("siemens")) {
                return 0;
            }
            if (this.platform.equals("SE")) {
                String key = this.keyCanvas.getKeyName(-8).toUpperCase();

                if (key.indexOf("CLEAR") >= 0) {
                    return -8;
                }
                key = this.keyCanvas.getKeyName(-8).toUpperCase();
                if (key.indexOf("C") >= 0) {
                    return -8;
                }
                return -8;
            }
            return 0;
        } catch (Throwable ignored) {
        }
        return -8;
    }

    /**
     * Only SE has a special key (-11); the rest use 0.
     */
    private int detectSpecialKey() {
        try {
            if (this.platform.equals("motorola")) {
                return 0;
            }
            if (this.platform.equals("nokia")) {
                return 0;
            }
            if (this.platform.equals("samsung")) {
                return 0;
            }
            if (this.platform.equals("siemens")) {
                return 0;
            }
            if (this.platform.equals("SE")) {
                return -11;
            }
        } catch (Throwable ignored) {
        }
        return 0;
    }

    /**
     * Maps key code.
     *
     * @param keyCode original key code
     * @return mapped key code
     */
    public final int mapKeyCode(int keyCode) {
        // Raw codes here are the characters '0'-'9', '#' and '*'; they are checked first, so these
        // codes never map to a soft key.
        switch (keyCode) {
            case Canvas.KEY_NUM0:
                return 200;
            case Canvas.KEY_NUM1:
                return 201;
            case Canvas.KEY_NUM2:
                return 202;
            case Canvas.KEY_NUM3:
                return 203;
            case Canvas.KEY_NUM4:
                return 204;
            case Canvas.KEY_NUM5:
                return 205;
            case Canvas.KEY_NUM6:
                return 206;
            case Canvas.KEY_NUM7:
                return 207;
            case Canvas.KEY_NUM8:
                return 208;
            case Canvas.KEY_NUM9:
                return 209;
            case Canvas.KEY_POUND:
                return 211;
            case Canvas.KEY_STAR:
                return 212;
        }
        // Checked in this order, so when several detected codes are equal (for example Samsung's
        // clear, special and menu all 0), the earlier test wins and code 0 gives -204.
        if (keyCode == this.leftSoftKey) {
            return -201;
        }
        if (keyCode == this.rightSoftKey) {
            return -202;
        }
        if (keyCode == this.clearKey) {
            return -204;
        }
        if (keyCode == this.specialKey) {
            return -205;
        }
        if (keyCode == this.menuKey) {
            return -203;
        }
        // Code -50 maps to -207 on every platform.
        if (keyCode == -50) {
            return -207;
        }
        int gameKey;

        try {
            // A code the canvas rejects, or any other game action, gives 254.
            gameKey = this.keyCanvas.getGameAction(keyCode);

            if (gameKey == Canvas.UP) {
                return 221;
            }
        } catch (IllegalArgumentException ex) {
            return 254;
        }
        if (gameKey == Canvas.DOWN) {
            return 222;
        }
        if (gameKey == Canvas.LEFT) {
            return 223;
        }
        if (gameKey == Canvas.RIGHT) {
            return 224;
        }
        if (gameKey == Canvas.FIRE) {
            return 225;
        }
        return 254;
    }

    /**
     * Returns the eagerly created instance; there is no lazy creation.
     */
    public static KeyMapper getInstance() {
        return instance;
    }
}
