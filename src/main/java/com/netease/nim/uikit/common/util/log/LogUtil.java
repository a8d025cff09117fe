/*
 * Thin wrappers over android.util.Log that pass tag and message straight through; ui() logs at
 * info level under the fixed tag "ui".
 */
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

/** Log of the UI kit. */
public class LogUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void ui(String msg) {
        Log.i("ui", msg);
    }
}
