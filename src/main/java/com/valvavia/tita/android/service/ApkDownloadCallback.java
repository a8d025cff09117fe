package com.valvavia.tita.android.service;

import android.content.Intent;
import android.net.Uri;

import com.valvavia.tita.daidai.R;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;

/** Progress of the update download in the notification; the finished APK is handed to the installer. */
class ApkDownloadCallback extends AjaxCallBack<File> {

	private final DownloadApkService service;

	ApkDownloadCallback(DownloadApkService service) {
		this.service = service;
	}

	@Override
	public void onLoading(long count, long current) {
		if (count > 0) {
			service.notification.contentView.setProgressBar(R.id.pb_download, 100, (int) (current * 100 / count), false);
			service.updateNotification();
		}
	}

	@Override
	public void onSuccess(File file) {
		service.notificationManager.cancel(service.notificationId);
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(install);
		service.stopSelf();
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		service.notification.contentView.setTextViewText(R.id.tv_apk_name, "下载失败");
		service.updateNotification();
		service.stopSelf();
	}
}
