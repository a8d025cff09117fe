package com.valvavia.tita.android.team.activity;

import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

/** A system message of the team's chat went out (or not): the unread marks are brought up to date. */
class GroupMessageCallback implements EMCallBack {

	private final TeamDetailsActivity activity;
	private final EMMessage message;

	GroupMessageCallback(TeamDetailsActivity activity, EMMessage message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void onSuccess() {
		activity.runOnUiThread(activity::refreshUnreadIfNotTab);
	}

	@Override
	public void onError(int code, String error) {
		Log.w("TeamDetails", "group message to " + message.getTo() + " not sent: " + error);
	}

	@Override
	public void onProgress(int progress, String status) {
	}
}
