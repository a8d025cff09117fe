/*
 * Both readers return whole pixels, not density-independent units, from the display metrics of the
 * given context's resources.
 */
package com.netease.nim.uikit.util;

import android.content.Context;

/** Screen size in pixels. */
public class DensityUtils {
    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
