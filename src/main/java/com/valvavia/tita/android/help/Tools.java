/*
 * Each method passes its arguments straight to the CommonUtils2 method it wraps and returns that
 * result, so the behaviour and edge cases are those of CommonUtils2.
 */
package com.valvavia.tita.android.help;

import android.content.Context;

/** Older names of CommonUtils2 helpers. */
public class Tools {

	public static int dip2px(Context context, float dp) {
		return CommonUtils2.dip2px(context, dp);
	}

	public static int getScreenWidth(Context context) {
		return CommonUtils2.getScreenWidth(context);
	}

	public static int getAge(String birthday) {
		return CommonUtils2.getAge(birthday);
	}

	public static void showProgressDialog(Context context) {
		CommonUtils2.showLoading(context);
	}

	public static void dissProgressDialog() {
		CommonUtils2.dismissLoading();
	}
}
