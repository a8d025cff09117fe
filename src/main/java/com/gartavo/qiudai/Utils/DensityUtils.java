/*
 * Reads the screen's pixel width and height from the display metrics, and converts sp to pixels.
 */
package com.gartavo.qiudai.Utils;

import android.content.Context;

/** Screen size and unit conversions. */
public class DensityUtils {
    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int sp2px(Context context, float sp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 sp at scaledDensity 2.75
        // gives 27.5 + 0.5, which becomes 28.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
