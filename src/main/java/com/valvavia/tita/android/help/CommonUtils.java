/*
 * Forwards each of its five calls unchanged to CommonUtils2, so the progress-dialog pair opens and
 * closes the same single tracked loading dialog as showLoading there.
 */
package com.valvavia.tita.android.help;

import android.content.Context;

/** Older names of CommonUtils2 helpers. */
public class CommonUtils {

	public static int dip2px(Context context, float dp) {
		return CommonUtils2.dip2px(context, dp);
	}

	public static String getToken(Context context) {
		return CommonUtils2.getToken(context);
	}

	public static String getImageUrl(String url, String type) {
		return CommonUtils2.getImageUrl(url, type);
	}

	public static void showProgressDialog(Context context) {
		CommonUtils2.showLoading(context);
	}

	public static void dismissProgressDialog() {
		CommonUtils2.dismissLoading();
	}
}
