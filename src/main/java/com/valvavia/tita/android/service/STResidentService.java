/*
 * Keeps a long-lived background service running. Each start initialises the analytics agent,
 * queues a heartbeat message on HeartbeatHandler five minutes ahead and logs the chat helper's
 * init result. Below API 18 it also moves the service to the foreground with an empty
 * notification. onDestroy starts the service again at once, so stopping it leads to a fresh start.
 */
package com.valvavia.tita.android.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.valvavia.tita.android.MApplication;
import com.umeng.analytics.MobclickAgent;

public class STResidentService extends Service {

	private static final String TAG = "STResidentService";

	private final int heartbeatWhat = 100;
	/**
	 * 300 * 1000 ms is 5 minutes.
	 */
	private final int heartbeatDelay = 300 * 1000;
	private Handler handler;
	private static final int FOREGROUND_ID = 1;

	public STResidentService() {
		handler = new HeartbeatHandler(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "Service onDestroy and restart.");

		Intent intent = new Intent();
		intent.setClass(this, STResidentService.class);
		startService(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 友盟
		MobclickAgent.setDebugMode(false);
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.onResume(this);

		// Each onStartCommand queues one more delayed message.
		handler.sendEmptyMessageDelayed(heartbeatWhat, heartbeatDelay);

		Log.d(TAG,
				"Service onStart and inited "
						+ MApplication.hxHelper.onInit(getApplicationContext()));

		startForegroundCompat();
		return super.onStartCommand(intent, FOREGROUND_ID, startId);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void startForegroundCompat() {
		int sdkVer = Build.VERSION.SDK_INT;
		Log.d(TAG, "Version SDK is " + sdkVer);
		try {
			Notification notification = new Notification();
			// From API 18 up no foreground call is made, so the service runs as an ordinary
			// background service.
			if (sdkVer < 18) {
				startForeground(FOREGROUND_ID, notification);
			}
		} catch (Exception e) {
			// Any failure from startForeground is only logged.
			Log.e(TAG, "", e);
		}

	}

}
