package com.valvavia.tita.android.activity;

import android.app.Activity;
import android.widget.Toast;

/** Tells that the contacts and groups could not be loaded from the chat. */
class ShowErrorRunnable implements Runnable {

	private final Activity activity;

	ShowErrorRunnable(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(activity, "同步联系人失败", Toast.LENGTH_SHORT).show();
	}
}
