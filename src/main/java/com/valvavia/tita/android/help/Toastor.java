/*
 * Shows a toast with the given text, either for the given duration or, when no duration is passed,
 * for Toast.LENGTH_SHORT.
 */
package com.valvavia.tita.android.help;

import android.content.Context;
import android.widget.Toast;

/** Short messages on screen. */
public class Toastor {

	public static void showToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	public static void showToast(Context context, String text) {
		showToast(context, text, Toast.LENGTH_SHORT);
	}
}
