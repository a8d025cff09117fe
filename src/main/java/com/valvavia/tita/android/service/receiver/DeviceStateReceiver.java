/*
 * Watches Wi-Fi network state broadcasts and, when a connection is reported, starts
 * STResidentService at most once every six hours. The time of the last start is kept under
 * "daily_active" in PreferenceHelper and rewritten just before each start.
 */
package com.valvavia.tita.android.service.receiver;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.util.Log;

import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.service.STResidentService;

public class DeviceStateReceiver extends BroadcastReceiver {
	private static final String TAG = "Device State";
	private static final long INTERVAL_MS = AlarmManager.INTERVAL_DAY / 4; // 6
																			// hours

	@Override
	public void onReceive(Context context, Intent intent) {

		Log.d(TAG,
				"DeviceStateReceiver onReceive  intent = " + intent.getAction());
		// 监听网络变化
		if (WifiManager.NETWORK_STATE_CHANGED_ACTION
				.equals(intent.getAction())) {
			Parcelable parcelableExtra = intent
					.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			// Broadcasts without network info are ignored.
			if (null != parcelableExtra) {
				NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
				State state = networkInfo.getState();
				boolean isConnected = state == State.CONNECTED;
				if (isConnected) {
					// The -1 default makes the gap huge on first run, so the first connection
					// always starts the service.
					long daily_active = PreferenceHelper.getInstance(context)
							.getLong("daily_active", -1);
					// Example: with a stored time of 10:00, a connection at 15:00 gives 5 h and is
					// skipped, while one at 16:30 gives 6.5 h and starts the service.
					if ((System.currentTimeMillis() - daily_active) > INTERVAL_MS) {
						Log.d(TAG,
								"onReceive wifi changed state and start service");
						PreferenceHelper.getInstance(context).putLong(
								"daily_active", System.currentTimeMillis());
						context.startService(new Intent(context,
								STResidentService.class));
					}
				}
			}
		}
	}
}
