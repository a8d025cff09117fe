package com.valvavia.tita.android.help;

import android.util.Log;

/** Logging of the network and list code. */
public class MLog {

	public static void i(String tag, String message) {
		Log.i(tag, message);
	}

	public static void e(String tag, String message) {
		Log.e(tag, message);
	}
}
