/*
 * Reports an APK download started by DownloadApkService. Progress updates the service's
 * notification, and success hands the file to the package installer. Either ending cancels the
 * notification and stops the service.
 */
package com.valvavia.tita.android.service;

import android.content.Intent;
import android.net.Uri;

import com.valvavia.tita.daidai.R;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;

/** The new version's download: its progress in the notification, then the installer for the file. */
class ApkDownloadCallback extends AjaxCallBack<File> {

	private final DownloadApkService service;

	ApkDownloadCallback(DownloadApkService service) {
		this.service = service;
	}

	@Override
	public void onLoading(long count, long current) {
		// A count of zero or less gives 0 instead of dividing by zero; 512000 of 2048000 bytes
		// gives 25.
		int percent = count <= 0 ? 0 : (int) (current * 100 / count);
		service.notification.contentView.setProgressBar(R.id.pb_download, 100, percent, false);
		service.updateNotification();
	}

	@Override
	public void onSuccess(File file) {
		service.notificationManager.cancel(service.notificationId);
		// NEW_TASK is needed because a service, not an activity, starts this intent.
		service.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		service.stopSelf();
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		service.notificationManager.cancel(service.notificationId);
		service.stopSelf();
	}
}
