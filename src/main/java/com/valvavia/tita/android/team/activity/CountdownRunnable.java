package com.valvavia.tita.android.team.activity;

import com.valvavia.tita.android.MApplication;

import android.content.Intent;

/**
 * One second of the roll-call countdown: broadcasts the seconds left (the screen's receiver
 * shows them, 0 ends the roll call) and posts itself again until the time is up.
 */
class CountdownRunnable implements Runnable {

	private final TeamDetailsActivity activity;
	private final String groupId;
	private final Intent intent;

	CountdownRunnable(TeamDetailsActivity activity, String groupId, Intent intent) {
		this.activity = activity;
		this.groupId = groupId;
		this.intent = intent;
	}

	@Override
	public void run() {
		activity.countdownSeconds = Math.max(0, activity.countdownSeconds - 1);
		intent.setAction("intent.action.all.makesure.place");
		intent.putExtra("isStart", activity.countdownSeconds);
		intent.putExtra("teamHxId", groupId);
		activity.sendBroadcast(intent);
		if (activity.countdownSeconds > 0) {
			activity.handler.postDelayed(this, 1000);
		} else {
			MApplication.getInstance().boolFlags.remove(groupId);
		}
	}
}
