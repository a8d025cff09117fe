package com.netease.nim.uikit.common.util.sys;

import android.content.res.Resources;

/** Dip to pixel conversion with the system density. */
public class ScreenUtil {
    public static int dip2px(float dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
