package com.valvavia.tita.android.help;

import android.content.Context;

import com.valvavia.tita.android.net.hessian.HessianApi;

/** Asks the server whether a newer version than the installed one exists (an UpdateBean answers). */
public class VersionChecker {

	public static void checkVersion(Context context, Object callback) {
		HessianApi.checkVersion(CommonUtils2.getPackageInfo(context).versionCode, callback);
	}
}
