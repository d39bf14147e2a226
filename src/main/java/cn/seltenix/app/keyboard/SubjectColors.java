/*
 * Maps numeric color ids to ARGB colors for the keyboard's buttons and panels. Unknown ids and ids
 * below 1 resolve to transparent.
 */
package cn.seltenix.app.keyboard;

import android.graphics.Color;

public class SubjectColors {
    /**
     * Parsed once when the class is initialized. Several ids deliberately share the same white or
     * #199ce8 value.
     */
    private static int colorEarlyWhite = Color.parseColor("#ffffff");
    private static int colorEarlyBlue  = Color.parseColor("#199ce8");

    private static int colorMidWhite = Color.parseColor("#ffffff");
    private static int colorMidBlue  = Color.parseColor("#199ce8");

    private static int colorLateWhite = Color.parseColor("#ffffff");
    private static int colorLateBlue  = Color.parseColor("#199ce8");

    private static int colorDisabledGray = Color.parseColor("#cccccc");

    private static int colorPanelGray = Color.parseColor("#e5eaef");

    private static int colorFinalBlue  = Color.parseColor("#199ce8");

    // Returns the color for a color id, 0 for unknown ids
    public static int getColor(int subject) {
        if (subject < 1)
            return Color.TRANSPARENT;

        // Matches ids exactly, with no ranges, so a new id needs its own branch here.
        if (subject == 201501)
            return colorEarlyWhite;
        else if (subject == 201502)
            return colorEarlyBlue;
        else if (subject == 201503)
            return colorMidWhite;
        else if (subject == 201504)
            return colorMidBlue;
        else if (subject == 201511)
            return colorLateWhite;
        else if (subject == 201512)
            return colorLateBlue;
        else if (subject == 201513)
            return colorDisabledGray;
        else if (subject == 201521)
            return colorPanelGray;
        else if (subject == 201522)
            return colorFinalBlue;
        return Color.TRANSPARENT;
    }

}
