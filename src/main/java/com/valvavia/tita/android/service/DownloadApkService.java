/*
 * Downloads an update package in the background and shows it in a custom notification. On a start,
 * onStart builds and posts the notification, reads the "UpdateBean" extra and passes its resource
 * path to FinalHttp. FinalHttp saves the file under a "tita" folder on external storage, or in the
 * cache directory when there is no external storage, and an ApkDownloadCallback is handed this
 * service. ready is set only in onCreate and cleared after each start with an intent, so at most
 * one download begins per service instance.
 */
package com.valvavia.tita.android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.valvavia.tita.android.activity.MainActivity;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.UpdateBean;
import com.valvavia.tita.daidai.R;

import java.io.File;

import net.tsz.afinal.FinalHttp;

public class DownloadApkService extends Service {
	private FinalHttp finalHttp;
	private UpdateBean updateBean;
	NotificationManager notificationManager;
	Notification notification;
	/**
	 * Every notify uses this id, so each update replaces the same notification instead of adding a
	 * new one.
	 */
	int notificationId = 4402;
	private String downloadPath;
	private boolean ready = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		finalHttp = new FinalHttp();
		ready = true;
		
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (intent == null)
			return;
		// A second start while the instance lives finds ready false, so it neither rebuilds the
		// notification nor starts another download.
		if(updateBean ==null&&ready) {
			// This must run before updateNotification and startDownload, which both dereference
			// notificationManager and notification.
			initNotification();
			updateNotification();
			updateBean = (UpdateBean) intent
					.getSerializableExtra("UpdateBean");
			startDownload(updateBean);
		}
		// This is cleared even when the extra was missing, so a later start on the same instance
		// cannot retry.
		ready = false;
		
	}

	private void startDownload(final UpdateBean version) {
		if (version == null) {
			return;
		}
		notification.contentView.setTextViewText(R.id.tv_apk_name,
				version.getResName());
		updateNotification();
		if (CommonUtils2.hasExternalStorage()) {
			downloadPath = Environment.getExternalStorageDirectory()
					+ File.separator + "tita" + File.separator;

		} else {
			downloadPath = getBaseContext().getCacheDir().toString()
					+ File.separator;
		}
		System.out.println("下载地址：" + version.getResPath() + "本地地址："
				+ downloadPath);
		File parent = new File(downloadPath);
		if (!parent.exists()) {
			// mkdir creates only the last folder level, and its result is not checked.
			parent.mkdir();
		}
		System.out.println("version.getResName()"+version.getResName());
		finalHttp.download(version.getResPath(), downloadPath
				+ version.getResName(), false, new ApkDownloadCallback(this));
	}

	private void initNotification() {
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification(R.drawable.ic_launcher, "开始下载"
				+ getString(R.string.app_name),
				System.currentTimeMillis());
		notification.contentView = new RemoteViews(getPackageName(),
				R.layout.download_notification);
		// The progress bar is determinate, runs from 0 to 100 and starts empty.
		notification.contentView.setProgressBar(R.id.pb_download, 100, 0,
				false);
		notification.contentView.setTextViewText(R.id.tv_app_name,
				getString(R.string.app_name));
		final Intent intent = new Intent(this, MainActivity.class);
		// Tapping the notification opens MainActivity.
		final PendingIntent contentIntent = PendingIntent.getActivity(
				this, 0, intent, 0);
		notification.contentIntent = contentIntent;
	}

	/**
	 * Reposts the current notification object, so changes made to contentView show only after this
	 * call.
	 */
	final void updateNotification() {
		notificationManager.notify(notificationId, notification);
	}

}
