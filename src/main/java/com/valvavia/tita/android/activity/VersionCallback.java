/*
 * Checks the server's update answer at launch. It starts DownloadApkService with the UpdateBean
 * only when resVersion, parsed as an integer, is greater than the installed versionCode.
 */
package com.valvavia.tita.android.activity;

import android.content.Context;
import android.content.Intent;

import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.UpdateBean;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.android.service.DownloadApkService;

/** Answer of the start's version check: a newer version is downloaded by DownloadApkService. */
class VersionCallback extends HessianCallback {

	private final Context context;

	/**
	 * The application context is kept so that the service can still be started after the launch
	 * activity is gone.
	 */
	VersionCallback(HomeLaunchActivity activity) {
		context = activity.getApplicationContext();
	}

	@Override
	public void onSucced(HessianResult result) {
		if (result.getCode() != 200 || !(result.getObject() instanceof UpdateBean)) {
			return;
		}
		UpdateBean update = (UpdateBean) result.getObject();
		try {
			// For example, resVersion 12 against versionCode 11 starts the download, while 11, or
			// a non-numeric value that throws, returns without any action.
			if (Integer.parseInt(update.getResVersion()) <= CommonUtils2.getPackageInfo(context).versionCode) {
				return;
			}
		} catch (NumberFormatException e) {
			return;
		}
		Intent intent = new Intent(context, DownloadApkService.class);
		intent.putExtra("UpdateBean", update);
		context.startService(intent);
	}
}
