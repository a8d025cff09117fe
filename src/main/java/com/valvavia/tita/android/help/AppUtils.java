/*
 * Static pass-throughs to CommonUtils2 under other names; each call does exactly what the matching
 * CommonUtils2 method does.
 */
package com.valvavia.tita.android.help;

import android.content.Context;

/** Older names of CommonUtils2 helpers. */
public class AppUtils {

	public static int getAge(String birthday) {
		return CommonUtils2.getAge(birthday);
	}

	public static String getToken(Context context) {
		return CommonUtils2.getToken(context);
	}

	public static boolean isNetworkAvailable(Context context) {
		return CommonUtils2.isNetworkAvailable(context);
	}

	public static void showLoadingDialog(Context context) {
		// Shows the loading dialog without a message.
		CommonUtils2.showLoading(context);
	}

	public static void showProgress(Context context, String message) {
		// Shows the loading dialog with the given message.
		CommonUtils2.showLoading(context, message);
	}
}
