package com.netease.nim.uikit.util;

import android.util.Log;

/** Debug log of the UI kit. */
public class MLog {
    public static void e(String msg) {
        Log.e("uikit", msg);
    }
}
