package com.valvavia.tita.android.help;

import android.util.Log;

/** Debug log of server replies. */
public class Logger {

	public static void log(String tag, String message) {
		Log.d(tag, String.valueOf(message));
	}
}
