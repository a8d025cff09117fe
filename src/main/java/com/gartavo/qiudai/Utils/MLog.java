/*
 * Writes error-level log lines under the tag "qiudai", or under the tag the caller passes.
 */
package com.gartavo.qiudai.Utils;

import android.util.Log;

/** Debug log of the app. */
public class MLog {
    private static final String TAG = "qiudai";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
