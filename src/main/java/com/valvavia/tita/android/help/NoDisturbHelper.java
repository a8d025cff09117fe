package com.valvavia.tita.android.help;

import android.content.Context;

/** The no-disturb period: alarms at its start (type 1) and end (type 2) switch chat notices off and on. */
public class NoDisturbHelper {

	public static void setAlarm(Context context, int hour, int minute, int type) {
		AlarmManagerHelper.setAlarm(context, hour, minute, type);
	}

	public static void reset(Context context) {
		AlarmManagerHelper.cancleAllAlarm(context);
	}
}
